/*
 * Holds expiry-date reading options as package-visible fields with fixed starting values. The
 * class has no behaviour of its own, and the constructor adds nothing.
 */
package com.eltevio.opticonscan.Ocr3;

public class ExpiryDateSettings {
    // region Data
    static String[] OutputSeparatorStr = {"SPACE", "SLASH", "PERIOD", "NO_SEPARATOR"};
    static String[] StartStr = {"ENABLE", "DISABLE", "NO_EDIT"};

    boolean enableTargetSeparator = true;
    int ordering = 0;
    boolean enableFull = true;
    boolean enableOmit = true;
    boolean enableOcrCenterRead = true;
    boolean enableCodeCenterRead = true;
    boolean disableOnlyOcr = false;
    boolean enableDotChar = true;
    boolean enableReverse180 = false;
    boolean enableReverseBlackWhite = true;
    /**
     * The date bounds are kept as eight-digit strings, not as parsed dates.
     */
    String limitMinDate = "20210101";
    String limitMaxDate = "20291231";
    int outputFormat = 1;
    int outputSeparator = 0;
    int start20 = 0;
    int startMD0 = 0;
    // endregion Data

    public ExpiryDateSettings(){

    }
}
