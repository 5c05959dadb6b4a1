/*
 * Holds one wake-up option: a button name, a button code and a checked flag. Only the checked flag
 * can change after construction, through setIsChecked.
 */
package com.eltevio.opticonscan.KeyRemap;

public class WakeUpKey {

    private int btnCode;
    private boolean isChecked;
    private String btnName;

    public WakeUpKey(String btnName, int btnCode, boolean isChecked) {
        this.btnCode = btnCode;
        this.btnName = btnName;
        this.isChecked = isChecked;
    }

    public int getBtnCode() {
        return btnCode;
    }

    public String getBtnName() {
        return btnName;
    }

    public boolean getIsChecked() { return isChecked; }

    public void setIsChecked(boolean isChecked){
        this.isChecked = isChecked;
    }
}
