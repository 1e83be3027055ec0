package com.jalderio.mgame.util;

import android.content.Context;

public class Util {
	/** Converts dp to whole pixels, rounded to the nearest. */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
}
