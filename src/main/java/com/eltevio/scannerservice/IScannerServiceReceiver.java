/*
 * Implemented by whatever needs the complete settings, which onGetAllSettings delivers as one
 * ScannerSettings object.
 */
package com.eltevio.scannerservice;

import com.eltevio.settings.ScannerSettings;

/**
 * Callback for the settings the scanner service sends back (ALL_SETTINGS).
 */
public interface IScannerServiceReceiver {
    void onGetAllSettings(ScannerSettings scannerSettings);
}
