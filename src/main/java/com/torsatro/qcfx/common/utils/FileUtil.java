package com.torsatro.qcfx.common.utils;

import android.content.Context;

public class FileUtil {
    /** The asset's text, or "" when it cannot be read, so a JSON parse of it fails as usual. */
    public static String readAssetsFile(Context context, String name) {
        try {
            return FileUtils.readAssetAsString(context, name);
        } catch (Exception e) {
            LogUtils.e("无法读取 assets/" + name);
            return "";
        }
    }
}
