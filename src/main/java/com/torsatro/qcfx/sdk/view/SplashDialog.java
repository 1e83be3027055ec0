/*
 * Full-screen, non-cancelable dialog showing one drawable looked up by name in the app's package.
 * show schedules dismiss on the main looper after seconds times 1000 ms, so 3 gives 3000 ms.
 */
package com.torsatro.qcfx.sdk.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

/**
 * A channel's splash picture, the drawable named splashDrawable, shown full screen for the given
 * seconds, then dismissed.
 */
public class SplashDialog extends Dialog {
    public final int seconds;

    public SplashDialog(Activity activity, int seconds, String splashDrawable) {
        super(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
        this.seconds = seconds;
        ImageView image = new ImageView(activity);
        // An unknown name gives id 0 from getIdentifier, and setImageResource(0) leaves the image
        // empty.
        image.setImageResource(activity.getResources().getIdentifier(splashDrawable, "drawable", activity.getPackageName()));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        setContentView(image);
        setCancelable(false);
    }

    @Override
    public void show() {
        super.show();
        new Handler(Looper.getMainLooper()).postDelayed(this::dismiss, seconds * 1000L);
    }
}
