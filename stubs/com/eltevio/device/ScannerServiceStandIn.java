// Stand-in for the device's scanner service (package com.eltevio.scannerservice), which the app
// reaches by broadcast: it answers the requests of BroadcastToScannerService from the settings,
// the serial and the scanner of SimulatedDevice. OCR activation is a licence that this device
// does not hold.
package com.eltevio.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.eltevio.settings.ScannerSettings;

public class ScannerServiceStandIn extends BroadcastReceiver {
    private static final String PREFIX = "com.eltevio.scannerservice.";

    IntentFilter filter() {
        IntentFilter filter = new IntentFilter();
        for (String request : new String[]{"START_SCAN", "STOP_SCAN", "SET_SETTINGS", "GET_ALL_SETTINGS",
                "TAKE_SNAPSHOT", "TAKE_SNAPSHOT_STREAM", "GET_SERIAL", "GET_OCR_ACTIVATION"}) {
            filter.addAction(PREFIX + request);
        }
        return filter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (intent.getAction().substring(PREFIX.length())) {
            case "START_SCAN":
                SimulatedDevice.scan();
                break;
            case "SET_SETTINGS":
                setSettings(intent);
                sendAllSettings();
                break;
            case "GET_ALL_SETTINGS":
                sendAllSettings();
                break;
            case "TAKE_SNAPSHOT":
                SimulatedDevice.takeSnapshot();
                break;
            case "TAKE_SNAPSHOT_STREAM":
                SimulatedDevice.setStreaming("true".equals(intent.getStringExtra("STREAM")));
                break;
            case "GET_SERIAL":
                SimulatedDevice.broadcast(new Intent("com.eltevio.scannerService.SEND_SERIAL").putExtra("SERIAL", SimulatedDevice.serial));
                break;
            case "GET_OCR_ACTIVATION":
                SimulatedDevice.broadcast(new Intent("com.eltevio.scannerService.SEND_OCR_ACTIVATION").putExtra("BOOL", false));
                break;
            default:
                // STOP_SCAN: a simulated read has already ended
                break;
        }
    }

    private void setSettings(Intent intent) {
        ScannerSettings settings = SimulatedDevice.settings;
        int id = intent.getIntExtra("PROPERTY_ID", -1);
        switch (intent.getStringExtra("PARAM_KIND")) {
            case "INT":
                DeviceProperties.apply(settings, id, intent.getIntExtra("PARAM_DATA", 0));
                break;
            case "STRING":
                DeviceProperties.apply(settings, id, intent.getStringExtra("PARAM_DATA"));
                break;
            case "ALL_RESET":
                SimulatedDevice.settings = new ScannerSettings();
                break;
            case "CODE_SETTINGS_RESET":
                settings.codeOption.setDefault();
                break;
            case "DISABLE_1D2D_CODE":
                DeviceProperties.setAllCodesEnabled(settings, false);
                break;
            case "ENABLE_1D2D_CODE":
                DeviceProperties.setAllCodesEnabled(settings, true);
                break;
        }
    }

    private void sendAllSettings() {
        try {
            SimulatedDevice.broadcast(new Intent(PREFIX + "ALL_SETTINGS").putExtra("ScannerSettings", SimulatedDevice.settings.clone()));
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
