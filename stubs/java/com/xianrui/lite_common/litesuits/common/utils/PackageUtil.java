/*
 * Stand-in for the litesuits PackageUtil repackaged as com.xianrui.lite_common (not served by any
 * registry here): asks the system package installer to install an apk file.
 */
package com.xianrui.lite_common.litesuits.common.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class PackageUtil {

    public static void install(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
