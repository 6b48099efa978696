package com.brinoria.company_chat.ui.fragment.notice;

import android.view.View;

import butterknife.ButterKnife;

// Generated code from Butter Knife. Do not modify!
public class NoticeListFragment$$ViewInjector<T extends NoticeListFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every view is required. If any of these ids is missing from the inflated layout,
    // findRequiredView throws during inject, so the layout must contain all seven views.
    view = finder.findRequiredView(source, 2131558719, "field 'back'");
    target.backButton = finder.castView(view, 2131558719, "field 'back'");
    view = finder.findRequiredView(source, 2131558473, "field 'title'");
    target.titleText = finder.castView(view, 2131558473, "field 'title'");
    view = finder.findRequiredView(source, 2131558720, "field 'rightBtn'");
    target.rightButton = finder.castView(view, 2131558720, "field 'rightBtn'");
    view = finder.findRequiredView(source, 2131558721, "field 'rightImg'");
    target.rightImage = finder.castView(view, 2131558721, "field 'rightImg'");
    view = finder.findRequiredView(source, 2131558508, "field 'titleLayout'");
    target.titleLayout = finder.castView(view, 2131558508, "field 'titleLayout'");
    view = finder.findRequiredView(source, 2131558671, "field 'myComplainList'");
    target.complainList = finder.castView(view, 2131558671, "field 'myComplainList'");
    view = finder.findRequiredView(source, 2131558532, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, 2131558532, "field 'refreshLayout'");
  }

  @Override public void reset(T target) {
    // Clearing the fields lets the views be released after teardown. Any use of these fields after
    // reset gives a NullPointerException.
    target.backButton = null;
    target.titleText = null;
    target.rightButton = null;
    target.rightImage = null;
    target.titleLayout = null;
    target.complainList = null;
    target.refreshLayout = null;
  }
}
