/*
 * Stand-in for com.easemob.chat.MessageBody of the EaseMob chat SDK (not served by any registry
 * here): the base of the message bodies.
 */
package com.easemob.chat;

public abstract class MessageBody {
}
