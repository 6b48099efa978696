/*
 * Binds the contact RecyclerView of a ContactFragment's layout from the given source and clears it
 * again; findRequiredView fails with an error naming contactList when the layout lacks that id.
 */
package com.brinoria.company_chat.ui.fragment;

import android.support.v7.widget.RecyclerView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.brinoria.company_chat.R;

public class ContactFragment$$ViewInjector<T extends ContactFragment> implements Injector<T> {
    @Override
    public void inject(final Finder finder, final T target, Object source) {
        target.contactList = finder.<RecyclerView>castView(finder.findRequiredView(source, R.id.contactList, "field 'contactList'"), R.id.contactList, "field 'contactList'");
    }

    @Override
    public void reset(T target) {
        // Cleared in onDestroyView so the view is not held after destruction.
        target.contactList = null;
    }
}
