/*
 * Tells whether the running SDK version differs from the one last stored in shared preferences,
 * and records the current one. Call isNewVersion before updateVersion, since updating makes it
 * return false.
 */
package com.belvazo.data;

import android.content.Context;

import com.belvazo.common.util.SpUtils;

/**
 * <p/>
 * Sdk版本相关
 */

public class SdkVersionUtil {
    private static final String KEY_LAST_SDK_VERSION = "sq_last_version";

    /**
     * A missing stored value also counts as new, because equals(null) is false.
     */
    public static boolean isNewVersion(Context context) {
        String lastVersion = SpUtils.get(context).getString(KEY_LAST_SDK_VERSION);
        if (VersionUtil.sdkVersion.equals(lastVersion)) {
            return false;
        } else {
            return true;
        }
    }

    public static void updateVersion(Context context) {
        String lastVersion = SpUtils.get(context).getString(KEY_LAST_SDK_VERSION);
        if (!VersionUtil.sdkVersion.equals(lastVersion)) {
            SpUtils.get(context).put(KEY_LAST_SDK_VERSION, VersionUtil.sdkVersion);
        }
    }
}
