/*
 * Dialog page that loads the customer service web page from the H5 SDK base URL with JavaScript
 * on. It registers no JavaScript bridge and has no presenter. Closing it closes the current SDK
 * page through GameSdkLogic.
 */
package com.torsatro.qcfx.sdk.ui.login;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.torsatro.qcfx.sdk.base.BaseApi;
import com.torsatro.qcfx.sdk.base.BaseDialogFragment;
import com.torsatro.qcfx.sdk.base.BasePresenter;
import com.torsatro.qcfx.sdk.base.BaseView;
import com.torsatro.qcfx.sdk.core.AppUtils;
import com.torsatro.qcfx.sdk.core.ServerUrls;
import com.torsatro.qcfx.sdk.logic.GameSdkLogic;

/**
 * The customer service page; back returns to the login.
 */
public class CustomerServiceFragment extends BaseDialogFragment<BaseApi, BaseView, BasePresenter<BaseApi, BaseView>> {

    public WebView webView;

    @Override
    public String getPageName() {
        // Reuses the policy page layout, which must contain a web_view.
        return "qcfx_policy";
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webView = view.findViewById(AppUtils.getIdResId(view.getContext(), "web_view"));
        webView.getSettings().setJavaScriptEnabled(true);
        // The path is appended directly, so a trailing slash on h5SdkUrl would give a double
        // slash.
        webView.loadUrl(ServerUrls.getInstance().h5SdkUrl + "/pages/standard/qc_sdk/customer_service");
    }

    @Override
    public void onClose() {
        GameSdkLogic.getInstance().closeFragment();
    }

    @Override
    public BasePresenter<BaseApi, BaseView> createPresenter() {
        return null;
    }

    @Override
    public BaseView asPresenterView() {
        return null;
    }
}
