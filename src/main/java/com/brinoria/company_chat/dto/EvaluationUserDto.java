package com.brinoria.company_chat.dto;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brinoria.company_chat.tools.GsonHelper;

import java.util.List;

/**
 * Company users that can be evaluated (GetCompanyUserList.do); the same shape as ContactDto, kept in server order.
 */
public class EvaluationUserDto extends BaseDto {

    /**
     * Null, not an empty list, when the reply has no users key.
     */
    private List<USER> users;

    /**
     * Parses the whole response with the shared Gson instance.
     */
    public static EvaluationUserDto parserJson(String json) {
        Gson gson = GsonHelper.getInstance().getGson();
        java.lang.reflect.Type type = new TypeToken<EvaluationUserDto>() {}.getType();
        // Null for empty input; malformed JSON throws JsonSyntaxException.
        return gson.fromJson(json, type);
    }

    public List<USER> getUsers() {
        return users;
    }
}
