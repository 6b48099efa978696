/*
 * Base class for response events; message is a public field, read and written directly.
 */
package com.brinoria.company_chat.event.api;

public class BaseResponseEvent {
    public String message;
}
