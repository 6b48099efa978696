/*
 * Binds the header and list views of MyEvaluationListFragment's layout to its fields, and clears
 * them again. inject finds each view by id in the given source and casts it to the field's type.
 * reset nulls every field once the fragment's view is destroyed.
 */
package com.brinoria.company_chat.ui.fragment.evaluation;

import android.view.View;

import butterknife.ButterKnife;

import com.brinoria.company_chat.R;

public class MyEvaluationListFragment$$ViewInjector<T extends MyEvaluationListFragment> implements ButterKnife.Injector<T> {
  /**
   * Each lookup is required, so a layout missing any of these ids fails here instead of leaving a
   * field null; the quoted text names the field in the failure.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.rightBtn, "field 'rightBtn'");
    target.rightBtn = finder.castView(view, R.id.rightBtn, "field 'rightBtn'");
    view = finder.findRequiredView(source, R.id.titleLayout, "field 'titleLayout'");
    target.titleLayout = finder.castView(view, R.id.titleLayout, "field 'titleLayout'");
    view = finder.findRequiredView(source, R.id.my_evaluation_list, "field 'myEvaluationList'");
    target.myEvaluationList = finder.castView(view, R.id.my_evaluation_list, "field 'myEvaluationList'");
    view = finder.findRequiredView(source, R.id.rightImg, "field 'rightImg'");
    target.rightImg = finder.castView(view, R.id.rightImg, "field 'rightImg'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
  }

  /**
   * Invoked through ButterKnife.reset from the fragment's onDestroyView, after which the fragment
   * holds none of these views.
   */
  @Override public void reset(T target) {
    target.back = null;
    target.title = null;
    target.rightBtn = null;
    target.titleLayout = null;
    target.myEvaluationList = null;
    target.rightImg = null;
    target.refreshLayout = null;
  }
}
