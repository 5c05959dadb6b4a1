/*
 * Holds one static watcher that corrects a length field in place after each edit. The watcher
 * keeps no state of its own, so one instance can serve every field it is added to.
 */
package com.eltevio.opticonscan.ReadableCodeSettings;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Text watchers shared by the dialogs of this screen.
 */
public class TextWatcherClass {

    /**
     * Keeps a length field ("1 ～ 8000") a number from 1 to 8000: anything but digits and leading
     * zeros are dropped, and a larger number becomes 8000. An empty field stays empty.
     */
    public static TextWatcher textWatcherLength = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Strips non-digits, then leading zeros: "0a12" becomes "12" and "000" becomes empty.
            String digits = s.toString().replaceAll("[^0-9]", "").replaceFirst("^0+", "");
            // Length is tested first, so parseInt only ever sees at most four digits and cannot
            // overflow. For example, "123456" becomes 8000 without parsing, while "9000" is parsed
            // and then capped.
            if (digits.length() > 4 || (!digits.isEmpty() && Integer.parseInt(digits) > 8000)) {
                digits = "8000";
            }
            // Replacing the text calls this watcher again, which then finds nothing to change.
            if (!digits.contentEquals(s)) {
                s.replace(0, s.length(), digits);
            }
        }
    };
}
