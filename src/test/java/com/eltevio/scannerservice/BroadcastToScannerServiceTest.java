/*
 * Sends requests through BroadcastToScannerService and catches the answers with a
 * ScannerServiceReceiver registered on the application, whose callback keeps the last
 * ScannerSettings delivered in received. Broadcasts are only delivered when the main looper runs,
 * so every test calls idle() between sending and asserting. SimulatedDevice.settings is both what
 * the answers carry and what a set request changes.
 */
package com.eltevio.scannerservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.IntentFilter;
import android.os.Looper;

import com.eltevio.device.SimulatedDevice;
import com.eltevio.device.TestDevice;
import com.eltevio.settings.ScannerSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BroadcastToScannerServiceTest {
    private BroadcastToScannerService service;
    private ScannerServiceReceiver receiver;
    private ScannerSettings received;

    @Before
    public void setUp() {
        TestDevice.install();
        Application app = RuntimeEnvironment.getApplication();
        service = new BroadcastToScannerService(app);
        // received stays null until an answer arrives, and then holds the latest one.
        receiver = new ScannerServiceReceiver(settings -> received = settings);
        IntentFilter filter = new IntentFilter();
        // The filter starts empty and setFilter runs before registerReceiver, so the receiver is
        // registered for the actions it adds.
        receiver.setFilter(filter);
        app.registerReceiver(receiver, filter);
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void getAllSettingsAnswersWithTheDeviceSettings() {
        // Set on the device before asking, so the answer must carry this value.
        SimulatedDevice.settings.readOption.decodeCommand = "[BCD";
        service.getAllSettings();
        idle();
        assertNotNull(received);
        assertEquals("[BCD", received.readOption.decodeCommand);
    }

    @Test
    public void setSettingsOfASymbologyComesBackChanged() {
        // Code39 starts enabled, so a change to off is visible.
        assertTrue(SimulatedDevice.settings.codeOption.code39.enabled);
        // 0 means off; both the answer and the device settings must show the change.
        service.setSettings(OPTBarcodeProperty.CODE39_ENABLE, 0);
        idle();
        assertFalse(received.codeOption.code39.enabled);
        assertFalse(SimulatedDevice.settings.codeOption.code39.enabled);
    }

    @Test
    public void getSerialFillsTheSerial() {
        service.getSerial();
        // Both requests go out before one idle(); the receiver keeps their answers in its own
        // serial and ocrActivation fields rather than in received.
        service.getOcrActivation();
        idle();
        assertEquals(TestDevice.SERIAL, receiver.serial);
        assertFalse(receiver.ocrActivation);
    }
}
