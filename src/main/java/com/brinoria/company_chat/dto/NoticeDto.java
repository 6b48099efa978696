/*
 * Parses a response carrying an announcements array into NOTICE objects through the shared Gson.
 * The list is null if the key is missing and keeps the JSON order.
 */
package com.brinoria.company_chat.dto;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brinoria.company_chat.tools.GsonHelper;

import java.util.List;

public class NoticeDto extends BaseDto {

    List<NOTICE> announcements;

    public static NoticeDto parserJson(String json) {
        Gson gson = GsonHelper.getInstance().getGson();
        java.lang.reflect.Type type = new TypeToken<NoticeDto>() {}.getType();
        return gson.fromJson(json, type);
    }

    public List<NOTICE> getAnnouncements() {
        return announcements;
    }

    public void setAnnouncements(List<NOTICE> announcements) {
        this.announcements = announcements;
    }
}
