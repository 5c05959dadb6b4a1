// Stand-in for the scanner SDK's output format options (com.eltevio.settings.format.Format).
package com.eltevio.settings.format;

import com.google.gson.Gson;

public class Format {

    public String prefix;
    public String suffix;
    public boolean eltevioIdEnabled;
    public boolean aimIdEnabled;
    public boolean gsReplaceEnable;
    public boolean controlCharRemoved;
    public boolean controlCharReplaced;
    public EncodingSet encodingSet;

    public Format() {
        setDefault();
    }

    public void setDefault() {
        prefix = "";
        suffix = "";
        eltevioIdEnabled = false;
        aimIdEnabled = false;
        gsReplaceEnable = false;
        controlCharRemoved = false;
        controlCharReplaced = false;
        encodingSet = EncodingSet.UTF_8;
    }

    @Override
    public Format clone() {
        return new Gson().fromJson(new Gson().toJson(this), Format.class);
    }

    // name() equals the items of R.array.format_StringEncode_setData, id order from 1
    public enum EncodingSet {
        UTF_8(1), SHIFT_JIS(2), ISO_8859_1(3);

        private final int id;
        EncodingSet(int id) { this.id = id; }
        public int getId() { return id; }
        public static EncodingSet valueOf(int id) {
            for (EncodingSet num : values()) if (num.id == id) return num;
            throw new IllegalArgumentException("no such enum object for the id: " + id);
        }
    }
}
