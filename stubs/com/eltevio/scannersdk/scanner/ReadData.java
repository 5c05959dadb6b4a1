// Stand-in for the scanner SDK's read result: text, code id and raw bytes, with the getters of
// BarcodeData.
package com.eltevio.scannersdk.scanner;

import com.ralvotec.scannersdk.BarcodeData;

public class ReadData extends BarcodeData {
    public ReadData(String text, int codeId, byte[] raw) {
        super(text, codeId, raw);
    }
}
