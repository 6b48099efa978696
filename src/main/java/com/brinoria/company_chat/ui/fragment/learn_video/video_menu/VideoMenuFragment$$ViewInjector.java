/*
 * Binds the three views of VideoMenuFragment. inject looks up each required view by id in source,
 * casts it to the field's type and assigns the two category lists and the refresh layout. reset
 * nulls all three.
 */
package com.brinoria.company_chat.ui.fragment.learn_video.video_menu;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.brinoria.company_chat.R;

public class VideoMenuFragment$$ViewInjector<T extends VideoMenuFragment> implements Injector<T> {
  @Override public void inject(Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.categoryMenu1View, "field 'categoryMenu1View'");
    target.categoryMenu1View = finder.castView(view, R.id.categoryMenu1View, "field 'categoryMenu1View'");
    view = finder.findRequiredView(source, R.id.categoryMenu2View, "field 'categoryMenu2View'");
    target.categoryMenu2View = finder.castView(view, R.id.categoryMenu2View, "field 'categoryMenu2View'");
    // refreshLayout is injected last but is used in onCreateView() only after every field has been bound.
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
  }

  @Override public void reset(T target) {
    // Reached through ButterKnife.reset in onDestroyView; after it, none of these fields may be
    // used until the next inject.
    target.categoryMenu1View = null;
    target.categoryMenu2View = null;
    target.refreshLayout = null;
  }
}
