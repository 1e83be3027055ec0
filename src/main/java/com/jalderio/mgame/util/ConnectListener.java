package com.jalderio.mgame.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalderio.mgame.plugin.PluginCallback;
import com.jalderio.mgame.plugin.UnityPlugin;

/**
 * Network change receiver: tells Unity the new network type ("WIFI", "_4G", ..., "NONE").
 */
public class ConnectListener extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		PluginCallback.Sendunity3dNetChange(UnityPlugin.GetCurrentNetType());
	}
}
