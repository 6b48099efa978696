package com.brinoria.company_chat.dto;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brinoria.company_chat.tools.GsonHelper;

/**
 * The reply envelope every response shares: result 0 means success. data is whatever the server
 * sends there (Gson gives a map, list, string, number or boolean), shown as text on failure.
 */
public class BaseDto {
    /**
     * Typed as Object so any JSON shape parses. Gson turns a JSON number here into a Double.
     */
    private Object data;
    /**
     * Stays 0 when the key is missing, which reads as success.
     */
    private int result;

    /**
     * Parses the whole response with the shared Gson instance.
     */
    public static BaseDto parserJson(String json) {
        Gson gson = GsonHelper.getInstance().getGson();
        java.lang.reflect.Type type = new TypeToken<BaseDto>() {}.getType();
        return gson.fromJson(json, type);
    }

    public Object getData() {
        return data;
    }

    public int getResult() {
        return result;
    }
}
