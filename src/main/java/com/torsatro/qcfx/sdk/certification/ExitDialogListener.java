/*
 * Confirming exit first dismisses the dialog this listener was built with and then calls exit on
 * the GameSdkLogic singleton.
 */
package com.torsatro.qcfx.sdk.certification;

import com.torsatro.qcfx.sdk.logic.GameSdkLogic;
import com.torsatro.qcfx.sdk.ui.certification.CertificationFragment;

public class ExitDialogListener implements ExitDialog.OnConfirmListener {
    public final ExitDialog dialog;

    public ExitDialogListener(CertificationFragment fragment, ExitDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        dialog.dismiss();
        GameSdkLogic.getInstance().exit();
    }
}
