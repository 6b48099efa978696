/*
 * Stand-in for com.tencent.smtt.sdk.WebView of the Tencent X5 browser SDK (not served by any
 * registry here): the platform android.webkit.WebView; the X5 core never needs a reboot.
 */
package com.tencent.smtt.sdk;

import android.content.Context;

public class WebView extends android.webkit.WebView {

    public WebView(Context context) {
        super(context);
    }

    /**
     * Always false here, whereas the X5 SDK reports whether a newly installed core needs a
     * restart.
     */
    public static boolean getTbsNeedReboot() {
        return false;
    }
}
