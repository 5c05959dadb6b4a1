// Stand-in for the H33 scanner SDK's BarcodeManager (com.ralvotec.scannersdk.BarcodeManager) and the
// scanner server behind it, on the simulated device: the server's property table (kept in memory,
// static, one per device; resetProperties() gives a fresh device's defaults), the static members
// that AllSettings reads it through, and the instance members that BarcodeSettings and the main
// screen call. Decoding and snapshots read what is in front of the scanner
// (com.eltevio.device.SimulatedDevice). The listener's callbacks run on the main looper.
package com.ralvotec.scannersdk;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Xml;

import com.eltevio.device.SimulatedDevice;
import com.ralvotec.scannerserver.IAIDLService;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class BarcodeManager {

    private static final String TAG = "BarcodeManager";

    /** Value_Type of a numeric property. */
    public static final int TYPE_INT = 0;
    /** Value_Type of a string property. */
    public static final int TYPE_STRING = 1;

    private static final String[] COLUMNS = {"Property_ID", "Value_Type", "Max", "Min", "Value",
            "Str_Value", "Default_Value", "Default_Str_Value"};

    /** A frame taken from the background (the streaming loop) waits this long, as a camera would. */
    private static final long FRAME_MS = 100;

    private static final class Property {
        final int id, type, max, min, defaultValue;
        final String defaultStrValue;
        int value;
        String strValue;

        Property(int id, int type, int min, int max, int defaultValue, String defaultStrValue) {
            this.id = id;
            this.type = type;
            this.min = min;
            this.max = max;
            this.defaultValue = defaultValue;
            this.defaultStrValue = defaultStrValue;
            value = defaultValue;
            strValue = defaultStrValue;
        }
    }

    /** The scanner server's property table, by Property_ID. */
    private static final TreeMap<Integer, Property> TABLE = new TreeMap<>();
    /** Property_ID → Integer (numeric) or String, as of the last updateMap(). */
    private static Map<Integer, Object> sMap = new HashMap<>();

    private static final IAIDLService SERVICE = new IAIDLService() {
        @Override
        public void setproperty(int id, int value) {
            synchronized (BarcodeManager.class) {
                Property p = TABLE.get(id);
                if (p == null) {
                    Log.w(TAG, "setproperty: unknown id " + id);
                    return;
                }
                p.value = value;
            }
        }

        @Override
        public void setpropertyStr(int id, String value) {
            synchronized (BarcodeManager.class) {
                Property p = TABLE.get(id);
                if (p == null) {
                    Log.w(TAG, "setpropertyStr: unknown id " + id);
                    return;
                }
                p.strValue = value;
            }
        }
    };

    static {
        resetProperties();
    }

    private static void intProperty(int id, int min, int max, int defaultValue) {
        TABLE.put(id, new Property(id, TYPE_INT, min, max, defaultValue, ""));
    }

    private static void strProperty(int id, String defaultStrValue) {
        TABLE.put(id, new Property(id, TYPE_STRING, 0, 0, 0, defaultStrValue));
    }

    /** Gives the server a fresh device's table: every property the app reads or writes, at its default. */
    public static synchronized void resetProperties() {
        TABLE.clear();
        intProperty(0, 0, 1, 1);            // trigger enable
        intProperty(8, 0, 1, 1);            // aimer
        intProperty(9, 1, 4, 1);            // floodlight
        intProperty(18, 0, 1, 1);           // good-read LED
        intProperty(19, 0, 1, 1);           // good-read vibrator
        intProperty(20, 0, 1, 1);           // good-read beep
        intProperty(21, 500, 4000, 2750);   // beep frequency (Hz)
        intProperty(22, 30, 5000, 50);      // beep duration (ms)
        strProperty(33, "");                // prefix
        strProperty(34, "");                // suffix
        intProperty(36, 0, 1, 0);           // remove control characters
        intProperty(37, 0, 1, 0);           // replace control characters
        strProperty(38, "");                // GS replacement
        intProperty(39, 0, 1, 0);           // code id
        intProperty(40, 0, 1, 0);           // AIM id
        strProperty(41, "UTF_8");           // string encoding (an entry of format_StringEncode_setData)
        intProperty(113, 0, 2, 0);          // read mode
        intProperty(114, 0, 255, 0);        // read time (0: while held)
        intProperty(117, 1, 3, 1);          // positive / negative
        intProperty(118, 0, 1, 0);          // trigger repeat
        strProperty(119, "");               // decode command
        intProperty(120, 0, 2, 0);          // central reading
        intProperty(128, 1, 4, 1);          // script number
        strProperty(129, "");               // cut script
        strProperty(130, "");               // paste script
        for (int id = 0x3B01; id <= 0x3B05; id++) {
            intProperty(id, 0, 1, 0);       // fixed OCR
        }
        intProperty(15360, 0, 1, 0);        // free-line OCR
        intProperty(15361, 0, 255, 0);
        intProperty(15362, 0, 255, 0);
        intProperty(15363, 0, 255, 0);
        intProperty(15364, 0, 3, 0);        // free-line OCR font
        updateMap();
    }

    public static synchronized Cursor getCursor() {
        MatrixCursor cursor = new MatrixCursor(COLUMNS, TABLE.size());
        for (Property p : TABLE.values()) {
            cursor.addRow(new Object[]{p.id, p.type, p.max, p.min, p.value, p.strValue,
                    p.defaultValue, p.defaultStrValue});
        }
        return cursor;
    }

    public static synchronized Map<Integer, Object> getMap() {
        return sMap;
    }

    public static synchronized void updateMap() {
        Map<Integer, Object> map = new HashMap<>();
        for (Property p : TABLE.values()) {
            map.put(p.id, p.type == TYPE_STRING ? (Object) p.strValue : (Object) p.value);
        }
        sMap = map;
    }

    public static IAIDLService getIAIDLService() {
        return SERVICE;
    }

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private volatile EventListener mListener;
    private volatile boolean mConnected = false;

    public BarcodeManager(Context context) {
        mContext = context;
    }

    /** Connects to the scanner server; the listener present then gets onConnect() on the main looper. */
    public void init() {
        mConnected = true;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                EventListener listener = mListener;
                if (mConnected && listener != null) listener.onConnect();
            }
        });
    }

    public void deinit() {
        if (!mConnected) return;
        mConnected = false;
        EventListener listener = mListener;
        if (listener != null) listener.onDisconnect();
    }

    public void addListener(EventListener listener) {
        mListener = listener;
    }

    public void removeListener() {
        mListener = null;
    }

    /** Reads what is in front of the scanner: onReadData, or onTimeout when nothing readable is there. */
    public void startDecode() {
        if (!mConnected) return;
        final BarcodeData data = SimulatedDevice.presentedRead();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                EventListener listener = mListener;
                if (!mConnected || listener == null) return;
                if (data != null) listener.onReadData(data);
                else listener.onTimeout();
            }
        });
    }

    public void stopDecode() {
        // A read is over as soon as it is delivered; there is nothing left to stop.
    }

    /** Takes the camera's frame (the presented picture, else a blank frame) as JPEG to onImgBuffer. */
    public void takeSnapshot(int imageType, int bits, final int encodeType, int quality) {
        if (!mConnected) return;
        if (Looper.myLooper() != Looper.getMainLooper()) {
            try {
                Thread.sleep(FRAME_MS);
            } catch (InterruptedException e) {
                return;
            }
        }
        Bitmap frame = SimulatedDevice.cameraFrame();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        frame.compress(Bitmap.CompressFormat.JPEG, Math.max(0, Math.min(100, quality)), out);
        final byte[] jpeg = out.toByteArray();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                EventListener listener = mListener;
                if (mConnected && listener != null) listener.onImgBuffer(jpeg, encodeType);
            }
        });
    }

    /** Returns every property to its default. */
    public void resetAllSymbologies() {
        resetProperties();
    }

    /** Writes the property table's current values to an XML file at path. */
    public void backupCurrentAllSettings(String path) {
        try (OutputStream out = new FileOutputStream(path)) {
            XmlSerializer xml = Xml.newSerializer();
            xml.setOutput(out, "UTF-8");
            xml.startDocument("UTF-8", true);
            xml.startTag(null, "Properties");
            synchronized (BarcodeManager.class) {
                for (Property p : TABLE.values()) {
                    xml.startTag(null, "Property");
                    xml.attribute(null, "id", String.valueOf(p.id));
                    if (p.type == TYPE_STRING) xml.attribute(null, "str", p.strValue);
                    else xml.attribute(null, "value", String.valueOf(p.value));
                    xml.endTag(null, "Property");
                }
            }
            xml.endTag(null, "Properties");
            xml.endDocument();
        } catch (Exception e) {
            Log.e(TAG, "backupCurrentAllSettings " + path, e);
        }
    }

    /** Reads values written by backupCurrentAllSettings back into the property table. */
    public void restoreCurrentAllSettings(String path) {
        try (InputStream in = new FileInputStream(path)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            synchronized (BarcodeManager.class) {
                for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                    if (event != XmlPullParser.START_TAG || !"Property".equals(parser.getName())) continue;
                    Property p = TABLE.get(Integer.parseInt(parser.getAttributeValue(null, "id")));
                    if (p == null) continue;
                    String value = parser.getAttributeValue(null, "value");
                    String str = parser.getAttributeValue(null, "str");
                    if (value != null) p.value = Integer.parseInt(value);
                    if (str != null) p.strValue = str;
                }
                updateMap();
            }
        } catch (Exception e) {
            Log.e(TAG, "restoreCurrentAllSettings " + path, e);
        }
    }
}
