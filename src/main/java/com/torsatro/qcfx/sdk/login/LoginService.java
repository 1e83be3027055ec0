package com.torsatro.qcfx.sdk.login;

import com.torsatro.qcfx.sdk.base.BaseModel;
import com.torsatro.qcfx.sdk.core.AppUtils2;
import com.torsatro.qcfx.sdk.data.entity.LoginEntity;
import com.torsatro.qcfx.sdk.net.BaseHttpResult;

import io.reactivex.Observable;

/**
 * The login requests.
 */
public class LoginService extends BaseModel {
    public Observable<BaseHttpResult<Object>> sendVerificationCode(String phone, String type) {
        return AppUtils2.getApiService().sendVerificationCode(phone, type);
    }

    public Observable<BaseHttpResult<LoginEntity>> login(String account, String password) {
        return AppUtils2.getApiService().login(account, password);
    }

    public Observable<BaseHttpResult<LoginEntity>> quickLogin(String phone, String code, String userId) {
        return AppUtils2.getApiService().quickLogin(phone, code, userId);
    }

    public Observable<BaseHttpResult<LoginEntity>> tokenLogin(String token) {
        return AppUtils2.getApiService().tokenLogin(token);
    }
}
