package com.jalderio.mgame.getui;

import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;

/**
 * Keeps the mobile signal strength in percent: level 0 to 4 becomes 0 to 100.
 */
public class GsmSignalStrListener extends PhoneStateListener {
	public static int CurSiganlStr = 0;

	@Override
	public void onSignalStrengthsChanged(SignalStrength signalStrength) {
		super.onSignalStrengthsChanged(signalStrength);
		CurSiganlStr = signalStrength.getLevel() * 25;
	}
}
