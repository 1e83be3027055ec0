/*
 * Forwards home and recent-apps presses from the system-dialogs broadcast to a listener.
 * startWatch must come before stopWatch, or unregistering throws IllegalArgumentException.
 */
package com.jalderio.mgame.getui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Watches ACTION_CLOSE_SYSTEM_DIALOGS and tells the listener when home ("homekey") or the recent
 * apps key ("recentapps", a long home press) was pressed.
 */
public class HomeWatcherReceiver extends BroadcastReceiver {
	private final Context mContext;
	private OnHomePressedListener mListener;

	public interface OnHomePressedListener {
		void onHomePressed();

		void onHomeLongPressed();
	}

	public HomeWatcherReceiver(Context context) {
		mContext = context;
	}

	public void setOnHomePressedListener(OnHomePressedListener listener) {
		mListener = listener;
	}

	public void startWatch() {
		mContext.registerReceiver(this, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
	}

	public void stopWatch() {
		mContext.unregisterReceiver(this);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String reason = intent.getStringExtra("reason");
		// Broadcasts with no reason, or that arrive before a listener is set, are ignored.
		if (mListener == null || reason == null) {
			return;
		}
		if (reason.equals("homekey")) {
			mListener.onHomePressed();
		} else if (reason.equals("recentapps")) {
			mListener.onHomeLongPressed();
		}
	}
}
