// Stand-in for the scanner SDK's H35 software scanner (only what settings.softwarescanner.H35
// uses): the version of the scanner service the SDK talks to.
package com.eltevio.scannersdk.scanner.softwarescanner;

public class SoftwareScanner_H35 {

    // The scanner service's version; nothing sets it, so it stays "" (never null)
    public static String verScannerService = "";

    public static String getVerScannerService() {
        return verScannerService;
    }

    public enum ScannerServiceVersion {
        VER_1("1.0"), VER_2("2.0"), VER_3("3.0");

        public final String verName;
        ScannerServiceVersion(String verName) { this.verName = verName; }
    }
}
