/*
 * Drives the float scan button screen through taps and checks both the screen and the static
 * fields of FloatScanButtonReceiver. The screen reads those fields when it opens and writes them
 * on each change. Any field a test needs is set before open, because the screen takes its starting
 * state from it on creation. open and tap run the main looper afterwards, so posted work is done
 * before the next assertion.
 */
package com.eltevio.opticonscan.FloatScanButton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Switch;
import android.widget.TextView;

import com.eltevio.device.FloatScanButtonReceiver;
import com.eltevio.device.TestDevice;
import com.eltevio.opticonscan.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FloatScanButtonActivityTest {
    private FloatScanButtonActivity activity;

    @Before
    public void setUp() {
        TestDevice.install();
    }

    /**
     * Builds and fully starts a new activity on each call; the receiver fields must already hold
     * the state the test wants.
     */
    private void open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FloatScanButtonActivity.class);
        activity = Robolectric.buildActivity(FloatScanButtonActivity.class, intent).setup().get();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private Switch sw(int id) {
        return activity.findViewById(id);
    }

    private String size() {
        return ((TextView) activity.findViewById(R.id.textViewFloatSizeValue)).getText().toString();
    }

    @Test
    public void opensWithTheServiceStateAndGreysWhileHidden() {
        // Size 2 shows as Large and trans checks its switch. The main switch reads off, so every
        // option below it is greyed.
        FloatScanButtonReceiver.size = 2;
        FloatScanButtonReceiver.trans = true;
        open();
        assertFalse(sw(R.id.switchFloatScanButton).isChecked());
        assertEquals("Large", size());
        assertTrue(sw(R.id.switchFloatScanButtonTrans).isChecked());
        assertFalse(sw(R.id.switchFloatScanButtonHideFnKey).isChecked());
        assertFalse(activity.findViewById(R.id.textViewFloatSizeValue).isEnabled());
        assertFalse(activity.findViewById(R.id.textViewFloatPositionTitle).isEnabled());
        assertFalse(sw(R.id.switchFloatScanButtonTrans).isEnabled());
        assertFalse(sw(R.id.switchFloatScanButtonHideFnKey).isEnabled());
    }

    @Test
    public void switchesGoToTheServiceAndTheScreenFollows() {
        open();
        // Turning the main switch on sets showing and enables the options; turning it off again
        // further down greys them once more.
        tap(R.id.switchFloatScanButton);
        assertTrue(FloatScanButtonReceiver.showing);
        assertTrue(activity.findViewById(R.id.textViewFloatPositionValue).isEnabled());
        tap(R.id.switchFloatScanButtonTrans);
        tap(R.id.switchFloatScanButtonHideFnKey);
        assertTrue(FloatScanButtonReceiver.trans);
        assertTrue(FloatScanButtonReceiver.hideFnKey);
        assertTrue(sw(R.id.switchFloatScanButtonHideFnKey).isChecked());
        tap(R.id.switchFloatScanButton);
        assertFalse(FloatScanButtonReceiver.showing);
        assertFalse(sw(R.id.switchFloatScanButtonTrans).isEnabled());
    }

    @Test
    public void eachTapStepsTheSize() {
        FloatScanButtonReceiver.showing = true;
        FloatScanButtonReceiver.size = 0;
        open();
        // Sizes step 0, 1, 2 and then wrap. Small taps to Medium, the title tap gives Large, and
        // the next tap returns to Small, stored as 0. The title and the value both step the size.
        tap(R.id.textViewFloatSizeValue);
        assertEquals("Medium", size());
        tap(R.id.textViewFloatSizeTitle);
        assertEquals("Large", size());
        tap(R.id.textViewFloatSizeValue);
        assertEquals("Small", size());
        assertEquals(0, FloatScanButtonReceiver.size);
    }

    @Test
    public void positionPutsTheButtonInPlacingMode() {
        FloatScanButtonReceiver.showing = true;
        open();
        // Tapping the position value sets the receiver's mode to 1.
        tap(R.id.textViewFloatPositionValue);
        assertEquals(1, FloatScanButtonReceiver.mode);
    }

    @Test
    public void defaultPutsTheButtonBack() {
        FloatScanButtonReceiver.showing = true;
        open();
        // The position title also starts placing. drag then moves the button to x 200, and tapping
        // the default value returns x and y to DEFAULT_X and DEFAULT_Y.
        tap(R.id.textViewFloatPositionTitle);
        FloatScanButtonReceiver.drag(200, 50);
        assertEquals(200, FloatScanButtonReceiver.x);
        tap(R.id.textViewFloatDefaultValue);
        assertEquals(FloatScanButtonReceiver.DEFAULT_X, FloatScanButtonReceiver.x);
        assertEquals(FloatScanButtonReceiver.DEFAULT_Y, FloatScanButtonReceiver.y);
    }
}
