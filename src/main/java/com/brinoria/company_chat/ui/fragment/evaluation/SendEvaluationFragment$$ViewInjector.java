/*
 * Binds the header, text input, scroll view and root layout of a SendEvaluationFragment from an
 * inflated view, and clears those fields on reset.
 */
package com.brinoria.company_chat.ui.fragment.evaluation;

import android.view.View;

import butterknife.ButterKnife;

import com.brinoria.company_chat.R;

public class SendEvaluationFragment$$ViewInjector<T extends SendEvaluationFragment> implements ButterKnife.Injector<T> {
	/**
	 * Each id is looked up and cast to the field's declared type; a missing id makes
	 * findRequiredView throw, so the layout must define all seven ids.
	 */
	@Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.back, "field 'back'");
		target.back = finder.castView(view, R.id.back, "field 'back'");
		view = finder.findRequiredView(source, R.id.title, "field 'title'");
		target.title = finder.castView(view, R.id.title, "field 'title'");
		view = finder.findRequiredView(source, R.id.rightBtn, "field 'rightBtn'");
		target.rightBtn = finder.castView(view, R.id.rightBtn, "field 'rightBtn'");
		view = finder.findRequiredView(source, R.id.titleLayout, "field 'titleLayout'");
		target.titleLayout = finder.castView(view, R.id.titleLayout, "field 'titleLayout'");
		view = finder.findRequiredView(source, R.id.inputEditText, "field 'inputEditText'");
		target.inputEditText = finder.castView(view, R.id.inputEditText, "field 'inputEditText'");
		view = finder.findRequiredView(source, R.id.inputScrollView, "field 'inputScrollView'");
		target.inputScrollView = finder.castView(view, R.id.inputScrollView, "field 'inputScrollView'");
		view = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
		target.rootView = finder.castView(view, R.id.rootView, "field 'rootView'");
	}

	/**
	 * Clears every field that inject assigned, which is why any code that runs after reset must
	 * not touch these views.
	 */
	@Override public void reset(T target) {
		target.back = null;
		target.title = null;
		target.rightBtn = null;
		target.titleLayout = null;
		target.inputEditText = null;
		target.inputScrollView = null;
		target.rootView = null;
	}
}
