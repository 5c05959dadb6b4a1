// Stand-in for the scanner SDK's Code 39 options (com.eltevio.settings.codeoption.Code39).
package com.eltevio.settings.codeoption;

public class Code39 extends CodeOption.LengthCode {

    public boolean checkDigitCalculated;
    public boolean checkDigitTransmitted;
    public boolean concatenated;
    public boolean stSpTransmitted;
    public Code39Mode mode = Code39Mode.NORMAL;

    // ids index R.array.code_mode_code39
    public enum Code39Mode {
        NORMAL(0), CODE39_FULLASCII(1), CODE39_FULLASCII_IF_POSSIBLE(2), ITALIAN_PHARM_ONLY(3), ITALIAN_PHARM_IF_POSSIBLE(4);

        private final int id;
        Code39Mode(int id) { this.id = id; }
        public int getId() { return id; }
        public static Code39Mode valueOf(int id) {
            for (Code39Mode num : values()) if (num.id == id) return num;
            throw new IllegalArgumentException("no such enum object for the id: " + id);
        }
    }
}
