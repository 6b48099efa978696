/*
 * Wires the seven view fields of a chat row holder to views looked up by id, and clears them
 * again. inject finds each required view in the source, then casts it to the declared type of the
 * matching field. reset nulls the same seven fields so the holder drops its references to the
 * row's views.
 */
package com.brinoria.company_chat.ui.adapter;

import android.view.View;

import com.brinoria.company_chat.R;

public class ChatAdapter$ViewHolder$$ViewInjector<T extends ChatAdapter.ViewHolder> implements butterknife.ButterKnife.Injector<T> {
  @Override
  public void inject(butterknife.ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The description string names the field in the error ButterKnife raises when the source has
    // no view with this id, so each chat row layout must contain all seven ids.
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.icon, "field 'icon'");
    view = finder.findRequiredView(source, R.id.text, "field 'text'");
    target.text = finder.castView(view, R.id.text, "field 'text'");
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = finder.castView(view, R.id.img, "field 'img'");
    view = finder.findRequiredView(source, R.id.content_text_layout, "field 'contentTextLayout'");
    target.contentTextLayout = finder.castView(view, R.id.content_text_layout, "field 'contentTextLayout'");
    view = finder.findRequiredView(source, R.id.content_image_layout, "field 'contentImageLayout'");
    target.contentImageLayout = finder.castView(view, R.id.content_image_layout, "field 'contentImageLayout'");
    view = finder.findRequiredView(source, R.id.message_time_text, "field 'messageTimeText'");
    target.messageTimeText = finder.castView(view, R.id.message_time_text, "field 'messageTimeText'");
    view = finder.findRequiredView(source, R.id.time_layout, "field 'timeLayout'");
    target.timeLayout = finder.castView(view, R.id.time_layout, "field 'timeLayout'");
  }

  @Override
  public void reset(T target) {
    // Clears exactly the fields inject sets, so a field added to one method must be added to the
    // other.
    target.icon = null;
    target.text = null;
    target.img = null;
    target.contentTextLayout = null;
    target.contentImageLayout = null;
    target.messageTimeText = null;
    target.timeLayout = null;
  }
}
