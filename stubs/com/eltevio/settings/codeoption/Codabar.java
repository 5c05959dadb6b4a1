// Stand-in for the scanner SDK's Codabar options (com.eltevio.settings.codeoption.Codabar).
package com.eltevio.settings.codeoption;

public class Codabar extends CodeOption.LengthCode {

    public boolean checkDigitCalculated;
    public boolean checkDigitTransmitted;
    public boolean spaceInsertion;
    public StSpTransmit stSpTransmit = StSpTransmit.DISABLE;
    public CodabarMode mode = CodabarMode.NORMAL;

    // ids index R.array.stsp_transmission_codabar
    public enum StSpTransmit {
        DISABLE(0), ABCD_ABCD(1), ABCD_ABCD_LOWER(2), ABCD_TNE(3), ABCD_TNE_LOWER(4);

        private final int id;
        StSpTransmit(int id) { this.id = id; }
        public int getId() { return id; }
        public static StSpTransmit valueOf(int id) {
            for (StSpTransmit num : values()) if (num.id == id) return num;
            throw new IllegalArgumentException("no such enum object for the id: " + id);
        }
    }

    // ids index R.array.code_mode_codabar
    public enum CodabarMode {
        NORMAL(0), ABC_CODE_ONLY(1), CODABAR_ABC_CX(2), CX_CODE_ONLY(3);

        private final int id;
        CodabarMode(int id) { this.id = id; }
        public int getId() { return id; }
        public static CodabarMode valueOf(int id) {
            for (CodabarMode num : values()) if (num.id == id) return num;
            throw new IllegalArgumentException("no such enum object for the id: " + id);
        }
    }
}
