/*
 * Binds the send-complaint screen's title bar, text input, its scroll container and the root
 * layout into the fragment's fields, and nulls them again on reset. The fragment's calls to
 * ButterKnife.inject and ButterKnife.reset trigger these two methods.
 */
package com.brinoria.company_chat.ui.fragment.complaint;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.brinoria.company_chat.R;

public class SendComplaintFragment$$ViewInjector<T extends SendComplaintFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required: a missing id makes findRequiredView fail with the quoted
    // description. castView casts the view to the field's type, so changing a field's type means
    // matching the layout's view type.
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.backButton = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.titleView = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.rightBtn, "field 'rightBtn'");
    target.rightButton = finder.castView(view, R.id.rightBtn, "field 'rightBtn'");
    view = finder.findRequiredView(source, R.id.rightImg, "field 'rightImg'");
    target.rightImage = finder.castView(view, R.id.rightImg, "field 'rightImg'");
    view = finder.findRequiredView(source, R.id.titleLayout, "field 'titleLayout'");
    target.titleLayout = finder.castView(view, R.id.titleLayout, "field 'titleLayout'");
    view = finder.findRequiredView(source, R.id.inputEditText, "field 'inputEditText'");
    target.inputEditText = finder.castView(view, R.id.inputEditText, "field 'inputEditText'");
    view = finder.findRequiredView(source, R.id.inputScrollView, "field 'inputScrollView'");
    target.inputScrollView = finder.castView(view, R.id.inputScrollView, "field 'inputScrollView'");
    view = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.rootView, "field 'rootView'");
  }

  /**
   * After reset the fragment must not touch these fields, which is why SendComplaintFragment hides
   * the keyboard before calling it.
   */
  @Override public void reset(T target) {
    target.backButton = null;
    target.titleView = null;
    target.rightButton = null;
    target.rightImage = null;
    target.titleLayout = null;
    target.inputEditText = null;
    target.inputScrollView = null;
    target.rootView = null;
  }
}
