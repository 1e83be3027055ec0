/*
 * Drives AlertActivity, the popup that lists pushed messages held in DemoIntentService's static
 * sDataList. Each test fills that list before the activity is built, because the activity reads it
 * when created and quits when it is empty. The tests check the row order, the OK button (which
 * opens the game and clears the list), the close button and the home-key broadcast.
 */
package com.jalderio.mgame.myactivity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalderio.mgame.getui.DemoIntentService;
import com.jalderio.mgame.getui.PushData;
import com.m37.dtszj.a37.UnityTestActivity;
import com.m37.dtszj.a37.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import support.TestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The push alert popup: its list, its buttons and the home key. */
@RunWith(RobolectricTestRunner.class)
public class AlertActivityTest {
    @Before
    public void setUp() throws Exception {
        // Clears shared static state, including the push list, so that messages from one test do
        // not appear in the next.
        TestSupport.reset();
    }

    private static void push(String title, String msg) {
        PushData data = new PushData();
        data.title = title;
        data.msg = msg;
        data.tick = System.currentTimeMillis();
        DemoIntentService.sDataList.add(data);
    }

    private static String row(ListView list, int position, int id) {
        // The row view is built straight from the adapter, without layout, to read the text it
        // binds.
        View view = list.getAdapter().getView(position, null, list);
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void showsNewestFirstAndOkOpensTheGame() {
        push("Event", "The event starts");
        push("Energy", "Your energy is full and waiting for you to come back and spend it on the next stage");
        AlertActivity alert = Robolectric.buildActivity(AlertActivity.class).setup().get();

        ListView list = alert.findViewById(R.id.lv);
        assertEquals(2, list.getAdapter().getCount());
        // The message pushed last comes first.
        assertEquals("Energy", row(list, 0, R.id.title_txt));
        // The body shown is cut to 58 characters, shorter than the message that was pushed.
        assertEquals(58, row(list, 0, R.id.info_txt).length());
        assertEquals("Event", row(list, 1, R.id.title_txt));

        alert.findViewById(R.id.alert_ok_btn).performClick();
        assertTrue(alert.isFinishing());
        Intent started = shadowOf(alert).getNextStartedActivity();
        assertEquals(UnityTestActivity.class.getName(), started.getComponent().getClassName());
        // Confirming consumes the pushed messages.
        assertTrue(DemoIntentService.sDataList.isEmpty());

        push("Event", "again");
        AlertActivity second = Robolectric.buildActivity(AlertActivity.class).setup().get();
        // The close button ends the process instead of opening the game; TestSupport.exits reports
        // whether that happened.
        assertTrue(TestSupport.exits(() -> second.findViewById(R.id.alert_close_btn).performClick()));
    }

    @Test
    public void homeKeyClosesTheScreen() {
        push("Event", "The event starts");
        ActivityController<AlertActivity> controller = Robolectric.buildActivity(AlertActivity.class).setup();
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "dream"));
        // The broadcast reaches the activity's receiver only once the main looper runs.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Closing system dialogs for any reason other than "homekey" leaves the popup open.
        assertFalse(controller.get().isFinishing());

        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void emptyListClosesThePopup() {
        // create() alone is enough: an empty list makes the activity exit before it is shown.
        assertTrue(TestSupport.exits(() -> Robolectric.buildActivity(AlertActivity.class).create()));
    }
}
