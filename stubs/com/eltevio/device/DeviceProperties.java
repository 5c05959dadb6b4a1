// Stand-in for the scanner service's property table: how a SET_SETTINGS broadcast
// (BroadcastToScannerService.setSettings(id, value)) changes the device's ScannerSettings.
// The ids are the ones the app sends (com/eltevio/scannerservice/OPTBarcodeProperty.java);
// symbology ids are 0xHHLL: HH the symbology, LL the option (00 enable, 01/02 lengths, 03 length
// control, 04 and up its own options). Unknown ids are ignored.
package com.eltevio.device;

import com.eltevio.settings.ScannerSettings;
import com.eltevio.settings.codeoption.Codabar;
import com.eltevio.settings.codeoption.Code39;
import com.eltevio.settings.codeoption.CodeOption;
import com.eltevio.settings.format.Format;
import com.eltevio.settings.readoption.ReadOption;

public class DeviceProperties {

    public static void apply(ScannerSettings s, int id, int value) {
        boolean on = value != 0;
        CodeOption c = s.codeOption;
        switch (id) {
            // reading, format and indicator
            case 4: s.readOption.centralReading = ReadOption.CentralReading.valueOf(value); break;
            case 8: s.readOption.aimerEnabled = on; break;
            case 9: s.readOption.cameraIllumination = ReadOption.CameraIllumination.valueOf(value); break;
            case 113: s.readOption.readMode = ReadOption.ReadMode.valueOf(value); break;
            case 114: s.readOption.readTime = value; break;
            case 117: s.readOption.positiveNegative = ReadOption.PositiveNegative.valueOf(value); break;
            case 118: s.readOption.triggerRepeatEnabled = on; break;
            case 0x4001: s.softwareScanner.h35.scanKeyIsEnable = on; break;
            case 0x4002: s.format.encodingSet = Format.EncodingSet.valueOf(value); break;
            case 0x4003: s.format.eltevioIdEnabled = on; break;
            case 0x4004: s.format.aimIdEnabled = on; break;
            case 0x4005: s.format.controlCharRemoved = on; break;
            case 0x4006: s.format.controlCharReplaced = on; break;
            case 0x4009: s.format.gsReplaceEnable = on; break;
            case 0x4101: s.indicator.goodReadVibrator.enabled = on; break;
            case 0x4111: s.indicator.goodReadLed.enabled = on; break;
            case 0x4121: s.indicator.goodReadAudio.enabled = on; break;
            case 0x4122: s.indicator.goodReadAudio.duration = value; break;
            case 0x4123: s.indicator.goodReadAudio.frq = value; break;
            // fixed OCR templates
            case 0x3B01: s.ocr.fixedOcr.passportsEnabled = on; break;
            case 0x3B02: s.ocr.fixedOcr.visaAEnabled = on; break;
            case 0x3B03: s.ocr.fixedOcr.visaBEnabled = on; break;
            case 0x3B04: s.ocr.fixedOcr.travelDocuments1Enabled = on; break;
            case 0x3B05: s.ocr.fixedOcr.travelDocuments2Enabled = on; break;
            case 0x3B06: s.ocr.fixedOcr.isbnEnabled = on; break;
            case 0x3B07: s.ocr.fixedOcr.japanBookPriceEnabled = on; break;
            case 0x3B08: s.ocr.fixedOcr.japaneseDrivingLicenseEnabled = on; break;
            case 0x3B09: s.ocr.fixedOcr.japanesePrivateNumberEnabled = on; break;
            // symbology enables
            case 0x0100: c.code39.enabled = on; break;
            case 0x0200: c.industrial2of5.enabled = on; break;
            case 0x0300: c.matrix2of5.enabled = on; break;
            case 0x0400: c.interleaved2of5.enabled = on; break;
            case 0x0500: c.codabar.enabled = on; break;
            case 0x0600: c.code93.enabled = on; break;
            case 0x0700: c.code128.enabled = on; break;
            case 0x0800: c.upcA.enabled = on; break;
            case 0x0900: c.upcE.enabled = on; break;
            case 0x0A00: c.ean13.enabled = on; break;
            case 0x0B00: c.ean8.enabled = on; break;
            case 0x0C00: c.msiPlessey.enabled = on; break;
            case 0x0D00: c.gs1Databar.enabled = on; break;
            case 0x0E00: c.gs1Databar.limitedCodeEnabled = on; break;
            case 0x0F00: c.gs1Databar.expandedCodeEnabled = on; break;
            case 0x1000: c.pdf417.enabled = on; break;
            case 0x1100: c.dataMatrix.enabled = on; break;
            case 0x1200: c.maxiCode.enabled = on; break;
            case 0x1300: c.trioptic.enabled = on; break;
            case 0x1500: c.microPdf417.enabled = on; break;
            case 0x1600: c.qrCode.enabled = on; break;
            case 0x1700: c.aztec.enabled = on; break;
            case 0x1800: c.planet.enabled = on; break;
            case 0x1900: c.postnet.enabled = on; break;
            case 0x1A00: c.mailMark4StatePostal.enabled = on; break;
            case 0x1A21: c.intelligentMailBarcode.enabled = on; break;
            case 0x1B00: c.ukPostal.enabled = on; break;
            case 0x1C00: c.australianPostal.enabled = on; break;
            case 0x1D00: c.netherlandsKixCode.enabled = on; break;
            case 0x1E00: c.japanesePostal.enabled = on; break;
            case 0x2000: c.microQr.enabled = on; break;
            case 0x2200: c.koreanPostalAuthority.enabled = on; break;
            case 0x2300: c.code11.enabled = on; break;
            case 0x3300: c.sCode.enabled = on; break;
            case 0x3400: c.chinesePostMatrix2of5.enabled = on; break;
            case 0x3500: c.iata.enabled = on; break;
            case 0x3600: c.telepen.enabled = on; break;
            case 0x3700: c.ukPlessey.enabled = on; break;
            case 0x3800: c.codaBlockF.enabled = on; break;
            case 0x3900: c.gs1Composite.gs1CompositeEnabled = on; break;
            case 0x3A00: c.chineseSensibleCode.enabled = on; break;
            case 0x3F00: c.dotCode.enabled = on; break;
            // symbology options
            case 0x0104: c.code39.checkDigitCalculated = on; break;
            case 0x0105: c.code39.checkDigitTransmitted = on; break;
            case 0x0121: c.code39.mode = Code39.Code39Mode.valueOf(value); break;
            case 0x0122: c.code39.concatenated = on; break;
            case 0x0123: c.code39.stSpTransmitted = on; break;
            case 0x0504: c.codabar.checkDigitCalculated = on; break;
            case 0x0505: c.codabar.spaceInsertion = on; break;
            case 0x0506: c.codabar.stSpTransmit = Codabar.StSpTransmit.valueOf(value); break;
            case 0x0507: c.codabar.checkDigitTransmitted = on; break;
            case 0x0521: c.codabar.mode = Codabar.CodabarMode.valueOf(value); break;
            case 0x0604: c.code93.checkDigitCalculated = on; break;
            case 0x0722: c.code128.concatenated = on; break;
            case 0x0804: c.upcA.checkDigitTransmitted = on; break;
            case 0x0805: c.upcA.leadingZeroEnabled = on; break;
            case 0x0821: c.upcA.addon2Enabled = on; break;
            case 0x0822: c.upcA.addon5Enabled = on; break;
            case 0x0823: c.upcA.forcedAddonEnabled = on; break;
            case 0x0904: c.upcE.checkDigitTransmitted = on; break;
            case 0x0905: c.upcE.leadingZeroEnabled = on; break;
            case 0x0921: c.upcE.addon2Enabled = on; break;
            case 0x0922: c.upcE.addon5Enabled = on; break;
            case 0x0923: c.upcE.forcedAddonEnabled = on; break;
            case 0x0A04: c.ean13.checkDigitTransmitted = on; break;
            case 0x0A21: c.ean13.addon2Enabled = on; break;
            case 0x0A22: c.ean13.addon5Enabled = on; break;
            case 0x0A23: c.ean13.forcedAddonEnabled = on; break;
            case 0x0B04: c.ean8.checkDigitTransmitted = on; break;
            case 0x0B21: c.ean8.addon2Enabled = on; break;
            case 0x0B22: c.ean8.addon5Enabled = on; break;
            case 0x0B23: c.ean8.forcedAddonEnabled = on; break;
            case 0x0C04: c.msiPlessey.checkDigitCalculate = CodeOption.CheckDigitCalculate.valueOf(value); break;
            case 0x0C06: c.msiPlessey.checkDigitTransmit = CodeOption.CheckDigitTransmit.valueOf(value); break;
            case 0x0D21: c.gs1Databar.aiTransmitted = on; break;
            case 0x0D22: c.gs1Databar.checkDigitTransmitted = on; break;
            case 0x1721: c.aztec.aztecRuneEnabled = on; break;
            case 0x2221: c.koreanPostalAuthority.checkDigitTransmitted = on; break;
            case 0x2304: c.code11.checkDigitCalculate = CodeOption.CheckDigitCalculate.valueOf(value); break;
            case 0x2305: c.code11.checkDigitTransmitted = on; break;
            case 0x3504: c.iata.checkDigitCalculate = CodeOption.CheckDigitCalculate.valueOf(value); break;
            case 0x3505: c.iata.checkDigitTransmitted = on; break;
            case 0x3604: c.telepen.mode = CodeOption.TelepenMode.valueOf(value); break;
            case 0x3704: c.ukPlessey.checkDigitTransmitted = on; break;
            case 0x3904: c.gs1Composite.eanUpaCompositeEnabled = on; break;
            case 0x3905: c.gs1Composite.linkFlagEnabled = on; break;
            case 0x3906: c.gs1Composite.mode = CodeOption.OutputMode.valueOf(value); break;
            default:
                // lengths and length control: option 01, 02, 03 of a symbology that has them
                CodeOption.Lengths l = lengths(c, id >> 8);
                if (l == null) break;
                switch (id & 0xFF) {
                    case 0x01: l.length1 = value; break;
                    case 0x02: l.length2 = value; break;
                    case 0x03: l.lengthControl = CodeOption.LengthControl.valueOf(value); break;
                }
                break;
        }
    }

