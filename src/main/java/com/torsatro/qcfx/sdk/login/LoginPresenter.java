/*
 * Presenter for the login screens; its model is a new LoginService per presenter.
 */
package com.torsatro.qcfx.sdk.login;

import com.torsatro.qcfx.sdk.base.BaseApi;
import com.torsatro.qcfx.sdk.base.BasePresenter;

public class LoginPresenter extends BasePresenter<LoginService, LoginView> {
    @Override
    public BaseApi createModel() {
        return new LoginService();
    }
}
