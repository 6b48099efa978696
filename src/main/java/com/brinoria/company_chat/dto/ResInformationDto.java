package com.brinoria.company_chat.dto;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brinoria.company_chat.tools.GsonHelper;

/**
 * A task attachment picked or recorded on this device: type "IMAGE" or "SOUND", the local file
 * and, once uploaded, its remote url. The app itself turns it into JSON (kept in the editor's
 * image spans) and back.
 */
public class ResInformationDto {

    /**
     * All fields, including the local path and size, are written to the JSON kept in image spans.
     * Renaming a field stops older stored JSON from filling it back in.
     */
    private String fileName;
    private String filePath;
    private int height;
    private boolean isPushed;
    private String remoteUrl;
    private String type;
    private int width;

    public ResInformationDto() {
    }

    /**
     * Parses the whole JSON with the shared Gson instance.
     */
    public static ResInformationDto parserJson(String json) {
        Gson gson = GsonHelper.getInstance().getGson();
        java.lang.reflect.Type type = new TypeToken<ResInformationDto>() {}.getType();
        // Null for empty input; malformed JSON throws JsonSyntaxException.
        return gson.fromJson(json, type);
    }

    /**
     * Reads the pixel size of the image at filePath (bounds only, no decoding of pixels). A sound
     * file has no size, so isSound skips it.
     */
    public void initImageSize(boolean isSound) {
        if (isSound || TextUtils.isEmpty(filePath)) {
            return;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this returns null and only fills the out fields.
        BitmapFactory.decodeFile(filePath, options);
        // If the file cannot be decoded, both out fields are -1, and width and height become -1.
        width = options.outWidth;
        height = options.outHeight;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public String getType() {
        return type;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * Set once the file has been uploaded.
     */
    public void setIsPushed(boolean isPushed) {
        this.isPushed = isPushed;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    public void setType(String type) {
        this.type = type;
    }
}
