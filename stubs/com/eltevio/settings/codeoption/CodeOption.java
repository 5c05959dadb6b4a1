// Stand-in for the scanner SDK's symbology options (settings.codeOption): the 41 symbologies and
// their option types. Symbologies with the same members share one type.
package com.eltevio.settings.codeoption;

import com.google.gson.Gson;

public class CodeOption {

    public Code39 code39;
    public LengthCode industrial2of5, matrix2of5, interleaved2of5;
    public Codabar codabar;
    public Code93 code93;
    public Code128 code128;
    public Upc upcA, upcE;
    public Ean ean13, ean8;
    public MsiPlessey msiPlessey;
    public Gs1Databar gs1Databar;
    public LengthCode pdf417, dataMatrix, maxiCode, microPdf417, qrCode, sCode, codaBlockF, chineseSensibleCode, dotCode;
    public Aztec aztec;
    public Code trioptic, planet, postnet, mailMark4StatePostal, intelligentMailBarcode, ukPostal, australianPostal,
            netherlandsKixCode, japanesePostal, microQr, chinesePostMatrix2of5;
    public Lengths gs1_128;
    public KoreanPostal koreanPostalAuthority;
    public CheckDigitCode code11, iata;
    public Telepen telepen;
    public UkPlessey ukPlessey;
    public Gs1Composite gs1Composite;

    public CodeOption() {
        setDefault();
    }

    public void setDefault() {
        code39 = new Code39();
        industrial2of5 = new LengthCode();
        matrix2of5 = new LengthCode();
        interleaved2of5 = new LengthCode();
        codabar = new Codabar();
        code93 = new Code93();
        code128 = new Code128();
        upcA = new Upc();
        upcE = new Upc();
        upcE.leadingZeroEnabled = true;
        ean13 = new Ean();
        ean8 = new Ean();
        msiPlessey = new MsiPlessey();
        gs1Databar = new Gs1Databar();
        pdf417 = new LengthCode();
        dataMatrix = new LengthCode();
        maxiCode = new LengthCode();
        microPdf417 = new LengthCode();
        qrCode = new LengthCode();
        sCode = new LengthCode();
        codaBlockF = new LengthCode();
        chineseSensibleCode = new LengthCode();
        dotCode = new LengthCode();
        aztec = new Aztec();
        trioptic = new Code();
        planet = new Code();
        postnet = new Code();
        mailMark4StatePostal = new Code();
        intelligentMailBarcode = new Code();
        ukPostal = new Code();
        australianPostal = new Code();
        netherlandsKixCode = new Code();
        japanesePostal = new Code();
        microQr = new Code();
        chinesePostMatrix2of5 = new Code();
        gs1_128 = new Lengths();
        koreanPostalAuthority = new KoreanPostal();
        code11 = new CheckDigitCode();
        iata = new CheckDigitCode();
        telepen = new Telepen();
        ukPlessey = new UkPlessey();
        gs1Composite = new Gs1Composite();
        // Off by default: the twelve the code checkers switch on, Tri-Optic and the postal codes
        sCode.enabled = msiPlessey.enabled = ukPlessey.enabled = telepen.enabled = code11.enabled = false;
        matrix2of5.enabled = microPdf417.enabled = codaBlockF.enabled = aztec.aztecRuneEnabled = false;
        chineseSensibleCode.enabled = maxiCode.enabled = dotCode.enabled = trioptic.enabled = false;
        planet.enabled = postnet.enabled = mailMark4StatePostal.enabled = intelligentMailBarcode.enabled = false;
        ukPostal.enabled = australianPostal.enabled = netherlandsKixCode.enabled = japanesePostal.enabled = false;
        koreanPostalAuthority.enabled = chinesePostMatrix2of5.enabled = false;
    }

    // Deep copy through the JSON form
    @Override
    public CodeOption clone() throws CloneNotSupportedException {
        return new Gson().fromJson(new Gson().toJson(this), CodeOption.class);
    }

    public static class Code {
        public boolean enabled = true;
    }

    public static class Lengths {
        public int length1 = 1;
        public int length2 = 8000;
        public LengthControl lengthControl = LengthControl.NONE;
    }

    public static class LengthCode extends Lengths {
        public boolean enabled = true;
    }

