/*
 * A page view: LoadingView's dialog calls plus showError for failure messages.
 */
package com.torsatro.qcfx.sdk.base;

public interface BaseView extends LoadingView {
    void showError(String message);
}
