/*
 * Builds MD5 hex strings of text and of the app's signing certificate, with "" on any failure.
 */
package com.torsatro.qcfx.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class EncodeUtils {
    public static String md5(String text) {
        // Text is hashed as its UTF-8 bytes, so equal strings always give the same 32-character
        // hash.
        return md5(text.getBytes(StandardCharsets.UTF_8));
    }

    static String md5(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** MD5 of the app's first signing certificate, or "" when the app has none. */
    @SuppressWarnings("deprecation")
    public static String getMD5Sing(Context context) {
        try {
            Signature[] signatures = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            // Only the first certificate is hashed, even when the package lists several.
            return signatures == null || signatures.length == 0 ? "" : md5(signatures[0].toByteArray());
        } catch (Exception e) {
            return "";
        }
    }
}
