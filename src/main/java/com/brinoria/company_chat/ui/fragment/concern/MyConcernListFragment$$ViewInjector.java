/*
 * Binds the title-bar views, the concern RecyclerView and the SwipeRefreshLayout of a
 * MyConcernListFragment to its fields, looking each one up by its R.id in the given source.
 * ButterKnife.inject in the fragment's onCreateView runs inject, and ButterKnife.reset in
 * onDestroyView runs reset, so the fields hold views only between those two calls.
 */
package com.brinoria.company_chat.ui.fragment.concern;

import butterknife.ButterKnife;

import com.brinoria.company_chat.R;

public class MyConcernListFragment$$ViewInjector<T extends MyConcernListFragment> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails with the quoted field description if the id is missing from the layout,
   * and castView casts the found view to the field's declared type. The list field rvConcern is
   * filled from the concernListView id.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.backBtn = finder.castView(finder.findRequiredView(source, R.id.back, "field 'back'"), R.id.back, "field 'back'");
    target.titleText = finder.castView(finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
    target.rightBtn = finder.castView(finder.findRequiredView(source, R.id.rightBtn, "field 'rightBtn'"), R.id.rightBtn, "field 'rightBtn'");
    target.rightImg = finder.castView(finder.findRequiredView(source, R.id.rightImg, "field 'rightImg'"), R.id.rightImg, "field 'rightImg'");
    target.titleLayout = finder.castView(finder.findRequiredView(source, R.id.titleLayout, "field 'titleLayout'"), R.id.titleLayout, "field 'titleLayout'");
    target.rvConcern = finder.castView(finder.findRequiredView(source, R.id.concernListView, "field 'concernListView'"), R.id.concernListView, "field 'concernListView'");
    target.refreshLayout = finder.castView(finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'"), R.id.refreshLayout, "field 'refreshLayout'");
  }

  /**
   * Nulls every bound field, so the fragment keeps no reference to a destroyed view hierarchy.
   */
  @Override public void reset(T target) {
    target.backBtn = null;
    target.titleText = null;
    target.rightBtn = null;
    target.rightImg = null;
    target.titleLayout = null;
    target.rvConcern = null;
    target.refreshLayout = null;
  }
}
