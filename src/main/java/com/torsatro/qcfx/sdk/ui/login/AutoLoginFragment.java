package com.torsatro.qcfx.sdk.ui.login;

import android.os.Bundle;
import android.view.View;

import com.torsatro.qcfx.sdk.login.LoginPresenter;
import com.torsatro.qcfx.sdk.login.LoginService;
import com.torsatro.qcfx.sdk.login.PhoneLoginObserver;
import com.torsatro.qcfx.sdk.util.PreferenceStore;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Logs the saved user in again with the saved token. The login form stays under it, so a refused
 * token, or a player who wants another account, goes on with the ordinary login.
 */
public class AutoLoginFragment extends LoginFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        userName = PreferenceStore.instance.getString("USER_NAME");
        topTip.setText("* " + userName + " 正在自动登录，可切换账号");
        LoginPresenter loginPresenter = (LoginPresenter) presenter;
        ((LoginService) loginPresenter.model).tokenLogin(PreferenceStore.instance.getString("TOKEN")).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new PhoneLoginObserver(loginPresenter, loginPresenter.view));
    }
}
