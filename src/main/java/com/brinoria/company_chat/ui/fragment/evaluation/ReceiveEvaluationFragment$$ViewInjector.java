package com.brinoria.company_chat.ui.fragment.evaluation;

import android.view.View;

import butterknife.ButterKnife;

/**
 * Binds the list and refresh layout by resource id; both must be in the layout.
 */
public class ReceiveEvaluationFragment$$ViewInjector<T extends ReceiveEvaluationFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131558580, "field 'receiveEvaluationList'");
    target.receiveEvaluationList = finder.castView(view, 2131558580, "field 'receiveEvaluationList'");
    view = finder.findRequiredView(source, 2131558532, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, 2131558532, "field 'refreshLayout'");
  }

  /**
   * Nulls both views, which loadEvaluations and the response handler check for.
   */
  @Override public void reset(T target) {
    target.receiveEvaluationList = null;
    target.refreshLayout = null;
  }
}
