/*
 * Reads and writes strings in the private preferences file sq_sp; each get wraps the same file
 * anew.
 */
package com.belvazo.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The platform layer's own preferences.
 */
public class SpUtils {
    private final SharedPreferences sp;

    private SpUtils(Context context) {
        sp = context.getSharedPreferences("sq_sp", Context.MODE_PRIVATE);
    }

    public static SpUtils get(Context context) {
        return new SpUtils(context);
    }

    public String getString(String key) {
        // A missing key reads as "", never null.
        return sp.getString(key, "");
    }

    public void put(String key, String value) {
        // apply updates memory at once and writes to disk in the background.
        sp.edit().putString(key, value).apply();
    }
}
