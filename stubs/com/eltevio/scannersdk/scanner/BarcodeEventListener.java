// Stand-in for the scanner SDK's event callbacks. Every method has an empty default body, so a
// listener overrides only what it needs.
package com.eltevio.scannersdk.scanner;

import android.graphics.Bitmap;

public interface BarcodeEventListener {
    default void onReadData(ReadData readData) {}

    default void onTimeout() {}

    default void onDecodeStart() {}

    default void onDecodeStop() {}

    default void onConnect() {}

    default void onDisconnect() {}

    default void onImageData(Bitmap bitmap, byte[] data, int type) {}
}
