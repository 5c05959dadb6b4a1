/*
 * Catalogues the barcode symbologies offered on the settings menu and translates between their
 * fields. Each EltevioCodeId constant carries a display name, a short ID string, a numeric
 * property ID and a category number. The static methods scan values() in declaration order to map
 * a display name to an enum name or a property ID, or an ID string to a display name. The adapter
 * groups the constants by category, so the category number decides which menu section a symbology
 * appears in.
 */
package com.eltevio.opticonscan.ReadableCodeSettings;

/** CodeType.java
 *<ul>
 *<li>概要</li>
 *<li>このファイルは、コードの種類を定義したファイルです。</li>
 *<li>コードカテゴリー毎に定義しています</li>
 *</ul>
 *</p>
 */

public class CodeType {
    /**
     * Declaration order is the unsorted menu order, and it settles ties for lookups that stop at
     * the first match.
     */
    public enum EltevioCodeId {
        UPC_A("UPC-A", "C", 0x0800,1),
        UPC_E("UPC-E", "D", 0x0900,1),
        EAN_13("EAN-13", "B", 0x0A00,1),
        EAN_8("EAN-8", "A", 0x0B00,1),
        CODE_39("Code 39","V", 0x0100,1),
        TRI_OPTIC("Tri-Optic", "", 0x1300,1),
        CODABAR("Codabar", "R",0x0500,1),
        INDUSTRIAL_2OF5("Industrial 2of5", "O",0x0200,1),
        INTERLEAVED_2OF5("Interleaved 2of5", "N",0x0400,1),
        S_CODE("S-Code", "g",0x3300,1),
        CODE_128("Code 128","T",0x0700,1),
        CODE_93("Code 93","U",0x0600,1),
        IATA("IATA", "P",0x3500,1),
        MSI_PLESSEY("MSI/Plessey", "Z", 0x0C00, 1),
        UK_PLESSEY("UK/Plessey", "a", 0x3700,1),
        TELEPEN("Telepen","d",0x3600,1),
        CODE_11("Code 11","b", 0x2300, 1),
        MATRIX_2OF5("Matrix 2of5","Q",0x0300,1),
        /**
         * Both GS1 constants share the ID string "y", so getSymbolName("y") returns the earlier
         * "GS1 Databar".
         */
        GS1_DATABAR("GS1 Databar","y",0x0D00,4),
        GS1_DATABAR_COMPOSITE("GS1 Composite","y", 0x3900,4),
        CHINESE_POST("Chinese Post Matrix 2of5","w",0x3400,3),
        KOREAN_POSTAL_AUTHORITY("Korean Postal Authority", "c", 0x2200, 3),
        INTELLIGENT_MAIL("Intelligent Mail Barcode","0",0x1A21,3),
        POSTNET("POSTNET", "3", 0x1900, 3),
        US_PLANET("PLANET", "6", 0x1800, 3),
        JAPAN_POSTAL("Japan Postal", "2", 0x1E00, 3),
        POSTAL_TNT_KXT("Netherland KIX Code", "1",0x1D00, 3),
        AUSTRALIA_POSTAL_CODE("Australia Postal", "4", 0x1C00, 3),
        UK_POSTAL("UK Postal(Royal mail)", "7", 0x1B00, 3),
        MAILMARK_BARCODE("4-State Mailmark Barcode", "8", 0x1A00, 3),
        PDF_417("PDF417", "r", 0x1000,2),
        MICRO_PDF_417("MicroPDF417", "s",0x1500,2),
        CODABLOCK_F("Codablock F", "E", 0x3800, 2),
        QR_CODE("QR Code", "u", 0x1600,2),
        MICRO_QR_CODE("Micro QR Code", "j",0x2000,2),
        DATAMATRIX("Data Matrix(ECC 200)","t",0x1121,2),
        AZTEC("Aztec Code", "o", 0x1700,2),
        /**
         * Shares "o" with AZTEC, so a lookup by ID string stops at AZTEC and returns "Aztec Code".
         */
        AZTEC_RUNE("Aztec Runes", "o", 0x1721,2),
        CHINESE_SENSIBLE("Chinese-sensible code","e",0x3a00,2),
        MAXI_CODE("Maxi Code", "v",0x1200,2),
        DOT_CODE("Dot Code", "k",0x3f00,2);

        private String symbolName;
        private String eltevioId;
        private int propertyId;
        /**
         * Section number used by the adapter: 1 one-dimensional, 2 two-dimensional, 3 postal, 4
         * GS1.
         */
        private int dimension;

        EltevioCodeId(String symbolName, String eltevioId, int propertyId, int dimension) {
            this.symbolName = symbolName;
            this.eltevioId = eltevioId;
            this.propertyId = propertyId;
            this.dimension = dimension;
        }
        public String getEltevioId() {
            return eltevioId;
        }
        public String getSymbolName() {
            return symbolName;
        }
        public int getPropertyId() {
            return propertyId;
        }
        public int getDimension() {
            return dimension;
        }
    }

    /**
     * Matches by display name, so "Code 39" gives "CODE_39". Without a break the last match wins,
     * and an unmatched name gives an empty string.
     */
    static String getEltevioIdName(String symbolName) {
        String eltevioIdName = "";
        for(EltevioCodeId eltevioCodeId : EltevioCodeId.values()) {
            if(eltevioCodeId.getSymbolName().equals(symbolName))
                eltevioIdName = eltevioCodeId.name();
        }
        return eltevioIdName;
    }

    static int getPropertyId(String symbolName){
        // Fallback for names not in the enum, such as section header titles. It matches no case in
        // the adapter's enable lookup.
        int propertyId = 65535;
        for(EltevioCodeId eltevioCodeId : EltevioCodeId.values()) {
            if (eltevioCodeId.getSymbolName().equals(symbolName)) {
                propertyId = eltevioCodeId.getPropertyId();
                break;
            }
        }
        return propertyId;
    }

    public static String getSymbolName(String eltevioId) {
        // Returned unchanged when no constant has the given ID string.
        String symbolName = "unknown";
        for(EltevioCodeId eltevioCodeId : EltevioCodeId.values()) {
            if (eltevioCodeId.getEltevioId().equals(eltevioId)) {
                symbolName = eltevioCodeId.symbolName;
                break;
            }
        }
        return symbolName;
    }
}
