/*
 * Process-wide floating icon attached to the game's window through WindowManager. show and hide
 * add or remove floatingView once, tracked by showing. The TouchListener drags the window by
 * updating layoutParams; on release after a drag it snaps to the nearer screen edge and shows the
 * half icon, and FloatingClickListener brings back the full icon. A touch that never moved returns
 * false, so the click still fires.
 */
package com.torsatro.qcfx.sdk.view;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

/**
 * The SDK's floating icon over the game. GameSdkLogic.sdkInit builds its view and layout; it can
 * be dragged, docks at the nearer side as a half icon, and a click opens it to the full icon.
 */
public class FloatingWindow {
    public static volatile FloatingWindow instance;

    public Activity activity;
    public int screenWidth, screenHeight;
    public WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams;
    public View floatingView;
    public ImageView halfIcon, icon;
    public boolean showing;

    public interface ClickCallback {
    }

    /**
     * Double-checked locking on the volatile field creates one FloatingWindow even with concurrent
     * callers.
     */
    public static FloatingWindow getInstance() {
        if (instance == null) {
            synchronized (FloatingWindow.class) {
                if (instance == null) {
                    instance = new FloatingWindow();
                }
            }
        }
        return instance;
    }

    public void show() {
        // showing prevents adding the same view twice; with no floatingView yet, show does
        // nothing.
        if (!showing && floatingView != null) {
            windowManager.addView(floatingView, layoutParams);
            showing = true;
        }
    }

    public void hide() {
        if (showing) {
            windowManager.removeViewImmediate(floatingView);
            showing = false;
        }
    }

    /** Shows the half icon when docked, the full icon when opened. */
    public void setDocked(boolean docked) {
        halfIcon.setVisibility(docked ? View.VISIBLE : View.GONE);
        icon.setVisibility(docked ? View.GONE : View.VISIBLE);
    }

    public class TouchListener implements View.OnTouchListener {
        float downX, downY;
        int startX, startY;
        boolean moved;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getRawX();
                    downY = event.getRawY();
                    startX = layoutParams.x;
                    startY = layoutParams.y;
                    moved = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    int dx = (int) (event.getRawX() - downX), dy = (int) (event.getRawY() - downY);
                    // A 10-pixel slop: once either axis passes it, moved stays true for the rest
                    // of the gesture, and the window follows the finger from its down point.
                    moved |= Math.abs(dx) > 10 || Math.abs(dy) > 10;
                    if (moved) {
                        layoutParams.x = startX + dx;
                        layoutParams.y = startY + dy;
                        windowManager.updateViewLayout(floatingView, layoutParams);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (moved) {
                        // Snaps by the icon's centre: with screenWidth 1080 and a 100-wide icon at
                        // x 400, the centre 450 is under 540, so x becomes 0; at x 600 it becomes
                        // 980.
                        layoutParams.x = layoutParams.x + v.getWidth() / 2 < screenWidth / 2 ? 0 : screenWidth - v.getWidth();
                        windowManager.updateViewLayout(floatingView, layoutParams);
                        setDocked(true);
                    }
                    break;
            }
            return moved;
        }
    }
}
