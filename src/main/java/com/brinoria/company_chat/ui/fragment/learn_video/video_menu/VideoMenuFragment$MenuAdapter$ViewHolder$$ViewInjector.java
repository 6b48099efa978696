package com.brinoria.company_chat.ui.fragment.learn_video.video_menu;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

/**
 * The top-level row needs the bg, icon and name views. The icon receives the image, and the name
 * shows the text and the selection color.
 */
public class VideoMenuFragment$MenuAdapter$ViewHolder$$ViewInjector<T extends VideoMenuFragment.MenuAdapter.ViewHolder> implements Injector<T> {
  @Override public void inject(Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131558596, "field 'bg'");
    target.background = finder.castView(view, 2131558596, "field 'bg'");
    view = finder.findRequiredView(source, 2131558597, "field 'icon'");
    target.iconView = finder.castView(view, 2131558597, "field 'icon'");
    view = finder.findRequiredView(source, 2131558598, "field 'name'");
    target.nameView = finder.castView(view, 2131558598, "field 'name'");
  }

  @Override public void reset(T target) {
    target.background = null;
    target.iconView = null;
    // Clears all three row references.
    target.nameView = null;
  }
}
