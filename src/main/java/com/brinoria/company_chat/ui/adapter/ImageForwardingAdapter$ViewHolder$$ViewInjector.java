/*
 * Binds three views of an image forwarding row into the holder by resource id: the avatar, the
 * frame around it and the user name. A missing view fails with the quoted field name. reset clears
 * all three, so the holder keeps no views.
 */
package com.brinoria.company_chat.ui.adapter;

import android.view.View;

import com.brinoria.company_chat.R;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

public class ImageForwardingAdapter$ViewHolder$$ViewInjector<T extends ImageForwardingAdapter.ViewHolder> implements Injector<T> {
  @Override public void inject(Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.contact_icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.contact_icon, "field 'icon'");
    view = finder.findRequiredView(source, R.id.contact_icon_layout, "field 'iconLayout'");
    target.iconLayout = finder.castView(view, R.id.contact_icon_layout, "field 'iconLayout'");
    view = finder.findRequiredView(source, R.id.contact_user_name, "field 'userName'");
    target.userName = finder.castView(view, R.id.contact_user_name, "field 'userName'");
  }

  @Override public void reset(T target) {
    target.icon = null;
    target.iconLayout = null;
    target.userName = null;
  }
}
