// Stand-in for the scanner SDK's scanner kinds; the simulated device has one software scanner.
package com.eltevio.scannersdk.scanner;

public enum ScannerType {
    SOFTWARE_SCANNER
}
