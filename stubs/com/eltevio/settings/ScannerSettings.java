// Stand-in for the scanner SDK's settings model (com.eltevio.settings.ScannerSettings): the
// scanner's settings as the device holds them. Only the members the app uses.
package com.eltevio.settings;

import android.os.Parcel;
import android.os.Parcelable;

import com.eltevio.settings.codeoption.CodeOption;
import com.eltevio.settings.format.Format;
import com.eltevio.settings.indicator.Indicator;
import com.eltevio.settings.ocr.Ocr;
import com.eltevio.settings.readoption.ReadOption;
import com.eltevio.settings.softwarescanner.SoftwareScanner;
import com.google.gson.Gson;

public class ScannerSettings implements Parcelable {

    public ReadOption readOption = new ReadOption();
    public Ocr ocr = new Ocr();
    public Format format = new Format();
    public Indicator indicator = new Indicator();
    public CodeOption codeOption = new CodeOption();
    public SoftwareScanner softwareScanner = new SoftwareScanner();

    // Deep copy: the whole tree goes through its JSON form, as the SDK saves it.
    @Override
    public ScannerSettings clone() throws CloneNotSupportedException {
        return new Gson().fromJson(new Gson().toJson(this), ScannerSettings.class);
    }

    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(new Gson().toJson(this));
    }

    public static final Parcelable.Creator<ScannerSettings> CREATOR = new Parcelable.Creator<ScannerSettings>() {

        @Override
        public ScannerSettings createFromParcel(Parcel source) {
            return new Gson().fromJson(source.readString(), ScannerSettings.class);
        }

        @Override
        public ScannerSettings[] newArray(int size) {
            return new ScannerSettings[size];
        }
    };
}
