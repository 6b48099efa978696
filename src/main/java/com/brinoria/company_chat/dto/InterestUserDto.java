/*
 * Parses a response holding two USER lists, beInterested and both, through the shared Gson from
 * GsonHelper. Either list stays null when its key is absent, so callers need to check before
 * iterating.
 */
package com.brinoria.company_chat.dto;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brinoria.company_chat.tools.GsonHelper;

import java.util.List;

public class InterestUserDto extends BaseDto {

    List<USER> beInterested;
    List<USER> both;

    public static InterestUserDto parserJson(String json) {
        Gson gson = GsonHelper.getInstance().getGson();
        java.lang.reflect.Type type = new TypeToken<InterestUserDto>() {}.getType();
        return gson.fromJson(json, type);
    }

    public List<USER> getBeInterested() {
        return beInterested;
    }

    public List<USER> getBoth() {
        return both;
    }

    public void setBeInterested(List<USER> beInterested) {
        this.beInterested = beInterested;
    }

    public void setBoth(List<USER> both) {
        this.both = both;
    }
}
