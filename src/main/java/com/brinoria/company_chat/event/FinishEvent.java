package com.brinoria.company_chat.event;

/**
 * 关闭所有Activity
 */
public class FinishEvent {
}
