/*
 * Binds the avatar and name views of an evaluation user row into the holder by resource id. A
 * missing view fails with the quoted field name, and reset drops both references.
 */
package com.brinoria.company_chat.ui.adapter;

import android.view.View;

import com.brinoria.company_chat.R;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

public class EvaluationUserListAdapter$ViewHolder$$ViewInjector<T extends EvaluationUserListAdapter.ViewHolder> implements Injector<T> {
  @Override public void inject(Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.contact_icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.contact_icon, "field 'icon'");
    view = finder.findRequiredView(source, R.id.contact_name, "field 'name'");
    target.name = finder.castView(view, R.id.contact_name, "field 'name'");
  }

  @Override public void reset(T target) {
    target.icon = null;
    target.name = null;
  }
}
