/*
 * Tests the door-open dialog's hold-to-open counter. Pressing the opening area starts a countdown
 * that changes once a second in a text view. After five seconds held, the opening view is replaced
 * by an opened view whose button dismisses the dialog. Releasing early resets the counter and
 * stops it. The dialog is shown over an OpenDoorActivity before each test.
 */
package com.sellalio.owner.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.sellalio.owner.AppTest;
import com.sellalio.owner.R;
import com.sellalio.owner.ui.activity.OpenDoorActivity;
import com.sellalio.owner.ui.customview.OpenDoorDialog;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;

public class OpenDoorDialogTest extends AppTest {
    private final OpenDoorDialog dialog = new OpenDoorDialog();
    private View opening;

    @Before
    public void show() {
        dialog.show(start(OpenDoorActivity.class).getSupportFragmentManager(), "d");
        // Runs the pending fragment transaction so that getView() is not null below.
        shadowOf(Looper.getMainLooper()).idle();
        opening = dialog.getView().findViewById(R.id.dialog_rl_opening);
    }

    private void touch(int action) {
        // Builds a raw touch at (1,1) with the given action. Down and up are sent separately to
        // model a hold.
        opening.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
    }

    /** The counter after each of the given seconds. */
    private String hold(int seconds) {
        StringBuilder shown = new StringBuilder();
        // Each pass advances the main looper by one second and records the counter, so hold(4)
        // yields four readings.
        for (int i = 0; i < seconds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            shown.append(((TextView) dialog.getView().findViewById(R.id.dialog_tv_num)).getText());
        }
        return shown.toString();
    }

    @Test
    public void holdingFiveSecondsOpensAndKnowCloses() {
        touch(MotionEvent.ACTION_DOWN);
        // The readings 4321 after four seconds mean the counter started at 5 and drops by one each
        // second. The fifth second opens the door.
        assertEquals("4321", hold(4));
        assertEquals(View.VISIBLE, opening.getVisibility());
        hold(1);
        assertEquals(View.GONE, opening.getVisibility());
        assertEquals(View.VISIBLE, dialog.getView().findViewById(R.id.dialog_rl_opened).getVisibility());
        dialog.getView().findViewById(R.id.dialog_tv_konw).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isAdded());
    }

    @Test
    public void liftingEarlyResetsAndStops() {
        touch(MotionEvent.ACTION_DOWN);
        assertEquals("43", hold(2));
        touch(MotionEvent.ACTION_UP);
        // After lifting, six more seconds all read 5: the count was reset and is no longer
        // ticking.
        assertEquals("555555", hold(6));
        assertEquals(View.VISIBLE, opening.getVisibility());
        touch(MotionEvent.ACTION_DOWN);
        // A new press counts down from 5 again.
        assertEquals("4", hold(1));
    }
}
