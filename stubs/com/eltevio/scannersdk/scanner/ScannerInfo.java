// Stand-in for the scanner SDK's description of one scanner on the device.
package com.eltevio.scannersdk.scanner;

public class ScannerInfo {
    private final ScannerType type;

    ScannerInfo(ScannerType type) {
        this.type = type;
    }

    public ScannerType getType() {
        return type;
    }
}
