package com.brinoria.company_chat.ui.fragment.evaluation;

import android.view.View;

import butterknife.ButterKnife;

/**
 * Same resource ids as the other evaluation fragments for the shared title bar views, plus the
 * input and scroll views.
 */
public class SendEvaluationFragment$$ViewInjector<T extends SendEvaluationFragment> implements ButterKnife.Injector<T> {
	@Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, 2131558719, "field 'back'");
		target.back = finder.castView(view, 2131558719, "field 'back'");
		view = finder.findRequiredView(source, 2131558473, "field 'title'");
		target.title = finder.castView(view, 2131558473, "field 'title'");
		view = finder.findRequiredView(source, 2131558720, "field 'rightBtn'");
		target.rightBtn = finder.castView(view, 2131558720, "field 'rightBtn'");
		view = finder.findRequiredView(source, 2131558508, "field 'titleLayout'");
		target.titleLayout = finder.castView(view, 2131558508, "field 'titleLayout'");
		view = finder.findRequiredView(source, 2131558546, "field 'inputEditText'");
		target.inputEditText = finder.castView(view, 2131558546, "field 'inputEditText'");
		view = finder.findRequiredView(source, 2131558695, "field 'inputScrollView'");
		target.inputScrollView = finder.castView(view, 2131558695, "field 'inputScrollView'");
		view = finder.findRequiredView(source, 2131558527, "field 'rootView'");
		target.rootView = finder.castView(view, 2131558527, "field 'rootView'");
	}

	/**
	 * Clears all seven bound fields; keep in step with inject.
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
