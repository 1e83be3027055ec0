/*
 * Writes info-level log lines under one fixed tag.
 */
package com.belvazo.common.util;

import android.util.Log;

public class LogUtil {
    public static void i(String msg) {
        Log.i("sqsdk", msg);
    }
}
