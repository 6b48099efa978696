/*
 * Implements ButterKnife's Injector for MessageFragment: inject looks up the required messageList
 * view in the source and assigns it to the fragment's field, and reset sets that field back to
 * null.
 */
package com.brinoria.company_chat.ui.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.brinoria.company_chat.R;

public class MessageFragment$$ViewInjector<T extends MessageFragment> implements Injector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.messageList, "field 'messageList'");
    target.messageList = finder.castView(view, R.id.messageList, "field 'messageList'");
  }

  @Override public void reset(T target) {
    target.messageList = null;
  }
}
