/*
 * Stand-in for com.tencent.smtt.utils.TbsLog of the Tencent X5 browser SDK (not served by any
 * registry here): writes to android.util.Log.
 */
package com.tencent.smtt.utils;

import android.util.Log;

public class TbsLog {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
