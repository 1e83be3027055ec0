/*
 * Reads the Android id, Wi-Fi MAC address and IMEI, each turned into "" when it cannot be read,
 * and hashes the first two into one device id.
 */
package com.belvazo.data;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.belvazo.common.util.MD5Util;

/**
 * Device identifiers sent with the requests; "" where one cannot be read.
 */
public class DeviceUtils {
    /** The device id: MD5 of the Android id and the MAC address. */
    public static String getDev(Context context) {
        // A missing part adds nothing to the input, so with no MAC the hash covers the Android id
        // alone.
        return MD5Util.Md5(getAndroidId(context) + getMac(context));
    }

    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getMac(Context context) {
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            String mac = wifi.getConnectionInfo().getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getIMEI(Context context) {
        try {
            // Without READ_PHONE_STATE the device id is not asked for at all; a SecurityException
            // or other failure is swallowed and also gives "".
            if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
                return imei == null ? "" : imei;
            }
        } catch (Exception e) {
        }
        return "";
    }
}
