/*
 * Gson fills album_info together with the inherited result and data from one reply, so callers
 * check getResult() before reading the albums.
 */
package com.brinoria.company_chat.dto;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brinoria.company_chat.tools.GsonHelper;

import java.util.List;

/**
 * Albums of a category (GetAlbumInfo.do) or of an author (GetAlbumByAuthor.do).
 */
public class AlbuminfoDto extends BaseDto {

    private List<ALBUMINFO> album_info;

    /**
     * Returns null for a null or empty json string, as Gson's fromJson does; malformed json throws
     * instead.
     */
    public static AlbuminfoDto parserJson(String json) {
        Gson gson = GsonHelper.getInstance().getGson();
        java.lang.reflect.Type type = new TypeToken<AlbuminfoDto>() {}.getType();
        return gson.fromJson(json, type);
    }

    public List<ALBUMINFO> getAlbum_info() {
        return album_info;
    }
}
