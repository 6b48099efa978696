package com.brinoria.company_chat.event;

/**
 * 显示loading
 */
public class ShowLoadingEvent {
}
