/*
 * Binds the title-bar views, the evaluation list and the SwipeRefreshLayout of a
 * UserEvaluationFragment to its fields, looking each one up by its R.id in the given source.
 * ButterKnife.inject in the fragment's onCreateView runs inject, and ButterKnife.reset in
 * onDestroyView runs reset, so the fields are non-null only between those calls.
 */
package com.brinoria.company_chat.ui.fragment.concern;

import butterknife.ButterKnife;

import com.brinoria.company_chat.R;

public class UserEvaluationFragment$$ViewInjector<T extends UserEvaluationFragment> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails with the quoted description if an id is absent from the layout;
   * castView casts the view to the field's type. evaluationList comes from the my_evaluation_list
   * id.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.backBtn = finder.castView(finder.findRequiredView(source, R.id.back, "field 'back'"), R.id.back, "field 'back'");
    target.titleText = finder.castView(finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
    target.rightBtn = finder.castView(finder.findRequiredView(source, R.id.rightBtn, "field 'rightBtn'"), R.id.rightBtn, "field 'rightBtn'");
    target.rightImg = finder.castView(finder.findRequiredView(source, R.id.rightImg, "field 'rightImg'"), R.id.rightImg, "field 'rightImg'");
    target.titleLayout = finder.castView(finder.findRequiredView(source, R.id.titleLayout, "field 'titleLayout'"), R.id.titleLayout, "field 'titleLayout'");
    target.evaluationList = finder.castView(finder.findRequiredView(source, R.id.my_evaluation_list, "field 'myEvaluationList'"), R.id.my_evaluation_list, "field 'myEvaluationList'");
    target.refreshLayout = finder.castView(finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'"), R.id.refreshLayout, "field 'refreshLayout'");
  }

  /**
   * Nulls every field. The fragment checks evaluationList for null to ignore work after its view
   * is gone.
   */
  @Override public void reset(T target) {
    target.backBtn = null;
    target.titleText = null;
    target.rightBtn = null;
    target.rightImg = null;
    target.titleLayout = null;
    target.evaluationList = null;
    target.refreshLayout = null;
  }
}
