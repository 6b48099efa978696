/*
 * Binds the views of one contact row into the holder's fields by resource id, and clears them
 * again. inject looks up each required view in source and casts it to the field's declared type.
 * When the layout lacks an id, the quoted field name is what the error message reports. reset
 * nulls every field, so the holder keeps no view references afterwards.
 */
package com.brinoria.company_chat.ui.adapter;

import android.view.View;

import com.brinoria.company_chat.R;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

public class ContactListAdapter$ViewHolder$$ViewInjector<T extends ContactListAdapter.ViewHolder> implements Injector<T> {
  @Override public void inject(Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.contact_icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.contact_icon, "field 'icon'");
    view = finder.findRequiredView(source, R.id.contact_name, "field 'name'");
    target.name = finder.castView(view, R.id.contact_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.contact_super_hint, "field 'superHint'");
    target.superHint = finder.castView(view, R.id.contact_super_hint, "field 'superHint'");
    view = finder.findRequiredView(source, R.id.contact_tel, "field 'tel'");
    target.tel = finder.castView(view, R.id.contact_tel, "field 'tel'");
    view = finder.findRequiredView(source, R.id.contact_tel_number, "field 'telNumber'");
    target.telNumber = finder.castView(view, R.id.contact_tel_number, "field 'telNumber'");
  }

  @Override public void reset(T target) {
    target.icon = null;
    target.name = null;
    target.superHint = null;
    target.tel = null;
    target.telNumber = null;
  }
}
