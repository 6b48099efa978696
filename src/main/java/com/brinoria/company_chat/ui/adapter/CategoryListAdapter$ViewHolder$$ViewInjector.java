/*
 * Looks up the title, count and evaluation layout of a CategoryListAdapter.ViewHolder by id and
 * assigns them, then nulls them in reset. Every lookup is required, so an item layout that lacks
 * any of these ids fails when the holder is built.
 */
package com.brinoria.company_chat.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.brinoria.company_chat.R;

public class CategoryListAdapter$ViewHolder$$ViewInjector<T extends CategoryListAdapter.ViewHolder> implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.titleText = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.count, "field 'count'");
        target.countText = finder.castView(view, R.id.count, "field 'count'");
        view = finder.findRequiredView(source, R.id.evaluationLayout, "field 'evaluationLayout'");
        target.evaluationLayout = finder.castView(view, R.id.evaluationLayout, "field 'evaluationLayout'");
    }

    @Override
    public void reset(T target) {
        // reset clears exactly the three fields that inject set.
        target.titleText = null;
        target.countText = null;
        target.evaluationLayout = null;
    }
}
