/*
 * Stand-in for com.easemob.chat.EMConversation of the EaseMob chat SDK (not served by any registry
 * here): the messages exchanged with one peer, kept in memory. addMessage ignores a message whose
 * msgId is already listed, so the SDK and the app may both add a received message.
 */
package com.easemob.chat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EMConversation {

    private final String userName;
    private final List<EMMessage> messages = Collections.synchronizedList(new ArrayList<EMMessage>());

    public EMConversation(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    /** The live list of messages, oldest first. */
    public List<EMMessage> getAllMessages() {
        return messages;
    }

    public int getUnreadMsgCount() {
        int count = 0;
        synchronized (messages) {
            for (EMMessage message : messages) {
                if (message.isUnread()) {
                    count++;
                }
            }
        }
        return count;
    }

    public void resetUnreadMsgCount() {
        synchronized (messages) {
            for (EMMessage message : messages) {
                message.setUnread(false);
            }
        }
    }

    public void addMessage(EMMessage message) {
        synchronized (messages) {
            for (EMMessage existing : messages) {
                if (existing == message || (message.getMsgId() != null && message.getMsgId().equals(existing.getMsgId()))) {
                    return;
                }
            }
            messages.add(message);
        }
    }
}
