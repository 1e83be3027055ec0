/*
 * Handles the send-code answer for the login page. The dialog shows during the request, because
 * the one-argument ApiCallback constructor sets showLoading true.
 */
package com.torsatro.qcfx.sdk.login;

import com.torsatro.qcfx.sdk.http.ApiCallback;
import com.torsatro.qcfx.sdk.net.BaseHttpResult;

/**
 * A sent code starts the resend countdown; a refusal is shown.
 */
public class VerificationCodeObserver extends ApiCallback<Object> {
    public final LoginPresenter presenter;

    public VerificationCodeObserver(LoginPresenter presenter, LoginView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(BaseHttpResult<Object> result) {
        presenter.view.startCountdown();
    }

    @Override
    public void onFailure(String msg, boolean isNetError) {
        // Network and server failures alike reach showError; isNetError is not used.
        presenter.view.showError(msg);
    }
}
