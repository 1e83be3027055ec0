/*
 * Native calls open to the pay page: token, device and order data, payment start, result report,
 * close.
 */
package com.torsatro.qcfx.sdk.h5;

/**
 * What the pay page may call.
 */
public interface PayJsInterface {
    String getToken();

    String getExtInfo();

    String getOrderParams();

    void evokePayment(int way, String url);

    String getOfficialOrderInfo();

    void onPaymentResult(String json);

    void closeOfficialPayWindow();
}
