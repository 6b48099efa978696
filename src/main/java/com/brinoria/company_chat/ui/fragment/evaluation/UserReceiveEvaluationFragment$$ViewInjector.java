/*
 * Binds the evaluation list, the swipe-refresh container, the back button and the title bar of a
 * UserReceiveEvaluationFragment.
 */
package com.brinoria.company_chat.ui.fragment.evaluation;

import android.view.View;

import butterknife.ButterKnife;

import com.brinoria.company_chat.R;

public class UserReceiveEvaluationFragment$$ViewInjector<T extends UserReceiveEvaluationFragment> implements ButterKnife.Injector<T> {
	/**
	 * A missing id makes findRequiredView throw, so the layout must contain all four of these
	 * views.
	 */
	@Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.receive_evaluation_list, "field 'receiveEvaluationList'");
		target.receiveEvaluationList = finder.castView(view, R.id.receive_evaluation_list, "field 'receiveEvaluationList'");
		view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
		target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
		view = finder.findRequiredView(source, R.id.back, "field 'back'");
		target.back = finder.castView(view, R.id.back, "field 'back'");
		view = finder.findRequiredView(source, R.id.titleLayout, "field 'titleLayout'");
		target.titleLayout = finder.castView(view, R.id.titleLayout, "field 'titleLayout'");
	}

	/**
	 * Nulls the four fields; the fragment uses a null receiveEvaluationList to tell that its views
	 * are gone.
	 */
	@Override public void reset(T target) {
		target.receiveEvaluationList = null;
		target.refreshLayout = null;
		target.back = null;
		target.titleLayout = null;
	}
}
