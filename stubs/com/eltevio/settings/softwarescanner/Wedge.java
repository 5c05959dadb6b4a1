// Stand-in for the scanner SDK's keyboard-wedge settings of the H35 software scanner
// (com.eltevio.settings.softwarescanner.Wedge). The app reads none of its fields.
package com.eltevio.settings.softwarescanner;

import android.os.Parcel;
import android.os.Parcelable;

public class Wedge implements Cloneable, Parcelable {

    @Override
    protected Wedge clone() throws CloneNotSupportedException {
        return (Wedge) super.clone();
    }

    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
    }

    public static final Parcelable.Creator<Wedge> CREATOR = new Parcelable.Creator<Wedge>() {

        @Override
        public Wedge createFromParcel(Parcel source) {
            return new Wedge();
        }

        @Override
        public Wedge[] newArray(int size) {
            return new Wedge[size];
        }
    };
}
