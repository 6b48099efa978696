package com.brinoria.company_chat.tools;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Holds the one Gson instance every DTO parses with. Dates use the server's format, so
 * MessageDto.MESSAGE.last_message_time reads "2016-05-01 12:30:00" as a Date.
 */
public class GsonHelper {

    public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private Gson gson;

    GsonHelper() {
        // Every date field must use DATE_FORMAT; a date in another format does not parse.
        gson = new GsonBuilder().setDateFormat(DATE_FORMAT).create();
    }

    public static GsonHelper getInstance() {
        return GsonHelperHolder.INSTANCE;
    }

    public Gson getGson() {
        return gson;
    }

    static class GsonHelperHolder {
        public static final GsonHelper INSTANCE = new GsonHelper();
    }
}
