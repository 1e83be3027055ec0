/*
 * Fulfils the certification contract by passing every argument straight to the ApiService from
 * AppUtils.getApiService(), so the base URL, interceptors and JSON parsing all come from there.
 */
package com.torsatro.qcfx.sdk.certification;

import com.torsatro.qcfx.sdk.base.BaseModel;
import com.torsatro.qcfx.sdk.core.AppUtils;
import com.torsatro.qcfx.sdk.data.entity.CertificationEntity;
import com.torsatro.qcfx.sdk.net.BaseHttpResult;

import io.reactivex.Observable;

public class CertificationModel extends BaseModel implements CertificationApi {
    @Override
    public Observable<BaseHttpResult<CertificationEntity>> requestCertification(String token, String ymAppId,
                                                                                String name, String idCard) {
        // With Retrofit's RxJava2 adapter, nothing is sent until the returned Observable is
        // subscribed.
        return AppUtils.getApiService().requestCertification(token, ymAppId, name, idCard);
    }
}
