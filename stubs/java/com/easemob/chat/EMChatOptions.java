/*
 * Stand-in for com.easemob.chat.EMChatOptions of the EaseMob chat SDK (not served by any registry
 * here): the options are only stored.
 */
package com.easemob.chat;

public class EMChatOptions {

    private boolean requireDeliveryAck;
    private int numberOfMessagesLoaded = 20;

    public void setRequireDeliveryAck(boolean requireDeliveryAck) {
        this.requireDeliveryAck = requireDeliveryAck;
    }

    public void setNumberOfMessagesLoaded(int numberOfMessagesLoaded) {
        this.numberOfMessagesLoaded = numberOfMessagesLoaded;
    }
}
