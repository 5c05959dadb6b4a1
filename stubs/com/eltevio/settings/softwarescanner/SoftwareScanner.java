// Stand-in for the scanner SDK's software-scanner settings holder (settings.softwareScanner).
package com.eltevio.settings.softwarescanner;

public class SoftwareScanner {

    public H35 h35 = new H35();
}
