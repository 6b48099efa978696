/*
 * Stand-in for the litesuits log helper repackaged as com.xianrui.lite_common (not served by any
 * registry here): i = info, d = debug, e = error, all written to android.util.Log.
 */
package com.xianrui.lite_common.litesuits.android.log;

public class Log {

    public static int i(String tag, String msg) {
        return android.util.Log.i(tag, String.valueOf(msg));
    }

    public static int d(String tag, String msg) {
        return android.util.Log.d(tag, String.valueOf(msg));
    }

    public static int e(String tag, String msg) {
        return android.util.Log.e(tag, String.valueOf(msg));
    }
}
