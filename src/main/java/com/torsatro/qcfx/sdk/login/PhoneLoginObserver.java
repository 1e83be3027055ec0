package com.torsatro.qcfx.sdk.login;

import com.torsatro.qcfx.sdk.data.entity.LoginEntity;
import com.torsatro.qcfx.sdk.http.ApiCallback;
import com.torsatro.qcfx.sdk.net.BaseHttpResult;

/**
 * A login's answer: the user goes to the view, a refusal is shown with the server's message.
 */
public class PhoneLoginObserver extends ApiCallback<LoginEntity> {
    public final LoginPresenter presenter;

    public PhoneLoginObserver(LoginPresenter presenter, LoginView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(BaseHttpResult<LoginEntity> result) {
        presenter.view.onLoginSuccess(result.getData());
    }

    @Override
    public void onFailure(String msg, boolean isNetError) {
        presenter.view.showError(msg);
    }
}
