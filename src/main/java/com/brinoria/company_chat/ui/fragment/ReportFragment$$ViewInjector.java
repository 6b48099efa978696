package com.brinoria.company_chat.ui.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

/**
 * Binds the title bar and the report list. Each quoted name is what gets reported when its view is
 * missing.
 */
public class ReportFragment$$ViewInjector<T extends ReportFragment> implements Injector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    // Every view here is required. A missing one makes inject throw before any later field is set.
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
    view = finder.findRequiredView(source, 2131558584, "field 'reportRecView'");
    target.reportList = finder.castView(view, 2131558584, "field 'reportRecView'");
  }

  /**
   * Reached through ButterKnife.reset. After it, these fields stay null until the next inject.
   */
  @Override public void reset(T target) {
    target.backButton = null;
    target.titleView = null;
    target.rightButton = null;
    target.rightImage = null;
    target.titleLayout = null;
    target.reportList = null;
  }
}
