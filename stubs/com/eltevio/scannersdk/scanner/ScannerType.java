package com.eltevio.scannersdk.scanner;

/**
 * Stand-in for the scanner SDK's scanner kinds; the simulated device has one software scanner.
 */
public enum ScannerType {
    SOFTWARE_SCANNER
}
