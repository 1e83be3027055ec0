/*
 * Wraps the login endpoints of the shared API service, each returning an Observable of the
 * server's result: sending a verification code, password login, phone-code login and token login.
 * Callers pick the threads and subscribe with an ApiCallback such as PhoneLoginObserver.
 */
package com.torsatro.qcfx.sdk.login;

import com.torsatro.qcfx.sdk.base.BaseModel;
import com.torsatro.qcfx.sdk.core.AppUtils;
import com.torsatro.qcfx.sdk.data.entity.LoginEntity;
import com.torsatro.qcfx.sdk.net.BaseHttpResult;

import io.reactivex.Observable;

/**
 * The login requests.
 */
public class LoginService extends BaseModel {
    public Observable<BaseHttpResult<Object>> sendVerificationCode(String phone, String type) {
        return AppUtils.getApiService().sendVerificationCode(phone, type);
    }

    public Observable<BaseHttpResult<LoginEntity>> login(String account, String password) {
        return AppUtils.getApiService().login(account, password);
    }

    public Observable<BaseHttpResult<LoginEntity>> quickLogin(String phone, String code, String userId) {
        return AppUtils.getApiService().quickLogin(phone, code, userId);
    }

    public Observable<BaseHttpResult<LoginEntity>> tokenLogin(String token) {
        return AppUtils.getApiService().tokenLogin(token);
    }
}
