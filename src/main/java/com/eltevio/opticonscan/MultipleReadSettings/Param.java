/*
 * Holds the multi-read settings: how many labels are in use, four label slots, five separator
 * values and the one-image flag. It stores them as one Gson JSON string in private shared
 * preferences. getInstance loads the stored copy or falls back to getDefaultInstance, and
 * saveInstance writes the whole object back under the same file and key. The array getters return
 * the held arrays, so callers change the object by writing into them.
 */
package com.eltevio.opticonscan.MultipleReadSettings;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;

public class Param {
    /**
     * The load and save pairs hold the same file name and key, so getInstance reads what
     * saveInstance writes; they must stay equal.
     */
    private static final String PARAM_PREF_FILE = "MULTIPLE";
    private static final String PARAM_PREF_KEY = "MULTIPLE_PARAM";
    private static final String PARAM_SET_FILE = "MULTIPLE";
    private static final String PARAM_SET_KEY = "MULTIPLE_PARAM";

    /**
     * Number of label slots in use, starting at 1. MainActivity reads labels and separators up to
     * this count, so it must stay at most 4.
     */
    private int labelCount;
    private Label[] labels = new Label[4];
    /**
     * One more entry than labels: index 0 goes before the first part and index i after part i-1 in
     * the paste script.
     */
    private int[] separatorAscii = new int[5];
    private boolean oneImageFlag;

    public Param() {
        setDefault();
    }

    /**
     * Resets this object in place with fresh Label objects. Separator 0 becomes Nothing and the
     * rest LF, all stored as enum ordinals.
     */
    public void setDefault(){
        labelCount = 1;
        oneImageFlag = false;

        labels[0] = new Label();
        labels[1] = new Label();
        labels[2] = new Label();
        labels[3] = new Label();

        separatorAscii[0] = Ascii.ascii32.Nothing.ordinal();
        separatorAscii[1] = Ascii.ascii32.LF.ordinal();
        separatorAscii[2] = Ascii.ascii32.LF.ordinal();
        separatorAscii[3] = Ascii.ascii32.LF.ordinal();
        separatorAscii[4] = Ascii.ascii32.LF.ordinal();
    }

    /**
     * The constructor has already run setDefault, so the result differs from it only in the
     * separators, which become CR instead of LF.
     */
    public static Param getDefaultInstance(){
        Param param = new Param();
        param.setLabelCount(1);
        param.setOneImageFlag(false);

        param.setLabel(new Label(), 0);
        param.setLabel(new Label(), 1);
        param.setLabel(new Label(), 2);
        param.setLabel(new Label(), 3);

        param.separatorAscii[0] = Ascii.ascii32.Nothing.ordinal();
        param.separatorAscii[1] = Ascii.ascii32.CR.ordinal();
        param.separatorAscii[2] = Ascii.ascii32.CR.ordinal();
        param.separatorAscii[3] = Ascii.ascii32.CR.ordinal();
        param.separatorAscii[4] = Ascii.ascii32.CR.ordinal();
        return param;
    }

    public static Param getInstance(Context activity){
        final SharedPreferences instance =  activity.getSharedPreferences(PARAM_PREF_FILE, Context.MODE_PRIVATE);

        Gson gson = new Gson();
        String json = instance.getString(PARAM_PREF_KEY, "");
        // A missing key and an empty string both give the default instance.
        if(!TextUtils.isEmpty(json)) {
            return gson.fromJson(json, Param.class);
        }
        else {
            return getDefaultInstance();
        }
    }

    public void saveInstance(Context activity){
        final SharedPreferences instance =  activity.getSharedPreferences(PARAM_SET_FILE,  Context.MODE_PRIVATE);

        Gson gson = new Gson();
        // apply writes in the background, so getInstance sees the new value at once but storage
        // may get it later.
        instance.edit().putString(PARAM_SET_KEY, gson.toJson(this)).apply();
    }

    public int getLabelCount() {
        return labelCount;
    }

    public void setLabelCount(int labelCount) {
        this.labelCount = labelCount;
    }

    /**
     * Returns the held array, not a copy.
     */
    public Label[] getLabels() {
        return labels;
    }

    public void setLabels(Label[] labels) {
        this.labels = labels;
    }

    public Label getLabel(int num) {
        return this.labels[num];
    }

    public void setLabel(Label label, int num){
        this.labels[num] = label;
    }

    public int[] getSeparatorAscii() {
        return separatorAscii;
    }

    public void setSeparatorAscii(int[] separatorAscii) {
        this.separatorAscii = separatorAscii;
    }

    public boolean isOneImageFlag() {
        return oneImageFlag;
    }

    public void setOneImageFlag(boolean oneImageFlag) {
        this.oneImageFlag = oneImageFlag;
    }
}
