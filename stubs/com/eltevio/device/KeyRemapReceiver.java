/*
 * Stand-in for the device's OEM programmable-key service (not an app of this project). It takes
 * the "com.oem.programmablekey.keyremap" broadcasts that com.eltevio.keyapi.Kapi.keyremap sends
 * and keeps each programmable key's remap in Settings.Global "programmable_key_*", in the form
 * KeyRemapParam.reacquireData reads: "<scanCode>SEP/<type>SEP/<a>SEP/<b>" (type 1: keycode, meta;
 * type 2: text; type 3: class name, package name; type 0: keycode, meta). "delete" takes the remap
 * away, so the key is no longer listed as redefined. Registered by SimulatedDevice.install.
 */
package com.eltevio.device;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;

public class KeyRemapReceiver extends BroadcastReceiver {

    public static final String ACTION_KEYREMAP = "com.oem.programmablekey.keyremap";
    private static final String SEP = "SEP/";

    public static IntentFilter filter() {
        return new IntentFilter(ACTION_KEYREMAP);
    }

    /** The device's programmable keys: scan code to the setting that holds its remap. */
    static String settingName(int scanCode) {
        switch (scanCode) {
            case 102: return "programmable_key_function_key";
            case 251: return "programmable_key_scan_left";
            case 252: return "programmable_key_scan_right";
            case 115: return "programmable_key_volume_up";
            case 114: return "programmable_key_volume_down";
            default: return null;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int scanCode = intent.getIntExtra("scanCode", -1);
        String name = settingName(scanCode);
        if (name == null) return; // not a programmable key of this device
        ContentResolver cr = context.getContentResolver();
        String act = intent.getStringExtra("act");
        if ("delete".equals(act)) {
            Settings.Global.putString(cr, name, null);
            return;
        }
        if (!"add".equals(act)) return;

        int type = intent.getIntExtra("type", 0);
        String value = scanCode + SEP + type + SEP;
        switch (type) {
            case 2:
                value += intent.getStringExtra("character") + SEP;
                break;
            case 3:
                value += intent.getStringExtra("appClassName") + SEP + intent.getStringExtra("appPackageName");
                break;
            default:
                value += intent.getIntExtra("keycode", -1) + SEP + intent.getIntExtra("keycodeMeta", 0);
                break;
        }
        Settings.Global.putString(cr, name, value);
    }
}
