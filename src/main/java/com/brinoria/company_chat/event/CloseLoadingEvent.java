package com.brinoria.company_chat.event;

/**
 * 关闭loading
 */
public class CloseLoadingEvent {
}
