/*
 * One Gson pass fills author_list along with BaseDto's result and data; author_list stays null
 * when the reply lacks that key.
 */
package com.brinoria.company_chat.dto;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brinoria.company_chat.tools.GsonHelper;

import java.util.List;

/**
 * Album authors (GetAlbumAuthor.do).
 */
public class AuthorDto extends BaseDto {

    private List<AUTHOR> author_list;

    /**
     * Null for a null or empty string, as Gson's fromJson gives.
     */
    public static AuthorDto parserJson(String json) {
        Gson gson = GsonHelper.getInstance().getGson();
        java.lang.reflect.Type type = new TypeToken<AuthorDto>() {}.getType();
        return gson.fromJson(json, type);
    }

    public List<AUTHOR> getAuthor_list() {
        return author_list;
    }
}
