/*
 * Empty subclass of BaseResponseEvent whose only data is the inherited message.
 */
package com.brinoria.company_chat.event.api;

public class GetCategoryVideoByAllAuthorListResponseEvent extends BaseResponseEvent {
}
