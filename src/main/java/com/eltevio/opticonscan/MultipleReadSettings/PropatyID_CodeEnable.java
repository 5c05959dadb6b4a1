/*
 * Holds named int constants written in hexadecimal, one for each code enable, mode or extension
 * setting, with no methods or state.
 */
package com.eltevio.opticonscan.MultipleReadSettings;

/**
 * Being public static final ints set from literals, these are compile-time constants; classes that
 * use them keep copies of the values and must be rebuilt when a value changes.
 */
public class PropatyID_CodeEnable {

	/**
	 * Every value in this class is distinct; keep new ones distinct so they can share one switch.
	 */
	public static final int CODABAR_ENABLE 				= 0x0500;
	/**
	 * Mode and extension entries share their high byte with the matching enable entry, for example
	 * CODE39_MODE 0x0121 with CODE39_ENABLE 0x0100.
	 */
	public static final int CODABAR_MODE				= 0x0521;
	public static final int CODE11_ENABLE 				= 0x2300;
	public static final int CODE128_ENABLE 				= 0x0700;
	public static final int CODE39_ENABLE 				= 0x0100;
	public static final int CODE39_MODE					= 0x0121;
	public static final int CODE93_ENABLE 				= 0x0600;
	public static final int COMPOSITE_EAN_UPA_ENABLE 	= 0x3904;
	public static final int COMPOSITE_GS1_ENABLE 		= 0x3900;
	public static final int EAN13_EXT_ENABLE_2_DIGIT	= 0x0A21;
	public static final int EAN13_EXT_ENABLE_5_DIGIT	= 0x0A22;
	public static final int EAN13_ENABLE 				= 0x0A00;
	public static final int EAN8_EXT_ENABLE_2_DIGIT		= 0x0B21;
	public static final int EAN8_EXT_ENABLE_5_DIGIT		= 0x0B22;
	public static final int EAN8_ENABLE 				= 0x0B00;
	public static final int GS1_DATABAR_ENABLE 			= 0x0D00;
	public static final int GS1_DATABAR_LIMITED_ENABLE 	= 0x0E00;
	public static final int GS1_DATABAR_EXPANDED_ENABLE = 0x0F00;
	public static final int INDUSTRIAL_2OF5_ENABLE 		= 0x0200;
	public static final int INTERLEAVED_2OF5_ENABLE 	= 0x0400;
	public static final int MATRIX_2OF5_ENABLE 			= 0x0300;
	public static final int MSI_PLESSEY_ENABLE 			= 0x0C00;
	public static final int UPCA_EXT_ENABLE_2_DIGIT		= 0x0821;
	public static final int UPCA_EXT_ENABLE_5_DIGIT		= 0x0822;
	public static final int UPCA_ENABLE 				= 0x0800;
	public static final int UPCE_EXT_ENABLE_2_DIGIT		= 0x0921;
	public static final int UPCE_EXT_ENABLE_5_DIGIT		= 0x0922;
	public static final int UPCE_ENABLE 				= 0x0900;
	
	/**
	 * Most entries in this group also end in 00; AZTEC_RUNES_ENABLE, DATAMATRIX_ECC200_ENABLE and
	 * INTELLIGENT_MAIL_BARCODE_ENABLE end in 21 instead.
	 */
	public static final int AUSTRALIAN_POSTAL_ENABLE 	= 0x1C00;
	public static final int AZTEC_ENABLE 				= 0x1700;
	public static final int AZTEC_RUNES_ENABLE 			= 0x1721;
	public static final int CHINESE_POST_MATRIX_2OF5_ENABLE =  0x3400;
	public static final int CHINESE_SENSIBLE_CODE_ENABLE 	=  0x3A00;
	public static final int CODABLOCK_F_ENABLE 			= 0x3800;
	public static final int DATAMATRIX_ECC200_ENABLE 	= 0x1121;
	/**
	 * INTELLIGENT_MAIL_BARCODE_ENABLE and MAILMARK_4_STATE_POSTAL_ENABLE share the high byte 0x1A,
	 * as AZTEC_ENABLE and AZTEC_RUNES_ENABLE share 0x17.
	 */
	public static final int INTELLIGENT_MAIL_BARCODE_ENABLE = 0x1A21;
	public static final int IATA_ENABLE 				=  0x3500;
	public static final int JPN_POSTAL_ENABLE 			= 0x1E00;
	public static final int KOREAN_POSTAL_AUTHORITY_ENABLE	= 0x2200;
	public static final int MAILMARK_4_STATE_POSTAL_ENABLE	= 0x1A00;
	public static final int MAXICODE_ENABLE				= 0x1200;
	public static final int MICRO_PDF417_ENABLE			= 0x1500;
	public static final int MICRO_QR_CODE_ENABLE 		= 0x2000;
	public static final int NETHERLANDS_KIX_CODE_ENABLE  = 0x1D00;
	public static final int PDF417_ENABLE 				= 0x1000;
	public static final int PLANET_ENABLE 				= 0x1800;
	public static final int POSTNET_ENABLE 				= 0x1900;
	public static final int QR_CODE_ENABLE 				= 0x1600;
	public static final int SCODE_ENABLE 				= 0x3300;
	public static final int TELEPEN_ENABLE 				= 0x3600;
	public static final int TRIOPTIC_ENABLE 			= 0x1300;
	public static final int UK_PLESSEY_ENABLE 			= 0x3700;
	public static final int UK_POSTAL_ENABLE 			= 0x1B00;

}
