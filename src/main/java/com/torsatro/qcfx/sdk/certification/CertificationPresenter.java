/*
 * Pairs the certification API with its view and supplies a new CertificationModel each time
 * createModel is called.
 */
package com.torsatro.qcfx.sdk.certification;

import com.torsatro.qcfx.sdk.base.BaseApi;
import com.torsatro.qcfx.sdk.base.BasePresenter;

public class CertificationPresenter extends BasePresenter<CertificationApi, CertificationView> {

    @Override
    public BaseApi createModel() {
        return new CertificationModel();
    }

}
