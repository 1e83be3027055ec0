package com.belvazo.base;

import android.content.Context;

/**
 * The application context, set when the application starts.
 */
public class L {
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getApplicationContext() {
        return sContext;
    }
}
