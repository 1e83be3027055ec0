/*
 * Calls UnityPlugin's static entry points the way the game does and checks the answers, using
 * Robolectric shadows to fake the device. setUp starts UnityTestActivity fully, because the plugin
 * works through the running game activity and its main looper. Messages sent to the game are
 * checked with TestSupport.unityGot. Asynchronous actions, such as the clipboard copy, dialogs and
 * restart, need the main looper idled before their effect is visible.
 */
package com.jalderio.mgame.plugin;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import com.jalderio.mgame.getui.GsmSignalStrListener;
import com.jalderio.mgame.getui.PermissionDialog;
import com.m37.dtszj.a37.UnityTestActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;

import support.TestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The calls the game makes on UnityPlugin, answered by the running game activity. */
@RunWith(RobolectricTestRunner.class)
public class UnityPluginTest {
    private UnityTestActivity activity;
    private Application app;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        activity = Robolectric.buildActivity(UnityTestActivity.class).setup().get();
        app = RuntimeEnvironment.getApplication();
    }

    private void network(int type, int subType) {
        // The fake network is marked connected, with the given type and subtype, which is what the
        // net-type and signal queries read.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, subType, true, NetworkInfo.State.CONNECTED));
    }

    /** Robolectric grants the app all it asks for; taking one out of the list acts as a refusal. */
    private void notGranted(String permission) {
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        for (int i = 0; i < info.requestedPermissions.length; i++) {
            if (info.requestedPermissions[i].equals(permission)) {
                // The entry is blanked in place, not removed, so the array keeps its length.
                info.requestedPermissions[i] = "";
            }
        }
    }

    @Test
    public void deviceQueries() {
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setDeviceId("860000000000001");
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 30).putExtra(BatteryManager.EXTRA_SCALE, 50));
        // Sticky broadcasts are delivered through the main looper, so it is idled before battery
        // is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertEquals(android.os.Build.BRAND + "_" + android.os.Build.MODEL, UnityPlugin.GetPhoneMsg());
        assertEquals("1.0", UnityPlugin.GetVersion());
        assertEquals("com.m37.dtszj.a37", UnityPlugin.GetPackageName());
        assertEquals(60, UnityPlugin.GetCurBattery());
        assertEquals("860000000000001", UnityPlugin.GetIMEI());
        // The Android ID comes back as 32 uppercase hex characters.
        assertTrue(UnityPlugin.GetAndroidID().matches("[0-9A-F]{32}"));
        assertTrue(UnityPlugin.GetCurUseMemorySize() > 0);
        assertFalse(UnityPlugin.isBigScreen());
        assertTrue(UnityPlugin.GetCurrentAbi().length() > 0);

        network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE);
        // On a mobile network the signal level comes from this static value; 50 maps to level 3.
        GsmSignalStrListener.CurSiganlStr = 50;
        // EDGE is reported as "_2G" and UMTS as "_3G".
        assertEquals("_2G", UnityPlugin.GetCurrentNetType());
        assertEquals(3, UnityPlugin.GetSignalStr());
        network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_UMTS);
        assertEquals("_3G", UnityPlugin.GetCurrentNetType());

        network(ConnectivityManager.TYPE_WIFI, 0);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // With no Wi-Fi connection info, the reported level still stays within 0 to 6.
        shadowOf(wifi).setConnectionInfo(null);
        assertEquals("WIFI", UnityPlugin.GetCurrentNetType());
        int level = UnityPlugin.GetSignalStr();
        assertTrue(level >= 0 && level <= 6);
    }

    @Test
    public void noNetworkIsReportedToTheGame() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals("NONE", UnityPlugin.GetCurrentNetType());
        // With no active network, the net type is "NONE" and the signal level is 0.
        assertEquals(0, UnityPlugin.GetSignalStr());

        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // A connectivity change is forwarded to the game as OnReceiveNetChange with the current
        // type.
        assertTrue(TestSupport.unityGot("OnReceiveNetChange", "NONE"));
    }

    @Test
    public void actions() throws Exception {
        // Clearing the plugin's clipboard field first makes the read below return text set on the
        // system clipboard.
        UnityPlugin.clipboard = null;
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("data", "copied-elsewhere"));
        assertEquals("copied-elsewhere", UnityPlugin.GetTextFromClipboard());
        UnityPlugin.CopyTextToClipboard("invite-42");
        // The copy is posted to the main thread, so the looper must run before the new text can be
        // read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("invite-42", UnityPlugin.GetTextFromClipboard());

        UnityPlugin.setBrightness(51);
        // Brightness is given on a 0 to 255 scale and stored as a fraction: 51 / 255 = 0.2.
        assertEquals(0.2f, activity.getWindow().getAttributes().screenBrightness, 0.001f);

        UnityPlugin.SaveShareValue("server", "s7");
        assertEquals("s7", UnityPlugin.GetShareValue("server"));
        // A key that was never saved reads as "", not null.
        assertEquals("", UnityPlugin.GetShareValue("missing"));

        assertTrue(UnityPlugin.GetUrlConfig().startsWith("login="));
        assertTrue(UnityPlugin.CheckAssetFileExit("urlConfig.txt"));
        assertFalse(UnityPlugin.CheckAssetFileExit("absent.txt"));

        UnityPlugin.ShowNotification("Energy____Your energy is full");
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Fields are separated by "____"; the first field becomes the notification title.
        assertEquals("Energy", shadowOf(nm).getAllNotifications().get(0).extras.getString("android.title"));

        UnityPlugin.shareMsg("Share____Subject____Come play____ ____desc");
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The message is split on "____", and the third field becomes the shared text inside the
        // chooser intent.
        assertEquals("Come play", share.getStringExtra(Intent.EXTRA_TEXT));

        File apk = new File(app.getFilesDir(), "update.apk");
        UnityPlugin.InstallApk(apk.getPath());
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install intent carries the APK MIME type and the given path; the file itself does
        // not have to exist.
        assertEquals(apk.getPath(), install.getData().getPath());

        UnityPlugin.RestartApplication();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The restart reaches startActivity later, so the test polls until UnityTestActivity is
        // the next started activity.
        TestSupport.waitFor(() -> {
            Intent next = shadowOf(app).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(UnityTestActivity.class.getName());
        });

        assertTrue(UnityPlugin.IsCameraCanUse());
        notGranted(Manifest.permission.CAMERA);
        // The camera check follows the permission state, not the hardware.
        assertFalse(UnityPlugin.IsCameraCanUse());
    }

    @Test
    public void refusedPermissionIsExplainedAndReported() {
        notGranted(Manifest.permission.CAMERA);
        UnityPlugin.GetSomePermission(Manifest.permission.CAMERA);
        // A refused permission is requested again, and PermissionDialog is shown to explain why it
        // is needed.
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PermissionDialog);
        assertTrue(dialog.isShowing());

        // Request code 100 is the one the activity answers: the game gets "permission;0" for a
        // denial, and the explanation dialog closes.
        activity.onRequestPermissionsResult(100, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(TestSupport.unityGot("Sendunity3dPermission", Manifest.permission.CAMERA + ";0"));
        assertFalse(dialog.isShowing());

        UnityPlugin.GetSomePermission(Manifest.permission.CAMERA);
        // Asking again after a denial shows no new dialog; the latest dialog is still the closed
        // one.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertFalse(dialog.isShowing());
    }

    private AlertDialog input(String text) {
        UnityPlugin.StartInput(text);
        // StartInput builds its dialog on the main thread, so the looper is idled before the
        // dialog is looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The input box starts out holding the text that was passed in.
        assertEquals(text, ((EditText) shadowOf(dialog).getView()).getText().toString());
        return dialog;
    }

    @Test
    public void textInputIsSentOnConfirmOnly() {
        AlertDialog dialog = input("輸入公會名稱");
        ((EditText) shadowOf(dialog).getView()).setText("Night Owls");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Only the positive button sends the edited text back, as OnInputString.
        assertTrue(TestSupport.unityGot("OnInputString", "Night Owls"));
        assertFalse(dialog.isShowing());

        UnityPlayer.messages.clear();
        dialog = input("chat");
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // Cancelling closes the dialog and sends nothing to the game.
        assertTrue(UnityPlayer.messages.isEmpty());
    }
}
