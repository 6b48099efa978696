/*
 * Binds the three views that PlaySoundDialog uses from its inflated layout. For each id, inject
 * looks the view up through the finder, which requires the view to be present, casts it to the
 * field's type and assigns it. reset sets the same three fields back to null.
 */
package com.brinoria.company_chat.ui.dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.brinoria.company_chat.R;

public class PlaySoundDialog$$ViewInjector<T extends PlaySoundDialog> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.hint, "field 'hint'");
    target.hint = finder.castView(view, R.id.hint, "field 'hint'");
    view = finder.findRequiredView(source, R.id.exit, "field 'exit'");
    target.exitButton = finder.castView(view, R.id.exit, "field 'exit'");
    view = finder.findRequiredView(source, R.id.btnListLayout, "field 'btnListLayout'");
    target.buttonListLayout = finder.castView(view, R.id.btnListLayout, "field 'btnListLayout'");
  }

  @Override public void reset(T target) {
    target.hint = null;
    target.exitButton = null;
    target.buttonListLayout = null;
  }
}
