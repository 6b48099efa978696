/*
 * Binds a MyTaskAdapter row holder to its views. inject looks up each view by id in the given
 * source and stores it, cast to the field's type, in the matching holder field; reset clears all
 * five fields.
 */
package com.brinoria.company_chat.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.brinoria.company_chat.R;

public class MyTaskAdapter$ViewHolder$$ViewInjector<T extends MyTaskAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent, so a
    // layout missing any of these five ids breaks inject.
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.icon, "field 'icon'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.titleLayout, "field 'titleLayout'");
    target.titleLayout = finder.castView(view, R.id.titleLayout, "field 'titleLayout'");
    view = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.rootView, "field 'rootView'");
  }

  @Override public void reset(T target) {
    target.icon = null;
    target.name = null;
    target.time = null;
    target.titleLayout = null;
    target.rootView = null;
  }
}
