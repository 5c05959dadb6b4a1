/*
 * Holds two lookup tables used to build separator characters. asciiSymbol pairs each printable
 * non-alphanumeric ASCII code with a display label. ascii32 lists the control-character names in
 * code order, so a value below 0x20 can index its name by ordinal; ListViewAdapter does this with
 * values()[separator].
 */
package com.eltevio.opticonscan.MultipleReadSettings;

/**
 *
 * <code><pre>
 * RESPONSIBILITIES:
 * 	区切り文字をつくるのに使う。
 *
 * </pre></code>
 */
public class Ascii {
	
	/**
	 * Codes 48–57, 65–90 and 97–122 are skipped, so digits and letters have no entry here.
	 */
	enum asciiSymbol{
		ASCII_SPACE( 32, "space \" \" " ),
		ASCII_EXCLAMATION( 33, "exclamation !" ),
		ASCII_DOUBLEQUATATION( 34, "double quotation \"  " ),
		ASCII_HASH( 35, "hash #" ),
		ASCII_DOLLAR( 36, "dollar $" ),
		ASCII_PERCENT( 37, "percent %" ),
		ASCII_AND( 38, "ampersand &" ),
		ASCII_SINGLEQUATATION( 39, "single quotation '" ),

		ASCII_LEFTparenthesis( 40, "left parenthesis (" ),
		ASCII_RIGHTparenthesis( 41, "right parenthesis )" ),
		ASCII_ASTERISK( 42, "asterisk *" ),
		ASCII_PLUS( 43, "plus +" ),

		ASCII_comma( 44, "comma ," ),
		ASCII_MINUS( 45, "minus -" ),
		ASCII_period( 46, "period ." ),
		ASCII_slash( 47, "slash /" ),

		ASCII_COLON( 58, "colon :" ),
		ASCII_SEMICOLON( 59, "semicolon ;" ),
		ASCII_LT( 60, "LT <" ),
		ASCII_EQUAL( 61, "equal =" ),
		ASCII_GT( 62, "GT >" ),
		ASCII_question( 63, "question ?" ),

		//[1]40～60
		ASCII_AT( 64, "at sign @" ),
		ASCII_LEFTBRACKET( 91, "left bracket [" ),
		ASCII_BACKSLASH( 92, "backslash \\" ),
		ASCII_RIGHTBRACKET( 93, "right bracket ]" ),
		ASCII_caret( 94, "caret ^" ),
		ASCII_UNDERSCORE( 95, "underscore _" ),

		//[1]60~7F
		ASCII_backquote( 96, "back quote `" ),
		ASCII_leftbrace( 123, "left brace {" ),
		ASCII_vertical( 124, "vertical |" ),
		ASCII_rightbrace( 125, "right brace }" ),
		ASCII_wavedash( 126, "wave dash ~" );

		int asciiValue;
		String symbolViewString;

		asciiSymbol( int value, String string ){
			asciiValue = value;
			symbolViewString = string;
		}

		/**
		 * Scans every constant for the given code and returns that constant's ordinal; the
		 * receiver constant plays no part. An unmatched code returns 0, which is also the ordinal
		 * of ASCII_SPACE, so both 32 and 48 give 0.
		 */
		public int getOrdinal( int asciiValue ){
			int notFound = 0;
			for( asciiSymbol ascii : asciiSymbol.values() ){
				if( ascii.asciiValue == asciiValue ){
					return ascii.ordinal();
				}
			}
			return notFound;
		}

	}

	public enum ascii32 {
		Nothing,
		SOH,
		STX,
		ETX,
		EOT,
		ENG,
		ACK,
		BEL,
		BS,
		HT,
		LF,
		VT,
		FF,
		CR,
		SO,
		SI,
		DLE,
		DC1,
		DC2,
		DC3,
		DC4,
		NAK,
		SYN,
		ETB,
		CAN,
		EM,
		SUB,
		ESC,
		FS,
		GS,
		RS,
		US;
	}
}
