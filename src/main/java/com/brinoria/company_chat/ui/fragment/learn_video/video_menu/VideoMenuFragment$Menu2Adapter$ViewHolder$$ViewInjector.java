/*
 * Binds one sub-category row. inject assigns background and nameView from the required views
 * menu2Bg and menu2Name, and reset nulls both. The quoted 'bg' and 'name' texts only label the
 * error raised when a view is missing.
 */
package com.brinoria.company_chat.ui.fragment.learn_video.video_menu;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.brinoria.company_chat.R;

public class VideoMenuFragment$Menu2Adapter$ViewHolder$$ViewInjector<T extends VideoMenuFragment.Menu2Adapter.ViewHolder> implements Injector<T> {
  @Override public void inject(Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.menu2Bg, "field 'bg'");
    target.background = finder.castView(view, R.id.menu2Bg, "field 'bg'");
    view = finder.findRequiredView(source, R.id.menu2Name, "field 'name'");
    target.nameView = finder.castView(view, R.id.menu2Name, "field 'name'");
  }

  @Override public void reset(T target) {
    target.background = null;
    target.nameView = null;
  }
}
