/*
 * Gives the platform ids to the rest of the SDK. Game id, partner id, referrer and key are read
 * from the bundled properties asset on every call, the device id is built by DeviceUtils, and the
 * login code is read from the sq_sp preferences.
 */
package com.belvazo.msdk.api;

import android.content.Context;

import com.belvazo.common.util.SpUtils;
import com.belvazo.data.DeviceUtils;

import java.io.InputStream;
import java.util.Properties;

/**
 * The platform ids: game id, partner id, referrer and key come from the bundled asset
 * sq_config.properties; token and login code from what the login stored.
 */
public class MultiSDKUtils {
    /**
     * Preference keys under which the token and login code are read from sq_sp.
     */
    public static final String KEY_TOKEN = "sq_token";
    public static final String KEY_LOGIN_CODE = "sq_login_code";

    static String config(Context context, String name) {
        Properties properties = new Properties();
        // The asset is reopened and parsed on every call; nothing is cached.
        try (InputStream in = context.getAssets().open("sq_config.properties")) {
            properties.load(in);
        } catch (Exception e) {
        }
        // A missing asset, a failed parse or an absent key all give "".
        return properties.getProperty(name, "");
    }

    public static String getGID(Context context) {
        return config(context, "gid");
    }

    public static String getPID(Context context) {
        return config(context, "pid");
    }

    public static String getRefer(Context context) {
        return config(context, "refer");
    }

    public static String getKey(Context context) {
        return config(context, "key");
    }

    public static String getDevID(Context context) {
        return DeviceUtils.getDev(context);
    }

    public static String getCodeOfLogin(Context context) {
        return SpUtils.get(context).getString(KEY_LOGIN_CODE);
    }
}