    public static void apply(ScannerSettings s, int id, String value) {
        switch (id) {
            case 119: s.readOption.decodeCommand = value; break;
            case 0x4007: s.format.prefix = value; break;
            case 0x4008: s.format.suffix = value; break;
        }
    }

    // DISABLE_1D2D_CODE / ENABLE_1D2D_CODE: every symbology, as Ocr3MainActivity switches them all
    public static void setAllCodesEnabled(ScannerSettings s, boolean on) {
        CodeOption c = s.codeOption;
        c.code39.enabled = c.industrial2of5.enabled = c.matrix2of5.enabled = c.interleaved2of5.enabled = on;
        c.codabar.enabled = c.code93.enabled = c.code128.enabled = c.upcA.enabled = c.upcE.enabled = on;
        c.ean13.enabled = c.ean8.enabled = c.msiPlessey.enabled = c.gs1Databar.enabled = on;
        c.gs1Databar.limitedCodeEnabled = c.gs1Databar.expandedCodeEnabled = on;
        c.pdf417.enabled = c.dataMatrix.enabled = c.maxiCode.enabled = c.microPdf417.enabled = c.qrCode.enabled = on;
        c.sCode.enabled = c.codaBlockF.enabled = c.chineseSensibleCode.enabled = c.dotCode.enabled = on;
        c.aztec.enabled = c.aztec.aztecRuneEnabled = c.trioptic.enabled = c.planet.enabled = c.postnet.enabled = on;
        c.mailMark4StatePostal.enabled = c.intelligentMailBarcode.enabled = c.ukPostal.enabled = on;
        c.australianPostal.enabled = c.netherlandsKixCode.enabled = c.japanesePostal.enabled = on;
        c.microQr.enabled = c.chinesePostMatrix2of5.enabled = c.koreanPostalAuthority.enabled = on;
        c.code11.enabled = c.iata.enabled = c.telepen.enabled = c.ukPlessey.enabled = on;
        c.gs1Composite.gs1CompositeEnabled = c.gs1Composite.eanUpaCompositeEnabled = on;
    }

    private static CodeOption.Lengths lengths(CodeOption c, int symbology) {
        switch (symbology) {
            case 0x01: return c.code39;
            case 0x02: return c.industrial2of5;
            case 0x03: return c.matrix2of5;
            case 0x04: return c.interleaved2of5;
            case 0x05: return c.codabar;
            case 0x06: return c.code93;
            case 0x07: return c.code128;
            case 0x0C: return c.msiPlessey;
            case 0x0D: return c.gs1Databar;
            case 0x10: return c.pdf417;
            case 0x11: return c.dataMatrix;
            case 0x12: return c.maxiCode;
            case 0x15: return c.microPdf417;
            case 0x16: return c.qrCode;
            case 0x17: return c.aztec;
            case 0x1F: return c.gs1_128;
            case 0x23: return c.code11;
            case 0x33: return c.sCode;
            case 0x35: return c.iata;
            case 0x36: return c.telepen;
            case 0x37: return c.ukPlessey;
            case 0x38: return c.codaBlockF;
            case 0x39: return c.gs1Composite;
            case 0x3A: return c.chineseSensibleCode;
            case 0x3F: return c.dotCode;
            default: return null;
        }
    }
}
