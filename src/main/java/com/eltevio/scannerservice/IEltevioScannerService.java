/*
 * Declares three callbacks an implementer supplies: one taking a Bitmap, one taking a String, and
 * one with no arguments.
 */
package com.eltevio.scannerservice;

import android.graphics.Bitmap;

public interface IEltevioScannerService
{
	void onImageData(Bitmap ZoBitmap);
	void onReadData(String zData);
    void onTimeout();
}
