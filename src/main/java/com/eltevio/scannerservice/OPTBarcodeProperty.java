/*
 * Defines integer property IDs as public static final int constants, with no methods or state.
 * Symbology entries share a high byte per symbology, and the low byte picks the setting: Code 39
 * uses 0x0100 for ENABLE, 0x0101 to 0x0103 for lengths and 0x0121 to 0x0123 for extra options. The
 * OCR templates form a 0x3B group, and the general reader options sit below 0x0100. These ints fit
 * the int propertyid parameter of BroadcastToScannerService.setSettings, which puts the value in
 * the PROPERTY_ID extra.
 */
package com.eltevio.scannerservice;

/**
 * All values are compile-time constants, so any class that uses them embeds the number and has to
 * be rebuilt if a value here changes.
 */
public class OPTBarcodeProperty {

	/*
	Barcode Symbology Properties
	 */
    public static final int CODE39_ENABLE							= 0x0100;
    /**
     * Length settings come in threes for each symbology: LENGTH1 at low byte 0x01, LENGTH2 at 0x02
     * and LENGTH_CONTROL at 0x03. For Code 39 that gives 0x0101, 0x0102 and 0x0103.
     */
    public static final int CODE39_LENGTH1							= 0x0101;
    public static final int CODE39_LENGTH2							= 0x0102;
    public static final int CODE39_LENGTH_CONTROL					= 0x0103;
    /**
     * CHECK_DIGIT sits at low byte 0x04 here and for Codabar, MSI Plessey, Code 93, Code 11 and
     * IATA. CD_TRANSMISSION has no shared offset, though: 0x0105 here, 0x0507 for Codabar, 0x0C06
     * for MSI Plessey and 0x0804 for UPC-A. Read each value instead of deriving it from the name.
     */
    public static final int CODE39_CHECK_DIGIT						= 0x0104;
    public static final int CODE39_CD_TRANSMISSION					= 0x0105;
    public static final int CODE39_CONCATENATION_ENABLE				= 0x0122;
    /**
     * Declaration order is not value order: MODE at 0x0121 follows CONCATENATION_ENABLE at 0x0122.
     * Each value is written out, so reordering these lines changes nothing.
     */
    public static final int CODE39_MODE								= 0x0121;
    public static final int CODE39_STSP_TRANSMISSION				= 0x0123;
    public static final int INTERLEAVED_2OF5_ENABLE					= 0x0400;
    public static final int INTERLEAVED_2OF5_LENGTH1				= 0x0401;
    public static final int INTERLEAVED_2OF5_LENGTH2				= 0x0402;
    public static final int INTERLEAVED_2OF5_LENGTH_CONTROL			= 0x0403;
    public static final int CODABAR_ENABLE							= 0x0500;
    public static final int CODABAR_LENGTH1							= 0x0501;
    public static final int CODABAR_LENGTH2							= 0x0502;
    public static final int CODABAR_LENGTH_CONTROL					= 0x0503;
    public static final int CODABAR_CHECK_DIGIT						= 0x0504;
    public static final int CODABAR_SPACE_INSERTION					= 0x0505;
    public static final int CODABAR_STSP_TRANSMISSION				= 0x0506;
    public static final int CODABAR_CD_TRANSMISSION					= 0x0507;
    public static final int CODABAR_MODE							= 0x0521;
    /**
     * High bytes continue in hex, so MSI Plessey takes 0x0C, EAN-13 0x0A, EAN-8 0x0B, and the GS1
     * DataBar family 0x0D to 0x0F.
     */
    public static final int MSI_PLESSEY_ENABLE						= 0x0C00;
    public static final int MSI_PLESSEY_LENGTH1						= 0x0C01;
    public static final int MSI_PLESSEY_LENGTH2						= 0x0C02;
    public static final int MSI_PLESSEY_LENGTH_CONTROL				= 0x0C03;
    public static final int MSI_PLESSEY_CHECK_DIGIT					= 0x0C04;
    public static final int MSI_PLESSEY_CD_TRANSMISSION				= 0x0C06;
    public static final int INDUSTRIAL_2OF5_ENABLE					= 0x0200;
    public static final int INDUSTRIAL_2OF5_LENGTH1					= 0x0201;
    public static final int INDUSTRIAL_2OF5_LENGTH2					= 0x0202;
    public static final int INDUSTRIAL_2OF5_LENGTH_CONTROL			= 0x0203;
    public static final int CODE93_ENABLE							= 0x0600;
    public static final int CODE93_LENGTH1							= 0x0601;
    public static final int CODE93_LENGTH2							= 0x0602;
    public static final int CODE93_LENGTH_CONTROL					= 0x0603;
    public static final int CODE93_CHECK_DIGIT						= 0x0604;
    public static final int MATRIX_2OF5_ENABLE						= 0x0300;
    public static final int MATRIX_2OF5_LENGTH1						= 0x0301;
    public static final int MATRIX_2OF5_LENGTH2						= 0x0302;
    public static final int MATRIX_2OF5_LENGTH_CONTROL				= 0x0303;
    /**
     * The three 2 of 5 variants use high bytes 0x04, 0x02 and 0x03. The only check digit IDs named
     * for 2 of 5 are these two, at 0x3221 and 0x3222, outside all three variant ranges.
     */
    public static final int CODE_2OF5_CHECK_DIGIT					= 0x3221;
    public static final int CODE_2OF5_CD_TRANSMISSION				= 0x3222;
    public static final int DATAMATRIX_ECC200_ENABLE				= 0x1100;
    public static final int DATAMATRIX_LENGTH1						= 0x1101;
    public static final int DATAMATRIX_LENGTH2						= 0x1102;
    public static final int DATAMATRIX_LENGTH_CONTROL				= 0x1103;
    public static final int MICRO_PDF417_ENABLE						= 0x1500;
    public static final int MICRO_PDF417_LENGTH1					= 0x1501;
    public static final int MICRO_PDF417_LENGTH2					= 0x1502;
    public static final int MICRO_PDF417_LENGTH_CONTROL				= 0x1503;
    public static final int QR_CODE_ENABLE							= 0x1600;
    public static final int QR_CODE_LENGTH1							= 0x1601;
    public static final int QR_CODE_LENGTH2							= 0x1602;
    public static final int QR_CODE_LENGTH_CONTROL					= 0x1603;
    public static final int AZTEC_ENABLE							= 0x1700;
    public static final int AZTEC_LENGTH1							= 0x1701;
    public static final int AZTEC_LENGTH2							= 0x1702;
    public static final int AZTEC_LENGTH_CONTROL					= 0x1703;
    /**
     * This is an option inside the Aztec group at 0x1721, not the symbology switch at 0x1700.
     * Names containing ENABLE do not all end in 0x00.
     */
    public static final int AZTEC_RUNES_ENABLE						= 0x1721;
    public static final int PDF417_ENABLE							= 0x1000;
    public static final int PDF417_LENGTH1							= 0x1001;
    public static final int PDF417_LENGTH2							= 0x1002;
    public static final int PDF417_LENGTH_CONTROL					= 0x1003;
    public static final int MAXICODE_ENABLE							= 0x1200;
    public static final int MAXICODE_LENGTH1						= 0x1201;
    public static final int MAXICODE_LENGTH2						= 0x1202;
    public static final int MAXICODE_LENGTH_CONTROL					= 0x1203;
    public static final int TRIOPTIC_ENABLE							= 0x1300;
    public static final int UPCA_ENABLE								= 0x0800;
    public static final int UPCA_CD_TRANSMISSION					= 0x0804;
    public static final int UPCA_LEADING_ZERO						= 0x0805;
    /**
     * UPC-A, UPC-E, EAN-13 and EAN-8 each put the 2-digit, 5-digit and EXT_DIGIT flags at low
     * bytes 0x21, 0x22 and 0x23 of their own high byte. For example, UPC-A uses 0x0821 to 0x0823
     * and EAN-8 uses 0x0B21 to 0x0B23.
     */
    public static final int UPCA_EXT_ENABLE_2_DIGIT					= 0x0821;
    public static final int UPCA_EXT_ENABLE_5_DIGIT					= 0x0822;
    public static final int UPCA_EXT_ENABLE_EXT_DIGIT				= 0x0823;
    public static final int UPCE_ENABLE								= 0x0900;
    public static final int UPCE_CD_TRANSMISSION					= 0x0904;
    public static final int UPCE_LEADING_ZERO						= 0x0905;
    public static final int UPCE_EXT_ENABLE_2_DIGIT					= 0x0921;
    public static final int UPCE_EXT_ENABLE_5_DIGIT					= 0x0922;
    public static final int UPCE_EXT_ENABLE_EXT_DIGIT				= 0x0923;
    /**
     * UPC-E1 has its own high byte, 0x21, separate from UPC-E at 0x09.
     */
    public static final int UPCE1_ENABLE							= 0x2100;
    public static final int EAN13_ENABLE							= 0x0A00;
    public static final int EAN13_CD_TRANSMISSION					= 0x0A04;
    public static final int EAN13_EXT_ENABLE_2_DIGIT				= 0x0A21;
    public static final int EAN13_EXT_ENABLE_5_DIGIT				= 0x0A22;
    public static final int EAN13_EXT_ENABLE_EXT_DIGIT				= 0x0A23;
    public static final int EAN8_ENABLE								= 0x0B00;
    public static final int EAN8_EXT_ENABLE_2_DIGIT					= 0x0B21;
    public static final int EAN8_CD_TRANSMISSION					= 0x0B04;
    public static final int EAN8_EXT_ENABLE_5_DIGIT					= 0x0B22;
    public static final int EAN8_EXT_ENABLE_EXT_DIGIT				= 0x0B23;
    /**
     * The AI and CD transmission options sit at 0x0D21 and 0x0D22, inside the 0x0D DataBar group.
     * Limited and Expanded have separate enables at 0x0E00 and 0x0F00.
     */
    public static final int GS1_DATABAR_AI_TRANSMISSION				= 0x0D21;
    public static final int GS1_DATABAR_CD_TRANSMISSION				= 0x0D22;
    public static final int GS1_128_LENGTH1							= 0x1F01;
    public static final int GS1_128_LENGTH2							= 0x1F02;
    public static final int GS1_128_LENGTH_CONTROL					= 0x1F03;
    public static final int GS1_DATABAR_ENABLE						= 0x0D00;
    public static final int GS1_DATABAR_LENGTH1						= 0x0D01;
    public static final int GS1_DATABAR_LENGTH2						= 0x0D02;
    public static final int GS1_DATABAR_LENGTH_CONTROL				= 0x0D03;
    public static final int GS1_DATABAR_LIMITED_ENABLE				= 0x0E00;
    public static final int GS1_DATABAR_EXPANDED_ENABLE				= 0x0F00;
    /**
     * TELEPEN_MODE at 0x3604 belongs with the Telepen IDs declared further down from 0x3600. The
     * composite flags at 0x3905 and 0x3906 likewise join COMPOSITE_* at 0x3900 to 0x3904.
     */
    public static final int TELEPEN_MODE							= 0x3604;
    public static final int COMPOSITE_LINK_FLAG						= 0x3905;
    public static final int COMPOSITE_OUTPUT_MODE					= 0x3906;
    public static final int CHINESE_SENSIBLE_CODE_LENGTH1			= 0x3A01;
    public static final int CHINESE_SENSIBLE_CODE_LENGTH2			= 0x3A02;
    public static final int CHINESE_SENSIBLE_CODE_LENGTH_CONTROL	= 0x3A03;
    public static final int CODABLOCK_F_LENGTH1						= 0x3801;
    public static final int CODABLOCK_F_LENGTH2						= 0x3802;
    public static final int CODABLOCK_F_LENGTH_CONTROL				= 0x3803;
    public static final int CODE11_LENGTH1							= 0x2301;
    public static final int CODE11_LENGTH2							= 0x2302;
    public static final int CODE11_LENGTH_CONTROL					= 0x2303;
    public static final int CODE11_CHECK_DIGIT						= 0x2304;
    public static final int CODE11_CD_TRANSMISSION					= 0x2305;
    public static final int CODE128_ENABLE							= 0x0700;
    public static final int CODE128_LENGTH1							= 0x0701;
    public static final int CODE128_LENGTH2							= 0x0702;
    public static final int CODE128_LENGTH_CONTROL					= 0x0703;
    public static final int CODE128_CONCATENATION_ENABLE			= 0x0722;
    public static final int DOTCODE_LENGTH1							= 0x3F01;
    public static final int DOTCODE_LENGTH2							= 0x3F02;
    public static final int DOTCODE_LENGTH_CONTROL					= 0x3F03;
    public static final int DOTCODE_ENABLE							= 0x3F00;
    public static final int IATA_LENGTH1							= 0x3501;
    public static final int IATA_LENGTH2							= 0x3502;
    public static final int IATA_LENGTH_CONTROL						= 0x3503;
    public static final int IATA_CHECK_DIGIT						= 0x3504;
    public static final int IATA_CD_TRANSMISSION					= 0x3505;
    public static final int UK_PLESSEY_LENGTH1						= 0x3701;
    public static final int UK_PLESSEY_LENGTH2						= 0x3702;
    public static final int UK_PLESSEY_LENGTH_CONTROL				= 0x3703;
    public static final int UK_PLESSEY_CD_TRANSMISSION				= 0x3704;
    /**
     * From here the per-symbology layout ends. High byte 0x40 holds scan key and output formatting
     * options numbered 0x01 to 0x09, and no 0x4000 enable exists.
     */
    public static final int SCANKEY_ENABLE							= 0x4001;
    /**
     * Good-read feedback uses high byte 0x41. The upper nibble of the low byte picks the output
     * (vibrator 0x4101, LED 0x4111, audio 0x4121), and the lower nibble picks the option, so audio
     * duration and frequency follow at 0x4122 and 0x4123.
     */
    public static final int GOODREAD_VIBRATOR_ENABLE				= 0x4101;
    public static final int GOODREAD_LED_ENABLE						= 0x4111;
    public static final int GOODREAD_AUDIO_ENABLE					= 0x4121;// 16673
    public static final int GOODREAD_AUDIO_DURATION					= 0x4122;
    public static final int GOODREAD_AUDIO_FRQ						= 0x4123;
    public static final int FORMATING_STRING_ENCODING_SET			= 0x4002;
    public static final int FORMATING_ELTEVIO_ID					= 0x4003;
    public static final int FORMATING_AIM_ID						= 0x4004;
    public static final int FORMATING_REMOVE_CONTROLCHAR			= 0x4005;
    public static final int FORMATING_REPLACE_CONTROLCHAR			= 0x4006;
    public static final int FORMATING_PREFIX						= 0x4007;
    public static final int FORMATING_SUFFIX						= 0x4008;
    public static final int FORMATING_GS_REPLACE					= 0x4009;
    /**
     * Enable IDs for these postal codes use high bytes 0x18 to 0x1E, plus 0x22 for Korean.
     * INTELLIGENT_MAIL_BARCODE_ENABLE at 0x1A21 is an option within the 0x1A group, not its own
     * symbology byte.
     */
    public static final int MAILMARK_4_STATE_POSTAL_ENABLE			= 0x1A00;
    public static final int INTELLIGENT_MAIL_BARCODE_ENABLE			= 0x1A21;
    public static final int AUSTRALIAN_POSTAL_ENABLE				= 0x1C00;
    public static final int JPN_POSTAL_ENABLE						= 0x1E00;
    public static final int KOREAN_POSTAL_AUTHORITY_ENABLE			= 0x2200;
    /**
     * This CD transmission uses offset 0x21, not the 0x04 or 0x05 used by other CD_TRANSMISSION
     * IDs.
     */
    public static final int KOREAN_POSTAL_AUTHORITY_CD_TRANSMISSION = 0x2221;
    public static final int MICRO_QR_CODE_ENABLE					= 0x2000;
    public static final int CHINESE_POST_MATRIX_2OF5_ENABLE			= 0x3400;
    public static final int CHINESE_SENSIBLE_CODE_ENABLE			= 0x3A00;
    public static final int COMPOSITE_GS1_ENABLE					= 0x3900;
    public static final int COMPOSITE_LENGTH1						= 0x3901;
    public static final int COMPOSITE_LENGTH2						= 0x3902;
    public static final int COMPOSITE_LENGTH_CONTROL				= 0x3903;
    public static final int COMPOSITE_EAN_UPA_ENABLE				= 0x3904;
    public static final int TELEPEN_ENABLE							= 0x3600;
    public static final int TELEPEN_LENGTH1							= 0x3601;
    public static final int TELEPEN_LENGTH2							= 0x3602;
    public static final int TELEPEN_LENGTH_CONTROL					= 0x3603;
    public static final int IATA_ENABLE								= 0x3500;
    public static final int NETHERLANDS_KIX_CODE_ENABLE				= 0x1D00;
    public static final int CODE11_ENABLE							= 0x2300;
    public static final int CODABLOCK_F_ENABLE						= 0x3800;
    public static final int UK_PLESSEY_ENABLE						= 0x3700;
    public static final int POSTNET_ENABLE							= 0x1900;
    public static final int PLANET_ENABLE							= 0x1800;
    public static final int UK_POSTAL_ENABLE						= 0x1B00;

