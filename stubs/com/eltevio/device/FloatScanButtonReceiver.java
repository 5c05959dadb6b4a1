/*
 * Stand-in for the float-scan-button part of the scanner service (com.eltevio.scannerservice, an
 * app of the device, not of this project). It keeps the floating scan button's state, applies the
 * FLOAT_SCAN_BUTTON_* requests FloatScanButtonActivity sends, and answers each of them with
 * FLOAT_SCAN_BUTTON_STATE_SEND carrying the extras the activity's FloatReceiver reads. The button
 * itself is not drawn. Registered by SimulatedDevice.install; SimulatedDevice.reset gives it the
 * default state.
 */
package com.eltevio.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class FloatScanButtonReceiver extends BroadcastReceiver {

    private static final String PREFIX = "com.eltevio.scannerservice.";
    public static final String FLOAT_SCAN_BUTTON_STATE = PREFIX + "FLOAT_SCAN_BUTTON_STATE";
    public static final String FLOAT_SCAN_BUTTON_SHOW = PREFIX + "FLOAT_SCAN_BUTTON_SHOW";
    public static final String FLOAT_SCAN_BUTTON_SIZE = PREFIX + "FLOAT_SCAN_BUTTON_SIZE";
    public static final String FLOAT_SCAN_BUTTON_MODE = PREFIX + "FLOAT_SCAN_BUTTON_MODE";
    public static final String FLOAT_SCAN_BUTTON_TRANS = PREFIX + "FLOAT_SCAN_BUTTON_TRANS";
    public static final String FLOAT_SCAN_BUTTON_HIDE_FN_KEY = PREFIX + "FLOAT_SCAN_BUTTON_HIDE_FN_KEY";
    public static final String FLOAT_SCAN_BUTTON_DEFAULT = PREFIX + "FLOAT_SCAN_BUTTON_DEFAULT";
    public static final String FLOAT_SCAN_BUTTON_STATE_SEND = PREFIX + "FLOAT_SCAN_BUTTON_STATE_SEND";

    /** Where the button sits by default (pixels from the top-left of the screen). */
    public static final int DEFAULT_X = 0;
    public static final int DEFAULT_Y = 400;

    // The kept state of the floating button.
    public static boolean showing;
    /** 0 small, 1 medium, 2 large. */
    public static int size;
    public static boolean trans;
    public static boolean hideFnKey;
    /** 1 while the user is placing the button (after FLOAT_SCAN_BUTTON_MODE 1), else 0. */
    public static int mode;
    public static int x;
    public static int y;

    /** A freshly started service's state. */
    static void reset() {
        showing = false;
        size = 1;
        trans = false;
        hideFnKey = false;
        mode = 0;
        x = DEFAULT_X;
        y = DEFAULT_Y;
    }

    public static IntentFilter filter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(FLOAT_SCAN_BUTTON_STATE);
        filter.addAction(FLOAT_SCAN_BUTTON_SHOW);
        filter.addAction(FLOAT_SCAN_BUTTON_SIZE);
        filter.addAction(FLOAT_SCAN_BUTTON_MODE);
        filter.addAction(FLOAT_SCAN_BUTTON_TRANS);
        filter.addAction(FLOAT_SCAN_BUTTON_HIDE_FN_KEY);
        filter.addAction(FLOAT_SCAN_BUTTON_DEFAULT);
        return filter;
    }

    /** The user drags the floating button to (x, y); it moves only while in placing mode. */
    public static void drag(int toX, int toY) {
        if (mode != 1) return;
        x = toX;
        y = toY;
        mode = 0;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (FLOAT_SCAN_BUTTON_SHOW.equals(action)) {
            showing = intent.getBooleanExtra("FLOAT_SCAN_BUTTON_SHOW", showing);
        } else if (FLOAT_SCAN_BUTTON_SIZE.equals(action)) {
            int newSize = intent.getIntExtra("FLOAT_SCAN_BUTTON_SIZE", size);
            if (0 <= newSize && newSize <= 2) size = newSize;
        } else if (FLOAT_SCAN_BUTTON_MODE.equals(action)) {
            mode = intent.getIntExtra("FLOAT_SCAN_BUTTON_MODE", mode);
        } else if (FLOAT_SCAN_BUTTON_TRANS.equals(action)) {
            trans = intent.getBooleanExtra("FLOAT_SCAN_BUTTON_TRANS", trans);
        } else if (FLOAT_SCAN_BUTTON_HIDE_FN_KEY.equals(action)) {
            hideFnKey = intent.getBooleanExtra("FLOAT_SCAN_BUTTON_HIDE_FN_KEY", hideFnKey);
        } else if (FLOAT_SCAN_BUTTON_DEFAULT.equals(action)) {
            mode = 0;
            x = DEFAULT_X;
            y = DEFAULT_Y;
        } else if (!FLOAT_SCAN_BUTTON_STATE.equals(action)) {
            return;
        }

        Intent reply = new Intent(FLOAT_SCAN_BUTTON_STATE_SEND);
        reply.putExtra("FLOAT_STATE_SHOWING", showing);
        reply.putExtra("FLOAT_STATE_SIZE", size);
        reply.putExtra("FLOAT_STATE_BUTTON_TRANS", trans);
        reply.putExtra("FLOAT_STATE_HIDE_FN_KEY", hideFnKey);
        context.sendBroadcast(reply);
    }
}
