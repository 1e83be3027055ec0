package com.jalderio.mgame.util;

import android.util.Log;

/**
 * Debug log of the Unity bridge, under one tag.
 */
public class Logger {
	public static void d(String msg) {
		Log.d("mgame", "" + msg);
	}
}
