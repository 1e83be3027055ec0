/*
 * Keeps one private SharedPreferences file named "QCFX" in static fields. init must run before the
 * public instance field is used, and every write is committed through a single shared editor.
 */
package com.torsatro.qcfx.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 轻量级的数据存储
 */
public class PreferenceStore {
    public static PreferenceStore instance = null;
    public static SharedPreferences prefs;
    public static SharedPreferences.Editor editor;

    public static void init(Context context) {
        // Later calls return at once, keeping the prefs and editor created by the first call.
        if (instance == null) {
            synchronized (PreferenceStore.class) {
                if (instance == null) {
                    instance = new PreferenceStore();
                    prefs = context.getSharedPreferences("QCFX", Context.MODE_PRIVATE);
                    editor = prefs.edit();
                }
            }
        }
    }

    public void putString(String key, String value) {
        // commit() writes before returning, and its boolean result is discarded here and in the
        // other writers.
        editor.putString(key, value).commit();
    }

    public String getString(String key) {
        // Missing keys read as null here and as false in getBoolean.
        return prefs.getString(key, null);
    }

    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value).commit();
    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public void remove(String key) {
        editor.remove(key).commit();
    }

}
