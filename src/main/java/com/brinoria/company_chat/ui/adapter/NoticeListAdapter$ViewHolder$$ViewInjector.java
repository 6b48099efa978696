/*
 * Fills a NoticeListAdapter holder's time, content and star fields with views found by id; reset
 * sets all three back to null.
 */
package com.brinoria.company_chat.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.brinoria.company_chat.R;

public class NoticeListAdapter$ViewHolder$$ViewInjector<T extends NoticeListAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required: a missing id stops inject with an error naming the field.
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.star, "field 'star'");
    target.star = finder.castView(view, R.id.star, "field 'star'");
  }

  @Override public void reset(T target) {
    target.time = null;
    target.content = null;
    target.star = null;
  }
}
