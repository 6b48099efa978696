/*
 * Adds no members; only the class and inherited message distinguish it.
 */
package com.brinoria.company_chat.event.api;

public class VideoClickEvent extends BaseResponseEvent {
}
