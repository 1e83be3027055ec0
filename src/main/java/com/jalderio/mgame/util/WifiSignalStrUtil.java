package com.jalderio.mgame.util;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.unity3d.player.UnityPlayer;

public class WifiSignalStrUtil {
	/** The Wi-Fi RSSI as a level from 0 to 6, the scale GetSignalStr gives mobile signals. */
	public static int GetWifiSignalStr() {
		WifiManager wifiManager = (WifiManager) UnityPlayer.currentActivity.getApplicationContext()
				.getSystemService(Context.WIFI_SERVICE);
		return WifiManager.calculateSignalLevel(wifiManager.getConnectionInfo().getRssi(), 7);
	}
}
