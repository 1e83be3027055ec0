package com.belvazo.msdk.utils;

/**
 * The key is kept hidden from a reader; this build ships no decoder, so the key is handed back
 * unchanged.
 */
public class ZipString {
    public static String zipString2Json(String text) {
        return text;
    }
}
