/*
 * Wraps the scanner SDK's BarcodeManager for the app. initScan opens the manager and registers a
 * listener that stores the latest decoded BarcodeData or image bytes, then fires the matching
 * Callback the caller registered. Connect and disconnect events keep serverconnect up to date, and
 * that flag gates stopDecode in deInit and the snapshots taken by the streaming task. The expected
 * order is: construct, register callbacks, initScan, then decoding, streaming or the XML config
 * helpers, and finally deInit. Each method that uses mBarcodeManager needs initScan to have run
 * first.
 */
package com.eltevio.opticonscan;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import com.ralvotec.scannersdk.AllSettings;
import com.ralvotec.scannersdk.BarcodeData;
import com.ralvotec.scannersdk.BarcodeManager;
import com.ralvotec.scannersdk.EventListener;

import java.io.File;
import java.util.Arrays;

public class BarcodeSettings {

    private Context context;
    private BarcodeData barcodeData;

    private byte[] imgData;

    public BarcodeManager mBarcodeManager;
    /**
     * Created by onConnect if it is still null, and read by onReadData, so the read handling
     * depends on a connect event having come first.
     */
    public AllSettings mAllSettings;
    public EventListener mEventListener;
    public static final String TAG = "BarcodeManagerInstance";
    Handler mHandler;

    public boolean trigermode = false;
    public boolean serverconnect = false;

    /**
     * volatile because the streaming task's background thread polls it while isStreaming(boolean)
     * sets it.
     */
    private volatile boolean isStreaming = false;

    public BarcodeSettings(Context mcontext) {
        this.context = mcontext;
        isStreaming(false);
        Log.e(TAG, "initScan: BarcodeSettings");
    }

    //-----------------------------------------------------------------------------
    // 初期化
    //-----------------------------------------------------------------------------
    public void initScan() {

        //---------------------------------------
        // マネージャーオープン
        //---------------------------------------
        mBarcodeManager = new BarcodeManager(context);
        mBarcodeManager.init();



        mEventListener = new EventListener() {

            @Override
            public void onReadData(BarcodeData _barcodeData) {
                byte[] rowData = _barcodeData.getRawData();
                // UI呼出し
                barcodeData = _barcodeData;

                // Stops decoding after a read unless setting 114 is 0 and setting 113 is 1. For
                // example, 114=0 with 113=2 stops, while 114=0 with 113=1 keeps decoding.
                if (mAllSettings.getValue(114) != 0 || mAllSettings.getValue(113) != 1) {
                    Log.d("BarcodeSetting", "callStop");
                    mBarcodeManager.stopDecode();
                }
                Log.e(TAG, "onReadData " + _barcodeData.getText() + ", codeid is" + _barcodeData.getCodeID());
                Log.e(TAG, "rowData " + Arrays.toString(rowData));
                notifyCallback_OnReadData();
            }

            @Override
            public void onTimeout() {
                Log.e(TAG, "onTimeout");
                // UI呼出し
                notifyCallback_OnTimeout();
            }

            @Override
            public void onConnect() {
                Log.e(TAG, "onConnect");
                serverconnect = true;
                if(mAllSettings==null) {
                    mAllSettings = new AllSettings();
                }
                // UI呼出し
                notifyCallback_OnConnect();
            }

            @Override
            public void onDisconnect() {
                Log.e(TAG, "onDisconnect");
                serverconnect = false;
            }

            @Override
            public void onStart() {
                Log.e(TAG, "onStart");
            }

            @Override
            public void onStop() {
                Log.e(TAG, "onStop");
            }

            @Override
            public void onImgBuffer(byte[] img_data, int encode_type) {
                Log.e(TAG, "onImgBuffer type=" + encode_type + " imagesize=" + img_data.length);
                // UI呼出し
                bmp = BitmapFactory.decodeByteArray(img_data, 0, img_data.length);
                // BitmapFactory returns null for bytes it cannot decode, so getBmp may return null
                // while getImgData still holds the raw bytes.
                imgData = img_data;
                notifyCallback_OnImgBuffer();

                // img_dataの処理など、オリジナルの処理を加える場合、画像処理のスレッドをかならず立て
                // 渡すことが推奨される。
            }
        };

        /************************************************************************************************
         *******　　   onImgBuffer使用用時は画像処理系の時間のかかる処理はコールバックを呼んだ
         *******  　　ときのスレッド内で行わずに、画像処理新しくスレッド立ち上げてそのスレッド内
         *******　　 で行ってください。それ以外の方法もあると思いますができるだけ別スレッドで
         *******     画像処理を行ってください。
         **************************************************************************************************/

        // コールバックを登録
        mBarcodeManager.removeListener();
        mBarcodeManager.addListener(mEventListener);
        // new Handler() binds to the calling thread's Looper, so initScan must run on a thread
        // that has one.
        mHandler = new Handler();

    }


