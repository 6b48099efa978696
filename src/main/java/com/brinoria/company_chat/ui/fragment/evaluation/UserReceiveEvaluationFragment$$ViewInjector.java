package com.brinoria.company_chat.ui.fragment.evaluation;

import android.view.View;

import butterknife.ButterKnife;

/**
 * Binds the list, refresh layout and title bar views; a missing id fails injection.
 */
public class UserReceiveEvaluationFragment$$ViewInjector<T extends UserReceiveEvaluationFragment> implements ButterKnife.Injector<T> {
	@Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, 2131558580, "field 'receiveEvaluationList'");
		target.receiveEvaluationList = finder.castView(view, 2131558580, "field 'receiveEvaluationList'");
		view = finder.findRequiredView(source, 2131558532, "field 'refreshLayout'");
		target.refreshLayout = finder.castView(view, 2131558532, "field 'refreshLayout'");
		view = finder.findRequiredView(source, 2131558719, "field 'back'");
		target.back = finder.castView(view, 2131558719, "field 'back'");
		view = finder.findRequiredView(source, 2131558508, "field 'titleLayout'");
		target.titleLayout = finder.castView(view, 2131558508, "field 'titleLayout'");
	}

	/**
	 * Clears all four bound fields; keep in step with inject.
	 */
	@Override public void reset(T target) {
		target.receiveEvaluationList = null;
		target.refreshLayout = null;
		target.back = null;
		target.titleLayout = null;
	}
}
