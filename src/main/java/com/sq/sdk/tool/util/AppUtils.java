package com.sq.sdk.tool.util;

import android.content.Context;

public class AppUtils {
    /** The app's versionName, or "" when it cannot be read. */
    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
