/*
 * Static helpers that read display sizes from the application's resources. They work without an
 * activity, but they need MyApplication.appContext to be set first.
 */
package com.brinoria.company_chat.tools;

import android.content.res.Resources;

import com.brinoria.company_chat.MyApplication;

/**
 * Display sizes in pixels, read from MyApplication.appContext.
 */
public class Screen {

    public static int getScreenWidth() {
        return MyApplication.appContext.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return MyApplication.appContext.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 0 when the system does not declare a status bar height.
     */
    public static int getStatusBarHeight() {
        Resources resources = MyApplication.appContext.getResources();
        // getIdentifier returns 0 when no such system dimen exists, which the next line checks.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }

    public static int dp2px(float dp) {
        float density = MyApplication.appContext.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 3dp at density 1.5 gives 4.5
        // + 0.5 = 5, where plain truncation would give 4.
        return (int) (dp * density + 0.5f);
    }
}
