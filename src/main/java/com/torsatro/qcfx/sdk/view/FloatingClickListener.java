package com.torsatro.qcfx.sdk.view;

import android.view.View;

/**
 * A click on the floating icon opens a docked half icon to the full one.
 */
public class FloatingClickListener implements View.OnClickListener {
    public final FloatingWindow floatingWindow;
    public final FloatingWindow.ClickCallback clickCallback;

    public FloatingClickListener(FloatingWindow floatingWindow, FloatingWindow.ClickCallback clickCallback) {
        this.floatingWindow = floatingWindow;
        this.clickCallback = clickCallback;
    }

    @Override
    public void onClick(View v) {
        floatingWindow.setDocked(false);
    }
}
