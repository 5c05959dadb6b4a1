/*
 * Holds one label's multi-read settings in memory: a symbology, a digit-length mode with minimum
 * and maximum lengths, and leading and trailing strings. Each value is read and written through
 * plain getters and setters.
 */
package com.eltevio.opticonscan.MultipleReadSettings;

public class Label {

	//マルチリードの設定を一時的に保存しておくフィールド
	private CodeType.EltevioCodeId codeId;
	private DigitMenu digitMenu;
	private int minDigit;
	private int maxDigit;
	private String topString;
	private String lastString;


	public Label() {
		setDefault();
	}

	/**
	 * A new label accepts any code with no digit mode, a length range of 1 to 8192, and empty
	 * leading and trailing strings.
	 */
	private void setDefault() {
		codeId = CodeType.EltevioCodeId.ANY_CODE;
		digitMenu = DigitMenu.NONE;
		minDigit = 1;
		maxDigit = 8192;
		topString = "";
		lastString = "";
	}

	public CodeType.EltevioCodeId getCodeId() {
		return codeId;
	}

	public void setCodeId( CodeType.EltevioCodeId codeId ) {
		this.codeId = codeId;
	}

	public DigitMenu getDigitMenu() {
		return digitMenu;
	}

	public void setDigitMenu( DigitMenu digitMenu ) {
		this.digitMenu = digitMenu;
	}

	public int getMinDigit() {
		return minDigit;
	}

	public void setMinDigit( int minDigit ) {
		this.minDigit = minDigit;
	}

	public int getMaxDigit() {
		return maxDigit;
	}

	public void setMaxDigit( int maxDigit ) {
		this.maxDigit = maxDigit;
	}

	public String getTopString() {
		return topString;
	}

	public void setTopString( String topString ) {
		this.topString = topString;
	}

	public String getLastString() {
		return lastString;
	}

	public void setLastString( String lastString ) {
		this.lastString = lastString;
	}

	/**
	 * 桁数メニューのEnum
	 */
	public enum DigitMenu{
		/**
		 * The declaration order NONE, RANGE, FIX matches the order of the list built by
		 * ListViewAdapter.makeDigitMenu.
		 */
		NONE( "None" ),
		RANGE( "Range" ),
		FIX( "Fix" );

		private String name;

		DigitMenu( String name ) {
			this.name = name;
		}

		public String getName() {
			return name;
		}
	}
}
