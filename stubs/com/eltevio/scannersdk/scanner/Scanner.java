// Stand-in for the scanner SDK's handle on the simulated software scanner. The settings live in
// SimulatedDevice: getSettings hands out a copy, setSettings stores a copy. init connects on the
// main looper and then calls onConnect; a scan reads what is presented to the device.
package com.eltevio.scannersdk.scanner;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.eltevio.device.SimulatedDevice;
import com.eltevio.settings.ScannerSettings;
import com.google.gson.Gson;

import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

public class Scanner {
    private static final List<Scanner> connectedScanners = new ArrayList<>();

    private final List<BarcodeEventListener> listeners = new ArrayList<>();
    private boolean initRequested;
    private boolean connected;
    private ReadDataExtra readDataExtra;

    Scanner() {
    }

    public void init() {
        initRequested = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!initRequested || connected) return;
            connected = true;
            connectedScanners.add(this);
            for (BarcodeEventListener listener : new ArrayList<>(listeners)) listener.onConnect();
        });
    }

    public void deinit() {
        initRequested = false;
        if (!connected) return;
        connected = false;
        connectedScanners.remove(this);
        for (BarcodeEventListener listener : new ArrayList<>(listeners)) listener.onDisconnect();
    }

    public boolean isConnected() {
        return connected;
    }

    public void addBarcodeEventListener(BarcodeEventListener listener) {
        listeners.add(listener);
    }

    public void removeBarcodeEventListener() {
        listeners.clear();
    }

    public ScannerSettings getSettings() {
        return copy(SimulatedDevice.settings);
    }

    public void setSettings(ScannerSettings settings) {
        SimulatedDevice.settings = copy(settings);
    }

    public void startScan() {
        SimulatedDevice.scan();
    }

    public void stopScan() {
        // a simulated read ends as soon as it starts
    }

    public void sendCommand(String command) {
        SimulatedDevice.settings.readOption.decodeCommand = command;
    }

    public void saveFileSettings(String path, ScannerSettings settings) {
        try (Writer writer = new FileWriter(path)) {
            new Gson().toJson(settings, writer);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public ScannerSettings readFileSettings(String path) {
        try (Reader reader = new FileReader(path)) {
            return new Gson().fromJson(reader, ScannerSettings.class);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public ReadDataExtra getReadDataExtra() {
        return readDataExtra;
    }

    /** The device's side: a fresh device has no connections. */
    public static void disconnectAll() {
        connectedScanners.clear();
    }

    /**
     * The device's side: one read, or a timeout when readData is null, reaches the listeners of
     * every connected scanner.
     */
    public static void deliverRead(ReadData readData, ReadDataExtra extra) {
        for (Scanner scanner : new ArrayList<>(connectedScanners)) {
            scanner.readDataExtra = extra;
            for (BarcodeEventListener listener : new ArrayList<>(scanner.listeners)) {
                listener.onDecodeStart();
                if (readData == null) listener.onTimeout();
                else listener.onReadData(readData);
                listener.onDecodeStop();
            }
        }
    }

    /**
     * The device's side: a camera frame reaches the listeners of every connected scanner.
     */
    public static void deliverImage(Bitmap bitmap, byte[] jpeg) {
        for (Scanner scanner : new ArrayList<>(connectedScanners)) {
            for (BarcodeEventListener listener : new ArrayList<>(scanner.listeners)) {
                listener.onImageData(bitmap, jpeg, 0);
            }
        }
    }

    private static ScannerSettings copy(ScannerSettings settings) {
        try {
            return settings.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
