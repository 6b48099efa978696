/*
 * Binds seven header and layout views from an inflated view onto the fields of a
 * SelectEvaluationUserListFragment, and clears those fields again on reset.
 */
package com.brinoria.company_chat.ui.fragment.evaluation;

import android.view.View;

import butterknife.ButterKnife;

import com.brinoria.company_chat.R;

public class SelectEvaluationUserListFragment$$ViewInjector<T extends SelectEvaluationUserListFragment> implements ButterKnife.Injector<T> {
	/**
	 * Each view is looked up by its id and cast to the field's type; findRequiredView throws if an
	 * id is missing from the source, so the layout must contain every id listed here.
	 */
	@Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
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
		view = finder.findRequiredView(source, R.id.leaderLayout, "field 'leaderLayout'");
		target.leaderLayout = finder.castView(view, R.id.leaderLayout, "field 'leaderLayout'");
		view = finder.findRequiredView(source, R.id.normalLayout, "field 'normalLayout'");
		target.normalLayout = finder.castView(view, R.id.normalLayout, "field 'normalLayout'");
	}

	/**
	 * Nulls every field that inject set, so the fragment keeps no references to a destroyed view
	 * hierarchy.
	 */
	@Override public void reset(T target) {
		target.back = null;
		target.title = null;
		target.rightBtn = null;
		target.rightImg = null;
		target.titleLayout = null;
		target.leaderLayout = null;
		target.normalLayout = null;
	}
}
