// Stand-in for the scanner SDK's entry point: the simulated device lists one software scanner, and
// each call to getScanner hands out a new handle on it.
package com.eltevio.scannersdk.scanner;

import android.content.Context;

import java.util.Collections;
import java.util.List;

public class ScannerManager {
    private static ScannerManager instance;

    public static ScannerManager getInstance(Context context) {
        if (instance == null) instance = new ScannerManager();
        return instance;
    }

    public List<ScannerInfo> getScannerInfoList() {
        return Collections.singletonList(new ScannerInfo(ScannerType.SOFTWARE_SCANNER));
    }

    public Scanner getScanner(ScannerInfo info) {
        return new Scanner();
    }
}
