/*
 * Builds intents that carry key settings and broadcasts them to any receiver listening for the two
 * OEM programmable-key actions. keyremap packs one key's scan code, key code, meta state,
 * character, target component and a type tag into extras under the remap action. keywakeup sends
 * an int array under the wakeup action. Both go out through the Context given to the constructor,
 * and no reply is read, so success is never reported back.
 */
package com.eltevio.keyapi;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 *  Key Intent Language API (For Key Capture)
 *  1. keyremap
 *  2. keywakeup
 */
public class Kapi {
    /**
     * Used only for sendBroadcast, so it must be non-null before keyremap or keywakeup is called.
     */
    private Context mContext;


    /***********************************************************************
     * Actions
     * com.oem.programmablekey.keyremap
     * com.oem.programmablekey.keywakeup
     */
    private static final String OEM_PROGRAMMABLEKEY_KEYREMAP =
            "com.oem.programmablekey.keyremap";
    private static final String OEM_PROGRAMMABLEKEY_KEYWAKEUP =
            "com.oem.programmablekey.keywakeup";


    /***********************************************************************
     * Extra types
     */

    public final static int TYPE_KEYCODE =1;

    /**
     * TYPE_KEYCODE, this and TYPE_INTENT are meant for keyremap's type argument, but keyremap
     * sends whatever int it gets as the "type" extra without checking it against them.
     */
    public final static int TYPE_UNICODE = 2;

    public final static int TYPE_INTENT = 3;

    /***********************************************************************
     * KeyCodes
     */

    // CENTER_SCAN - Key
    public final static int CENTER_SCAN =173;

    // RIGHT_SCAN - Key
    public final static int RIGHT_SCAN = 211;

    // LEFT_SCAN - Key
    public final static int LEFT_SCAN = 212;

    // FUNCTION_KEY - Key
    public final static int FUNCTION_KEY = 210;

    // VOLUME_UP - Key
    public final static int VOLUME_UP = 115;

    // VOLUME_DOWN - Key
    public final static int VOLUME_DOWN = 114;

    private String TAG = "Kapi";


    /**
     * Kapi Instance
     */
    public Kapi(Context ctx){
        mContext = ctx;
    }

    /**
     *  keyremap
     */

    public void keyremap (String act,ContentResolver cr, int scanCode, int keycode,
                          int keycodeMeta, String character, Intent intent,int type)
    {

        String appPackageName = null;
        String appClassName = null;

        // With a null intent, or one without a component, both app extras are sent as null.
        if(intent!=null && intent.getComponent()!=null)
        {
            appPackageName = intent.getComponent().getPackageName();
            appClassName = intent.getComponent().getClassName();
        }


        // The intent names no component, so delivery depends on which receivers are registered for
        // the action.
        Intent actIntent = new Intent();
        actIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        actIntent.setAction(OEM_PROGRAMMABLEKEY_KEYREMAP);
        actIntent.putExtra("act",act);
        actIntent.putExtra("scanCode",scanCode);
        actIntent.putExtra("keycode",keycode);
        actIntent.putExtra("keycodeMeta",keycodeMeta);
        actIntent.putExtra("character",character);
        actIntent.putExtra("appPackageName",appPackageName);
        actIntent.putExtra("appClassName",appClassName);
        actIntent.putExtra("type",type);
        mContext.sendBroadcast(actIntent);
        Log.i(TAG, "keyremap: sendBroadcast");

    }
    public void keywakeup(int keys[])
    {
        Intent actIntent = new Intent();
        actIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        actIntent.setAction(OEM_PROGRAMMABLEKEY_KEYWAKEUP);
        // The array is stored as an int array extra exactly as given, so an empty or null array is
        // forwarded without checks.
        actIntent.putExtra("keys",keys);
        mContext.sendBroadcast(actIntent);
        Log.i(TAG, "keywakeup: sendBroadcast");
    }

}
