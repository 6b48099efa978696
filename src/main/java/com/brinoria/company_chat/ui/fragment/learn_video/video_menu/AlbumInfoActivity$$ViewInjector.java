/*
 * Binds the title bar, the two tab buttons with their labels, the sliding cursor, the pager and
 * the surrounding layouts of an AlbumInfoActivity. inject finds each required view by id and casts
 * it into the matching field, and it also gives the two tab buttons click handlers. reset sets the
 * same fields back to null.
 */
package com.brinoria.company_chat.ui.fragment.learn_video.video_menu;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import butterknife.internal.DebouncingOnClickListener;

import com.brinoria.company_chat.R;

public class AlbumInfoActivity$$ViewInjector<T extends AlbumInfoActivity> implements Injector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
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
    view = finder.findRequiredView(source, R.id.albumAllText, "field 'albumAllText'");
    target.albumAllText = finder.castView(view, R.id.albumAllText, "field 'albumAllText'");
    // The description names both the field and the click method, because a missing view breaks
    // both bindings.
    view = finder.findRequiredView(source, R.id.albumAllBtn, "field 'albumAllBtn' and method 'onAlbumAllBtnClick'");
    target.albumAllBtn = finder.castView(view, R.id.albumAllBtn, "field 'albumAllBtn'");
    // Taps on the all-albums button pass through this debouncing listener to onAlbumAllBtnClick,
    // along with the tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onAlbumAllBtnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.albumSpecialText, "field 'albumSpecialText'");
    target.albumSpecialText = finder.castView(view, R.id.albumSpecialText, "field 'albumSpecialText'");
    view = finder.findRequiredView(source, R.id.albumSpecialBtn, "field 'albumSpecialBtn' and method 'onAlbumSpecialBtnClick'");
    target.albumSpecialBtn = finder.castView(view, R.id.albumSpecialBtn, "field 'albumSpecialBtn'");
    // Taps on the special button are forwarded in the same way to onAlbumSpecialBtnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onAlbumSpecialBtnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.cursor, "field 'cursor'");
    // The cursor is stored as a plain View, so it needs no cast.
    target.cursor = view;
    view = finder.findRequiredView(source, R.id.albumViewPager, "field 'albumViewPager'");
    target.albumViewPager = finder.castView(view, R.id.albumViewPager, "field 'albumViewPager'");
    view = finder.findRequiredView(source, R.id.normalLayout, "field 'normalLayout'");
    target.normalLayout = finder.castView(view, R.id.normalLayout, "field 'normalLayout'");
    view = finder.findRequiredView(source, R.id.cursorLy, "field 'cursorLy'");
    target.cursorLy = finder.castView(view, R.id.cursorLy, "field 'cursorLy'");
  }

  /**
   * Only the fields are cleared here. The click listeners attached in inject stay on the views.
   */
  @Override public void reset(T target) {
    target.back = null;
    target.title = null;
    target.rightBtn = null;
    target.rightImg = null;
    target.titleLayout = null;
    target.albumAllText = null;
    target.albumAllBtn = null;
    target.albumSpecialText = null;
    target.albumSpecialBtn = null;
    target.cursor = null;
    target.albumViewPager = null;
    target.normalLayout = null;
    target.cursorLy = null;
  }
}
