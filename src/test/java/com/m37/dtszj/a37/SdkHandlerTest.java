/*
 * Checks how the game activity turns UnityPlugin's SDK calls into calls on BelvaZoCore, and core
 * callbacks into messages for the game. Every core call is recorded as a string in core.calls, and
 * every message to the game is kept as "GameEnter|method|payload". setUp clears both records, so
 * each test sees only its own traffic. Plugin calls are posted to the main looper, so idle() runs
 * before any check.
 */
package com.m37.dtszj.a37;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.util.Base64;

import com.belvazo.msdk.BelvaZoCore;
import com.jalderio.mgame.plugin.UnityPlugin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.atomic.AtomicReference;

import support.TestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** UnityPlugin's SDK messages, handled by the running game activity and the platform core. */
@RunWith(RobolectricTestRunner.class)
public class SdkHandlerTest {
    /**
     * Ten fields joined by "____". The first is the server ID, the fourth the role name and the
     * last a timestamp sent as roleLevelMTime.
     */
    private static final String ROLE = "s1____Server One____r9____Hero____12____300____Guild____2____1700000000____1700000100";
    private UnityTestActivity activity;
    private BelvaZoCore core;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        activity = Robolectric.buildActivity(UnityTestActivity.class).setup().get();
        core = BelvaZoCore.getInstance();
        core.calls.clear();
        com.unity3d.player.UnityPlayer.messages.clear();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean called(String prefix) {
        for (String call : core.calls) {
            if (call.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    private String sentToGame(String method) {
        // Returns the payload of the first message sent to the given method, or null if none was
        // sent.
        String prefix = "GameEnter|" + method + "|";
        for (String message : com.unity3d.player.UnityPlayer.messages) {
            if (message.startsWith(prefix)) {
                return message.substring(prefix.length());
            }
        }
        return null;
    }

    @Test
    public void loginLogoutAndChangeAccount() {
        UnityPlugin.SDKLogin();
        idle();
        // The login payload is a 36-character UUID-shaped token, then gid 1001 and pid 1, joined
        // by "__".
        assertTrue(sentToGame("OnReceiveLoginData").matches("[0-9a-f-]{36}__1001__1"));

        UnityPlugin.SDKChagneAccound();
        idle();
        assertTrue(sentToGame("OnReceiveChangeAccount").endsWith("__1001__1"));

        Bundle switched = new Bundle();
        switched.putString("token", "t2");
        switched.putString("gid", "1001");
        switched.putString("pid", "1");
        // Listener callbacks send their messages directly, so no idle is needed here.
        core.switchAccountListener.onSuccess(switched);
        assertEquals("t2__1001__1", sentToGame("OnReceiveSwitchAccount"));
        core.backToGameLoginListener.onSuccess(new Bundle());
        // Backing out to the game's login sends OnReceiveCancelLogin with an empty payload.
        assertEquals("", sentToGame("OnReceiveCancelLogin"));

        UnityPlugin.SDKLogout();
        idle();
        // Logout asks the core to show its exit dialog; the core's exit success then ends the
        // process.
        assertTrue(called("showExitDailog"));
        assertTrue(TestSupport.exits(() -> core.exitListener.onSuccess(new Bundle())));
    }

    @Test
    public void roleCreateSubmitAndUpgrade() {
        UnityPlugin.SDKCreateRole(ROLE);
        UnityPlugin.SDKSubmitData(ROLE);
        UnityPlugin.SDKUpgradeRoleinfo(ROLE);
        idle();
        // Each of the three plugin calls yields exactly one core call carrying the parsed role
        // fields.
        assertEquals(3, core.calls.size());
        for (String call : core.calls) {
            assertTrue(call, call.contains("serverId=s1") && call.contains("roleName=Hero")
                    && call.contains("roleLevelMTime=1700000100"));
        }
        // Only the submit call adds a serverTime field.
        assertTrue(core.calls.get(1).startsWith("submitRoleInfo:") && core.calls.get(1).contains("serverTime="));
    }

    @Test
    public void malformedFieldsNeverReachTheCore() {
        // A role string with 3 fields instead of 10, and a charge string with a non-numeric value
        // where chargeIsAnsweredUnpaid passes 1, are both dropped before reaching the core.
        UnityPlugin.SDKCreateRole("s1____Server One____r9");
        UnityPlugin.SDKCharge("p1____Gems____60 gems____6.00____o1____r9____s1____x____one____0____1");
        idle();
        assertTrue(core.calls.isEmpty());
    }

    @Test
    public void chargeIsAnsweredUnpaid() {
        UnityPlugin.SDKCharge("p1____Gems____60 gems____6.00____o1____r9____s1____x____1____0____1");
        idle();
        // The pay call gets the order ID "o1" from the fifth field and the amount "6.00" from the
        // fourth.
        assertEquals("pay:o1,6.00", core.calls.get(0));
    }

    @Test
    public void webDialogsAndPages() {
        UnityPlugin.SDKOpenQQVip("vip-page");
        UnityPlugin.SDKOpenPersonal();
        UnityPlugin.SDKOppoBBS();
        UnityPlugin.ShowUserAgreement();
        UnityPlugin.SetAppropriateIconClick();
        idle();
        // The core receives the calls in the order the plugin made them.
        assertEquals("[showSQWebDialog:vip-page, showSQPersonalDialog, performFeatureBBS, showUAgreement, "
                + "performFeature:showAgeAppropriate]", core.calls.toString());
    }

    @Test
    public void radioOpenStopAndVolume() {
        UnityPlugin.PlayRadio();
        idle();
        // The success payload starts with the room name, "radio-" plus gid 1001.
        assertTrue(sentToGame("OnReceivePlayRadioSuccess").startsWith("radio-1001|"));

        UnityPlugin.OpenRadioVolume(false);
        UnityPlugin.SetRadioVolume(7);
        UnityPlugin.StopRadio();
        idle();
        assertTrue(called("closeSpeaker"));
        assertTrue(called("setSpeakerVolume:7"));
        // Stopping leaves the named room, passing 200 with it.
        assertTrue(called("quitRoom:radio-1001,200"));
        assertEquals("", sentToGame("OnReceiveStopRadioSuccess"));

        UnityPlugin.StopRadio();
        idle();
        // After a stop the room name is cleared, so a second stop fails with a message saying the
        // radio room name is empty.
        assertEquals("电台房间名为空", sentToGame("OnReceiveStopRadioFail"));
    }

    @Test
    public void permissionResultReachesGameAndCore() {
        // Request code 100 is reported to the game as "permission;1", forwarded to the core, and
        // recorded as requested by the activity.
        activity.onRequestPermissionsResult(100, new String[]{Manifest.permission.RECORD_AUDIO},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(Manifest.permission.RECORD_AUDIO + ";1", sentToGame("Sendunity3dPermission"));
        assertTrue(called("onRequestPermissionsResult:100"));
        assertTrue(activity.checkPermissionRequested(Manifest.permission.RECORD_AUDIO));

        com.unity3d.player.UnityPlayer.messages.clear();
        activity.onRequestPermissionsResult(7, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // Results for other request codes are not reported to the game.
        assertEquals(null, sentToGame("Sendunity3dPermission"));
    }

    @Test
    public void screenshotWaitsForTheGamesPicture() throws Exception {
        Bitmap picture = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        // A 4x3 PNG sent as Base64, in the form the game uploads.
        String data = Base64.encodeToString(png.toByteArray(), Base64.DEFAULT);

        AtomicReference<Bitmap> result = new AtomicReference<>();
        // createScreenshot blocks its thread until the game uploads a picture, so it runs on a
        // separate thread while this thread keeps uploading every 20 ms for up to 10 seconds,
        // because an upload made before the wait starts may not be picked up.
        Thread platform = new Thread(() -> result.set(core.screenshotListener.createScreenshot()));
        platform.start();
        long end = System.currentTimeMillis() + 10000;
        while (platform.isAlive() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            activity.UploadScreenShotData(data);
        }
        assertFalse(platform.isAlive());
        // The request reaches the game as OnCreateScreenShot with an empty payload.
        assertEquals("", sentToGame("OnCreateScreenShot"));
        assertEquals(4, result.get().getWidth());
    }
}
