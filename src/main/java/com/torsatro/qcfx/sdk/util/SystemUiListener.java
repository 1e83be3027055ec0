/*
 * Re-hides the system bars through AppUtils.hideSystemUi whenever they all become visible again,
 * keeping the given view full screen.
 */
package com.torsatro.qcfx.sdk.util;

import android.view.View;

import com.torsatro.qcfx.sdk.core.AppUtils;

/**
 * 展示全屏的监听者
 */
public class SystemUiListener implements View.OnSystemUiVisibilityChangeListener {

    public final View view;

    public SystemUiListener(View view) {
        this.view = view;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        // Only a value of exactly 0 triggers this, so the bars are left alone while any flag is
        // still set.
        if (visibility == View.SYSTEM_UI_FLAG_VISIBLE) {
            AppUtils.hideSystemUi(view);
        }
    }
}
