/*
 * Lists the fixed OCR document formats, each pairing an int property id with a display name, which
 * are read back through getPropertyId and getSymbolName.
 */
package com.eltevio.opticonscan;

public class FixedOcrList {

    public enum FixedOcr {
        PASSPORT(0x3B01,"Passport"),
        VISA_A(0x3B02,"Visa A"),
        VISA_B(0x3B03,"Visa B"),
        TRAVEL_DOCUMENTS_1(0x3B04,"Travel Documents 1"),
        TRAVEL_DOCUMENTS_2(0x3B05,"Travel Documents 2");

        private int propertyId;
        private String symbolName;

        FixedOcr(int propertyId,String symbolName){
            this.propertyId = propertyId;
            this.symbolName = symbolName;
        }

        public int getPropertyId() {
            return propertyId;
        }
        public String getSymbolName() {
            return symbolName;
        }
    }
}
