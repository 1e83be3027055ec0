/*
 * Base for the SDK's full-screen dialog pages, tying each page to a presenter of its model and
 * view types. onCreate applies the transparent full-screen style, makes the dialog non-cancelable
 * and builds the presenter. onCreateView sets up the back-key handling and inflates the layout
 * found by page name, and onResume runs onResumeHook. The loading dialog and error toast give
 * presenters one way to show progress and failures.
 */
package com.torsatro.qcfx.sdk.base;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torsatro.qcfx.sdk.core.AppUtils;
import com.torsatro.qcfx.sdk.util.ToastUtils;
import com.torsatro.qcfx.sdk.view.dialog.DialogHelper;

/**
 * A full-screen SDK page: its layout is named by getPageName, its presenter made by
 * createPresenter, and the back key calls onClose.
 */
public abstract class BaseDialogFragment<M extends BaseApi, V extends BaseView, P extends BasePresenter<M, V>>
        extends DialogFragment implements BaseView {

    public P presenter;

    public abstract String getPageName();

    public abstract P createPresenter();

    public abstract V asPresenterView();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, AppUtils.getStyleId(getActivity(), "qcfx_dialog_fullscreen_transparent"));
        // Not cancelable, so a tap outside does not dismiss the page and the back key reaches only
        // the key listener below.
        setCancelable(false);
        presenter = createPresenter();
        if (presenter != null) {
            // The presenter gets its view before any later lifecycle call can use it; a page whose
            // createPresenter returns null runs without one.
            presenter.view = asPresenterView();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                onClose();
            }
            // Both the down and up events of the back key are consumed, so the system never acts
            // on them, while onClose runs once, on the up event.
            return keyCode == KeyEvent.KEYCODE_BACK;
        });
        return inflater.inflate(AppUtils.getLayoutId(getActivity(), getPageName()), container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after the fragment has resumed, so subclasses can refresh the page there without
        // overriding onResume.
        onResumeHook();
    }

    public void onResumeHook() {
    }

    /** Back key: a page that may be left closes itself here. */
    public void onClose() {
    }

    @Override
    public void showDialog() {
        DialogHelper.INSTANCE.showLoadingDialog(getFragmentManager());
    }

    @Override
    public void hideDialog() {
        DialogHelper.INSTANCE.hideLoadingDialog();
    }

    @Override
    public void showError(String message) {
        ToastUtils.show(message, 0);
    }
}
