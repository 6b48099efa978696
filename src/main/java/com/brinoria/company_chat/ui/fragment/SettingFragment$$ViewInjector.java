package com.brinoria.company_chat.ui.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

/**
 * Uses the same title bar fields as ReportFragment's injector, plus the change-password and logout
 * rows. Every view is required, and a missing one makes inject throw, naming the quoted field. The
 * order of lookups has no effect beyond which missing view is reported first.
 */
public class SettingFragment$$ViewInjector<T extends SettingFragment> implements Injector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131558719, "field 'back'");
    target.backButton = finder.castView(view, 2131558719, "field 'back'");
    view = finder.findRequiredView(source, 2131558473, "field 'title'");
    target.titleView = finder.castView(view, 2131558473, "field 'title'");
    view = finder.findRequiredView(source, 2131558720, "field 'rightBtn'");
    target.rightButton = finder.castView(view, 2131558720, "field 'rightBtn'");
    view = finder.findRequiredView(source, 2131558721, "field 'rightImg'");
    target.rightImage = finder.castView(view, 2131558721, "field 'rightImg'");
    view = finder.findRequiredView(source, 2131558508, "field 'titleLayout'");
    target.titleLayout = finder.castView(view, 2131558508, "field 'titleLayout'");
    view = finder.findRequiredView(source, 2131558701, "field 'changePasswordLayout'");
    target.changePasswordLayout = finder.castView(view, 2131558701, "field 'changePasswordLayout'");
    view = finder.findRequiredView(source, 2131558702, "field 'logout'");
    target.logoutLayout = finder.castView(view, 2131558702, "field 'logout'");
  }

  /**
   * After reset, every bound field is null until the next inject.
   */
  @Override public void reset(T target) {
    target.backButton = null;
    target.titleView = null;
    target.rightButton = null;
    target.rightImage = null;
    target.titleLayout = null;
    target.changePasswordLayout = null;
    target.logoutLayout = null;
  }
}
