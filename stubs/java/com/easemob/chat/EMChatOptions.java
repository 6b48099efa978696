/*
 * Stand-in for com.easemob.chat.EMChatOptions of the EaseMob chat SDK (not served by any registry
 * here): the options have no effect on it.
 */
package com.easemob.chat;

public class EMChatOptions {

    public void setRequireDeliveryAck(boolean requireDeliveryAck) {
    }

    public void setNumberOfMessagesLoaded(int numberOfMessagesLoaded) {
    }
}
