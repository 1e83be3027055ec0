package com.torsatro.qcfx.sdk.login;

/**
 * An account login's answer, handled as a phone login's.
 */
public class AccountLoginObserver extends PhoneLoginObserver {
    public AccountLoginObserver(LoginPresenter presenter, LoginView view) {
        super(presenter, view);
    }
}
