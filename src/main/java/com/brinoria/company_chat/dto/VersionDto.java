/*
 * Parses a JSON reply into an integer result and an untyped data payload, using the shared Gson
 * instance.
 */
package com.brinoria.company_chat.dto;

import com.google.gson.reflect.TypeToken;
import com.brinoria.company_chat.tools.GsonHelper;

public class VersionDto {
    /**
     * Typed as Object, so Gson fills it with generic maps, lists, strings, doubles or booleans,
     * and callers must cast.
     */
    private Object data;
    private int result;

    public static VersionDto parserJson(String json) {
        return GsonHelper.getInstance().getGson().fromJson(json, new TypeToken<VersionDto>() {
        }.getType());
    }

    public Object getData() {
        return data;
    }

    public int getResult() {
        return result;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
