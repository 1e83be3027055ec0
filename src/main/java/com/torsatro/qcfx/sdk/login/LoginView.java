/*
 * Login page callbacks: receive the logged-in user and start the code countdown.
 */
package com.torsatro.qcfx.sdk.login;

import com.torsatro.qcfx.sdk.base.BaseView;
import com.torsatro.qcfx.sdk.data.entity.LoginEntity;

public interface LoginView extends BaseView {
    void onLoginSuccess(LoginEntity loginEntity);

    void startCountdown();
}
