/*
 * Receives broadcasts from the scanner service and acts on each by its action string. Timeouts and
 * decoded data go to the IEltevioScannerService callback set through registerCallback_data_result.
 * Settings parcels go to the IScannerServiceReceiver given to the constructor. The serial number
 * and OCR flag are only cached in public fields. Build the receiver's IntentFilter with setFilter
 * so all handled actions are delivered.
 */
package com.eltevio.scannerservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.util.Log;

import com.eltevio.settings.ScannerSettings;

public class ScannerServiceReceiver extends BroadcastReceiver {
    final String TAG = "ScannerServiceReceiver";
    IScannerServiceReceiver iScannerServiceReceiver;

    final String DATA_RESULT = "com.eltevio.scannerservice.DATA_RESULT";
    final String TIMEOUT = "com.eltevio.scannerservice.TIMEOUT";

    final String ALL_SETTINGS = "com.eltevio.scannerservice.ALL_SETTINGS";
    final String IMAGE_DATA = "com.eltevio.scannerService.IMAGE_DATA";
    final String SEND_SERIAL = "com.eltevio.scannerService.SEND_SERIAL";
    final String SEND_OCR_ACTIVATION = "com.eltevio.scannerService.SEND_OCR_ACTIVATION";

    private IEltevioScannerService callbackNotify_data_result;

    public String recentReadData = "";
    public Bitmap recentImageData;

    public String serial = "";
    ScannerSettings resScannerSettings;
    public boolean ocrActivation;

    boolean getRes = false;

    public ScannerServiceReceiver(IScannerServiceReceiver iScannerServiceReceiver) {
        this.iScannerServiceReceiver = iScannerServiceReceiver;
    }

    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Log.d(TAG, "action:" + action);
        switch (action){
            case TIMEOUT:{
                Log.d(TAG, "TIMEOUT");
                if (callbackNotify_data_result!=null){
                    callbackNotify_data_result.onTimeout();
                }
            }break;

            case DATA_RESULT:{
                Log.d(TAG, "DATA_RESULT");
                // recentReadData is overwritten even when the "data" extra is absent, so it can
                // become null, but the callback only fires for a non-null value.
                recentReadData = intent.getStringExtra("data");
                if (recentReadData != null) {
                    notifyCallback_data_result(recentReadData);
                }
            }break;

            case ALL_SETTINGS:{
                resScannerSettings  = intent.getParcelableExtra("ScannerSettings");
                // getRes stays true until getResScannerSettings reads the stored settings and
                // clears it.
                getRes = true;
                // Called without a null check, so the constructor argument must be non-null
                // whenever an ALL_SETTINGS broadcast can arrive.
                iScannerServiceReceiver.onGetAllSettings(resScannerSettings);
                Log.d(TAG, "GET_SETTINGS");
            }break;

            case IMAGE_DATA:{
                // image data broadcasts are received but not processed
            }break;

            case SEND_SERIAL:{
                // Becomes null when the "SERIAL" extra is missing.
                serial = intent.getStringExtra("SERIAL");
            }break;

            case SEND_OCR_ACTIVATION:{
                // A missing "BOOL" extra yields false.
                ocrActivation = intent.getBooleanExtra("BOOL",false);
                Log.d(TAG, "GET_OCR_ACTIVATION");
            }break;
        }
    }

    public void setFilter(IntentFilter intentFilter) {
        intentFilter.addAction(DATA_RESULT);
        intentFilter.addAction(TIMEOUT);
        intentFilter.addAction(ALL_SETTINGS);
        intentFilter.addAction(IMAGE_DATA);
        intentFilter.addAction(SEND_OCR_ACTIVATION);
        intentFilter.addAction(SEND_SERIAL);
    }

    /**
     * Returns the last settings received, or null before any ALL_SETTINGS broadcast, and resets
     * the getRes flag.
     */
    public ScannerSettings getResScannerSettings(){
        getRes =false;
        return resScannerSettings;
    }

    /**
     * Replaces any earlier callback; passing null stops timeout and data forwarding.
     */
    public void registerCallback_data_result(IEltevioScannerService eltevioScannerService) {
        callbackNotify_data_result = eltevioScannerService;
    }

    /**
     * 개별 콜백 함수를 호출한다.
     *
     * @param data 파라메터로 확장할 필요가 있으면 내용을 추가하면 된다
     */
    private void notifyCallback_data_result(String data) {
        if(callbackNotify_data_result != null){
            callbackNotify_data_result.onReadData(data);
        }
    }
}
