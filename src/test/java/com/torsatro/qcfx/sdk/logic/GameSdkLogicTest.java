/*
 * Tests GameSdkLogic's singleton against the login server: privacy consent before init, domain and
 * config loading, role reports and logout. Events passed to the game's callback are kept by
 * Recorder as strings such as "init true " (name, success, message). Most tests start from
 * TestSupport.initAgreed, which initializes the SDK with consent already given. The server's lists
 * are shared, so tests note their size first and read only the entries added after it.
 */
package com.torsatro.qcfx.sdk.logic;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.widget.TextView;

import com.torsatro.qcfx.common.model.RoleInfoBean;
import com.torsatro.qcfx.sdk.core.ServerUrls;
import com.torsatro.qcfx.sdk.ui.agreement.PrivacyServicesFragment;
import com.torsatro.qcfx.sdk.util.PreferenceStore;
import com.torsatro.qcfx.sdk.view.FloatingWindow;
import com.torsatro.qcfx.standin.LoginServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import support.TestSupport;
import support.TestSupport.Recorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** GameSdkLogic's init, role report and logout against the login server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GameSdkLogicTest {
    private Activity activity;
    private LoginServer server;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        server = TestSupport.server();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Every field other than the role ID and name is set to "1"; the upload type is 2.
     */
    private static RoleInfoBean role(String id) {
        RoleInfoBean role = new RoleInfoBean();
        role.appId = TestSupport.APP_ID;
        role.cpRoleId = id;
        role.cpRoleName = "Hero";
        role.cpRoleBalance = role.cpRoleLevel = role.cpRoleParty = role.cpRoleVip = role.cpServerId = "1";
        role.cpServerName = role.cpFightingCapacity = role.cpProfession = role.cpReincarnation = "1";
        role.cpSex = role.requestTime = role.cpSign = "1";
        role.uploadType = 2;
        return role;
    }

    @Test
    public void initAsksConsentThenInitializes() {
        int reports = server.reports.size();
        Recorder recorder = new Recorder();
        GameSdkLogic.getInstance().sdkInit(activity, recorder);
        PrivacyServicesFragment consent = TestSupport.page(PrivacyServicesFragment.class);
        assertEquals("隐私政策", ((TextView) TestSupport.view(consent, "tv_title")).getText().toString());
        // Nothing is reported to the game until the player agrees.
        assertTrue(recorder.events.isEmpty());

        TestSupport.click(consent, "tv_agree");
        TestSupport.waitFor(() -> recorder.events.contains("init true "));
        // Agreeing stores consent, takes the host from the server's domain list, reads the login
        // mode, shows the floating window and sends a report that carries the app ID.
        assertTrue(PreferenceStore.instance.getBoolean("IS_AGREED_PRIVACY"));
        assertEquals(TestSupport.DOMAIN, ServerUrls.getInstance().host);
        assertTrue(GameSdkLogic.getInstance().initialized);
        assertEquals(2, GameSdkLogic.getInstance().sdkInfo.getLogin_mode());
        assertTrue(FloatingWindow.getInstance().showing);
        TestSupport.waitFor(() -> server.reports.size() > reports);
        assertEquals(TestSupport.APP_ID, server.reports.get(reports).get("app_id"));
    }

    @Test
    public void refusedConsentEndsTheGame() {
        GameSdkLogic.getInstance().sdkInit(activity, new Recorder());
        PrivacyServicesFragment consent = TestSupport.page(PrivacyServicesFragment.class);
        // Disagreeing ends the process.
        assertTrue(TestSupport.exits(() -> TestSupport.click(consent, "tv_disagree")));
    }

    @Test
    public void bundledDomainIsUsedWhenTheServerGivesNone() {
        List<String> domains = List.copyOf(server.domains);
        // With no domains from the server, the host comes from the bundled config. The list is
        // restored in finally because the server is shared with later tests.
        server.domains.clear();
        try {
            TestSupport.initAgreed(activity);
            assertEquals(".game-login.example", ServerUrls.getInstance().host);
        } finally {
            server.domains.addAll(domains);
        }
    }

    /** A game activity whose application context can read no bundled file. */
    public static class NoAssetsActivity extends Activity {
        @Override
        public Context getApplicationContext() {
            return new ContextWrapper(super.getApplicationContext()) {
                @Override
                public AssetManager getAssets() {
                    // A null AssetManager makes every read of a bundled file fail.
                    return null;
                }
            };
        }
    }

    @Test
    public void unreadableBundledFiles() {
        TestSupport.initAgreed(activity);
        Activity noAssets = Robolectric.buildActivity(NoAssetsActivity.class).setup().get();
        GameSdkLogic.getInstance().context = noAssets.getApplicationContext();
        // Reloading domains without assets still leaves the config that an earlier init loaded.
        GameSdkLogic.getInstance().loadDomains();
        assertNotNull(GameSdkLogic.getInstance().configInfo);

        // Dropping the singleton forces a fresh init, which now fails while reading the bundled
        // config and reports the failure message to the game.
        GameSdkLogic.instance = null;
        Recorder recorder = new Recorder();
        GameSdkLogic.getInstance().sdkInit(noAssets, recorder);
        TestSupport.waitFor(() -> recorder.events.contains("init false qcfx_config.json读取失败！"));
    }

    @Test
    public void roleReportReachesTheServer() throws Exception {
        Recorder recorder = TestSupport.initAgreed(activity);
        LoginServer.User user = TestSupport.loginByAccount(true, true);
        int roles = server.roles.size();
        GameSdkLogic.getInstance().reportRoleInfo(role("r7"));
        TestSupport.waitFor(() -> recorder.events.contains("role true "));
        assertEquals("r7", server.roles.get(roles).get("cp_role_id"));
        assertEquals(user.id, server.roles.get(roles).get("user_id"));

        // Once the server forgets all tokens, a role report fails with an expired-login message
        // instead of throwing.
        server.tokens.clear();
        GameSdkLogic.getInstance().reportRoleInfo(role("r8"));
        TestSupport.waitFor(() -> recorder.events.contains("role false 登录已失效，请重新登录"));
    }

    @Test
    public void logoutClearsTheLoginAndTellsTheGame() throws Exception {
        Recorder recorder = TestSupport.initAgreed(activity);
        TestSupport.loginByAccount(true, true);
        assertTrue(FloatingWindow.getInstance().showing);

        GameSdkLogic.getInstance().logout(true);
        TestSupport.waitFor(() -> !FloatingWindow.getInstance().showing);
        // Logging out removes the stored token, hides the floating window and sends "logout" to
        // the game last.
        assertNull(PreferenceStore.instance.getString("TOKEN"));
        assertFalse(GameSdkLogic.getInstance().loggedIn);
        assertEquals("logout", recorder.events.get(recorder.events.size() - 1));

        GameSdkLogic.getInstance().logout(true);
        // A second logout sends no further "logout" event.
        assertEquals(1, recorder.events.stream().filter("logout"::equals).count());
    }
}
