// Stand-in for the platform SDK's Application: it only hands the application context to the
// request layer, as the platform does when the app starts.
package com.belvazo.msdk;

import android.app.Application;

import com.belvazo.base.L;

public class SQApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        L.init(this);
    }
}