    /*
    OCR templates
     */
	public static final int OCR_PASSPORTS							= 0x3B01;
	/**
	 * The OCR template IDs run consecutively from 0x3B01 to 0x3B0A, ten values in their own 0x3B
	 * group, and they are plain ints like the symbology IDs.
	 */
	public static final int OCR_VISAS_A								= 0x3B02;
	public static final int OCR_VISAS_B								= 0x3B03;
	public static final int OCR_TRAVEL_DOCUMENTS_1					= 0x3B04;
	public static final int OCR_TRAVEL_DOCUMENTS_2					= 0x3B05;
	public static final int OCR_ISBN								= 0x3B06;
	public static final int OCR_JAPAN_BOOT_PRICE					= 0x3B07;
	public static final int OCR_JAPANESE_DRIVING_LICENSE			= 0x3B08;
	public static final int OCR_JAPANESE_PRIVATE_NUMBER				= 0x3B09;
	public static final int OCR_FREE_LINE							= 0x3B0A;

    /*
    Other Properties
     */
    public static final int REDUNDANCY = 0x0074; //noise resistance
    /**
     * The remaining reader options use high byte 0x00, so none can collide with a symbology ID,
     * the lowest of which is 0x0100. CENTRAL_READING, AIMER_MODE and CAMERA_ILLUMINATION_MODE sit
     * at 0x0004, 0x0008 and 0x0009. READ_MODE through DECODE_COMMAND fill 0x0071 to 0x0077 without
     * gaps.
     */
    public static final int CENTRAL_READING = 0x0004; //focus reading on center
    public static final int AIMER_MODE = 0x0008;
    public static final int CAMERA_ILLUMINATION_MODE = 0x0009; //control illumination
    public static final int TRIGGER_REPEAT = 0x0076; // for continuous scanning on trigger
    public static final int MARGIN_CHECK = 0x0073;
    public static final int READ_MODE = 0x0071;
    public static final int READ_TIME = 0x0072;
    public static final int NEGATIVE_BARCODE = 0x0075; // read dark mode barcodes
    public static final int DECODE_COMMAND = 0x0077;
}
