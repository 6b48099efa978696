package com.brinoria.company_chat.tools;

import android.content.Context;

import com.brinoria.company_chat.MyApplication;

import java.io.File;

public class FileHelper {

    /**
     * A path in the app's "voice" folder: external files dir when there is one, else the internal
     * files dir. The folder may not exist yet; the caller creates it.
     */
    public static String getVoiceFilePath(String fileName) {
        Context context = MyApplication.appContext;
        File dir = context.getExternalFilesDir("voice");
        // getExternalFilesDir gives null when shared storage is unavailable, e.g. unmounted.
        if (dir == null) {
            dir = new File(context.getFilesDir(), "voice");
        }
        return new File(dir, fileName).getAbsolutePath();
    }
}
