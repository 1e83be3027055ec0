/*
 * Static accessors that pass through to MultiSDKUtils for the game, partner, referrer, device and
 * login-code values, and read the token from the sq_sp preferences.
 */
package com.belvazo.data.track;

import android.content.Context;

import com.belvazo.common.util.SpUtils;
import com.belvazo.msdk.api.MultiSDKUtils;

import java.util.Map;

/**
 * The ids a tracked request or web page carries; roleInfos is the last submitted role, or null.
 */
public class SqTrackUtil {
    /**
     * Public and mutable: other code assigns it, getRoleInfos hands back the same map, and it
     * stays null until assigned.
     */
    public static Map<String, String> roleInfos;

    public static String getGameID(Context context) {
        return MultiSDKUtils.getGID(context);
    }

    public static String getPaternerID(Context context) {
        return MultiSDKUtils.getPID(context);
    }

    public static String getRefer(Context context) {
        return MultiSDKUtils.getRefer(context);
    }

    public static String getDevid(Context context) {
        return MultiSDKUtils.getDevID(context);
    }

    public static String getToken(Context context) {
        // Gives "" when no token has been stored.
        return SpUtils.get(context).getString(MultiSDKUtils.KEY_TOKEN);
    }

    public static String getCodeOfLogin(Context context) {
        return MultiSDKUtils.getCodeOfLogin(context);
    }

    public static Map<String, String> getRoleInfos() {
        return roleInfos;
    }
}
