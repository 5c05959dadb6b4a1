/*
 * Checks H35's Parcel form. A plain round trip must keep every field, including those left at
 * their defaults, and with the scanner service version set to VER_2 the CLIPBOARD key-event type
 * is replaced by INPUT_METHOD_SERVICE both when written and when read. The second test reads and
 * builds the parcel by hand in the order writeToParcel uses: three booleans, the key-event type
 * id, the Wedge, then one more boolean.
 */
package com.eltevio.settings.softwarescanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.eltevio.scannersdk.scanner.softwarescanner.SoftwareScanner_H35;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class H35Test {
    @Test
    public void parcelRoundTripKeepsEveryField() {
        H35 h35 = new H35();
        // keyEventIsEnable and wedge are left at their defaults; the copy must still show true and
        // a non-null Wedge.
        h35.scanKeyIsEnable = false;
        h35.toastMessageIsEnable = true;
        h35.decodeImageIsEnable = true;
        h35.keyEventType = H35.KeyEventType.INPUT_EVENT;
        Parcel parcel = Parcel.obtain();
        h35.writeToParcel(parcel, 0);
        // Rewinds the parcel; reading starts at the data position, which writing left at the end.
        parcel.setDataPosition(0);
        H35 copy = H35.CREATOR.createFromParcel(parcel);
        assertFalse(copy.scanKeyIsEnable);
        assertTrue(copy.keyEventIsEnable);
        assertTrue(copy.toastMessageIsEnable);
        assertTrue(copy.decodeImageIsEnable);
        assertEquals(H35.KeyEventType.INPUT_EVENT, copy.keyEventType);
        assertNotNull(copy.wedge);
    }

    @Test
    public void clipboardFallsBackToTheInputMethodServiceOnAnOlderScannerService() {
        // The version is static and shared, so the finally block sets it back to empty for the
        // other tests.
        SoftwareScanner_H35.verScannerService = SoftwareScanner_H35.ScannerServiceVersion.VER_2.verName;
        try {
            // Writing: the clipboard type goes out as the input method service.
            H35 h35 = new H35();
            h35.keyEventType = H35.KeyEventType.CLIPBOARD;
            Parcel written = Parcel.obtain();
            h35.writeToParcel(written, 0);
            written.setDataPosition(0);
            // Skips the three booleans to reach the key-event type id.
            written.readBoolean();
            written.readBoolean();
            written.readBoolean();
            assertEquals(H35.KeyEventType.INPUT_METHOD_SERVICE.getId(), written.readInt());

            // Reading: a clipboard type that arrives is taken as the input method service.
            Parcel parcel = Parcel.obtain();
            // Written in writeToParcel's order, with CLIPBOARD as the type that arrives.
            parcel.writeBoolean(true);
            parcel.writeBoolean(true);
            parcel.writeBoolean(false);
            parcel.writeInt(H35.KeyEventType.CLIPBOARD.getId());
            parcel.writeParcelable(new Wedge(), 0);
            parcel.writeBoolean(false);
            parcel.setDataPosition(0);
            assertEquals(H35.KeyEventType.INPUT_METHOD_SERVICE, H35.CREATOR.createFromParcel(parcel).keyEventType);
        } finally {
            SoftwareScanner_H35.verScannerService = "";
        }
    }
}
