/*
 * Parses a response carrying a single user object into a USER through the shared Gson; getUser
 * returns null if the key is missing.
 */
package com.brinoria.company_chat.dto;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brinoria.company_chat.tools.GsonHelper;

public class UserDto extends BaseDto {
    private USER user;

    public static UserDto parserJson(String json) {
        Gson gson = GsonHelper.getInstance().getGson();
        java.lang.reflect.Type type = new TypeToken<UserDto>() {}.getType();
        return gson.fromJson(json, type);
    }

    public USER getUser() {
        return user;
    }

    public void setUser(USER user) {
        this.user = user;
    }
}
