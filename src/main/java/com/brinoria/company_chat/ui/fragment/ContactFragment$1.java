package com.brinoria.company_chat.ui.fragment;

import com.brinoria.company_chat.model.onContactChangeListener;

class ContactFragment$1 implements onContactChangeListener {

    final  ContactFragment fragment;

    ContactFragment$1(ContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onContactChanged() {
        // Rebuilds the list from the model's current contact data.
        fragment.refreshContacts();
    }
}
