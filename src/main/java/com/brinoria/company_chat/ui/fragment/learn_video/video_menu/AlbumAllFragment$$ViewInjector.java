/*
 * Binds the album list and the swipe-refresh layout of an AlbumAllFragment from a layout source
 * and clears them again. inject finds each required view by id and casts it into its field. reset
 * sets both fields back to null so the fragment stops holding the views.
 */
package com.brinoria.company_chat.ui.fragment.learn_video.video_menu;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.brinoria.company_chat.R;

public class AlbumAllFragment$$ViewInjector<T extends AlbumAllFragment> implements Injector<T> {
  @Override public void inject(final Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.albumallListView, "field 'albumallListView'");
    target.albumallListView = finder.castView(view, R.id.albumallListView, "field 'albumallListView'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
  }

  @Override public void reset(T target) {
    target.albumallListView = null;
    target.refreshLayout = null;
  }
}
