/*
 * Screen contract for certification, adding to BaseView a callback that receives the entity from a
 * successful request.
 */
package com.torsatro.qcfx.sdk.certification;

import com.torsatro.qcfx.sdk.base.BaseView;
import com.torsatro.qcfx.sdk.data.entity.CertificationEntity;

public interface CertificationView extends BaseView {

    void onCertificationSuccess(CertificationEntity entity);
}
