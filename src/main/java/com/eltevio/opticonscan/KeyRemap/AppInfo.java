/*
 * Immutable holder for an app's icon, label, package name and class name, set once in the
 * constructor and read through getters.
 */
package com.eltevio.opticonscan.KeyRemap;

import android.graphics.drawable.Drawable;

public class AppInfo {
    /**
     * アプリケーションアイコン
     */
    private Drawable appIcon;

    /**
     * アプリ名
     */
    private String appName;
    /**
     * クラス名
     */
    private String cls;
    /**
     * パッケージ名
     */
    private String packageName;

    /**
     * The parameters take packageName before cls, which is not the order the fields are declared
     * in, so callers must pass them in this order.
     */
    public AppInfo(Drawable appIcon, String appName, String packageName, String cls) {
        this.appIcon = appIcon;
        this.appName = appName;
        this.cls = cls;
        this.packageName = packageName;
    }

    //アイコン
    public Drawable getAppIcon() {
        return appIcon;
    }

    //アプリ名
    public String getAppName() {
        return appName;
    }

    //クラス名
    public String getCls() {
        return cls;
    }

    //パッケージ名
    public String getPackageName() {
        return packageName;
    }
}
