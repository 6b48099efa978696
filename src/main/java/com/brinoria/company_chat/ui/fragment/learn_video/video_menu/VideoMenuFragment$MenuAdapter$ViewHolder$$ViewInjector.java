/*
 * Binds one top-level category row. inject finds the required background, icon and name views by
 * id in the row's view, casts each to its field's type and assigns it, failing with the quoted
 * label when one is missing. reset nulls all three so the holder releases the row's views.
 */
package com.brinoria.company_chat.ui.fragment.learn_video.video_menu;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.brinoria.company_chat.R;

public class VideoMenuFragment$MenuAdapter$ViewHolder$$ViewInjector<T extends VideoMenuFragment.MenuAdapter.ViewHolder> implements Injector<T> {
  @Override public void inject(Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.menu1Bg, "field 'bg'");
    target.background = finder.castView(view, R.id.menu1Bg, "field 'bg'");
    view = finder.findRequiredView(source, R.id.menu1Icon, "field 'icon'");
    target.iconView = finder.castView(view, R.id.menu1Icon, "field 'icon'");
    view = finder.findRequiredView(source, R.id.menu1Name, "field 'name'");
    target.nameView = finder.castView(view, R.id.menu1Name, "field 'name'");
  }

  @Override public void reset(T target) {
    target.background = null;
    target.iconView = null;
    target.nameView = null;
  }
}
