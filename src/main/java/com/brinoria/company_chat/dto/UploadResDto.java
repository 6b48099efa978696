package com.brinoria.company_chat.dto;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brinoria.company_chat.tools.GsonHelper;

/**
 * Reply of UploadRes.do: the url the uploaded file is served at (empty or missing on failure).
 */
public class UploadResDto extends BaseDto {

    /**
     * Null when the reply has no url key.
     */
    private String url;

    /**
     * Parses the whole response with the shared Gson instance.
     */
    public static UploadResDto parserJson(String json) {
        Gson gson = GsonHelper.getInstance().getGson();
        java.lang.reflect.Type type = new TypeToken<UploadResDto>() {}.getType();
        // Null for empty input; malformed JSON throws JsonSyntaxException.
        return gson.fromJson(json, type);
    }

    public String getUrl() {
        return url;
    }
}
