package com.torsatro.qcfx.sdk.ui.certification;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import com.torsatro.qcfx.common.result.LoginResult;
import com.torsatro.qcfx.sdk.certification.ExitDialog;
import com.torsatro.qcfx.sdk.logic.GameSdkLogic;
import com.torsatro.qcfx.sdk.util.PreferenceStore;
import com.torsatro.qcfx.standin.LoginServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import support.TestSupport;
import support.TestSupport.Recorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Real-name certification after a login without a record, and the exit dialogs. */
@RunWith(RobolectricTestRunner.class)
public class CertificationFragmentTest {
    private Activity activity;
    private LoginServer server;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        server = TestSupport.server();
        // The server is shared by all tests, so certMode is set each time; with 1 the tests expect
        // the skip link to stay hidden.
        server.certMode = 1;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** An 18-digit ID number for the birth date, with its check character. */
    private static String idNumber(LocalDate birth) {
        // For 1990-01-01 the 17-digit body is 11010119900101123.
        String body = "110101" + birth.format(DateTimeFormatter.BASIC_ISO_DATE) + "123";
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        // Each digit times its weight is summed; that body gives 126.
        for (int i = 0; i < 17; i++) {
            sum += (body.charAt(i) - '0') * weights[i];
        }
        // 126 % 11 = 5 picks '7', so that ID ends in 7; a remainder of 2 would give X.
        return body + "10X98765432".charAt(sum % 11);
    }

    private CertificationFragment submit(String name, String id) {
        CertificationFragment page = TestSupport.page(CertificationFragment.class);
        TestSupport.type(page, "et_name", name);
        TestSupport.type(page, "et_id_card", id);
        TestSupport.click(page, "tv_submit");
        return page;
    }

    @Test
    public void adultIdentityCompletesTheLogin() throws Exception {
        Recorder recorder = TestSupport.initAgreed(activity);
        LoginServer.User user = TestSupport.loginByAccount(false, false);
        // The server has accepted the login, but the game is told nothing until certification.
        assertNull(recorder.login);
        submit("张三", idNumber(LocalDate.of(1990, 1, 1)));
        TestSupport.waitFor(() -> recorder.login != null);
        assertEquals(LoginResult.Type.SUCCESS, recorder.login.type);
        assertEquals(user.id, recorder.login.uid);
        // Submitting certifies the server's user as an adult and closes the page.
        assertTrue(user.real && user.adult);
        assertNull(GameSdkLogic.getInstance().currentDialog);
    }

    @Test
    public void emptyNameOrMalformedIdIsRefusedBeforeAnyCall() throws Exception {
        TestSupport.initAgreed(activity);
        LoginServer.User user = TestSupport.loginByAccount(false, false);
        // Both refusals are toasts read without waiting, so they come from the page before any
        // request.
        CertificationFragment page = submit("", idNumber(LocalDate.of(1990, 1, 1)));
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());
        submit("张三", "12345");
        assertEquals("身份证号格式错误", ShadowToast.getTextOfLatestToast());
        assertFalse(user.real);
        assertEquals(View.GONE, TestSupport.view(page, "tv_skip").getVisibility());
    }

    @Test
    public void skipIsOfferedWhenCertModeAllowsIt() throws Exception {
        server.certMode = 0;
        Recorder recorder = TestSupport.initAgreed(activity);
        TestSupport.loginByAccount(false, false);
        // With certMode 0 the skip link reports SUCCESS by the time the click has idled the
        // looper.
        TestSupport.click(TestSupport.page(CertificationFragment.class), "tv_skip");
        assertEquals(LoginResult.Type.SUCCESS, recorder.login.type);
    }

    @Test
    public void minorIsBarredAndCanOnlyExit() throws Exception {
        Recorder recorder = TestSupport.initAgreed(activity);
        // A certified minor is stopped at login with an ExitDialog and no saved token.
        TestSupport.loginByAccount(true, false);
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ExitDialog);
        ExitDialog fromLogin = (ExitDialog) ShadowDialog.getLatestDialog();
        assertTrue(fromLogin.isShowing());
        assertNull(PreferenceStore.instance.getString("TOKEN"));

        TestSupport.loginByAccount(false, false);
        // An uncertified account then certifies as a ten-year-old.
        submit("李四", idNumber(LocalDate.now().minusYears(10)));
        // The first dialog can still be the latest, so this waits for a different one.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != fromLogin);
        ExitDialog dialog = (ExitDialog) ShadowDialog.getLatestDialog();
        assertNull(recorder.login);
        assertNull(PreferenceStore.instance.getString("TOKEN"));
        assertFalse(GameSdkLogic.getInstance().loggedIn);
        // Its exit button must call System.exit.
        assertTrue(TestSupport.exits(dialog.exitButton::performClick));
    }

    /** A dialog button's listener runs from the main looper, after the click. */
    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void exitDialogAsksBeforeExiting() {
        GameSdkLogic.getInstance().showExitDialog(activity);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button dismisses without exiting; a new dialog is then shown for the
        // positive one.
        assertFalse(TestSupport.exits(() -> press(dialog, DialogInterface.BUTTON_NEGATIVE)));
        assertFalse(dialog.isShowing());

        GameSdkLogic.getInstance().showExitDialog(activity);
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(TestSupport.exits(() -> press(again, DialogInterface.BUTTON_POSITIVE)));
    }
}
