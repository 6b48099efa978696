package com.brinoria.company_chat.event;

/**
 * 到接收到评估Fragment数据
 */

public class CheckEvaluationTabEvent {
}
