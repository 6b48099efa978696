package com.brinoria.company_chat.event;

/**
 * 异地登录，Token值变化，返回
 */
public class LoginConflictEvent {
}
