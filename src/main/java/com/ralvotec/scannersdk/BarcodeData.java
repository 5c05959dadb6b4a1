package com.ralvotec.scannersdk;

/**
 * Holds one scan result: decoded text, code ID and, optionally, the raw bytes.
 */
public class BarcodeData {
	
	/**
     * @Field mId
     * @Description 扫码结果的codeid
     */
	private int mId;
	
	/**
     * @Field mRaw
     * @Description 扫码结果的Raw
     */
	private byte[] mRaw;
	
	/**
     * @Field mResult
     * @Description 扫码结果的文本
     */
	private String mResult;


	/**
	 * 
	 *  设置扫码结果为文本
	 */
	public BarcodeData(String res, int id) {

		mResult = res;
		mId = id;
	}

	/**
	 *   设置扫码结果为文本及Raw
	 */
	public BarcodeData(String res, int id, byte[] raw) {
		
		mResult = res;
		mId = id;
		// The array is kept by reference; raw stays null when the two-argument constructor is
		// used.
		mRaw = raw;
	}
	
	/**
	 * 
	 *  获取扫码结果Raw
	 */
	public byte[] getRawData() {
		return mRaw;
	}
	
	/**
	 * 
	 *  获取扫码结果文本
	 */
	public String getText() {
		return mResult;
	}

	/**
	 * 
	 *  获取扫码结果codeid
	 */
	public int getCodeID() {
		return mId;
	}
}
