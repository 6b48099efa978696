/*
 * Parses a response carrying one user object into a USER. getUser returns null when the key is
 * missing.
 */
package com.brinoria.company_chat.dto;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brinoria.company_chat.tools.GsonHelper;

public class SearchDto extends BaseDto {
    USER user;

    public static SearchDto parserJson(String json) {
        Gson gson = GsonHelper.getInstance().getGson();
        java.lang.reflect.Type type = new TypeToken<SearchDto>() {}.getType();
        return gson.fromJson(json, type);
    }

    public USER getUser() {
        return user;
    }

    public void setUser(USER user) {
        this.user = user;
    }
}
