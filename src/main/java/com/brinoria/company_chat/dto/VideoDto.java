/*
 * Parses JSON holding an album_video array into VIDEO objects, along with any fields BaseDto
 * declares.
 */
package com.brinoria.company_chat.dto;

import com.google.gson.reflect.TypeToken;
import com.brinoria.company_chat.tools.GsonHelper;

import java.util.List;

public class VideoDto extends BaseDto {
    /**
     * Package-private, and left null when the JSON lacks the key.
     */
    List<VIDEO> album_video;

    public static VideoDto parserJson(String json) {
        return GsonHelper.getInstance().getGson().fromJson(json, new TypeToken<VideoDto>() {
        }.getType());
    }

    public List<VIDEO> getAlbum_video() {
        return album_video;
    }

    public void setAlbum_video(List<VIDEO> album_video) {
        this.album_video = album_video;
    }
}
