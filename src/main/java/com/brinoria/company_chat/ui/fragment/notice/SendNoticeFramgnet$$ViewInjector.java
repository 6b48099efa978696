package com.brinoria.company_chat.ui.fragment.notice;

import android.view.View;

import butterknife.ButterKnife;

// Generated code from Butter Knife. Do not modify!
public class SendNoticeFramgnet$$ViewInjector<T extends SendNoticeFramgnet> implements ButterKnife.Injector<T> {
  /**
   * Every view is required. If any of these ids is missing from the sendnoticefragment layout,
   * inject throws.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131558719, "field 'back'");
    target.backButton = finder.castView(view, 2131558719, "field 'back'");
    view = finder.findRequiredView(source, 2131558473, "field 'title'");
    target.titleText = finder.castView(view, 2131558473, "field 'title'");
    view = finder.findRequiredView(source, 2131558720, "field 'rightBtn'");
    target.rightButton = finder.castView(view, 2131558720, "field 'rightBtn'");
    view = finder.findRequiredView(source, 2131558508, "field 'titleLayout'");
    target.titleLayout = finder.castView(view, 2131558508, "field 'titleLayout'");
    view = finder.findRequiredView(source, 2131558546, "field 'inputEditText'");
    target.inputEditText = finder.castView(view, 2131558546, "field 'inputEditText'");
    view = finder.findRequiredView(source, 2131558695, "field 'inputScrollView'");
    target.inputScrollView = finder.castView(view, 2131558695, "field 'inputScrollView'");
    view = finder.findRequiredView(source, 2131558527, "field 'rootView'");
    target.rootView = finder.castView(view, 2131558527, "field 'rootView'");
  }

  @Override public void reset(T target) {
    // Clearing the fields means that using inputEditText after reset gives a NullPointerException.
    target.backButton = null;
    target.titleText = null;
    target.rightButton = null;
    target.titleLayout = null;
    target.inputEditText = null;
    target.inputScrollView = null;
    target.rootView = null;
  }
}
