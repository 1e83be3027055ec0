/*
 * Robolectric tests that open the login page through sdkLogin after a consented sdkInit, work it
 * through views found by resource name, and check what the SDK saves and tells the recorder.
 * Server replies arrive only after the main looper runs, so server-side outcomes are awaited with
 * waitFor on the server, a toast or the recorder, while refusals made on the page are asserted
 * right after the click.
 */
package com.torsatro.qcfx.sdk.ui.login;

import android.app.Activity;
import android.webkit.WebView;

import com.torsatro.qcfx.common.result.LoginResult;
import com.torsatro.qcfx.sdk.logic.GameSdkLogic;
import com.torsatro.qcfx.sdk.util.PreferenceStore;
import com.torsatro.qcfx.sdk.view.FloatingWindow;
import com.torsatro.qcfx.standin.LoginServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import support.TestSupport;
import support.TestSupport.Recorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The login pages against the login server stand-in: phone, account, auto-login, policy, service. */
@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest {
    private LoginServer server;
    private Recorder recorder;

    @Before
    public void setUp() throws Exception {
        // Reset comes first so no singleton keeps state from another test.
        TestSupport.reset();
        server = TestSupport.server();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        recorder = TestSupport.initAgreed(activity);
    }

    private LoginFragment loginPage() {
        GameSdkLogic.getInstance().sdkLogin();
        return TestSupport.page(LoginFragment.class);
    }

    private static void waitForToast(String text) {
        TestSupport.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void phoneLoginWithTheSentCode() throws Exception {
        // The server outlives each test, so users.size() keeps the account name unique; this
        // password is unused.
        LoginServer.User user = server.addAccount("phone" + server.users.size(), "unused");
        // The count includes the new user: with 3 users the phone is 13800100003.
        user.phone = "13800" + (100000 + server.users.size());
        user.real = user.adult = true;
        LoginFragment page = loginPage();
        TestSupport.type(page, "et_phone_number", user.phone);
        TestSupport.click(page, "tv_get_verification_code");
        // The code is issued asynchronously, so the server map and then the disabled button are
        // awaited.
        TestSupport.waitFor(() -> server.issuedCodes.containsKey(user.phone));
        TestSupport.waitFor(() -> !page.getCodeButton.isEnabled());

        // The code the server actually issued is typed back.
        TestSupport.type(page, "et_verification_code", server.issuedCodes.get(user.phone));
        // Without this tick the login click only shows the agreement toast.
        page.agreeCheckBox.setChecked(true);
        TestSupport.click(page, "tv_login");
        TestSupport.waitFor(() -> recorder.login != null);
        assertEquals(LoginResult.Type.SUCCESS, recorder.login.type);
        assertEquals(user.id, recorder.login.uid);
        // Success stores token and user id, fills userInfo, shows the floating window and closes
        // the page.
        assertEquals(recorder.login.token, PreferenceStore.instance.getString("TOKEN"));
        assertEquals(user.id, PreferenceStore.instance.getString("USER_ID"));
        assertEquals(user.id, GameSdkLogic.getInstance().userInfo.getUser_id());
        assertTrue(FloatingWindow.getInstance().showing);
        assertNull(GameSdkLogic.getInstance().currentDialog);
    }

    @Test
    public void accountLoginWithTheRightPassword() throws Exception {
        LoginServer.User user = TestSupport.loginByAccount(true, true);
        TestSupport.waitFor(() -> recorder.login != null);
        assertEquals(user.id, recorder.login.uid);
        assertEquals(user.account, PreferenceStore.instance.getString("USER_NAME"));
    }

    @Test
    public void refusedInputIsToldAndNotLoggedIn() throws Exception {
        LoginFragment page = loginPage();
        // Counted first, to prove the refused phone issues no code.
        int codes = server.issuedCodes.size();
        TestSupport.type(page, "et_phone_number", "23456789012");
        TestSupport.click(page, "tv_get_verification_code");
        assertEquals("手机号异常", ShadowToast.getTextOfLatestToast());
        assertEquals(codes, server.issuedCodes.size());

        TestSupport.type(page, "et_phone_number", "13912345678");
        TestSupport.type(page, "et_verification_code", "000000");
        // Before the agreement is ticked, the login is refused on the page with no waiting.
        TestSupport.click(page, "tv_login");
        assertEquals("请先同意《用户协议》与《隐私政策》", ShadowToast.getTextOfLatestToast());
        page.agreeCheckBox.setChecked(true);
        TestSupport.click(page, "tv_login");
        // Once ticked, the server rejects the code, so its toast is awaited.
        waitForToast("验证码错误");

        LoginServer.User user = server.addAccount("player" + server.users.size(), "secret");
        // The same page switches to account fields.
        TestSupport.click(page, "tv_switch_login_type");
        TestSupport.type(page, "et_account_number", user.account);
        TestSupport.type(page, "et_account_password", "wrong");
        TestSupport.click(page, "tv_login");
        waitForToast("密码错误");
        assertNull(recorder.login);
        assertNull(PreferenceStore.instance.getString("TOKEN"));
    }

    @Test
    public void secondLoginUsesTheSavedToken() throws Exception {
        LoginServer.User user = TestSupport.loginByAccount(true, true);
        TestSupport.waitFor(() -> recorder.login != null);
        // Cleared so the wait below sees only the second login.
        recorder.login = null;
        GameSdkLogic.getInstance().sdkLogin();
        // A saved token makes sdkLogin show the auto-login page at once, before any waiting.
        assertTrue(GameSdkLogic.getInstance().currentDialog instanceof AutoLoginFragment);
        TestSupport.waitFor(() -> recorder.login != null);
        assertEquals(user.id, recorder.login.uid);
        assertEquals(2, recorder.events.stream().filter("login SUCCESS"::equals).count());
    }

    @Test
    public void policyPageOpensAndCloses() throws Exception {
        LoginFragment login = loginPage();
        TestSupport.click(login, "tv_privacy_policy");
        PolicyFragment policy = TestSupport.page(PolicyFragment.class);
        // The privacy link opens a policy page of siteType 1 on the server's privacy path.
        assertEquals(1, policy.siteType);
        assertEquals(server.url() + "/pages/standard/qc_sdk/privacy_policy",
                shadowOf((WebView) TestSupport.view(policy, "web_view")).getLastLoadedUrl());
        // Closing returns to the same login page instance.
        policy.onClose();
        assertSame(login, GameSdkLogic.getInstance().currentDialog);
    }

    @Test
    public void customerServiceOpens() throws Exception {
        LoginFragment login = loginPage();
        TestSupport.click(login, "iv_customer_service");
        CustomerServiceFragment service = TestSupport.page(CustomerServiceFragment.class);
        // Only the path suffix is checked here.
        assertTrue(shadowOf(service.webView).getLastLoadedUrl().endsWith("/pages/standard/qc_sdk/customer_service"));
        service.onClose();
        assertSame(login, GameSdkLogic.getInstance().currentDialog);
    }
}
