package com.brinoria.company_chat.tools;

import android.text.TextUtils;
import android.widget.ImageView;

import com.brinoria.company_chat.MyApplication;
import com.brinoria.company_chat.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;

/**
 * Facade over Universal-Image-Loader. Images are cached in memory and on disk, so a picture once
 * shown can be found again with getCacheFile.
 */
public class ImageLoadHelper {

    /**
     * Shown by displayImageOrDefault for an empty or failing url.
     */
    public static final int DEFAULT_AVATAR = R.drawable.ic_default_avatar;

    /**
     * Null until initImageLoader runs; displayImageOrDefault needs it set.
     */
    private static DisplayImageOptions defaultAvatarOptions;

    /**
     * Runs from MyApplication.onCreate.
     */
    public static void initImageLoader() {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(MyApplication.appContext)
                .defaultDisplayImageOptions(options)
                .build();
        // Must run before any display call; ImageLoader refuses to display before init.
        ImageLoader.getInstance().init(config);
        // Cloned from the defaults, so avatars are cached like other images and only the fallback
        // picture differs.
        defaultAvatarOptions = new DisplayImageOptions.Builder()
                .cloneFrom(options)
                .showImageForEmptyUri(DEFAULT_AVATAR)
                .showImageOnFail(DEFAULT_AVATAR)
                .build();
    }

    public static void displayImage(String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, imageView);
    }

    /**
     * For avatars: an empty url shows the default avatar instead of nothing.
     */
    public static void displayImageOrDefault(String url, ImageView imageView) {
        if (TextUtils.isEmpty(url)) {
            // Cancels a load still pending for this view, e.g. a reused list row, so it cannot
            // later overwrite the default avatar.
            ImageLoader.getInstance().cancelDisplayTask(imageView);
            imageView.setImageResource(DEFAULT_AVATAR);
        } else {
            ImageLoader.getInstance().displayImage(url, imageView, defaultAvatarOptions);
        }
    }

    public static void displayLocalImage(String path, ImageView imageView) {
        ImageLoader.getInstance().displayImage("file://" + path, imageView);
    }

    public static void displayDrawableImage(int resId, ImageView imageView) {
        ImageLoader.getInstance().displayImage("drawable://" + resId, imageView);
    }

    /**
     * The disk cache file for url; it exists once the image has been shown (displayImage caches
     * on disk).
     */
    public static File getCacheFile(String url) {
        return ImageLoader.getInstance().getDiskCache().get(url);
    }
}
