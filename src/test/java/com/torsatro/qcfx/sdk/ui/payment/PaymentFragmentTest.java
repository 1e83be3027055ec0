/*
 * Robolectric tests that start logged in as a certified adult, open the pay page through pay, and
 * call its PayJsBridge or onClose directly as the page's script would, checking that the recorder
 * gets one pay result and the page closes.
 */
package com.torsatro.qcfx.sdk.ui.payment;

import android.app.Activity;

import com.torsatro.qcfx.common.result.PayResult;
import com.torsatro.qcfx.sdk.logic.GameSdkLogic;
import com.torsatro.qcfx.sdk.payment.PayJsBridge;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import support.TestSupport;
import support.TestSupport.Recorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The pay page and its JavaScript bridge, called as the server's pay page calls it. */
@RunWith(RobolectricTestRunner.class)
public class PaymentFragmentTest {
    private Recorder recorder;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        recorder = TestSupport.initAgreed(activity);
        TestSupport.loginByAccount(true, true);
    }

    private PaymentFragment openPay(String order) {
        GameSdkLogic.getInstance().pay(order, recorder);
        return TestSupport.page(PaymentFragment.class);
    }

    @Test
    public void payOpensThePageWithTheBridge() {
        PaymentFragment page = openPay("order-1");
        assertTrue(shadowOf(page.webView).getLastLoadedUrl().endsWith("/pages/standard/qc_sdk/pay"));
        PayJsBridge bridge = (PayJsBridge) shadowOf(page.webView).getJavascriptInterface("android");
        assertSame(page.bridge, bridge);
        // The bridge hands the page the order given to pay and the current login token.
        assertEquals("order-1", bridge.getOfficialOrderInfo());
        assertEquals(GameSdkLogic.getInstance().loginEntity.getToken(), bridge.getToken());
        assertNull(recorder.pay);
    }

    @Test
    public void pageResultsReachThePayCallbackAndClose() {
        // Each pair maps a page status to a result type, e.g. {"status":"3"} gives FAILED.
        String[][] cases = {{"2", "SUCCESS"}, {"3", "FAILED"}, {"9", "CANCEL"}};
        for (String[] c : cases) {
            // A new page is opened each round; recorder.pay is overwritten and is checked as soon
            // as onPaymentResult returns.
            PaymentFragment page = openPay("order-" + c[0]);
            page.bridge.onPaymentResult("{\"status\":\"" + c[0] + "\"}");
            assertEquals(PayResult.Type.valueOf(c[1]), recorder.pay.type);
            assertNull(GameSdkLogic.getInstance().currentDialog);
        }
    }

    @Test
    public void closingThePageReportsCancelOnce() {
        PaymentFragment page = openPay("order-4");
        page.onClose();
        // The cancel report is awaited, unlike the bridge results.
        TestSupport.waitFor(() -> recorder.pay != null);
        assertEquals(PayResult.Type.CANCEL, recorder.pay.type);
        assertNull(GameSdkLogic.getInstance().currentDialog);
        // Runs the looper once more so a later duplicate report would show in the count.
        TestSupport.waitFor(() -> true);
        assertEquals(1, recorder.events.stream().filter(e -> e.startsWith("pay ")).count());
    }
}
