/*
 * Maps barcode symbologies to their identifiers. For each symbology, EltevioCodeId holds a display
 * name, a short scanner ID string, a property ID and a numeric code ID. The static
 * getEltevioIdName overloads and getPropertyId turn one of these keys into the constant's name or
 * its property ID by a linear scan of values(). Lookups that find nothing return an empty string
 * or 0xFFFF rather than null or an exception.
 */
package com.eltevio.opticonscan.MultipleReadSettings;

public class CodeType {


	/**
	 * There is no break, so the loop keeps the last constant whose code ID matches. The code IDs
	 * in the table are all distinct, so at most one constant matches. For example, 0x69 gives
	 * "QR_CODE", and an unknown ID gives "".
	 */
	public static String getEltevioIdName( int codeID ){
		//codeIDを探して、idNameを返す
		String idName= "";
		for( EltevioCodeId codeType : EltevioCodeId.values() ){
			if( codeType.getCodeID() == codeID ){
				idName = codeType.name();
			}
		}
		return idName;
	}

	/**
	 * The char is wrapped as a one-character string and compared with each eltevioId. The break
	 * returns the first match, so 'T', shared by CODE_128 and GS1_128, resolves to "CODE_128".
	 * TRI_OPTIC's three-character ID "]X0" can never equal a one-character string, so this
	 * overload never yields it.
	 */
	public static String getEltevioIdName( char ID ){
		//eltevioIdを探して、idNameを返す
		String idName= "";
		String id = String.valueOf( ID );
		for( EltevioCodeId codeType : EltevioCodeId.values() ){
			if( codeType.getEltevioId().equals( id ) ){
				idName = codeType.name();
				break;
			}
		}
		return idName;
	}

	/**
	 * Matches the display name exactly and case-sensitively; for example, "Data Matrix" gives
	 * "DATAMATRIX".
	 */
	public static String getEltevioIdName( String symbolName ){
		//symbolNameを探して、idNameを返す
		String idName= "";
		for( EltevioCodeId codeType : EltevioCodeId.values() ){
			if( codeType.getSymbolName().equals( symbolName ) ){
				idName = codeType.name();
			}
		}
		return idName;
	}

	/**
	 * Returns the property ID of the first constant whose display name matches; for example, "QR
	 * Code" gives 0x1600. Several symbologies share a value (QR Code and Micro QR Code are both
	 * 0x1600), so the result does not identify a single symbology. The fallback 0xFFFF equals
	 * ANY_CODE's own property ID.
	 */
	public static int getPropertyId( String symbolName ){
		int propertyId = 0xFFFF;

		for( EltevioCodeId codeType : EltevioCodeId.values() ){
			if( codeType.getSymbolName().equals( symbolName ) ){
				propertyId = codeType.getPropertyId();
				break;
			}
		}
		return propertyId;
	}

