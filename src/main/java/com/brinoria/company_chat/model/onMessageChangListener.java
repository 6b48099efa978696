package com.brinoria.company_chat.model;

/**
 * Told by MessageModel, on the main thread, after the conversation list or a counter changed.
 */
public interface onMessageChangListener {
    /**
     * Carries no data; a listener rereads the conversation list and counters from MessageModel.
     */
    void onMessageChanged();
}
