package com.jalderio.mgame.util;

import android.view.WindowManager;

import com.unity3d.player.UnityPlayer;

/**
 * Sets the current window's brightness on the UI thread; brightness runs from 0 to 255.
 */
public class ChangeBrightness implements Runnable {
	public int brightness;

	@Override
	public void run() {
		WindowManager.LayoutParams lp = UnityPlayer.currentActivity.getWindow().getAttributes();
		lp.screenBrightness = brightness / 255f;
		UnityPlayer.currentActivity.getWindow().setAttributes(lp);
	}
}
