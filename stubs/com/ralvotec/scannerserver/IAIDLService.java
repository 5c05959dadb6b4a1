// Stand-in for the H33 scanner server's AIDL interface (com.ralvotec.scannerserver.IAIDLService),
// the binder that the H33 scanner SDK hands out. Only the two members that AllSettings calls.
package com.ralvotec.scannerserver;

import android.os.RemoteException;

public interface IAIDLService {

    /** Writes a numeric property of the scanner server's table. */
    void setproperty(int id, int value) throws RemoteException;

    /** Writes a string property of the scanner server's table. */
    void setpropertyStr(int id, String value) throws RemoteException;
}
