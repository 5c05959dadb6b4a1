/*
 * A no-argument hook that BarcodeSettings stores per scanner event and invokes to notify its user.
 */
package com.eltevio.opticonscan;

//コールバック用にインターフェースを事前定義
@FunctionalInterface
public interface Callback {
    void call();
}
