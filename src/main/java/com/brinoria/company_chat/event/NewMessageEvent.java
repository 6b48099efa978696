package com.brinoria.company_chat.event;

/**
 * 新消息event
 */

public class NewMessageEvent {
}
