package com.eltevio.opticonscan.FreeLineOcr;

/**
 * Receives a dialog's choice as a line and position plus the selected text.
 */
public interface DialogFragmentResultListener {

    // DialogFragmentで選択されたアイテムはここで戻す
    void onDialogFragmentResult(int line, int position, String resultString);

}
