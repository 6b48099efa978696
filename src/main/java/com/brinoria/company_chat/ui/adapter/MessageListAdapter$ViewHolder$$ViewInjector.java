/*
 * Binds the seven views of a conversation row into the holder by resource id: avatar, its frame,
 * the unread badge, time, title, last message text and the content layout. findRequiredView fails
 * with the quoted field name when the row layout lacks an id, and castView gives each field its
 * declared type. reset nulls every field, so the holder holds no views once it is unbound.
 */
package com.brinoria.company_chat.ui.adapter;

import android.view.View;

import com.brinoria.company_chat.R;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

public class MessageListAdapter$ViewHolder$$ViewInjector<T extends MessageListAdapter.ViewHolder> implements Injector<T> {
  @Override public void inject(Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.contact_icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.contact_icon, "field 'icon'");
    view = finder.findRequiredView(source, R.id.unread_count, "field 'unreadCount'");
    target.unreadCount = finder.castView(view, R.id.unread_count, "field 'unreadCount'");
    view = finder.findRequiredView(source, R.id.contact_icon_layout, "field 'iconLayout'");
    target.iconLayout = finder.castView(view, R.id.contact_icon_layout, "field 'iconLayout'");
    view = finder.findRequiredView(source, R.id.message_time, "field 'messageTime'");
    target.messageTime = finder.castView(view, R.id.message_time, "field 'messageTime'");
    view = finder.findRequiredView(source, R.id.message_title, "field 'messageTitle'");
    target.messageTitle = finder.castView(view, R.id.message_title, "field 'messageTitle'");
    view = finder.findRequiredView(source, R.id.message_text, "field 'messageText'");
    target.messageText = finder.castView(view, R.id.message_text, "field 'messageText'");
    view = finder.findRequiredView(source, R.id.message_layout, "field 'messageLayout'");
    target.messageLayout = finder.castView(view, R.id.message_layout, "field 'messageLayout'");
  }

  @Override public void reset(T target) {
    target.icon = null;
    target.unreadCount = null;
    target.iconLayout = null;
    target.messageTime = null;
    target.messageTitle = null;
    target.messageText = null;
    target.messageLayout = null;
  }
}
