/*
 * Stand-in for com.easemob.chat.EMMessage of the EaseMob chat SDK (not served by any registry here):
 * one chat message with its body, sender, receiver, time and string/boolean attributes.
 */
package com.easemob.chat;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class EMMessage {

    public enum Type {
        TXT, IMAGE, VOICE
    }

    public enum ChatType {
        Chat
    }

    private final Type type;
    private MessageBody body;
    private String msgId;
    private String from;
    private String to;
    private long msgTime;
    private boolean unread;
    private final Map<String, Object> attributes = new HashMap<String, Object>();

    private EMMessage(Type type) {
        this.type = type;
        this.msgId = UUID.randomUUID().toString().replace("-", "");
        this.msgTime = System.currentTimeMillis();
    }

    /** A message to send, from the logged-in user. */
    public static EMMessage createSendMessage(Type type) {
        EMMessage message = new EMMessage(type);
        message.from = EMChatManager.getInstance().getCurrentUser();
        return message;
    }

    /** A received, unread message. */
    public static EMMessage createReceiveMessage(Type type) {
        EMMessage message = new EMMessage(type);
        message.unread = true;
        return message;
    }

    public Type getType() {
        return type;
    }

    /** Only one-to-one chats exist here. */
    public void setChatType(ChatType chatType) {
    }

    public void addBody(MessageBody body) {
        this.body = body;
    }

    public MessageBody getBody() {
        return body;
    }

    /** Sets the receiver. */
    public void setReceipt(String to) {
        this.to = to;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }

    public void setAttribute(String key, String value) {
        synchronized (attributes) {
            attributes.put(key, value);
        }
    }

    public void setAttribute(String key, boolean value) {
        synchronized (attributes) {
            attributes.put(key, value);
        }
    }

    public String getStringAttribute(String key, String defaultValue) {
        Object value;
        synchronized (attributes) {
            value = attributes.get(key);
        }
        return value == null ? defaultValue : value.toString();
    }

    /** The attribute as a boolean (true or "true"), defaultValue when it is not set. */
    public boolean getBooleanAttribute(String key, boolean defaultValue) {
        Object value;
        synchronized (attributes) {
            value = attributes.get(key);
        }
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        return value == null ? defaultValue : Boolean.parseBoolean(value.toString());
    }

    Map<String, Object> getAttributes() {
        synchronized (attributes) {
            return new HashMap<String, Object>(attributes);
        }
    }
}
