/*
 * Stand-in for the litesuits log helper repackaged as com.xianrui.lite_common (not served by any
 * registry here). The app calls it by its shortened names: a = info, b = debug, c = error, all
 * written to android.util.Log.
 */
package com.xianrui.lite_common.litesuits.android.log;

public class Log {

    public static int a(String tag, String msg) {
        return android.util.Log.i(tag, String.valueOf(msg));
    }

    public static int b(String tag, String msg) {
        return android.util.Log.d(tag, String.valueOf(msg));
    }

    public static int c(String tag, String msg) {
        return android.util.Log.e(tag, String.valueOf(msg));
    }
}
