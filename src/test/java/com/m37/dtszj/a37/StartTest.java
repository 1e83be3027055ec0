/*
 * Starts the program as Android would: first the manifest's CustomApplication, which copies
 * Assembly-CSharp.dll into the files directory, then UnityTestActivity through onResume. The first
 * test checks what the start leaves behind: the current activity, the SDK handler, initialization,
 * the core's onResume and the first message to the game. It prints every message the game
 * received. The second test shows that the DLL is copied again only when the stored "lastversion"
 * differs from the app's version.
 */
package com.m37.dtszj.a37;

import android.app.Application;

import com.belvazo.msdk.BelvaZoCore;
import com.jalderio.mgame.myactivity.CustomApplication;
import com.jalderio.mgame.plugin.UnityPlugin;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import support.TestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The program's start: the manifest's application, then the launcher activity through onResume.
 * README's start command runs this class and prints what the Unity stand-in receives.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void applicationAndGameActivityStart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof CustomApplication);
        File dll = new File(app.getFilesDir(), "Assembly-CSharp.dll");
        assertTrue(dll.exists());

        UnityTestActivity activity = Robolectric.buildActivity(UnityTestActivity.class).setup().get();

        // Creating the activity makes it the current activity, the one plugin calls work through.
        assertSame(activity, UnityPlayer.currentActivity);
        assertNotNull(UnityPlugin.sdkHandler);
        assertTrue(UnityTestActivity.v_InitSuccess);
        assertTrue(BelvaZoCore.getInstance().calls.contains("onResume"));
        assertTrue(TestSupport.unityGot("SendAppropriateIcon", ""));
        // Prints what the game received, so a run from the command line shows it.
        for (String message : UnityPlayer.messages) {
            System.out.println("Unity received: " + message);
        }
        assertEquals(new String(Files.readAllBytes(dll.toPath())), "Assembly-CSharp placeholder\n");
    }

    @Test
    public void upgradeReplacesTheOldDll() throws Exception {
        CustomApplication app = (CustomApplication) RuntimeEnvironment.getApplication();
        File dll = new File(app.getFilesDir(), "Assembly-CSharp.dll");
        Files.write(dll.toPath(), "old".getBytes());
        app.onCreate();
        // When the stored version already matches, onCreate leaves the existing file alone.
        assertEquals("old", new String(Files.readAllBytes(dll.toPath())));

        // An older stored version makes onCreate copy the bundled DLL over the old one and store
        // the current version "1.0".
        app.getSharedPreferences("mgame", 0).edit().putString("lastversion", "0.9").commit();
        app.onCreate();
        assertEquals("Assembly-CSharp placeholder\n", new String(Files.readAllBytes(dll.toPath())));
        assertEquals("1.0", app.getSharedPreferences("mgame", 0).getString("lastversion", ""));
    }
}
