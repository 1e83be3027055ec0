/*
 * Plays the player against the login server: the account is marked real-name and adult, and the
 * test agrees to the privacy policy and logs in through the account form. It then waits until the
 * example has reported a role and logged out again, and checks the reported role against the
 * account.
 */
package com.torsatro.qcfx.example;

import com.torsatro.qcfx.sdk.logic.GameSdkLogic;
import com.torsatro.qcfx.sdk.ui.agreement.PrivacyServicesFragment;
import com.torsatro.qcfx.sdk.ui.login.LoginFragment;
import com.torsatro.qcfx.standin.LoginServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import support.TestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * Runs the login SDK's example against the server stand-in; the test plays the player, who agrees
 * to the privacy policy and logs in with an account. README's example command runs this class.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleStartTest {
    @Test
    public void exampleRunsInitLoginRoleReportAndLogout() throws Exception {
        TestSupport.reset();
        LoginServer server = TestSupport.server();
        LoginServer.User user = server.addAccount("example", "secret");
        user.real = true;
        user.adult = true;
        // The current role count marks where the example's report will be added.
        int roles = server.roles.size();

        Robolectric.buildActivity(ExampleActivity.class).setup();
        TestSupport.click(TestSupport.page(PrivacyServicesFragment.class), "tv_agree");
        LoginFragment login = TestSupport.page(LoginFragment.class);
        // The login page opens on another login type, so it is switched to the
        // account-and-password form first.
        TestSupport.click(login, "tv_switch_login_type");
        TestSupport.type(login, "et_account_number", "example");
        TestSupport.type(login, "et_account_password", "secret");
        TestSupport.click(login, "tv_login");

        // The role report and the logout happen asynchronously after login, so the wait covers
        // both: a new role on the server and no login left.
        TestSupport.waitFor(() -> server.roles.size() > roles && !GameSdkLogic.getInstance().loggedIn);
        Map<String, String> role = server.roles.get(roles);
        assertEquals("Hero", role.get("cp_role_name"));
        assertEquals(user.id, role.get("user_id"));
        assertFalse(GameSdkLogic.getInstance().loggedIn);
    }
}
