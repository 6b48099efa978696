/*
 * Gson parses one reply into this subclass, so BaseDto's result and the complaints list arrive
 * together, each COMPLAIN carrying its nested USER.
 */
package com.brinoria.company_chat.dto;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brinoria.company_chat.tools.GsonHelper;

import java.util.List;

/**
 * Complaints sent or received by the user (GetSentComplaints.do / GetReceivedComplaints.do).
 */
public class ComplainDto extends BaseDto {

    private List<COMPLAIN> complaints;

    /**
     * Null for a null or empty json string, as Gson returns.
     */
    public static ComplainDto parserJson(String json) {
        Gson gson = GsonHelper.getInstance().getGson();
        java.lang.reflect.Type type = new TypeToken<ComplainDto>() {}.getType();
        return gson.fromJson(json, type);
    }

    public List<COMPLAIN> getComplaints() {
        return complaints;
    }
}
