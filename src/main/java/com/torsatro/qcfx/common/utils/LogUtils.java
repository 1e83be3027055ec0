/*
 * Writes error-level log lines under the fixed tag QCFX_LOG.
 */
package com.torsatro.qcfx.common.utils;

import android.util.Log;

public class LogUtils {
    public static void e(String msg) {
        Log.e("QCFX_LOG", msg);
    }
}
