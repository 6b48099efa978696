/*
 * Stand-in for the litesuits DataKeeper repackaged as com.xianrui.lite_common (not served by any
 * registry here): strings in one SharedPreferences file.
 */
package com.xianrui.lite_common.litesuits.common.data;

import android.content.Context;
import android.content.SharedPreferences;

public class DataKeeper {

    private final SharedPreferences preferences;

    public DataKeeper(Context context, String fileName) {
        preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    /** The stored string, or defaultValue. */
    public String get(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    /** Stores a string. */
    public void put(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
