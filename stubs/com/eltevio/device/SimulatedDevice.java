// Stand-in for the handheld scanner device: its settings, its serial, what is in front of its
// scanner (a barcode, an OCR result, a picture for the camera), and the install of the device's
// services (broadcast receivers) on an app's context.
package com.eltevio.device;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import com.eltevio.scannersdk.scanner.ReadData;
import com.eltevio.scannersdk.scanner.ReadDataExtra;
import com.eltevio.scannersdk.scanner.Scanner;
import com.eltevio.settings.ScannerSettings;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

public final class SimulatedDevice {
    public static ScannerSettings settings = new ScannerSettings();
    public static String serial = "";

    private static Context context;
    private static ReadData presented;
    private static ReadDataExtra presentedExtra;
    private static Bitmap picture;
    private static boolean streaming;

    private SimulatedDevice() {
    }

    /** A fresh device, as it leaves the factory, with nothing in front of it. */
    public static void reset() {
        settings = new ScannerSettings();
        serial = "";
        context = null;
        streaming = false;
        Scanner.disconnectAll();
        FloatScanButtonReceiver.reset();
        removePresented();
    }

    public static void install(Context appContext, String deviceSerial) {
        context = appContext.getApplicationContext();
        serial = deviceSerial;
        ScannerServiceStandIn service = new ScannerServiceStandIn();
        context.registerReceiver(service, service.filter());
        context.registerReceiver(new KeyRemapReceiver(), KeyRemapReceiver.filter());
        context.registerReceiver(new FloatScanButtonReceiver(), FloatScanButtonReceiver.filter());
    }

    public static void presentBarcode(String text, int codeId) {
        presented = new ReadData(text, codeId, text.getBytes(StandardCharsets.UTF_8));
        presentedExtra = new ReadDataExtra("", null);
    }

    public static void presentOcr(String text, int codeId, String jsonData, Bitmap image) {
        presented = new ReadData(text, codeId, text.getBytes(StandardCharsets.UTF_8));
        presentedExtra = new ReadDataExtra(jsonData, image);
        picture = image;
    }

    public static void presentPicture(Bitmap bitmap) {
        picture = bitmap;
    }

    public static void removePresented() {
        presented = null;
        presentedExtra = null;
        picture = null;
    }

    /** One read of what is presented, on the main looper: to the SDK's listeners and as a broadcast. */
    public static void scan() {
        post(() -> {
            Scanner.deliverRead(presented, presentedExtra);
            if (presented != null) {
                broadcast(new Intent("com.eltevio.scannerservice.DATA_RESULT").putExtra("data", presented.getText()));
            } else {
                broadcast(new Intent("com.eltevio.scannerservice.TIMEOUT"));
            }
        });
    }

    /** What the scanner reads now: the presented barcode or OCR result, or null. */
    public static ReadData presentedRead() {
        return presented;
    }

    /** The camera's frame: the presented picture, else a blank frame. */
    public static Bitmap cameraFrame() {
        if (picture != null) return picture;
        Bitmap frame = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.DKGRAY);
        return frame;
    }

    /** One camera frame to the SDK's listeners. */
    static void takeSnapshot() {
        post(() -> {
            Bitmap frame = cameraFrame();
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            frame.compress(Bitmap.CompressFormat.JPEG, 100, jpeg);
            Scanner.deliverImage(frame, jpeg.toByteArray());
        });
    }

    /** While streaming, a frame every 100 ms. */
    static void setStreaming(boolean on) {
        if (streaming == on) return;
        streaming = on;
        if (on) streamFrame();
    }

    private static void streamFrame() {
        if (!streaming) return;
        takeSnapshot();
        new Handler(Looper.getMainLooper()).postDelayed(SimulatedDevice::streamFrame, 100);
    }

    static void broadcast(Intent intent) {
        if (context != null) context.sendBroadcast(intent);
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
