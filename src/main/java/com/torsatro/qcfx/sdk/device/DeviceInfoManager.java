/*
 * Builds one JSON string of device and app facts for web pages and the device report: the
 * platform, brand, model, Android version, Android ID, package name and GameSdkLogic's
 * sdkPlatform.
 */
package com.torsatro.qcfx.sdk.device;

import android.os.Build;
import android.provider.Settings;

import com.torsatro.qcfx.sdk.logic.GameSdkLogic;

import org.json.JSONObject;

/**
 * The device facts that web pages and the data report receive, as JSON.
 */
public class DeviceInfoManager {
    private static final DeviceInfoManager instance = new DeviceInfoManager();

    public static DeviceInfoManager getInstance() {
        return instance;
    }

    public String getExtInfo() {
        JSONObject info = new JSONObject();
        try {
            GameSdkLogic logic = GameSdkLogic.getInstance();
            info.put("platform", "android");
            info.put("brand", Build.BRAND);
            info.put("model", Build.MODEL);
            info.put("os_version", Build.VERSION.RELEASE);
            info.put("android_id", Settings.Secure.getString(logic.context.getContentResolver(), Settings.Secure.ANDROID_ID));
            info.put("package", logic.context.getPackageName());
            info.put("sdk_platform", logic.sdkPlatform);
        } catch (Exception e) {
        }
        // Keys put before an exception stay, so a failure such as a null context still yields a
        // partial object with the build fields rather than an error.
        return info.toString();
    }
}
