/*
 * Connects a BarcodeSettings the way the screens do and uses the AllSettings it builds on connect
 * to write and read values by id, one numeric and one string. A second AllSettings, made without
 * that connection, must read the written values, which shows they are held by the scanner server
 * and not by the object.
 */
package com.ralvotec.scannersdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.eltevio.device.TestDevice;
import com.eltevio.opticonscan.BarcodeSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AllSettingsTest {

    @Before
    public void setUp() {
        TestDevice.install();
    }

    @Test
    public void valuesAreWrittenAndReadThroughTheScannerServer() {
        // As the screens join it: BarcodeSettings connects and builds AllSettings in onConnect.
        BarcodeSettings barcodeSettings = new BarcodeSettings(RuntimeEnvironment.getApplication());
        barcodeSettings.initScan();
        // Connecting completes through the main looper, so serverconnect is only true after it
        // idles.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(barcodeSettings.serverconnect);
        AllSettings allSettings = barcodeSettings.mAllSettings;

        // Starting values: 2750 for id 21 and empty text for id 129.
        assertEquals(2750, allSettings.getValue(21));
        assertEquals("", allSettings.getStrValue(129));

        // setValue and setStrValue return 0 when the write succeeds.
        assertEquals(0, allSettings.setValue(21, 3000));
        assertEquals(0, allSettings.setStrValue(129, "\\E1$"));
        assertEquals(3000, allSettings.getValue(21));
        // A numeric value can also be read as text, here "3000".
        assertEquals("3000", allSettings.getStrValue(21));
        assertEquals("\\E1$", allSettings.getStrValue(129));

        // The server keeps them: a later connection reads the same values.
        AllSettings again = new AllSettings();
        assertEquals(3000, again.getValue(21));
        assertEquals("\\E1$", again.getStrValue(129));
    }
}
