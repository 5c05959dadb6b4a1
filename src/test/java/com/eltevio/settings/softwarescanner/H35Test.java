package com.eltevio.settings.softwarescanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class H35Test {
    @Test
    public void parcelRoundTripKeepsEveryField() {
        H35 h35 = new H35();
        h35.scanKeyIsEnable = false;
        h35.toastMessageIsEnable = true;
        h35.decodeImageIsEnable = true;
        h35.keyEventType = H35.KeyEventType.INPUT_EVENT;
        Parcel parcel = Parcel.obtain();
        h35.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        H35 copy = H35.CREATOR.createFromParcel(parcel);
        assertFalse(copy.scanKeyIsEnable);
        assertTrue(copy.keyEventIsEnable);
        assertTrue(copy.toastMessageIsEnable);
        assertTrue(copy.decodeImageIsEnable);
        assertEquals(H35.KeyEventType.INPUT_EVENT, copy.keyEventType);
        assertNotNull(copy.wedge);
    }
}
