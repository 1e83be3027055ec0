package com.torsatro.qcfx.common.channel;

import com.torsatro.qcfx.common.result.LoginResult;

/**
 * How a channel plug-in reports back to the SDK.
 */
public interface ChannelCallBackListener {
    void onInitResult(boolean success, String msg);

    void onLoginResult(LoginResult result);

    void onLogout();

    void onReportRoleInfoResult(boolean success, String msg);
}
