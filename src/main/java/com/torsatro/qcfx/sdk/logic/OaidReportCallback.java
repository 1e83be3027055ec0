package com.torsatro.qcfx.sdk.logic;

import android.app.Activity;

import com.github.gzuliyujiang.oaid.IGetter;
import com.torsatro.qcfx.sdk.device.DeviceInfoManager;

/**
 * Reports the device data once the OAID lookup ends, with an empty OAID when it failed.
 */
public class OaidReportCallback implements IGetter {
    public final GameSdkLogic logic;
    public final Activity activity;

    public OaidReportCallback(GameSdkLogic logic, Activity activity) {
        this.logic = logic;
        this.activity = activity;
    }

    @Override
    public void onOAIDGetComplete(String oaid) {
        GameSdkLogic.reportDeviceData(logic, activity, logic.configInfo.appId, oaid, DeviceInfoManager.getInstance().getExtInfo());
    }

    @Override
    public void onOAIDGetError(Exception error) {
        onOAIDGetComplete("");
    }
}
