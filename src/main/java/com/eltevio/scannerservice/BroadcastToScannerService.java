/*
 * Sends requests to a scanner service as Android broadcasts. Each public method builds a fresh
 * Intent, sets one of the action strings held in the final fields, adds extras and passes the
 * Intent to the stored Context's sendBroadcast. No method waits for or reads an answer, so
 * getAllSettings, getSerial and getOcrActivation only send a request. Every request that carries a
 * PARAM_KIND uses the SET_SETTINGS action, and the kind string picks the operation. Apart from the
 * Context, the only state is the isStreaming flag, which only startStreaming and stopStreaming
 * change.
 */
package com.eltevio.scannerservice;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class BroadcastToScannerService {

    /**
     * Used by every sendBroadcast call. The constructor stores it without a check, so a null
     * Context shows up as a NullPointerException on the first send, not at construction.
     */
    Context context;

    /**
     * The action text, not the field name, is what the receiver has to match.
     */
    final String START_SCAN = "com.eltevio.scannerservice.START_SCAN";
    final String STOP_SCAN = "com.eltevio.scannerservice.STOP_SCAN";
    final String SEND_COMMANDS = "com.eltevio.scannerservice.SEND_COMMANDS";
    final String SET_SETTINGS = "com.eltevio.scannerservice.SET_SETTINGS";
    final String GET_ALL_SETTINGS = "com.eltevio.scannerservice.GET_ALL_SETTINGS";
    final String TAKE_SNAPSHOT = "com.eltevio.scannerservice.TAKE_SNAPSHOT";
    final String TAKE_SNAPSHOT_STREAM ="com.eltevio.scannerservice.TAKE_SNAPSHOT_STREAM";
    final String GET_SERIAL = "com.eltevio.scannerservice.GET_SERIAL";
    final String OCR_ACTIVATION = "com.eltevio.scannerservice.GET_OCR_ACTIVATION";

    /**
     * Holds only what this object last asked for. It is set before the broadcast goes out and
     * nothing here confirms that the receiver acted, so it can differ from the scanner's real
     * state, and each instance keeps its own copy.
     */
    boolean isStreaming=false;

    public BroadcastToScannerService(Context context) {
        this.context=context;
    }

    public boolean isStreaming(){ return isStreaming; }

    /**
     * Both stream directions share one action. The STREAM extra is the String "true" here and
     * "false" in stopStreaming, not a boolean extra.
     */
    public void startStreaming() {
        isStreaming=true;
        Intent zIntent = new Intent();
        zIntent.setAction(TAKE_SNAPSHOT_STREAM);
        zIntent.putExtra("STREAM","true");
        context.sendBroadcast(zIntent);
    }

    public void stopStreaming() {
        isStreaming = false;
        Intent zIntent = new Intent();
        zIntent.setAction(TAKE_SNAPSHOT_STREAM);
        zIntent.putExtra("STREAM","false");
        context.sendBroadcast(zIntent);
    }

    /**
     * Start and stop send a message extra that repeats the last segment of the action alongside
     * the action itself.
     */
    public void startScanIntent()
    {
        Intent zIntent = new Intent();
        zIntent.putExtra("message", "START_SCAN");
        zIntent.setAction(START_SCAN);
		context.sendBroadcast(zIntent);
    }

    public void stopScanIntent()
    {
        Intent zIntent = new Intent();
        zIntent.putExtra("message", "STOP_SCAN");
        zIntent.setAction(STOP_SCAN);
		context.sendBroadcast(zIntent);
    }

    /**
     * The command string goes unchanged into the commands extra, with no null or format check
     * here.
     */
    public void sendCommandIntent(String command)
    {
        Intent zIntent = new Intent();
        zIntent.putExtra("message", "SEND_COMMANDS");
        zIntent.putExtra("commands", command);
        zIntent.setAction(SEND_COMMANDS);
		context.sendBroadcast(zIntent);
    }

    /**
     * Example: setSettings(OPTBarcodeProperty.QR_CODE_ENABLE, 1) sends PROPERTY_ID 0x1600 (5632),
     * PARAM_KIND "INT" and PARAM_DATA as an int extra of 1. PARAM_KIND and the Java type of the
     * extra change together, so the tag tells the receiver which getter matches.
     */
    public void setSettings(int propertyid, int value)
    {
        Intent zIntent = new Intent();
        zIntent.putExtra("message", "SET_SETTINGS");
        zIntent.putExtra("PARAM_KIND", "INT");
        zIntent.putExtra("PROPERTY_ID", propertyid);
        zIntent.putExtra("PARAM_DATA", value);

        zIntent.setAction(SET_SETTINGS);
		context.sendBroadcast(zIntent);
    }

    /**
     * This is the String counterpart of the int overload: same action and PROPERTY_ID, but
     * PARAM_KIND is "STRING" and PARAM_DATA is a String extra. Java picks the overload from the
     * static type, so an Integer argument unboxes to the int version and a null literal resolves
     * to this one.
     */
    public void setSettings(int propertyid, String value)
    {
        Intent zIntent = new Intent();
        zIntent.putExtra("message", "SET_SETTINGS");
        zIntent.putExtra("PARAM_KIND", "STRING");
        zIntent.putExtra("PROPERTY_ID", propertyid);
        zIntent.putExtra("PARAM_DATA", value);

        zIntent.setAction(SET_SETTINGS);
		context.sendBroadcast(zIntent);
    }

    public void takeSnapshot()
    {
        Intent zIntent = new Intent();
        zIntent.setAction(TAKE_SNAPSHOT);
        context.sendBroadcast(zIntent);
    }

    /**
     * The log tag and text differ from the action name, so search the log for GET_SETTINGS, not
     * GET_ALL_SETTINGS.
     */
    public void getAllSettings() {
        Log.d("start broadcast", "GET_SETTINGS");
        Intent zIntent = new Intent();
        zIntent.putExtra("message", "GET_ALL_SETTINGS");
        zIntent.setAction(GET_ALL_SETTINGS);
        context.sendBroadcast(zIntent);
    }

    /**
     * The bulk operations from here down to readOntimeSettings send SET_SETTINGS with only message
     * and PARAM_KIND. No PROPERTY_ID or PARAM_DATA is attached, so the kind string alone selects
     * what happens.
     */
    public void resetSettings() {
        Intent zIntent = new Intent();
        zIntent.putExtra("message", "SET_SETTINGS");
        zIntent.putExtra("PARAM_KIND", "ALL_RESET");
        zIntent.setAction(SET_SETTINGS);
        context.sendBroadcast(zIntent);
    }

    public void resetCodeSettings() {
        Intent zIntent = new Intent();
        zIntent.putExtra("message", "SET_SETTINGS");
        zIntent.putExtra("PARAM_KIND", "CODE_SETTINGS_RESET");
        zIntent.setAction(SET_SETTINGS);
        context.sendBroadcast(zIntent);
    }

    public void disableAllCode() {
        Intent zIntent = new Intent();
        zIntent.putExtra("message", "SET_SETTINGS");
        zIntent.putExtra("PARAM_KIND", "DISABLE_1D2D_CODE");
        zIntent.setAction(SET_SETTINGS);
        context.sendBroadcast(zIntent);
    }

    public void enableAllCode() {
        Intent zIntent = new Intent();
        zIntent.putExtra("message", "SET_SETTINGS");
        zIntent.putExtra("PARAM_KIND", "ENABLE_1D2D_CODE");
        zIntent.setAction(SET_SETTINGS);
        context.sendBroadcast(zIntent);
    }

    public void writeOntimeSettings() {
        Intent zIntent = new Intent();
        zIntent.putExtra("message", "SET_SETTINGS");
        zIntent.putExtra("PARAM_KIND", "WRITE_ONETIME_SETTINGS");
        zIntent.setAction(SET_SETTINGS);
        context.sendBroadcast(zIntent);
    }

    /**
     * Reading also goes through SET_SETTINGS and differs from writeOntimeSettings only in
     * PARAM_KIND.
     */
    public void readOntimeSettings() {
        Intent zIntent = new Intent();
        zIntent.putExtra("message", "SET_SETTINGS");
        zIntent.putExtra("PARAM_KIND", "READ_ONETIME_SETTINGS");
        zIntent.setAction(SET_SETTINGS);
        context.sendBroadcast(zIntent);
    }

    /**
     * getSerial, getOcrActivation and takeSnapshot send a bare action with no extras. These
     * methods return void, so any result arrives outside this class.
     */
    public void getSerial() {
        Intent zIntent = new Intent();
        zIntent.setAction(GET_SERIAL);
        context.sendBroadcast(zIntent);
    }

    public void getOcrActivation() {
        Intent zIntent = new Intent();
        zIntent.setAction(OCR_ACTIVATION);
        context.sendBroadcast(zIntent);
    }
}
