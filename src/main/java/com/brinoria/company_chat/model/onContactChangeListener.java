package com.brinoria.company_chat.model;

/**
 * Told by ContactModel after a new contact list has arrived.
 */
public interface onContactChangeListener {
    /**
     * Carries no data, so a listener reads the new list back from ContactModel itself.
     */
    void onContactChanged();
}