    public static class Code93 extends LengthCode {
        public boolean checkDigitCalculated = true;
    }

    public static class Code128 extends LengthCode {
        public boolean concatenated;
    }

    public static class Ean extends Code {
        public boolean checkDigitTransmitted = true;
        public boolean addon2Enabled, addon5Enabled, forcedAddonEnabled;
    }

    public static class Upc extends Ean {
        public boolean leadingZeroEnabled;
    }

    public static class MsiPlessey extends LengthCode {
        public CheckDigitCalculate checkDigitCalculate = CheckDigitCalculate.METHOD_1;
        public CheckDigitTransmit checkDigitTransmit = CheckDigitTransmit.DISABLE;
    }

    public static class Gs1Databar extends LengthCode {
        public boolean aiTransmitted = true;
        public boolean checkDigitTransmitted = true;
        public boolean limitedCodeEnabled = true;
        public boolean expandedCodeEnabled = true;
    }

    public static class Aztec extends LengthCode {
        public boolean aztecRuneEnabled;
    }

    // code11 and iata
    public static class CheckDigitCode extends LengthCode {
        public CheckDigitCalculate checkDigitCalculate = CheckDigitCalculate.DISABLE;
        public boolean checkDigitTransmitted;
    }

    public static class Telepen extends LengthCode {
        public TelepenMode mode = TelepenMode.ASCII;
    }

    public static class UkPlessey extends LengthCode {
        public boolean checkDigitTransmitted;
    }

    public static class KoreanPostal extends Code {
        public boolean checkDigitTransmitted;
    }

    public static class Gs1Composite extends Lengths {
        public boolean gs1CompositeEnabled, eanUpaCompositeEnabled, linkFlagEnabled;
        public OutputMode mode = OutputMode.NORMAL;
    }

    // ids index R.array.check_length_array
    public enum LengthControl {
        NONE(0), LENGTH1(1), LENGTH1_OR_LENGTH2(2), RANGE(3);

        private final int id;
        LengthControl(int id) { this.id = id; }
        public int getId() { return id; }
        public static LengthControl valueOf(int id) {
            for (LengthControl num : values()) if (num.id == id) return num;
            throw new IllegalArgumentException("no such enum object for the id: " + id);
        }
    }

    // ids index R.array.cd_calculation_msi_plessey / _code11 / _iata: what METHOD_1..3 check
    // depends on the symbology (e.g. MSI Plessey: Mod 10, Mod 10/10, Mod 11/10)
    public enum CheckDigitCalculate {
        DISABLE(0), METHOD_1(1), METHOD_2(2), METHOD_3(3);

        private final int id;
        CheckDigitCalculate(int id) { this.id = id; }
        public int getId() { return id; }
        public static CheckDigitCalculate valueOf(int id) {
            for (CheckDigitCalculate num : values()) if (num.id == id) return num;
            throw new IllegalArgumentException("no such enum object for the id: " + id);
        }
    }

    // ids index R.array.cd_transmission_msi
    public enum CheckDigitTransmit {
        DISABLE(0), FIRST_DIGIT(1), BOTH_DIGITS(2);

        private final int id;
        CheckDigitTransmit(int id) { this.id = id; }
        public int getId() { return id; }
        public static CheckDigitTransmit valueOf(int id) {
            for (CheckDigitTransmit num : values()) if (num.id == id) return num;
            throw new IllegalArgumentException("no such enum object for the id: " + id);
        }
    }

    // ids index R.array.code_mode_telepen
    public enum TelepenMode {
        NUMERIC(0), ASCII(1);

        private final int id;
        TelepenMode(int id) { this.id = id; }
        public int getId() { return id; }
        public static TelepenMode valueOf(int id) {
            for (TelepenMode num : values()) if (num.id == id) return num;
            throw new IllegalArgumentException("no such enum object for the id: " + id);
        }
    }

    // ids index R.array.composite_output_mode
    public enum OutputMode {
        NORMAL(0), GS1_128_EMULATION(1);

        private final int id;
        OutputMode(int id) { this.id = id; }
        public int getId() { return id; }
        public static OutputMode valueOf(int id) {
            for (OutputMode num : values()) if (num.id == id) return num;
            throw new IllegalArgumentException("no such enum object for the id: " + id);
        }
    }
}
