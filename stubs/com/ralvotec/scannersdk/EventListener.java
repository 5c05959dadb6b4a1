// Stand-in for the H33 scanner SDK's event listener (com.ralvotec.scannersdk.EventListener): the
// seven callbacks that BarcodeSettings overrides. BarcodeManager calls them on the main looper.
package com.ralvotec.scannersdk;

public interface EventListener {

    void onReadData(BarcodeData barcodeData);

    void onTimeout();

    void onConnect();

    void onDisconnect();

    void onStart();

    void onStop();

    void onImgBuffer(byte[] data, int encodeType);
}
