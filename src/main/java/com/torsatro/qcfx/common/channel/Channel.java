package com.torsatro.qcfx.common.channel;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;

/**
 * A channel plug-in that a game's build hands in to log in through another platform.
 */
public interface Channel {
    String getSdkPlatform(Context context);

    String getSplashDrawable();

    void init(Activity activity, HashMap<String, Object> params, ChannelCallBackListener callback);

    void login(Activity activity, HashMap<String, Object> params, ChannelCallBackListener callback);

    void logout(Activity activity, ChannelCallBackListener callback);

    String getRoleAdditionalParameters();

    void reportRoleInfo(Activity activity, String roleJson, ChannelCallBackListener callback);

    boolean sdkIsLogOff(Activity activity);
}
