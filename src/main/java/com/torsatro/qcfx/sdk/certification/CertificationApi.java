/*
 * Declares the certification request: a token, ymAppId, a name and an ID card number go in, and an
 * Observable emitting a BaseHttpResult that wraps a CertificationEntity comes back.
 */
package com.torsatro.qcfx.sdk.certification;

import com.torsatro.qcfx.sdk.base.BaseApi;
import com.torsatro.qcfx.sdk.data.entity.CertificationEntity;
import com.torsatro.qcfx.sdk.net.BaseHttpResult;

import io.reactivex.Observable;

public interface CertificationApi extends BaseApi {

    Observable<BaseHttpResult<CertificationEntity>> requestCertification(String token, String ymAppId,
                                                                         String name, String idCard);

}