	public enum EltevioCodeId{
		ANY_CODE( "Any code", "",       0xFFFF, 0x00),
		UPC_A( "UPC-A", "C",            0x0800, 0x40),
		UPC_A_2( "UPC-A addon 2","F",   0x0821, 0x41),
		UPC_A_5( "UPC-A addon 5","G",   0x0822, 0x42),
		UPC_E( "UPC-E", "D",            0x0900, 0x43),
		UPC_E_2( "UPC-E addon 2","H",   0x0921, 0x44),
		UPC_E_5( "UPC-E addon 5","I",   0x0922, 0x45),
		EAN_13( "EAN-13","B",           0x0A00, 0x46),
		EAN_13_2( "EAN-13 addon 2", "L",0x0A21, 0x47),
		EAN_13_5( "EAN-13 addon 5", "M",0x0A22, 0x48),
		EAN_8( "EAN-8", "A",            0x0B00, 0x49),
		EAN_8_2( "EAN-8 addon 2", "J",  0x0B21, 0x4A),
		EAN_8_5( "EAN-8 addon 5", "K",  0x0B22, 0x4B),
		CODE_39( "Code 39", "V",        0x0100, 0x4C),
		CODE_39_FULL_ASCII( "Code 39 Full ASCII", "W",  0x0121, 0x4D),
		ITALIAN_PHARMACEUTICAL( "Italian Pharmaceutical", "Y",  0x0121, 0x4E),
		TRI_OPTIC( "Tri-Optic", "]X0",  0x0121, 0x13),
		CODABAR( "Codabar", "R",        0x0500, 0x4F),
		CODABAR_ABC( "Codabar ABC", "S",0x0521, 0x50),
		CODABAR_CX( "Codabar CX","f" ,  0x0521,0x51),
		INDUSTRIAL_2OF5( "Industrial 2of5", "O",0x0200, 0x52),
		INTERLEAVED_2OF5( "Interleaved 2of5", "N", 0x0400, 0x53),
		S_CODE( "S-Code", "g",          0x3300 , 0x54),
		MATRIX_2OF5( "Matrix 2of5", "Q",0x0300, 0x55),
		CHINESE_POST( "Chinese Post", "w", 0x3400, 0x56),
		CODE_93( "Code 93", "U",        0x0600, 0x5C),
		IATA( "IATA", "P",              0x3500, 0x57),
		MSI_PLESSEY( "MSI/Plessey", "Z",0x0C00, 0x58),
		TELEPEN( "Telepen", "d",        0x3600, 0x59),
		UK_PLESSEY( "UK/Pressey",  "a", 0x3700, 0x5A),
		CODE_11( "Code 11", "b",        0x2300, 0x5D),
		CODE_128( "Code 128", "T",      0x0700, 0x5B),
		GS1_128( "GS1-128", "T",        0x0700, 0x1F),
		GS1_DATABAR( "GS1-Databar", "y",0x0D00, 0x61),
		GS1_COMPOSITE_CCA( "GS1-Composite CC-A", "m",0x3900, 0x62),
		GS1_COMPOSITE_CCB( "GS1-Composite CC-B", "l",0x3900, 0x63),
		GS1_COMPOSITE_CCC( "GS1-Composite CC-C", "n",0x3900, 0x64),
		KOREAN_POSTAL_AUTHORITY( "Korean Postal Authority", "c",        0x2200, 0x5E),
		INTELLIGENT_MAIL( "Intelligent Mail", "0",      0x1A21, 0x5F),
		POSTAL_TNT_KXT( "Postal-TNT,KIX", "1",  		0x1D00, 0x1D),
		JAPANESE_POSTAL_CODE( "Japanese postal code", "2",   0x1E00, 0x1E),
		POSTNET( "POSTNET", "3",        0x1900, 0x60),
		AUSTRALIA_POSTAL_CODE( "Australia postal code", "4", 0x1C00, 0x1C),
		US_PLANET( "US Planet", "6",    0x1800, 0x18),
		UK_POSTAL( "UK Postal(Royal mail)", "7", 0x1B00, 0x1B),
		MAILMARK_BARCODE( "4-state Mailmark barcode", "8", 	0x1A00, 0x1A),
		CODABLOCK_F( "Codablock F","E", 	0x3800, 0x65),
		DATAMATRIX( "Data Matrix","t",  	0x1121, 0x66),
		AZTEC( "Aztec", "o",            0x1700, 0x67),
		CHINESE_SENSIBLE( "Chinese Sensible Code","e",	0x3A00, 0x68),
		QR_CODE( "QR Code", "u",        0x1600, 0x69),
		MICRO_QR_CODE( "Micro QR Code", "j",0x1600, 0x6A),
		MAXI_CODE( "Maxi Code", "v",    0x1200, 0x6B),
		PDF_417( "PDF417", "r",         0x1000, 0x10),
		MICRO_PDF_417( "Micro PDF417", "s",0x1500, 0x6C),
		DOT_CODE( "Dot Code", "k",      0x3F00, 0x23);

		private String symbolName;
		private String eltevioId;
		private int propertyId;
		private int codeID;

		EltevioCodeId( String symbolName, String eltevioId, int propertyId, int idNum ){
			this.symbolName = symbolName;
			this.eltevioId = eltevioId;
			this.propertyId = propertyId;
			this.codeID = idNum;
		}

		public String getEltevioId(){
			return this.eltevioId;
		}

		public String getSymbolName(){
			return this.symbolName;
		}

		public int getPropertyId(){
			return this.propertyId;
		}

		public int getCodeID(){
			return this.codeID;
		}

	}
}
