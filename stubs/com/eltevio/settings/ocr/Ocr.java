// Stand-in for the scanner SDK's OCR options (com.eltevio.settings.ocr.Ocr).
package com.eltevio.settings.ocr;

public class Ocr {

    public boolean enableAlertWindow = false;
    public OCRAlertLevel ocrAlertLevel = OCRAlertLevel.MEDIUM;
    public FixedOcr fixedOcr = new FixedOcr();

    public enum OCRAlertLevel { HIGH, MEDIUM, LOW }

    // The fixed OCR templates (property ids 0x3B01..0x3B09), all off by default
    public static class FixedOcr {
        public boolean passportsEnabled;
        public boolean visaAEnabled;
        public boolean visaBEnabled;
        public boolean travelDocuments1Enabled;
        public boolean travelDocuments2Enabled;
        public boolean isbnEnabled;
        public boolean japanBookPriceEnabled;
        public boolean japaneseDrivingLicenseEnabled;
        public boolean japanesePrivateNumberEnabled;

        public FixedOcr() {
            setDefault();
        }

        public void setDefault() {
            passportsEnabled = visaAEnabled = visaBEnabled = travelDocuments1Enabled = travelDocuments2Enabled = false;
            isbnEnabled = japanBookPriceEnabled = japaneseDrivingLicenseEnabled = japanesePrivateNumberEnabled = false;
        }
    }
}
