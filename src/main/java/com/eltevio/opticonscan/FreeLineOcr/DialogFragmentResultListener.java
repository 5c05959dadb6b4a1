package com.eltevio.opticonscan.FreeLineOcr;

/**
 * Receives a dialog's choice as a code pair plus the selected text.
 */
public interface DialogFragmentResultListener {

    // DialogFragmentで選択されたアイテムはここで戻す
    void onDialogFragmentResult(int requestCode, int resultCode, String resultString);

}
