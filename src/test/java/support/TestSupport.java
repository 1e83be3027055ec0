package support;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.belvazo.msdk.BelvaZoCore;
import com.jalderio.mgame.getui.DemoIntentService;
import com.torsatro.qcfx.common.result.LoginResult;
import com.torsatro.qcfx.common.result.PayResult;
import com.torsatro.qcfx.sdk.callback.SdkCallbackListener;
import com.torsatro.qcfx.sdk.core.AppUtils;
import com.torsatro.qcfx.sdk.core.ServerUrls;
import com.torsatro.qcfx.sdk.http.RetrofitHolder;
import com.torsatro.qcfx.sdk.logic.GameSdkLogic;
import com.torsatro.qcfx.sdk.ui.login.LoginFragment;
import com.torsatro.qcfx.sdk.util.PreferenceStore;
import com.torsatro.qcfx.sdk.view.FloatingWindow;
import com.torsatro.qcfx.standin.LoginServer;
import com.unity3d.player.UnityPlayer;

import java.security.Permission;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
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
    /**
     * Set by exits() and read by checkExit on whichever thread exits.
     */
    private static volatile boolean trapExit;

    /**
     * Thrown from checkExit, it makes System.exit throw instead of ending the JVM.
     */
    public static class ExitRequested extends SecurityException {
    }

    /**
     * Built once per run, so accounts from earlier tests remain.
     */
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
        // Nulled singleton fields make the next getInstance build fresh ones.
        GameSdkLogic.instance = null;
        PreferenceStore.instance = null;
        FloatingWindow.instance = null;
        ServerUrls.instance = null;
        AppUtils.apiService = null;
        RetrofitHolder.retrofit = null;
        // Installed once per JVM; later resets reuse it.
        if (System.getSecurityManager() == null) {
            System.setSecurityManager(new SecurityManager() {
                // Every other permission is allowed, so normal test code keeps working.
                @Override
                public void checkPermission(Permission perm) {
                }

                @Override
                public void checkExit(int status) {
                    // Outside exits() an exit goes ahead.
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
            // Idling first lets a condition met by pending main-thread work return at once.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // The pause lets background threads, such as calls to the server, progress.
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
            // Other exceptions propagate; finally restores normal exits in every case.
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

    /** Records what the login SDK tells the game, one line per answer. */
    public static class Recorder implements SdkCallbackListener {
        /**
         * Copy-on-write list and volatile fields because callbacks may arrive on other threads
         * while the test thread reads them.
         */
        public final List<String> events = new CopyOnWriteArrayList<>();
        public volatile LoginResult login;
        public volatile PayResult pay;

        public void onInitResult(boolean success, String msg) {
            // A success with an empty message gives the exact entry initAgreed waits for, with a
            // trailing space.
            events.add("init " + success + " " + msg);
        }

        public void onLoginResult(LoginResult result) {
            login = result;
            events.add("login " + result.type);
        }

        public void onLogout() {
            events.add("logout");
        }

        public void onReportRoleInfoResult(boolean success, String msg) {
            events.add("role " + success + " " + msg);
        }

        public void onPayResult(PayResult result) {
            pay = result;
            events.add("pay " + result.type);
        }
    }

    /** Consent already given, then sdkInit until the game hears the answer. */
    public static Recorder initAgreed(Activity activity) {
        // commit writes both consent flags synchronously, before sdkInit runs.
        activity.getSharedPreferences("QCFX", 0).edit().putBoolean("IS_AGREED_PRIVACY", true)
                .putBoolean("IS_AGREED_SERVICES", true).commit();
        Recorder recorder = new Recorder();
        GameSdkLogic.getInstance().sdkInit(activity, recorder);
        waitFor(() -> recorder.events.contains("init true "));
        return recorder;
    }

    /** Waits until the SDK's current page is of the given type and has its views. */
    @SuppressWarnings("unchecked")
    public static <T extends DialogFragment> T page(Class<T> type) {
        // A page can be current before its view exists, so both are awaited.
        waitFor(() -> type.isInstance(GameSdkLogic.getInstance().currentDialog)
                && GameSdkLogic.getInstance().currentDialog.getView() != null);
        return (T) GameSdkLogic.getInstance().currentDialog;
    }

    public static View view(DialogFragment page, String idName) {
        View root = page.getView();
        // Looks the id up by name in the app's package; a missing view fails with its name.
        View view = root.findViewById(root.getResources().getIdentifier(idName, "id", root.getContext().getPackageName()));
        assertTrue(idName, view != null);
        return view;
    }

    public static void click(DialogFragment page, String idName) {
        view(page, idName).performClick();
        // Idling runs handlers posted by the click; server replies still need waitFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void type(DialogFragment page, String idName, String text) {
        ((TextView) view(page, idName)).setText(text);
    }

    /** A new account on the server, logged in through the SDK's login page in account mode. */
    public static LoginServer.User loginByAccount(boolean real, boolean adult) throws Exception {
        // users.size() counts accounts on the shared server, giving e.g. player5 when five exist.
        LoginServer.User user = server().addAccount("player" + server().users.size(), "secret");
        user.real = real;
        user.adult = adult;
        GameSdkLogic.getInstance().sdkLogin();
        LoginFragment page = page(LoginFragment.class);
        click(page, "tv_switch_login_type");
        type(page, "et_account_number", user.account);
        type(page, "et_account_password", "secret");
        click(page, "tv_login");
        // Returns once the SDK holds a login entity; in the certification tests that is before the
        // game is told, and it also returns when an exit dialog follows.
        waitFor(() -> GameSdkLogic.getInstance().loginEntity != null);
        return user;
    }
}
