/*
 * Shows the user agreement or privacy policy in a WebView. The integer siteType argument picks the
 * page: 0 for the agreement, any other value for privacy. The URL comes from sdkInfo when it has
 * one, and otherwise from a path under the H5 SDK base URL. Page script can call into the app
 * through an object named android to close this dialog or read device extra info. The fragment has
 * no presenter or presenter view, so both factory methods return null.
 */
package com.torsatro.qcfx.sdk.ui.login;

import android.annotation.SuppressLint;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.torsatro.qcfx.sdk.core.AppUtils;
import com.torsatro.qcfx.sdk.core.ServerUrls;
import com.torsatro.qcfx.sdk.base.BaseDialogFragment;
import com.torsatro.qcfx.sdk.device.DeviceInfoManager;
import com.torsatro.qcfx.sdk.h5.PolicyJsInterface;
import com.torsatro.qcfx.sdk.logic.GameSdkLogic;
import com.torsatro.qcfx.sdk.base.BaseApi;
import com.torsatro.qcfx.sdk.base.BasePresenter;
import com.torsatro.qcfx.sdk.base.BaseView;

public class PolicyFragment extends BaseDialogFragment<BaseApi, BaseView, BasePresenter<BaseApi, BaseView>> {

    public WebView webView;
    public int siteType;

    @Override
    public String getPageName() {
        return "qcfx_policy";
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View parent = getView();
        webView = parent.findViewById(AppUtils.getIdResId(parent.getContext(), "web_view"));
        Bundle bundle = getArguments();
        // The caller must set the arguments before showing the fragment. LoginFragment always puts
        // siteType in the bundle, and a missing key reads as 0, which loads the user agreement.
        siteType = bundle.getInt("siteType");

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        // Remote debugging of WebView content is on only when the host app is built debuggable.
        WebView.setWebContentsDebuggingEnabled((parent.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

        // Page script sees this object as the global android, with the two annotated methods
        // callable.
        webView.addJavascriptInterface(new PolicyJsInterface() {
            @JavascriptInterface
            @Override
            public void finishFragment() {
                // JavaScript interface methods run on a WebView background thread, so the close is
                // posted to the UI thread through the WebView.
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        GameSdkLogic.getInstance().closeFragment();
                    }
                });
            }

            @JavascriptInterface
            @Override
            public String getExtInfo() {
                return DeviceInfoManager.getInstance().getExtInfo();
            }
        }, "android");
        // Appends qcfxAndroid to the default user agent, so loaded pages can tell they run inside
        // this SDK.
        webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + " qcfxAndroid");
        if (siteType == 0) {
            if (GameSdkLogic.getInstance().sdkInfo != null && !TextUtils.isEmpty(GameSdkLogic.getInstance().sdkInfo.getUser_agreement_url())) {
                webView.loadUrl(GameSdkLogic.getInstance().sdkInfo.getUser_agreement_url());
            } else {
                webView.loadUrl(ServerUrls.getInstance().h5SdkUrl + "/pages/standard/qc_sdk/user_agreement");
            }
        } else {
            if (GameSdkLogic.getInstance().sdkInfo != null && !TextUtils.isEmpty(GameSdkLogic.getInstance().sdkInfo.getPrivate_agreement_url())) {
                webView.loadUrl(GameSdkLogic.getInstance().sdkInfo.getPrivate_agreement_url());
            } else {
                webView.loadUrl(ServerUrls.getInstance().h5SdkUrl + "/pages/standard/qc_sdk/privacy_policy");
            }
        }
    }

    @Override
    public BaseView asPresenterView() {
        return null;
    }

    @Override
    public void onClose() {
        GameSdkLogic.getInstance().closeFragment();
    }

    @Override
    public BasePresenter<BaseApi, BaseView> createPresenter() {
        return null;
    }
}
