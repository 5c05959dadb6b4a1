package com.eltevio.opticonscan.FreeLineOcr;

import android.util.Log;

import java.util.ArrayList;

/**
 * Builds cut and paste scripts for line OCR.
 */

public class CreatingScripts {

    /**
     * Tokens are "[N]", "[A]", "[AN]" or a literal symbol. Runs of one class collapse into a
     * single group with a {count} suffix. For example, [N],[N],[A] gives
     * \E1(?:[0-9]<..>){2}(?:<.>[A-Z]<.>)$.
     */
    public static String MakeCutScripts(ArrayList<String> charLine) {

        String resCutScript = ""; // Result script
        // 0 none yet, 1 numeric, 2 alphabetic, 3 alphanumeric, 4 symbol.
        int charType = 0; // Character type in process
        int cnt = 0; // Counter of same character type in series
        boolean hasConsecutiveSymbols = false;
        // Parse array of list
        for (String item : charLine) {

            // The explicit and special characters
            switch (item) {

                // Numeric characters
                case "[N]":
                    // If the prefix type == numeric
                    if (charType == 1) {
                        cnt++;
                        break;
                    }
                    // Output repeat count of the previous group
                    if (cnt != 1 && !resCutScript.equals("")) {
                        resCutScript += "{" + cnt + "}";
                    }
                    // Substitution value initialization
                    charType = 1;
                    cnt = 1;
                    resCutScript += "(?:[0-9]<..>)"; // Set character
                    break;

                // Alphabetic characters
                case "[A]":
                    // If the prefix type == alphabetic
                    if (charType == 2) {
                        cnt++;
                        break;
                    }
                    // Output repeat count of the previous group
                    if (cnt != 1 && !resCutScript.equals("")) {
                        resCutScript += "{" + cnt + "}";
                    }
                    // Substitution value initialization
                    charType = 2;
                    cnt = 1;
                    resCutScript += "(?:<.>[A-Z]<.>)"; // Set character
                    break;

                // Alphanumeric characters
                case "[AN]":
                    // If the prefix type == alphanumeric
                    if (charType == 3) {
                        cnt++;
                        break;
                    }
                    // Output repeat count of the previous group
                    if (cnt != 1 && !resCutScript.equals("")) {
                        resCutScript += "{" + cnt + "}";
                    }
                    // Substitution value initialization
                    charType = 3;
                    cnt = 1;
                    resCutScript += "(?:<..>[0-9A-Z])"; // Set character
                    break;

                // Any other than the above listed
                default:
                    // If the prefix type == symbol
                    if (charType == 4) {
                        hasConsecutiveSymbols = true;
                        break;
                    }
                    // Output repeat count of the previous group
                    if (cnt != 1 && !resCutScript.equals("")) {
                        resCutScript += "{" + cnt + "}";
                    }
                    // Substitution value initialization
                    charType = 4;
                    cnt = 1;
                    // The token must be non-empty. Only its first char is encoded, as \x plus
                    // unpadded hex, so "-" becomes \x2d.
                    resCutScript += "(?:<...>\"\\x" + Integer.toHexString(item.toCharArray()[0]) + "\")"; // Set character

            }

        }

        // Output repeat count of the last group
        if (cnt != 1 && !resCutScript.equals("")) {
            resCutScript += "{" + cnt + "}";
        }

        // In case of consecutive symbols, disable filter.
        if (hasConsecutiveSymbols) {
            // The result is then just \E1$.
            resCutScript = "";
        }

        // Create cut script
        resCutScript = "\\E1" + resCutScript + "$";
        Log.e("cut", resCutScript);

        return resCutScript;
    }

    /**
     * Builds "[0]" followed by the escaped suffix.
     */
    public static String MakePasteScripts(String suffix1){

        String resPasteScript = "[0]"; // Result script
        resPasteScript += ConvertSuffix(suffix1); // Set suffix1

        Log.e("paste", resPasteScript);

        return resPasteScript;
    }

    public static String MakePasteScripts(String suffix1, String suffix2){

        String resPasteScript = "[0]";  // Result script
        resPasteScript += ConvertSuffix(suffix1); // Set suffix1
        // "[1]" separates the second line's output from the first.
        resPasteScript += "[1]"; // Set line delimiter
        resPasteScript += ConvertSuffix(suffix2); // Set suffix2

        Log.e("paste", resPasteScript);

        return resPasteScript;
    }

    private static String ConvertSuffix(String suffix) {

        String resSuffix = "";

        // suffix must not be null, since a switch on a null String throws. Unknown names add
        // nothing, the same as "None".
        switch (suffix) {

            case "ENTER(CR)":
                resSuffix = "\\x0d";
                break;

            case "ENTER(LF)":
                resSuffix = "\\x0a";
                break;

            case "TAB(HT)":
                resSuffix = "\\x09";
                break;

            case "None":
                resSuffix = "";
                break;
        }

        return resSuffix;
    }

}
