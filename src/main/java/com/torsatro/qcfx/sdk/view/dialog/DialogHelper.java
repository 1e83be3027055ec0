/*
 * Keeps at most one non-cancelable progress dialog on screen. Showing a new one first dismisses
 * any earlier one held in the enum's single field. Hiding clears that field, so calling hide
 * again, or with nothing shown, does nothing.
 */
package com.torsatro.qcfx.sdk.view.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.os.Bundle;

/**
 * The one loading dialog shown while a request runs.
 */
public enum DialogHelper {
    INSTANCE;

    private LoadingFragment loading;

    public void showLoadingDialog(FragmentManager fragmentManager) {
        hideLoadingDialog();
        loading = new LoadingFragment();
        loading.show(fragmentManager, "qcfx_loading");
    }

    public void hideLoadingDialog() {
        if (loading != null) {
            // Unlike dismiss(), this does not fail when the activity's state has already been
            // saved, so a request that ends after the screen is paused can still close the dialog.
            loading.dismissAllowingStateLoss();
            loading = null;
        }
    }

    public static class LoadingFragment extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            ProgressDialog dialog = new ProgressDialog(getActivity());
            dialog.setMessage("加载中...");
            // Cancelable is set on the fragment, not on the dialog, so back presses and outside
            // taps cannot close it and only hideLoadingDialog removes it.
            setCancelable(false);
            return dialog;
        }
    }
}