    public void deInit() {
        // stopDecode is sent only while connected, but deinit and removeListener run in either
        // case.
        if (serverconnect) {
            mBarcodeManager.stopDecode();
        }
        mBarcodeManager.deinit();

        mBarcodeManager.removeListener();
    }

    /**
     * Each event has one callback slot: registering again replaces the earlier callback, passing
     * null clears it, and the notify method does nothing while the slot is empty.
     */
    private Callback callbackNotify_OnConnect = null;
    public void registerCallback_OnConnect(Callback callback) {
        this.callbackNotify_OnConnect = callback;
    }

    private void notifyCallback_OnConnect() {
        if (null != callbackNotify_OnConnect)
            callbackNotify_OnConnect.call();
    }

    private Callback callbackNotify_OnReadData = null;

    //コールバックのセッタ
    public void registerCallback_OnReadData(Callback callback) {
        this.callbackNotify_OnReadData = callback;
    }

    //コールバックのコール関数
    private void notifyCallback_OnReadData() {
        if (null != callbackNotify_OnReadData)
            callbackNotify_OnReadData.call();
    }

    private Callback callbackNotify_OnTimeout = null;

    //コールバックのセッタ
    public void registerCallback_OnTimeout(Callback callback) {
        this.callbackNotify_OnTimeout = callback;
    }

    //コールバックのコール関数
    private void notifyCallback_OnTimeout() {
        if (null != callbackNotify_OnTimeout)
            callbackNotify_OnTimeout.call();
    }

    private Callback callbackNotify_OnImgBuffer = null;

    //コールバックのセッタ
    public void registerCallback_OnImgBuffer(Callback callback) {
        this.callbackNotify_OnImgBuffer = callback;
    }

    //コールバックのコール関数
    private void notifyCallback_OnImgBuffer() {
        if (null != callbackNotify_OnImgBuffer)
            callbackNotify_OnImgBuffer.call();
    }

    /**
     * Returns the BarcodeData from the most recent onReadData, or null before the first read. Each
     * new read replaces it.
     */
    public BarcodeData getBarcodeData() {
        return barcodeData;
    }

    private Bitmap bmp;
    public Bitmap getBmp() {
        return bmp;
    }

    public byte[] getImgData() {
        return imgData;
    }

    // streaming
    public void isStreaming(boolean isStreaming) {
        // Passing true starts a new StreamingTask on every call. Passing false only clears the
        // flag, and the running loop sees it on its next pass.
        this.isStreaming = isStreaming;
        if (isStreaming) {
            startStreaming();
        }
    }

    public boolean isStreaming() {
        return isStreaming;
    }

    private void startStreaming() {
        StreamingTask task = new StreamingTask();    //streaming
        task.execute(0);
    }

    public class StreamingTask extends AsyncTask<Integer, Integer, Integer> {
        @Override
        /**     非同期処理開始       **/
        protected Integer doInBackground(Integer... p) {
            // Loops without pausing. While connected, each pass requests a snapshot whose image
            // arrives through onImgBuffer. While disconnected, it keeps re-checking the flags
            // until streaming is turned off.
            while (isStreaming) {
                if (serverconnect) {
                    mBarcodeManager.takeSnapshot(1, 8, 1, 100);
                }
            }
            return p[0];
        }

        @Override
        protected void onProgressUpdate(Integer... p) {
        }

        @Override
        protected void onPostExecute(Integer result) {
        }
    }

    //設定保存ファイル保存
    public void saveConfigXml(String filename){
        // An empty name becomes BarcodeConfig, and ".xml" is appended unless the name already
        // contains it anywhere. For example, "shop" gives "shop.xml" in the app's external
        // Documents folder, while "a.xml.bak" is kept as it is.
        File filepath=context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);

        if(filename.equals("")) filename ="BarcodeConfig";
        if(!filename.contains(".xml")) filename=filename+".xml";
        mBarcodeManager.backupCurrentAllSettings(filepath.getPath()+"/"+filename);
    }

    //設定ファイル読み込む
    public void restoreConfigXml(String filename){
        File filepath=context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        // Unlike saveConfigXml there is no default for an empty name, so "" becomes ".xml".
        if(!filename.contains(".xml")) filename=filename+".xml";
        mBarcodeManager.restoreCurrentAllSettings(filepath.getPath() + "/" +filename);
    }

    //ファイルを削除する
    public void deleteConfigXml(String filename){
        File filepath=context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        if(!filename.contains(".xml")) filename=filename+".xml";
        File file = new File(filepath.getPath()+"/"+filename);
        // The boolean returned by delete is ignored, so a missing file is not reported.
        file.delete();
    }

}
