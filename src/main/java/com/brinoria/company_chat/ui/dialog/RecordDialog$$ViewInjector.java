/*
 * Binds RecordDialog's counter text and root layout from its inflated layout: inject finds each
 * required view by id, casts it and assigns the field, and reset sets both fields back to null.
 */
package com.brinoria.company_chat.ui.dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.brinoria.company_chat.R;

public class RecordDialog$$ViewInjector<T extends RecordDialog> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recordTime, "field 'recordTime'");
    target.recordTime = finder.castView(view, R.id.recordTime, "field 'recordTime'");
    view = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.rootView, "field 'rootView'");
  }

  @Override public void reset(T target) {
    target.recordTime = null;
    target.rootView = null;
  }
}
