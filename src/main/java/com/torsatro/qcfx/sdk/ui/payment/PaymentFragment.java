/*
 * Dialog page hosting the payment web page from h5SdkPageUrl, with JavaScript and DOM storage on.
 * A PayJsBridge built with this fragment is exposed to the page as window.android, through which
 * the page reads orderInfo and other data and reports results. Back goes to the bridge's
 * closeOfficialPayWindow, so it is handled like the page's own close.
 */
package com.torsatro.qcfx.sdk.ui.payment;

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
import com.torsatro.qcfx.sdk.payment.PayJsBridge;

/**
 * The pay page for orderInfo, with PayJsBridge as its "android" object; back closes it as the
 * page's own close does.
 */
public class PaymentFragment extends BaseDialogFragment<BaseApi, BaseView, BasePresenter<BaseApi, BaseView>> {

    public WebView webView;
    public String orderInfo;
    public PayJsBridge bridge;

    @Override
    public String getPageName() {
        return "qcfx_policy";
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webView = view.findViewById(AppUtils.getIdResId(view.getContext(), "web_view"));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // The bridge is added before loadUrl because addJavascriptInterface takes effect on the
        // next page load.
        bridge = new PayJsBridge(this);
        webView.addJavascriptInterface(bridge, "android");
        webView.loadUrl(ServerUrls.getInstance().h5SdkPageUrl + "/pages/standard/qc_sdk/pay");
    }

    @Override
    public void onClose() {
        bridge.closeOfficialPayWindow();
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
