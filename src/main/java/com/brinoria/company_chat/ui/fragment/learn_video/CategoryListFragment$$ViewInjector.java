/*
 * Binds the category list screen's title bar views, list view and refresh layout to the fields of
 * a CategoryListFragment, and clears them again. inject resolves each id from the given source,
 * and reset nulls the same seven fields.
 */
package com.brinoria.company_chat.ui.fragment.learn_video;

import android.view.View;

import butterknife.ButterKnife;

import com.brinoria.company_chat.R;

public class CategoryListFragment$$ViewInjector<T extends CategoryListFragment> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView throws when an id is missing from the source, so every one of these views
   * must exist in the layout; castView converts each view to its field's declared type.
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
    view = finder.findRequiredView(source, R.id.categoryListView, "field 'categoryListView'");
    target.categoryListView = finder.castView(view, R.id.categoryListView, "field 'categoryListView'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
  }

  /**
   * Drops every reference set by inject, so the fragment no longer holds the old views.
   */
  @Override public void reset(T target) {
    target.back = null;
    target.title = null;
    target.rightBtn = null;
    target.rightImg = null;
    target.titleLayout = null;
    target.categoryListView = null;
    target.refreshLayout = null;
  }
}
