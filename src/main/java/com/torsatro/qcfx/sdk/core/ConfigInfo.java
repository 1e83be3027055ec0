package com.torsatro.qcfx.sdk.core;

import java.io.Serializable;

public class ConfigInfo implements Serializable {
    public boolean isFirstLaunch;
    public boolean agreedPolicy;
    public String appId, appKey, channelCode, sdkVersion, deviceId;
    public boolean debugEnabled;
}
