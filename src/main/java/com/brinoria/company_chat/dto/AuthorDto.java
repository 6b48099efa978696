package com.brinoria.company_chat.dto;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brinoria.company_chat.tools.GsonHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Album authors (GetAlbumAuthor.do).
 */
public class AuthorDto extends BaseDto {

    private List<AUTHOR> author_list;

    /**
     * Parses the whole response with the shared Gson instance.
     */
    public static AuthorDto parserJson(String json) {
        AuthorDto authorDto;
        Gson gson = GsonHelper.getInstance().getGson();
        java.lang.reflect.Type type = new TypeToken<AuthorDto>() {}.getType();
        authorDto = gson.fromJson(json, type);
        return authorDto;
    }

    /**
     * Never null: a reply without the key gives an empty list, kept so callers can add to it.
     */
    public List<AUTHOR> getAuthor_list() {
        if (author_list == null) {
            author_list = new ArrayList<AUTHOR>();
        }
        return author_list;
    }
}
