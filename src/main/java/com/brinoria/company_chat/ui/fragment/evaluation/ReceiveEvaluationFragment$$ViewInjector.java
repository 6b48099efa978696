/*
 * Binds the list and refresh layout of ReceiveEvaluationFragment by id on inject, failing if
 * either is missing. reset nulls both, which lets the fragment's null check on
 * receiveEvaluationList tell that its view is gone.
 */
package com.brinoria.company_chat.ui.fragment.evaluation;

import android.view.View;

import butterknife.ButterKnife;

import com.brinoria.company_chat.R;

public class ReceiveEvaluationFragment$$ViewInjector<T extends ReceiveEvaluationFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.receive_evaluation_list, "field 'receiveEvaluationList'");
    target.receiveEvaluationList = finder.castView(view, R.id.receive_evaluation_list, "field 'receiveEvaluationList'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
  }

  @Override public void reset(T target) {
    target.receiveEvaluationList = null;
    target.refreshLayout = null;
  }
}
