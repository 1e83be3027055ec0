package support;

import android.os.Looper;

import com.belvazo.msdk.BelvaZoCore;
import com.jalderio.mgame.getui.DemoIntentService;
import com.torsatro.qcfx.sdk.core.AppUtils2;
import com.torsatro.qcfx.sdk.core.ServerUrls;
import com.torsatro.qcfx.sdk.http.RetrofitHolder;
import com.torsatro.qcfx.sdk.logic.GameSdkLogic;
import com.torsatro.qcfx.sdk.util.PreferenceStore;
import com.torsatro.qcfx.sdk.view.FloatingWindow;
import com.torsatro.qcfx.standin.LoginServer;
import com.unity3d.player.UnityPlayer;

import java.security.Permission;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the tests: the login server stand-in, a fresh state per test, waiting for the main
 * looper, and a trap that turns System.exit inside exits() into an ExitRequested error.
 */
public final class TestSupport {
    public static final String APP_ID = "qc_1001";
    public static final String DOMAIN = ".standin.example";
    private static LoginServer server;
    private static volatile boolean trapExit;

    public static class ExitRequested extends SecurityException {
    }

    public static synchronized LoginServer server() throws Exception {
        if (server == null) {
            server = new LoginServer(APP_ID, DOMAIN);
            System.setProperty("qcfx.server", server.url());
        }
        return server;
    }

    /** Clears what the singletons kept from an earlier test. */
    public static void reset() throws Exception {
        server();
        UnityPlayer.messages.clear();
        BelvaZoCore.getInstance().calls.clear();
        DemoIntentService.sDataList.clear();
        GameSdkLogic.instance = null;
        PreferenceStore.instance = null;
        FloatingWindow.instance = null;
        ServerUrls.instance = null;
        AppUtils2.apiService = null;
        RetrofitHolder.retrofit = null;
        if (System.getSecurityManager() == null) {
            System.setSecurityManager(new SecurityManager() {
                @Override
                public void checkPermission(Permission perm) {
                }

                @Override
                public void checkExit(int status) {
                    if (trapExit) {
                        throw new ExitRequested();
                    }
                }
            });
        }
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("condition not met in time");
    }

    /** True when running the action asked for System.exit. */
    public static boolean exits(Runnable action) {
        trapExit = true;
        try {
            action.run();
        } catch (ExitRequested e) {
            return true;
        } finally {
            trapExit = false;
        }
        return false;
    }

    public static boolean unityGot(String method, String message) {
        return UnityPlayer.messages.contains("GameEnter|" + method + "|" + message);
    }
}
