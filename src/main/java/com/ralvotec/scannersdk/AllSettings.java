/*
 * Reads scanner property metadata and current values, and writes new values through a remote
 * service. The constructor collects every Property_ID from the cursor supplied by BarcodeManager
 * into a sorted list, and the instance counts as supported only when that list is non-empty;
 * otherwise each getter and setter returns -1 or an empty string. Type, range and default getters
 * first check the id against that list, then walk the cursor to the matching row and read one
 * column. Value getters prefer BarcodeManager's cached map and fall back to the cursor, while
 * setters send the value over the service and then ask BarcodeManager to refresh that map.
 */
package com.ralvotec.scannersdk;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;

import com.ralvotec.scannerserver.IAIDLService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 对扫描器设置相关的类，包含功能配置、参数配置。
 */
public class AllSettings {

	/**
	 * Service handle, fetched again from BarcodeManager before each set call, so the handle taken
	 * here is not reused for writes.
	 */
	private IAIDLService mAIDLService;
	/**
	 * Stays null when the constructor gets no cursor; misSupported then stays false, so the
	 * getters return before they touch this list.
	 */
	private List<Integer> mSupportProperty;
	/**
	 * Cached id-to-value map, replaced with BarcodeManager's current map on every value read.
	 */
	private Map<Integer, Object> mMap;
	/**
	 * Becomes true only when at least one property row was read.
	 */
	private boolean misSupported = false;
	
	public static final Uri CONTENT_URI = Uri.parse("content://com.ralvotec.scannerserver/Property");
	private static final String AUTHORITY = "com.ralvotec.scannerserver";
	private int mCodeID;
	private Context mContext;
	

	
	public AllSettings()
	{
		Cursor mCursor = BarcodeManager.getCursor();
		if (null != mCursor)
		{
			mSupportProperty = new ArrayList<>();
			
			// An empty cursor leaves the list empty, so the instance stays unsupported.
			if (mCursor.getCount() > 0) 
			{
				for (mCursor.moveToFirst(); !mCursor.isAfterLast(); mCursor.moveToNext()) 
				{
					int propid = mCursor.getInt(mCursor.getColumnIndex("Property_ID"));
					mSupportProperty.add(propid);
				}
				// Sorting only orders the list handed out by getSupportProperty, for example rows
				// with IDs 7 then 3 give [3, 7]; the lookups in the getters do not depend on this
				// order.
				Collections.sort(mSupportProperty);
			}
			if (mSupportProperty.size() > 0) {
				misSupported = true;
			}
		}

		mAIDLService = BarcodeManager.getIAIDLService();
		mMap = BarcodeManager.getMap();
	}
		
    /** 
    * @Description 获取支持的功能
    * @return List<Integer> 
    */
    public List<Integer> getSupportProperty()
    {
    	// Hands out the internal list itself, or null when no cursor was available.
    	return mSupportProperty;
    }
    
    /**
     * @Title  getPropertyType
     * @Description 用于获取功能的数据类型
     * @return int 返回该功能所对应的数据类型
     */
    public int getPropertyType(int id)
    {
    	// -1 is the shared marker for an unsupported instance or an unknown id in all int getters.
    	if (!misSupported) return -1;
    	
		if (!mSupportProperty.contains(id)) return -1;
		int valtype = 0;
		Cursor mCursor = BarcodeManager.getCursor();
		if (null != mCursor && mCursor.getCount() > 0) 
		{
			// The break leaves the cursor on the matching row, so the column read after the loop
			// comes from that row.
			for (mCursor.moveToFirst(); !mCursor.isAfterLast(); mCursor.moveToNext())
			{
				int propid = mCursor.getInt(mCursor.getColumnIndex("Property_ID"));
				if (propid == id) {
					break;
				}
			}
			// A null or empty cursor skips the read and returns 0, not -1.
			valtype = mCursor.getInt(mCursor.getColumnIndex("Value_Type"));
		}
		return valtype;
	}
    
    /** 
    * @Description 获取数值型功能的最大值
    * @return int 
    */
    public int getPropertyMax(int id)
    {
    	if (!misSupported) return -1;
    	
		if (!mSupportProperty.contains(id)) return -1;
		int propertyMax = 0;
		Cursor mCursor = BarcodeManager.getCursor();
		if (null != mCursor && mCursor.getCount() > 0) 
		{
			for (mCursor.moveToFirst(); !mCursor.isAfterLast(); mCursor.moveToNext())
			{
				int propid = mCursor.getInt(mCursor.getColumnIndex("Property_ID"));
				if (propid == id) {
					break;
				}
			}
			// Read from the row the loop stopped on, the same way getPropertyType reads
			// Value_Type.
			propertyMax = mCursor.getInt(mCursor.getColumnIndex("Max"));
		}
		return propertyMax;
	}
    
    /** 
    * @Description 获取数值型功能的最小值
    * @return int 
    */
    public int getPropertyMin(int id)
    {
    	if (!misSupported) return -1;
    	
    	if (!mSupportProperty.contains(id)) return -1;
		int propertyMin = 0;
		Cursor mCursor = BarcodeManager.getCursor();
		if (null != mCursor && mCursor.getCount() > 0) 
		{
			for (mCursor.moveToFirst(); !mCursor.isAfterLast(); mCursor.moveToNext())
			{
				int propid = mCursor.getInt(mCursor.getColumnIndex("Property_ID"));
				if (propid == id) {
					break;
				}
			}
			propertyMin = mCursor.getInt(mCursor.getColumnIndex("Min"));
		}
		return propertyMin;
	}
    
