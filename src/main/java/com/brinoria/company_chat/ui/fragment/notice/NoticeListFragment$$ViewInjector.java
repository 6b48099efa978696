/*
 * Binds the seven views of the notice list screen to NoticeListFragment's fields and clears them
 * again: inject finds each id in the inflated source view, casts it to the field's type and stores
 * it, and reset nulls the same fields.
 */
package com.brinoria.company_chat.ui.fragment.notice;

import android.view.View;

import butterknife.ButterKnife;

import com.brinoria.company_chat.R;

// Generated code from Butter Knife. Do not modify!
public class NoticeListFragment$$ViewInjector<T extends NoticeListFragment> implements ButterKnife.Injector<T> {
  /**
   * Every lookup is required, so a layout missing any of these ids makes inject fail at that
   * point. The list field noticeList is filled from the id myComplainList, not from an id matching
   * its own name.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.backButton = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.titleText = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.rightBtn, "field 'rightBtn'");
    target.rightButton = finder.castView(view, R.id.rightBtn, "field 'rightBtn'");
    view = finder.findRequiredView(source, R.id.rightImg, "field 'rightImg'");
    target.rightImage = finder.castView(view, R.id.rightImg, "field 'rightImg'");
    view = finder.findRequiredView(source, R.id.titleLayout, "field 'titleLayout'");
    target.titleLayout = finder.castView(view, R.id.titleLayout, "field 'titleLayout'");
    view = finder.findRequiredView(source, R.id.myComplainList, "field 'myComplainList'");
    target.noticeList = finder.castView(view, R.id.myComplainList, "field 'myComplainList'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
  }

  /**
   * Runs through ButterKnife.reset in onDestroyView, leaving the fragment with no view references
   * once its view is gone.
   */
  @Override public void reset(T target) {
    target.backButton = null;
    target.titleText = null;
    target.rightButton = null;
    target.rightImage = null;
    target.titleLayout = null;
    target.noticeList = null;
    target.refreshLayout = null;
  }
}
