/*
 * Exposes methods to the payment page's JavaScript. They hand out the user token, the device ext
 * info and the fragment's order info, and load a payment URL into the fragment's WebView. They
 * also turn the page's result or close request into a PayResult for GameSdkLogic's payCallback and
 * close the pay window.
 */
package com.torsatro.qcfx.sdk.payment;

import android.util.Log;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.torsatro.qcfx.common.result.PayResult;
import com.torsatro.qcfx.sdk.data.entity.PayResultEntity;
import com.torsatro.qcfx.sdk.device.DeviceInfoManager;
import com.torsatro.qcfx.sdk.h5.PayJsInterface;
import com.torsatro.qcfx.sdk.logic.GameSdkLogic;
import com.torsatro.qcfx.sdk.ui.payment.PaymentFragment;

/**
 * js与Java方法间通讯的接口
 */
public class PayJsBridge implements PayJsInterface {

    public final PaymentFragment fragment;

    public PayJsBridge(PaymentFragment fragment) {
        this.fragment = fragment;

    }

    @Override
    @JavascriptInterface
    public String getToken() {
        return GameSdkLogic.getInstance().userInfo.getToken();
    }

    @Override
    @JavascriptInterface
    public String getExtInfo() {
        return DeviceInfoManager.getInstance().getExtInfo();
    }

    @Override
    @JavascriptInterface
    public String getOrderParams() {
        return null;
    }

    @Override
    @JavascriptInterface
    public void evokePayment(int way, final String url) {
        Log.d("QCFX_LOG", "closeOfficialPayWindow: ");
        // JavascriptInterface methods run on a WebView background thread, so loading the URL is
        // posted to the WebView's own thread.
        fragment.webView.post(new Runnable() {
            @Override
            public void run() {
                fragment.webView.loadUrl(url);
            }
        });
    }

    @Override
    @JavascriptInterface
    public String getOfficialOrderInfo() {
        return fragment.orderInfo;
    }

    @Override
    @JavascriptInterface
    public void onPaymentResult(String json) {
        Log.d("QCFX_LOG", "onPaymentResult: " + json);
        PayResultEntity entity = new Gson().fromJson(json, PayResultEntity.class);
        // Status "2" maps to SUCCESS and "3" to FAILED, and every other value is reported as
        // CANCEL. The JSON must carry a status, because equals is called on it.
        if (entity.getStatus().equals("2")) {//成功
            GameSdkLogic.getInstance().payCallback.onPayResult(new PayResult(PayResult.Type.SUCCESS));
        } else if (entity.getStatus().equals("3")) { //失败
            GameSdkLogic.getInstance().payCallback.onPayResult(new PayResult(PayResult.Type.FAILED, "支付失败！"));
        } else {
            GameSdkLogic.getInstance().payCallback.onPayResult(new PayResult(PayResult.Type.CANCEL, "支付取消！"));
        }
        // The pay window is closed only after payCallback has received the result.
        GameSdkLogic.getInstance().closePayWindow();
    }

    @Override
    @JavascriptInterface
    public void closeOfficialPayWindow() {
        Log.d("QCFX_LOG", "closeOfficialPayWindow: ");
        fragment.webView.post(new Runnable() {
            @Override
            public void run() {
                // Here the window closes before the CANCEL result is delivered, the reverse of the
                // order in onPaymentResult.
                GameSdkLogic.getInstance().closePayWindow();
                GameSdkLogic.getInstance().payCallback.onPayResult(new PayResult(PayResult.Type.CANCEL, "支付取消"));
            }
        });
    }
}