    /** 
    * @Description 用于获取数值型功能的值
    * @return int 
    */
    public int getValue(int id)
    {
    	if (!misSupported) return -1;
    	
    	int value = 0;
    	// Unlike the range getters, the id is not checked against the supported list; an id absent
    	// from the map, or a null map, is read from the cursor.
    	Map<Integer, Object> map = mMap;
    	
		// Ids found in the cached map are served from it; the cursor is only the fallback.
		if (map == null || !map.containsKey(Integer.valueOf(id)))
		{
			Cursor mCursor = BarcodeManager.getCursor();
			if (null != mCursor && mCursor.getCount() > 0)
			{
				for (mCursor.moveToFirst(); !mCursor.isAfterLast(); mCursor.moveToNext()) 
				{
					int propid = mCursor.getInt(mCursor.getColumnIndex("Property_ID"));
					if (propid == id) {
						break;
					}
				}
				value = mCursor.getInt(mCursor.getColumnIndex("Value"));
			}
			// The map is refreshed after a cursor read, so a later call for this id can be served
			// from the cache if it is there by then.
			mMap = BarcodeManager.getMap();
		} else {
			mMap = BarcodeManager.getMap();
			// A cached value that is not an Integer leaves the result at 0.
			if (mMap.get(Integer.valueOf(id)) instanceof Integer) {
				value = (Integer) mMap.get(Integer.valueOf(id));
			}
		}
		return value;
    }
    
    /** 
    * @Description 用于获取字符型功能的字符串
    * @return String 
    */
    public String getStrValue(int id)
    {
    	String value = "";
    	if (!misSupported) return value;
    	
    	Map<Integer, Object> map = mMap;
    	// Same map-first, cursor-fallback order as getValue, also without checking the supported
    	// list.
    	if (map == null || !map.containsKey(Integer.valueOf(id)))
		{
			Cursor mCursor = BarcodeManager.getCursor();
			if (null != mCursor && mCursor.getCount() > 0)
			{
				for (mCursor.moveToFirst(); !mCursor.isAfterLast(); mCursor.moveToNext()) 
				{
					int propid = mCursor.getInt(mCursor.getColumnIndex("Property_ID"));
					if (propid == id) {
						break;
					}
				}
				value = mCursor.getString(mCursor.getColumnIndex("Str_Value"));
			}
			mMap = BarcodeManager.getMap();
		} else {
			mMap = BarcodeManager.getMap();
			if (mMap.containsKey(Integer.valueOf(id))) {
				Object obj = mMap.get(Integer.valueOf(id));
				// Cached strings are returned unchanged; other non-number types leave the empty
				// string.
				if (obj instanceof String)
					value = (String) obj;
				else if (obj instanceof Number) {
					value = String.valueOf((Integer) obj);
				}
			}
		}
		return value;
	}
    
    /** 
    * @Description 用于对数值型功能,枚举型功能,步进型功能进行设置
    * @return int 
    */
    public int setValue(int id, int value)
    {
    	if (!misSupported) return -1;
    	
    	// Fetched again here so a service bound after construction is still used.
    	mAIDLService = BarcodeManager.getIAIDLService();
    	if (mAIDLService != null)
		{
			try {
				mAIDLService.setproperty(id, value);
				// The map is refreshed only after a successful remote call, so getValue can see
				// the new value; a RemoteException skips the refresh.
				BarcodeManager.updateMap();
			} catch (RemoteException e) {
				e.printStackTrace();
				return -1;
			}
		}
		// Returns 0 even when the service is null; the unsupported case and a failed remote call
		// give -1.
		return 0;
	}
    
    /** 
    * @Description 用于对字符型功能进行设置
    * @return int 
    */
    public int setStrValue(int id, String value)
    {
    	if (!misSupported) return -1;
    	
    	mAIDLService = BarcodeManager.getIAIDLService();
    	if (mAIDLService != null)
		{
			try {

				mAIDLService.setpropertyStr(id, value);
				// Same refresh as setValue, so getStrValue can see the new string.
				BarcodeManager.updateMap();
			} catch (RemoteException e) {
				e.printStackTrace();
				return -1;
			}
		}
		return 0;
	}
    
    /** 
    * @Description 获取功能默认值
    * @return int 
    */
    public int getDefaultValue(int id)
    {
    	if (!misSupported) return -1;
    	
		if (!mSupportProperty.contains(id)) return -1;
		int defaultValue = 0;
		Cursor mCursor = BarcodeManager.getCursor();
		if (null != mCursor && mCursor.getCount() > 0) 
		{
			for (mCursor.moveToFirst(); !mCursor.isAfterLast(); mCursor.moveToNext())
			{
				int propid = mCursor.getInt(mCursor.getColumnIndex("Property_ID"));
				if (propid == id) {
					break;
				}
			}
			
			// Read from the matched row; 0 when the cursor is null or empty.
			defaultValue = mCursor.getInt(mCursor.getColumnIndex("Default_Value"));
		}
		return defaultValue;
	}
    
    /** 
    * @Description 获取字符型功能默认值
    * @return String 
    */
    public String getDefaultStrValue(int id)
    {
    	String defaultStrValue = "";
    	if (!misSupported) return defaultStrValue;
    	
		// An unsupported instance, an unknown id and an empty stored default all yield the same
		// empty string.
		if (!mSupportProperty.contains(id)) return defaultStrValue;
		
		Cursor mCursor = BarcodeManager.getCursor();
		
		if (null != mCursor && mCursor.getCount() > 0) 
		{
			for (mCursor.moveToFirst(); !mCursor.isAfterLast(); mCursor.moveToNext())
			{
				int propid = mCursor.getInt(mCursor.getColumnIndex("Property_ID"));
				if (propid == id) {
					break;
				}
			}
			
			defaultStrValue = mCursor.getString(mCursor.getColumnIndex("Default_Str_Value"));
		}
		return defaultStrValue;
	}
    
    
}
