/*
 * Broadcast receiver that turns each battery-changed intent into a whole percentage kept in a
 * static field.
 */
package com.jalderio.mgame.getui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

/**
 * Keeps the last battery level, in percent, from ACTION_BATTERY_CHANGED.
 */
public class BatteryReceiver extends BroadcastReceiver {
	public static int curBattery = 0;

	@Override
	public void onReceive(Context context, Intent intent) {
		int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
		int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
		// The check avoids dividing by zero; integer division truncates, so level 37 of scale 50
		// gives 74.
		if (scale > 0) {
			curBattery = level * 100 / scale;
		}
	}
}
