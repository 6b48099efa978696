/*
 * Empty class with no fields; unlike its neighbours, it carries no message.
 */
package com.brinoria.company_chat.event.api;

public class SplashEvent {
}
