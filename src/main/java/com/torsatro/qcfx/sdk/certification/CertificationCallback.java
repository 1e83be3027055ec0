/*
 * Routes the outcome of a certification request back to the screen. A successful reply's payload
 * goes to the presenter's view, and a failure's message is shown there as an error.
 */
package com.torsatro.qcfx.sdk.certification;

import com.torsatro.qcfx.sdk.base.BaseView;
import com.torsatro.qcfx.sdk.data.entity.CertificationEntity;
import com.torsatro.qcfx.sdk.http.ApiCallback;
import com.torsatro.qcfx.sdk.net.BaseHttpResult;

public class CertificationCallback extends ApiCallback<CertificationEntity> {

    public final CertificationPresenter presenter;

    public CertificationCallback(CertificationPresenter presenter, BaseView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(BaseHttpResult<CertificationEntity> result) {
        // A null result is dropped without telling the view, but a non-null one forwards getData()
        // even when that data is null.
        if (result != null) {
            presenter.view.onCertificationSuccess(result.getData());
        }
    }

    @Override
    public void onFailure(String message, boolean isNetError) {
        // isNetError is not consulted, so network and server failures reach the view in the same
        // way.
        presenter.view.showError(message);
    }
}
