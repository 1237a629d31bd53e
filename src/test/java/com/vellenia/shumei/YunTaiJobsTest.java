/*
 * Drives the pan-tilt head control page. A StandInLight head is added on the main screen, and its
 * row opens ControlYunTaiActivity. Touches on the page's buttons are replayed as a down event
 * followed by an up or cancel event, with looper time between them. What reaches the head is read
 * from its direction, its position and its recorded commands; moves reduces those commands to the
 * head's own kind, with repeats dropped. Other tests cover renaming the buttons, where the names
 * are stored per head address and survive reopening the page, and a group of heads that opens the
 * same page and moves every head in it.
 */
package com.vellenia.shumei;

import static com.vellenia.shumei.MainScreen.HEAD;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.vellenia.shumei.ui.activity.CreateGroupActivity;
import com.vellenia.shumei.ui.activity.MainActivity;
import com.vellenia.shumei.ui.activity.yuntai.ControlYunTaiActivity;
import com.vellenia.standin.StandInLight;
import com.vellenia.util.SPUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class YunTaiJobsTest {
    /**
     * Set by headControl or by the test itself, so each test works on the main screen it opened.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so every main screen is opened for a signed-in user with
        // Bluetooth.
        MainScreen.signedInWithBluetooth();
    }

    /** The head added from the main screen and its control page opened from its row. */
    private ControlYunTaiActivity headControl(StandInLight head) {
        main = MainScreen.open();
        MainScreen.addLights(main, head);
        MainScreen.tapRow(main, R.id.rv_1, 0, R.id.item_root);
        // The tap on row 0's item_root starts the control page, and next returns the activity that
        // was started.
        return MainScreen.next(main, ControlYunTaiActivity.class);
    }

    /** Holds the button down for a while and lets go. */
    private static void press(View button, long ms) {
        press(button, ms, MotionEvent.ACTION_UP);
    }

    /** Holds the button down for a while, then the gesture ends with the given action. */
    private static void press(View button, long ms, int end) {
        // Both events share this down time; the up or cancel event is stamped ms later, like a
        // finger that was held.
        long now = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // While the button is held, the looper runs for ms, so work the page repeats during a hold
        // happens here.
        MainScreen.idle(ms);
        button.dispatchTouchEvent(MotionEvent.obtain(now, now + ms, end, 1, 1, 0));
        // The extra 200 ms lets whatever the release triggers run before the caller checks.
        MainScreen.idle(200);
    }

    /** The head's commands (D0..D2) in order, repeats of one press dropped. */
    private static List<String> moves(StandInLight head) {
        List<String> moves = new ArrayList<>();
        for (String command : head.commands) {
            // Keeps only commands beginning with AAD and skips any equal to the last one kept. A
            // command sent over and over during a hold therefore counts once, and two presses that
            // send the same command in a row also collapse to one.
            if (command.startsWith("AAD") && (moves.isEmpty() || !moves.get(moves.size() - 1).equals(command))) {
                moves.add(command);
            }
        }
        return moves;
    }

    private static String text(ControlYunTaiActivity control, int id) {
        return ((TextView) control.findViewById(id)).getText().toString();
    }

    @Test
    public void moveTheHeadRecordAPositionAndReset() {
        StandInLight head = StandInLight.panTiltHead(HEAD);
        ControlYunTaiActivity control = headControl(head);

        press(control.findViewById(R.id.yuntai_control_item_right), 250);
        // Holding right for 250 ms leaves the head's direction at 3.
        assertEquals(3, head.direction);
        press(control.findViewById(R.id.yuntai_control_item_up), 250);
        press(control.findViewById(R.id.yuntai_control_item_record2), 50);
        // A short press on record2 stores position 2.
        assertEquals(2, head.position);
        press(control.findViewById(R.id.yuntai_reset_iv), 50);

        // The head received these four distinct commands in this order.
        assertEquals(List.of("AAD00300000000000000FF", "AAD00000000000000000FF", "AAD10200000000000000FF",
                "AAD20000000000000000FF"), moves(head));
        assertEquals(0, head.position);
        int sent = head.commands.size();
        // A second of looper time after the last release adds no command.
        MainScreen.idle(1_000);
        assertEquals("nothing more once let go", sent, head.commands.size());
    }

    @Test
    public void aPressThatTheSystemCancelsStopsTheHead() {
        StandInLight head = StandInLight.panTiltHead(HEAD);
        ControlYunTaiActivity control = headControl(head);

        // The gesture ends with ACTION_CANCEL instead of ACTION_UP.
        press(control.findViewById(R.id.yuntai_control_item_right), 250, MotionEvent.ACTION_CANCEL);

        int sent = head.commands.size();
        MainScreen.idle(1_000);
        assertEquals("nothing more once the gesture is cancelled", sent, head.commands.size());
    }

    @Test
    public void renameTheHeadsButtons() {
        StandInLight head = StandInLight.panTiltHead(HEAD);
        ControlYunTaiActivity control = headControl(head);

        // In rename mode a press opens a name dialog instead of moving the head; the empty moves
        // list below checks this.
        control.findViewById(R.id.update_name).performClick();
        press(control.findViewById(R.id.yuntai_control_item_record1), 10);
        MainScreen.rename("Stage");
        press(control.findViewById(R.id.yuntai_control_item_up), 10);
        MainScreen.rename("Tilt up");
        control.findViewById(R.id.update_name_finish).performClick();

        assertEquals("Stage", text(control, R.id.yuntai_control_item_text_record1));
        // A renamed arrow shows its text and hides its image.
        assertTrue(control.findViewById(R.id.yuntai_control_item_up_text).isShown());
        assertFalse(control.findViewById(R.id.yuntai_control_item_up_image).isShown());
        assertTrue(moves(head).isEmpty());
        // A fresh page built from the same intent reads the saved name back.
        ControlYunTaiActivity again = Robolectric.buildActivity(ControlYunTaiActivity.class, control.getIntent())
                .setup().get();
        assertEquals("Tilt up", text(again, R.id.yuntai_control_item_up_text));

        again.findViewById(R.id.update_name).performClick();
        // huanyuan_yuntai restores the default names and removes the stored entry for this head's
        // address.
        again.findViewById(R.id.huanyuan_yuntai).performClick();
        assertEquals(again.getString(R.string.yuntai_control_item_record1),
                text(again, R.id.yuntai_control_item_text_record1));
        assertNull(SPUtil.getString("yuntaiOptName" + HEAD));
    }

    @Test
    public void aGroupOfHeadsOpensTheHeadControl() {
        StandInLight head = StandInLight.panTiltHead(HEAD);
        // A second head at another address, so the group holds two.
        StandInLight other = StandInLight.panTiltHead("A4:C1:38:00:00:08");
        main = MainScreen.open();
        MainScreen.addLights(main, head, other);
        main.findViewById(R.id.groups_ll).performClick();
        main.findViewById(R.id.add_device_1).performClick();
        CreateGroupActivity create = MainScreen.next(main, CreateGroupActivity.class);
        // Selects both heads for the new group.
        create.findViewById(R.id.all_select_tv).performClick();
        create.findViewById(R.id.confirm_config).performClick();
        // Returns to the main screen, where the group's row appears in rv_2.
        MainScreen.backTo(main);

        MainScreen.tapRow(main, R.id.rv_2, 0, R.id.item_root);
        ControlYunTaiActivity control = MainScreen.next(main, ControlYunTaiActivity.class);
        press(control.findViewById(R.id.yuntai_control_item_left), 50);

        assertEquals("Group1", text(control, R.id.control_title));
        // One press on left moves every head in the group, and both reach direction 2.
        assertEquals(2, head.direction);
        assertEquals(2, other.direction);
        // Renaming is not offered for a group.
        assertFalse(control.findViewById(R.id.update_name).isShown());

        // Heads have no power: the group's power icon leaves them as they are.
        MainScreen.backTo(main);
        int sent = head.commands.size();
        // The tap on the row's device_status icon must send the head nothing.
        MainScreen.tapRow(main, R.id.rv_2, 0, R.id.device_status);
        assertEquals(sent, head.commands.size());
    }
}
