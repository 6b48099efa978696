package com.brinoria.company_chat.ui.fragment.complaint;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

/**
 * Binds the shared title bar ids plus the input box, its scroll view and the root layout; every id
 * is required, and a missing one fails with the quoted field name.
 */
public class SendComplaintFragment$$ViewInjector<T extends SendComplaintFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131558719, "field 'back'");
    target.backButton = finder.castView(view, 2131558719, "field 'back'");
    view = finder.findRequiredView(source, 2131558473, "field 'title'");
    target.titleView = finder.castView(view, 2131558473, "field 'title'");
    // The right title button doubles as the send button, so this id must exist in the layout.
    view = finder.findRequiredView(source, 2131558720, "field 'rightBtn'");
    target.rightButton = finder.castView(view, 2131558720, "field 'rightBtn'");
    view = finder.findRequiredView(source, 2131558721, "field 'rightImg'");
    target.rightImage = finder.castView(view, 2131558721, "field 'rightImg'");
    view = finder.findRequiredView(source, 2131558508, "field 'titleLayout'");
    target.titleLayout = finder.castView(view, 2131558508, "field 'titleLayout'");
    view = finder.findRequiredView(source, 2131558546, "field 'inputEditText'");
    target.inputEditText = finder.castView(view, 2131558546, "field 'inputEditText'");
    view = finder.findRequiredView(source, 2131558695, "field 'inputScrollView'");
    target.inputScrollView = finder.castView(view, 2131558695, "field 'inputScrollView'");
    view = finder.findRequiredView(source, 2131558527, "field 'rootView'");
    target.rootView = finder.castView(view, 2131558527, "field 'rootView'");
  }

  /**
   * Reset nulls all eight fields, including inputEditText, which getInputText reads without
   * checking.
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
