package com.jalderio.mgame.util;

import android.widget.Toast;

import com.unity3d.player.UnityPlayer;

/**
 * Shows a short toast over the current Unity activity, from any thread.
 */
public class ToastUtil {
	public static void ShowToast(final String content) {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(UnityPlayer.currentActivity, content, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
