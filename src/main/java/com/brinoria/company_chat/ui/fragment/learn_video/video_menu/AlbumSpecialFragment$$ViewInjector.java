/*
 * Binds the author grid of AlbumSpecialFragment. inject looks up the required view by id within
 * source, casts it and stores it in albumListView. reset nulls that field so the destroyed view is
 * no longer held.
 */
package com.brinoria.company_chat.ui.fragment.learn_video.video_menu;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.brinoria.company_chat.R;

public class AlbumSpecialFragment$$ViewInjector<T extends AlbumSpecialFragment> implements Injector<T> {
  @Override public void inject(Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.albumspecialListView, "field 'albumspecialListView'");
    target.albumListView = finder.castView(view, R.id.albumspecialListView, "field 'albumspecialListView'");
  }

  @Override public void reset(T target) {
    target.albumListView = null;
  }
}
