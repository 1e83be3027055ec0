/*
 * Receives the SDK's init, login, logout, role-report and pay results; ChannelCallbackAdapter and
 * CertificationFragment call into it.
 */
package com.torsatro.qcfx.sdk.callback;

import com.torsatro.qcfx.common.result.LoginResult;
import com.torsatro.qcfx.common.result.PayResult;

/**
 * What the game hears from the SDK.
 */
public interface SdkCallbackListener {
    void onInitResult(boolean success, String msg);

    void onLoginResult(LoginResult result);

    void onLogout();

    void onReportRoleInfoResult(boolean success, String msg);

    void onPayResult(PayResult result);
}
