/*
 * Binds the header and list views of EvaluationUserListFragment's layout to its fields, and clears
 * them again. inject looks up each view by id in the given source and casts it to the field's
 * type. reset nulls every field so the fragment no longer holds the destroyed view.
 */
package com.brinoria.company_chat.ui.fragment.evaluation;

import android.view.View;

import butterknife.ButterKnife;

import com.brinoria.company_chat.R;

public class EvaluationUserListFragment$$ViewInjector<T extends EvaluationUserListFragment> implements ButterKnife.Injector<T> {
  /**
   * Every lookup is a required one, so a layout without one of these ids makes injection fail
   * instead of leaving a field null. The quoted text names the field in that failure.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.rightBtn, "field 'rightBtn'");
    target.rightBtn = finder.castView(view, R.id.rightBtn, "field 'rightBtn'");
    view = finder.findRequiredView(source, R.id.rightImg, "field 'rightImg'");
    target.rightImg = finder.castView(view, R.id.rightImg, "field 'rightImg'");
    view = finder.findRequiredView(source, R.id.titleLayout, "field 'titleLayout'");
    target.titleLayout = finder.castView(view, R.id.titleLayout, "field 'titleLayout'");
    view = finder.findRequiredView(source, R.id.evaluation_user_list, "field 'evaluationUserList'");
    target.userList = finder.castView(view, R.id.evaluation_user_list, "field 'evaluationUserList'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
  }

  /**
   * Reached through ButterKnife.reset in the fragment's onDestroyView. After this, the fragment's
   * null check on userList tells a late response that no view exists.
   */
  @Override public void reset(T target) {
    target.back = null;
    target.title = null;
    target.rightBtn = null;
    target.rightImg = null;
    target.titleLayout = null;
    target.userList = null;
    target.refreshLayout = null;
  }
}
