package com.torsatro.qcfx.sdk.base;

/**
 * Shows and hides the loading dialog while a request runs.
 */
public interface LoadingView {
    void showDialog();

    void hideDialog();
}
