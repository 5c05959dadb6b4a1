/*
 * Gives every test the same starting device in one call made from a @Before method. install resets
 * the simulated device and the scanner SDK's properties before installing again, so state from an
 * earlier test does not carry over. It then registers the service package, the media provider and
 * the mounted storage state.
 */
package com.eltevio.device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.provider.MediaStore;

import com.ralvotec.scannersdk.BarcodeManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Installs the simulated device for a test or a try: a fresh scanner and H33 scanner server, the
 * device's services, the scanner service's package with its version, and the media store on mounted
 * storage.
 */
public final class TestDevice {
    /**
     * Serial number handed to SimulatedDevice.install.
     */
    public static final String SERIAL = "H35-0012345";
    /**
     * Version name given to the installed scanner service package, so package lookups for it find
     * this version.
     */
    public static final String SERVICE_VERSION = "3.1.0";

    private TestDevice() {
    }

    public static void install() {
        Application app = RuntimeEnvironment.getApplication();
        SimulatedDevice.reset();
        BarcodeManager.resetProperties();
        SimulatedDevice.install(app, SERIAL);
        PackageInfo service = new PackageInfo();
        service.packageName = "com.eltevio.scannerservice";
        service.versionName = SERVICE_VERSION;
        shadowOf(app.getPackageManager()).installPackage(service);
        Robolectric.buildContentProvider(MediaStoreStandIn.class).create(MediaStore.AUTHORITY);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }
}
