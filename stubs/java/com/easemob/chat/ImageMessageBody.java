/*
 * Stand-in for com.easemob.chat.ImageMessageBody of the EaseMob chat SDK (not served by any registry
 * here): an image file and its size in pixels.
 */
package com.easemob.chat;

import android.graphics.BitmapFactory;

import java.io.File;

public class ImageMessageBody extends FileMessageBody {

    int width;
    int height;

    ImageMessageBody() {
    }

    /** An image to send; its size is read from the file. */
    public ImageMessageBody(File imageFile) {
        localUrl = imageFile.getAbsolutePath();
        fileName = imageFile.getName();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(localUrl, options);
        width = Math.max(0, options.outWidth);
        height = Math.max(0, options.outHeight);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
