/*
 * Binds the seven views of the send-notice screen, including the text input, its scroll view and
 * the root layout, to SendNoticeFramgnet's fields, and clears them again.
 */
package com.brinoria.company_chat.ui.fragment.notice;

import android.view.View;

import butterknife.ButterKnife;

import com.brinoria.company_chat.R;

// Generated code from Butter Knife. Do not modify!
public class SendNoticeFramgnet$$ViewInjector<T extends SendNoticeFramgnet> implements ButterKnife.Injector<T> {
  /**
   * Each id is looked up in the inflated source view and cast to the field's type; because every
   * lookup is required, a layout missing one of these ids makes injection fail.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.backButton = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.titleText = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.rightBtn, "field 'rightBtn'");
    target.rightButton = finder.castView(view, R.id.rightBtn, "field 'rightBtn'");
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
   * Runs from ButterKnife.reset in onDestroyView; after it inputEditText is null, which is why the
   * keyboard is hidden before that call.
   */
  @Override public void reset(T target) {
    target.backButton = null;
    target.titleText = null;
    target.rightButton = null;
    target.titleLayout = null;
    target.inputEditText = null;
    target.inputScrollView = null;
    target.rootView = null;
  }
}
