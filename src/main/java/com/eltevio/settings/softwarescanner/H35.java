/*
 * Holds the H35 software-scanner settings as a cloneable Parcelable: three flags, an image-decode
 * flag, the key event delivery type and a nested Wedge. The public constructor applies defaults.
 * The parcel constructor reads fields in exactly the order writeToParcel writes them: three
 * booleans, the key type id, the Wedge, then the image flag. In both directions CLIPBOARD is
 * replaced by INPUT_METHOD_SERVICE when SoftwareScanner_H35 reports service version VER_1, VER_2
 * or VER_3.
 */
package com.eltevio.settings.softwarescanner;

import android.os.Parcel;
import android.os.Parcelable;

import com.eltevio.scannersdk.scanner.softwarescanner.SoftwareScanner_H35;

public class H35 implements Cloneable, Parcelable {

    // software scanner settings for h35
    public boolean scanKeyIsEnable;
    public boolean keyEventIsEnable;
    public boolean toastMessageIsEnable;
    public boolean decodeImageIsEnable;
    public KeyEventType keyEventType;
    public Wedge wedge;

    public H35() {
        setDefault();
    }

    public void setDefault() {
        scanKeyIsEnable = true;
        keyEventIsEnable = true;
        toastMessageIsEnable = false;
        keyEventType = KeyEventType.INPUT_METHOD_SERVICE;
        wedge = new Wedge();
        decodeImageIsEnable = false;
    }

    @Override
    protected H35 clone() throws CloneNotSupportedException {
        H35 clone = (H35)super.clone();
        // super.clone copies fields shallowly, so wedge is cloned to keep copies from sharing one
        // Wedge; the enum field can safely be shared.
        clone.wedge= wedge.clone();
        return clone;
    }

    /**
     * Each id is the int written to and read from the parcel for that constant.
     */
    public enum KeyEventType {
        INPUT_METHOD_SERVICE(0),
        INPUT_EVENT(1),
        CLIPBOARD(2);

        private final int id;
        KeyEventType(int id) {
            this.id = id;
        }
        /**
         * Searches the constants linearly, e.g. 2 gives CLIPBOARD, while an unknown id such as 5
         * throws IllegalArgumentException, which then escapes the parcel constructor.
         */
        public static KeyEventType valueOf(int value) {
            for (KeyEventType num : values()) {
                if (num.getId() == value) {
                    return num;
                }
            }
            throw new IllegalArgumentException("no such enum object for the id: " + value);
        }
        public int getId() {
            return id;
        }
    }

    public int describeContents() {
        return 0;
    }

    // Parcelling part
    private H35(Parcel in){
        scanKeyIsEnable = in.readBoolean();
        keyEventIsEnable = in.readBoolean();
        toastMessageIsEnable = in.readBoolean();


        int preKeyEventType = in.readInt();
        // Example: id 2 read while the service reports VER_2 becomes INPUT_METHOD_SERVICE instead
        // of CLIPBOARD.
        if(preKeyEventType == KeyEventType.CLIPBOARD.getId()) {
            if(SoftwareScanner_H35.getVerScannerService().equals(SoftwareScanner_H35.ScannerServiceVersion.VER_1.verName)
                    || SoftwareScanner_H35.getVerScannerService().equals(SoftwareScanner_H35.ScannerServiceVersion.VER_2.verName)
                    || SoftwareScanner_H35.getVerScannerService().equals(SoftwareScanner_H35.ScannerServiceVersion.VER_3.verName) ) {
                keyEventType = KeyEventType.INPUT_METHOD_SERVICE;
            } else {
                this.keyEventType = KeyEventType.valueOf(preKeyEventType);
            }
        } else {
            this.keyEventType = KeyEventType.valueOf(preKeyEventType);
        }

        // Loaded with Wedge's own class loader so the nested parcelable can be recreated.
        wedge = in.readParcelable(Wedge.class.getClassLoader());
        decodeImageIsEnable = in.readBoolean();
    }

    public static final Parcelable.Creator<H35> CREATOR = new Parcelable.Creator<H35>() {

        @Override
        public H35 createFromParcel(Parcel source) {
            return new H35(source);
        }

        @Override
        public H35[] newArray(int size) {
            return new H35[size];
        }
    };

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeBoolean(scanKeyIsEnable);
        out.writeBoolean(keyEventIsEnable);
        out.writeBoolean(toastMessageIsEnable);

        // On the listed old versions the downgrade also reassigns this object's keyEventType, so
        // the sender itself holds INPUT_METHOD_SERVICE after writing.
        if (keyEventType.getId() == KeyEventType.CLIPBOARD.getId()) {
            if (SoftwareScanner_H35.getVerScannerService().equals(SoftwareScanner_H35.ScannerServiceVersion.VER_1.verName)
                    || SoftwareScanner_H35.getVerScannerService().equals(SoftwareScanner_H35.ScannerServiceVersion.VER_2.verName)
                    || SoftwareScanner_H35.getVerScannerService().equals(SoftwareScanner_H35.ScannerServiceVersion.VER_3.verName)) {
                keyEventType = KeyEventType.INPUT_METHOD_SERVICE;
                out.writeInt(keyEventType.getId());
            } else {
                out.writeInt(keyEventType.getId());
            }
        } else {
            out.writeInt(keyEventType.getId());
        }
        out.writeParcelable(wedge, flags);
        // Written last to match the final read in the parcel constructor; changing the order would
        // misalign every later field.
        out.writeBoolean(decodeImageIsEnable);
    }

}
