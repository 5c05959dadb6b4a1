/*
 * Main screen of a barcode scanner app: it shows decoded text or captured images, and opens pop-up
 * list panels and dialogs that change scanner settings (output format, good-read indicators, OCR,
 * reading action, image capture). Every scanner-facing step branches on `hardware`. The H33 path
 * goes through BarcodeSettings and numeric property ids in its mAllSettings. The H35 path sends
 * properties and scan requests through BroadcastToScannerService, uses a Scanner picked from
 * ScannerManager, and keeps a local `settings` copy that the five list adapters read and that
 * handlers update right after sending each change. The flags reading, snapshot, snapshotFlag and
 * streamingPreview decide what the scan button, the hardware trigger keys and the clear/save
 * button do. onResume attaches and initialises the scanner; onPause stops scanning, restores the
 * saved trigger setting and detaches it.
 */
package com.eltevio.opticonscan;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralvotec.scannersdk.BarcodeData;
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;
import com.eltevio.opticonscan.FloatScanButton.FloatScanButtonActivity;
import com.eltevio.opticonscan.Ocr3.Ocr3MainActivity;
import com.eltevio.scannersdk.scanner.BarcodeEventListener;
import com.eltevio.scannersdk.scanner.ReadData;
import com.eltevio.scannersdk.scanner.Scanner;
import com.eltevio.scannersdk.scanner.ScannerInfo;
import com.eltevio.scannersdk.scanner.ScannerManager;
import com.eltevio.scannersdk.scanner.ScannerType;
import com.eltevio.scannerservice.BroadcastToScannerService;
import com.eltevio.scannerservice.IEltevioScannerService;
import com.eltevio.scannerservice.IScannerServiceReceiver;
import com.eltevio.scannerservice.OPTBarcodeProperty;
import com.eltevio.scannerservice.ScannerServiceReceiver;
import com.eltevio.settings.ScannerSettings;
import com.eltevio.settings.format.Format;
import com.eltevio.settings.readoption.ReadOption;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MainActivity extends AppCompatActivity implements IScannerServiceReceiver, BarcodeEventListener {

    /**
     * Log tag for most Log calls in this class; several calls pass literal tags such as
     * "getMotion", "SaveImage" or "KeyDown" instead, so filtering on this tag alone misses them.
     */
    final String TAG = "EltevioScan_MainActivity";

    /**
     * Chooses which of the two back ends every switch in this class runs. It is set here and not
     * reassigned anywhere in this class, so the H33 branches only run if this initializer is
     * changed. Most H33 branches also require barcodeSettings.serverconnect to be true.
     */
    Hardware hardware = Hardware.H35;
    //scanner
    BarcodeSettings barcodeSettings;
    /**
     * H35 channel to the scanner service: setSettings with an OPTBarcodeProperty id, scan
     * start/stop intents, snapshot, streaming, reset and requests for serial, OCR activation and
     * the full settings set. Created in onCreate and recreated in onResume if missing.
     */
    BroadcastToScannerService broadcastToScannerService;
    /**
     * Local copy of the scanner settings on H35. It starts as an empty ScannerSettings in onCreate
     * and is replaced by onGetAllSettings, by scanner.getSettings() in several dialogs, and by a
     * restored file. List rows are drawn from it, so handlers write the new value here as well as
     * sending it to the service.
     */
    ScannerSettings settings;
    /**
     * Saved trigger (scan key) enable value, or -1 when no backup exists. backUpTriggerEnable only
     * stores when this is -1, so the first backup taken is kept. Nothing in this class sets it
     * back to -1, so each later image-mode switch keeps that first value and every restore writes
     * it back.
     */
    int triggerEnable = -1;

    //if true, an activity is showing; do not start other activities.
    boolean isShowingActivity;
    /**
     * Filled by createDialog_about only to read this app's versionName for the about dialog.
     */
    private PackageInfo packageInfo;

    //Button

    Button buttonScan;

    //View
    ScrollView scrollViewReadData;
    /**
     * Decoded text is appended here one read per line; the clear button empties it when not in
     * snapshot mode.
     */
    TextView textViewReadData;
    /**
     * Container for the image view; it is made visible in snapshot and streaming modes while
     * scrollViewReadData is hidden, and the reverse in barcode mode.
     */
    ConstraintLayout constraintLayoutGetImage;
    /**
     * Shows the latest image from onImageData or the H33 image callback. The clear/save handler
     * and the permission result only save when this view has a drawable.
     */
    ImageView imageViewSnapShot;

    //Intent
    Intent intentReadable;
    /**
     * Intents for the sub-screens, built once in setViews and reused. Each is started only while
     * isShowingActivity is false, and onResume clears that flag when this screen comes back, so
     * one tap opens at most one sub-screen.
     */
    Intent intentFreeLine;
    Intent intentOcr;
    Intent intentMultiple;
    Intent intentKeyRemap;
    Intent intentFloatScanButton;

    //ListViewAdapter
    ListViewAdapter listViewAdapterGetImage;
    /**
     * Adapters for the five pop-up list panels, created in setListViews. onGetAllSettings hands
     * each of them the newest settings, and item handlers call notifyDataSetChanged after each
     * change so the rows redraw with the new values.
     */
    ListViewAdapter listViewAdapterFormat;
    ListViewAdapter listViewAdapterGoodRead;
    ListViewAdapter listViewAdapterOcrConfig;
    ListViewAdapter listViewAdapterReadingAction;
    /**
     * Holds the most recently created dialog; every menu item or list action that opens a dialog
     * overwrites it.
     */
    AlertDialog alertDialog;

    //ArrayList
    ArrayList<Integer> arrayList_FrameLayoutId;

    //Time decide
    int readTime;

    //BUTTON ACTION
    boolean reading;
    /**
     * True in snapshot image mode (image list row 0). The scan button and trigger keys then
     * request a snapshot instead of a decode, and the clear button becomes "save".
     */
    boolean snapshot;
    /**
     * H35 arm flag for trigger-key snapshots: onKeyDown takes a snapshot only while it is true and
     * clears it, onKeyUp sets it again. With a key held down, repeated key-down events therefore
     * take one snapshot until the key is released.
     */
    boolean snapshotFlag;
    /**
     * True in streaming preview mode (image list row 1); the scan button and trigger keys toggle
     * streaming on and off.
     */
    boolean streamingPreview;
    boolean click = true;

    /**
     * Links each list panel FrameLayout to its toggle button and to two backgrounds: imageOnId is
     * set when callListView opens the panel, imageOffId when it closes it. Lookups are by frame
     * id.
     */
    public enum id_button_frame_image {
        CAPTURE(R.id.frame_getImage, R.drawable.imagecapture360, R.drawable.imagecapture360_action, R.id.button_getImage),
        FORMAT(R.id.frame_format, R.drawable.format360, R.drawable.format360_action, R.id.button_format),
        INDICATOR(R.id.frame_goodRead, R.drawable.indicator360, R.drawable.indicator360_action, R.id.button_goodRead),
        OCR(R.id.frame_ocrConfig, R.drawable.ocr360, R.drawable.ocr360_action, R.id.button_ocrConfig),
        READ_ACTION(R.id.frame_readingAction, R.drawable.read360, R.drawable.read360_action, R.id.button_readingAction);

        private int frameId;
        private int imageOnId;
        private int imageOffId;
        private int buttonId;

        id_button_frame_image(int frameId, int imageOnId, int imageOffId, int buttonId) {
            this.frameId = frameId;
            this.imageOnId = imageOnId;
            this.imageOffId = imageOffId;
            this.buttonId = buttonId;
        }

        /**
         * Scans all five constants and returns the match's imageOnId. The loop does not stop at
         * the first match, so with duplicate frame ids the last one would win; an unknown id,
         * including 0, returns 0.
         */
        public static int getImageOnId(int frameId) {
            int id = 0;
            for (id_button_frame_image buttonImageFrameId : id_button_frame_image.values()) {
                if (buttonImageFrameId.frameId == frameId) {
                    id = buttonImageFrameId.imageOnId;
                }
            }
            return id;
        }

        /**
         * Same lookup as getImageOnId but returns the background used when the panel is closed; 0
         * for an unknown frame id.
         */
        public static int getImageOffId(int frameId) {
            int id = 0;
            for (id_button_frame_image buttonImageFrameId : id_button_frame_image.values()) {
                if (buttonImageFrameId.frameId == frameId) {
                    id = buttonImageFrameId.imageOffId;
                }
            }
            return id;
        }

        /**
         * Same lookup, returning the toggle button's view id; callListView passes it to
         * findViewById, so every id in arrayList_FrameLayoutId needs an entry here.
         */
        public static int getButtonId(int frameId) {
            int id = 0;
            for (id_button_frame_image buttonImageFrameId : id_button_frame_image.values()) {
                if (buttonImageFrameId.frameId == frameId) {
                    id = buttonImageFrameId.buttonId;
                }
            }
            return id;
        }
    }

    /**
     * The two scanner back ends that `hardware` chooses between.
     */
    public enum Hardware {
        H33,
        H35
    }

    /**
     * Receiver callback that the QR dialog's dismiss listener registers again after the dialog had
     * routed read data to its own callback.
     */
    IEltevioScannerService iEltevioScannerServiceActivity;
    /**
     * H35 broadcast receiver, registered in onCreate with the filter it fills through setFilter
     * and unregistered in onDestroy. The serial, ocrActivation and recentReadData fields read by
     * the menu items and the QR dialog come from it.
     */
    ScannerServiceReceiver receiver;
    /**
     * First SOFTWARE_SCANNER found in onCreate, or null if there is none. onResume, onPause and
     * onDestroy check for null before using it.
     */
    Scanner scanner;
    /**
     * Singleton from ScannerManager.getInstance, used only in onCreate to list the available
     * scanners and get the chosen one.
     */
    ScannerManager scannerManager;

    //CountTask
    CountTask countTask;

    long time;

    /**
     * Current toast; showToast cancels it before showing the next so quick taps replace messages
     * instead of queueing them.
     */
    Toast toast;




    /**
     * Receives a complete settings object, both through the IScannerServiceReceiver interface and
     * directly after a file restore. It replaces the local copy and hands the same object to all
     * five adapters so every list panel draws from it. The adapters must already exist, which
     * setListViews ensures before onCreate ends.
     */
    @Override
    public void onGetAllSettings(ScannerSettings settings) {
        this.settings = settings;
        listViewAdapterFormat.setSettings(settings);
        listViewAdapterGetImage.setSettings(settings);
        listViewAdapterGoodRead.setSettings(settings);
        listViewAdapterOcrConfig.setSettings(settings);
        listViewAdapterReadingAction.setSettings(settings);
    }
    /*----------------------------------------------------------------------------------------------------
    LifeCycle
    ----------------------------------------------------------------------------------------------------*/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be in place before setButtons, setListViews and setViews call
        // findViewById.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Back-end setup has to run before setButtons and setListViews, because the scan listener
        // and the adapters use barcodeSettings or broadcastToScannerService and settings.
        switch (hardware){
            case H33:
                barcodeSettings = new BarcodeSettings(this);
                // H33 only: registers the connect, read, image and timeout callbacks with
                // BarcodeSettings.
                setCallbacks();
                break;

            case H35:
                // Empty placeholder until onGetAllSettings delivers the real values; the adapters
                // built in setListViews start out pointing at this object.
                this.settings = new ScannerSettings();
                this.broadcastToScannerService = new BroadcastToScannerService(this);
                // Requests the serial number and OCR activation state; the answers are read later
                // from receiver.serial and receiver.ocrActivation by the matching menu items.
                broadcastToScannerService.getSerial();
                broadcastToScannerService.getOcrActivation();

                // The receiver adds the actions it handles to the filter in setFilter, so
                // setFilter must come before registerReceiver.
                receiver = new ScannerServiceReceiver(this);
                IntentFilter filter = new IntentFilter();
                receiver.setFilter(filter);
                registerReceiver(receiver, filter);

                //Scanner setting
                scannerManager = ScannerManager.getInstance(getApplicationContext());

                // Uses the first software scanner listed. If none exists, scanner stays null.
                for (ScannerInfo info: scannerManager.getScannerInfoList()) {
                    // Only a software scanner is accepted; the first one found is used and the
                    // loop stops there.
                    if (info.getType() == ScannerType.SOFTWARE_SCANNER) {
                        scanner = scannerManager.getScanner(info);
                        break;
                    }
                }
        }

        // Placeholder so showToast always has a toast to cancel on its first call.
        toast = new Toast(getApplicationContext());

        // Order matters: setArrayList must run before anything calls callListView, which walks
        // arrayList_FrameLayoutId; setListViews needs the back end objects created above.
        setButtons();
        setArrayList();
        setListViews();
        setViews();

        // Starts in plain barcode mode: no read in progress, no image mode, no sub-screen open.
        reading = false;
        snapshot = false;
        streamingPreview = false;
        isShowingActivity = false;
        time = 0;
    }

    /**
     * Scanner read callback: forwards the decoded text to setReadData(String), which appends it,
     * updates the scan button and closes any open panel.
     */
    @Override
    public void onReadData(ReadData readData) {
        Log.e(TAG, "onReadData");
        setReadData(readData.getText());
    }

    /**
     * The read ended without a result, so the scan button goes back to its idle image.
     */
    @Override
    public void onTimeout() {
        reading = false;
        switchButtonScanImage(reading);
    }

    /**
     * The decode start/stop and connect/disconnect events of BarcodeEventListener have no effect
     * on this screen.
     */
    @Override
    public void onDecodeStart() {

    }

    @Override
    public void onDecodeStop() {

    }

    @Override
    public void onConnect() {

    }

    @Override
    public void onDisconnect() {

    }

    /**
     * Keeps the bitmap in reccentImage, which registerDatabase later compresses to JPEG, and shows
     * it in the snapshot view. Only the bitmap's size is logged; data and type are not used here.
     */
    @Override
    public void onImageData(Bitmap bitmap, byte[] data, int type) {
        Log.d(TAG, "bitmap/height:" + bitmap.getHeight());
        Log.d(TAG, "bitmap/width:" + bitmap.getWidth());
        reccentImage = bitmap;
        setImgBuffer(bitmap);
    }


    /*----------------------------------------------------------------------------------------------------
    onDestroy
    ----------------------------------------------------------------------------------------------------*/
    @Override
    protected void onDestroy() {
        // The scanner is de-initialised first; its listener is removed only if it still reports a
        // connection. The receiver registered for H35 is unregistered, then the activity's task is
        // removed as well.
        super.onDestroy();
        Log.d(TAG, "onDestroy");
        if(scanner != null)
        {
            scanner.deinit();
            if(scanner.isConnected())
            {
                scanner.removeBarcodeEventListener();
            }
        }
        if (receiver != null) unregisterReceiver(receiver);
        finishAndRemoveTask();
    }

    /*----------------------------------------------------------------------------------------------------
    onResume
    ----------------------------------------------------------------------------------------------------*/
    @Override
    public void onResume() {
        // Every resume closes all list panels: callListView(0) matches no frame id, so each panel
        // fades out.
        super.onResume();
        Log.d(TAG, "onResume");
        callListView(0);
        switch (hardware){
            case H33:
                // H33: re-initialises scanning on each resume; onPause de-initialises it.
                if (barcodeSettings == null) new BarcodeSettings(this);
                barcodeSettings.initScan();
                break;

            case H35:
                // Recreates the service helper if it is missing, before any handler needs it.
                if (broadcastToScannerService == null)this.broadcastToScannerService = new BroadcastToScannerService(this);

                // Coming back to this screen means no sub-screen is showing any more, so the guard
                // is cleared and the next tap may open one.
                isShowingActivity = false;
                if(scanner != null)
                {
                    // The listener is attached before init, and onPause removes it after deinit,
                    // so events go only to this activity while it is in the foreground.
                    scanner.addBarcodeEventListener(this);
                    scanner.init();
                }
                else {
                    Log.d(TAG, "scanner null");
                }
                break;
        }

        Button button = findViewById(R.id.button_backScan);

        Button buttonReadableCodes = findViewById(R.id.button_readableCodes);
        // The readable-codes and OCR buttons get a different background when their sub-screen
        // opens (see their click handlers); this resets both on return.
        buttonReadableCodes.setBackground(getDrawable(R.drawable.code360_action));
        Button buttonOcr = findViewById(R.id.button_ocrConfig);
        buttonOcr.setBackground(getDrawable(R.drawable.ocr360_action));

        Log.e("mode", "reading:" + reading + "/snapshot:" + snapshot + "/streaming:" + streamingPreview +"/isShowing:" + isShowingActivity);
    }
    /*----------------------------------------------------------------------------------------------------
    onPause
    ----------------------------------------------------------------------------------------------------*/
    @Override
    public void onPause() {
        // Undoes what image modes and scanning changed before the activity leaves the foreground;
        // the trigger enable value saved by backUpTriggerEnable is written back.
        Log.e(TAG, "onPause");
        switch (hardware){
            case H33:
                // H33: only while connected, the saved trigger value is restored and any running
                // stream is stopped; the scan session is de-initialised in every case.
                if (barcodeSettings.serverconnect){
                    //trigger set enable
                    restoreTriggerEnable();
                    if (streamingPreview) {
                        buttonScan.setBackground(getDrawable(R.drawable.startstreaming1080));
                        barcodeSettings.isStreaming(false);
                    }
                }
                barcodeSettings.deInit();
                break;

            // H35: restores the trigger setting, stops any scan, ends streaming or resets the scan
            // button image, then de-initialises the scanner and removes the listener that onResume
            // added. streamingPreview and snapshot stay set, so the mode carries over to the next
            // resume.
            case H35:
                //trigger set enable
                restoreTriggerEnable();

                if(scanner != null) scanner.stopScan();

                if (streamingPreview) {
                    buttonScan.setBackground(getDrawable(R.drawable.startstreaming1080));

                    broadcastToScannerService.stopStreaming();
                }
                else {
                    buttonScan.setBackground(getDrawable(R.drawable.scan1080));
                }
                if(scanner != null)
                {
                    scanner.deinit();
                    scanner.removeBarcodeEventListener();
                }
                break;
        }
        // super.onPause runs last, after all scanner cleanup.
        super.onPause();
    }

    /*----------------------------------------------------------------------------------------------------
    OptionsMenu
    ----------------------------------------------------------------------------------------------------*/
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //表示するリソースファイルの決定
        Locale locale = Locale.getDefault();
        // Japanese locales inflate menu_main, all others menu_main_en; both must define the item
        // ids handled in onOptionsItemSelected.
        if (locale.getLanguage().equals("ja")) {
            getMenuInflater().inflate(R.menu.menu_main, menu);
        } else {
            getMenuInflater().inflate(R.menu.menu_main_en, menu);
        }
        return true;
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        //when the menu opens, close the list views.
        callListView(0);
        return super.onMenuOpened(featureId, menu);
    }

    //Select options menu action
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // One case per menu item. Each case builds and shows a dialog or acts at once; the method
        // returns false for every item.
        switch (item.getItemId()) {
            //backup settings
            case R.id.menu_backup_setting:
                switch (hardware){
                    case H33:
                        // H33 backup: only when connected. The file list from getXmlFiles is not
                        // used here; the typed name goes straight to saveConfigXml.
                        if (barcodeSettings.serverconnect) {
                            getXmlFiles();
                            LayoutInflater inflater = getLayoutInflater();
                            View view = inflater.inflate(R.layout.dialog_editbox, null, false);
                            EditText editText = view.findViewById(R.id.edittext_dialog);
                            editText.setHint(R.string.default_filename);
                            editText.setMaxLines(1);
                            editText.setInputType(InputType.TYPE_CLASS_TEXT);

                            TextView textView = view.findViewById(R.id.textViewDescription);
                            textView.setVisibility(View.VISIBLE);
                            textView.setText(R.string.menu_backup_description);

                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            builder.setView(view);
                            builder.setTitle(R.string.menu_backup_settings);
                            builder.setMessage(R.string.input_backup_settings);
                            builder.setPositiveButton(getString(R.string.dialog_ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    String name = editText.getText().toString();
                                    barcodeSettings.saveConfigXml(name);
                                    showToast(getString(R.string.toast_backup_done));
                                }
                            });
                            builder.setNegativeButton(getString(R.string.cancel), null);
                            builder.show();
                        }
                        break;
                    case H35:
                        // H35 backup: the existing .json backups are counted first to decide
                        // whether a new one may be added.
                        String[] files = getXmlFiles();

                        LayoutInflater inflater = getLayoutInflater();
                        View view = inflater.inflate(R.layout.dialog_editbox, null, false);
                        EditText editText = view.findViewById(R.id.edittext_dialog);
                        editText.setHint(R.string.default_filename);
                        editText.setMaxLines(1);
                        editText.setInputType(InputType.TYPE_CLASS_TEXT);

                        TextView textView = view.findViewById(R.id.textViewDescription);
                        textView.setVisibility(View.VISIBLE);

                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setView(view);
                        builder.setTitle(R.string.menu_backup_settings);

                        // Caps backups at 16: with 15 files the name box and OK button are shown,
                        // with 16 or more the box is hidden, an error text is shown and no OK
                        // button is added, so only Cancel remains.
                        if(16 <= files.length ) {
                            editText.setVisibility(View.INVISIBLE);

                            builder.setMessage(R.string.input_backup_settings_error);
                            textView.setText(R.string.menu_backup_description_error);
                        }
                        else {
                            builder.setMessage(R.string.input_backup_settings);
                            textView.setText(R.string.menu_backup_description);

                            builder.setPositiveButton(getString(R.string.dialog_ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // Reads the live settings from the scanner first so the file
                                    // holds what the scanner currently uses, not only the local
                                    // copy.
                                    settings = scanner.getSettings();

                                    String name = editText.getText().toString();
                                    // An empty name falls back to BarcodeConfig, and ".json" is
                                    // appended, so typing "line1" writes line1.json in the app's
                                    // external Documents directory.
                                    if(name.equals("")) name = "BarcodeConfig";

                                    File publicSaveDir = new File(getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), name + ".json");
                                    scanner.saveFileSettings(publicSaveDir.getPath(), settings);
                                    showToast(getString(R.string.toast_backup_done));

                                }
                            });
                        }
                        builder.setNegativeButton(getString(R.string.cancel), null);
                        builder.show();
                        break;
                }
                break;

            case R.id.menu_qr:
                // The QR dialog builder also redirects read data for the time the dialog is open;
                // see createDialog_qr.
                AlertDialog.Builder builderQr = createDialog_qr();
                alertDialog = builderQr.create();
                alertDialog.show();
                break;

            //Copyright
            case R.id.menu_copyright:
                AlertDialog.Builder builder = createDialog_about();
                alertDialog = builder.create();
                alertDialog.show();
                break;

            // Both back ends ask for confirmation before resetting.
            case R.id.menu_factory_reset:
                switch (hardware){
                    case H33:
                        if (barcodeSettings.serverconnect){
                            final AlertDialog.Builder builder_factReset = new AlertDialog.Builder(this);
                            builder_factReset.setMessage(R.string.dialog_message_return_default);
                            builder_factReset.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // H33 reset: resets all symbologies, then the loop writes
                                    // property 128 with i = 1, 2, 3, 4, so after the loop 128
                                    // holds 4; properties 129 and 130 are set to an empty string
                                    // on each pass.
                                    barcodeSettings.mBarcodeManager.resetAllSymbologies();
                                    for(int i = 1; i < 5; i++) {
                                        barcodeSettings.mAllSettings.setValue(128, i);
                                        barcodeSettings.mAllSettings.setStrValue(129, "");
                                        barcodeSettings.mAllSettings.setStrValue(130, "");
                                    }
                                    showToast(getString(R.string.toast_factoryReset));
                                }
                            });
                            builder_factReset.setNegativeButton(R.string.cancel, null);
                            builder_factReset.show();
                        }
                        break;
                    case H35:
                        AlertDialog.Builder builder_factReset = new AlertDialog.Builder(this);
                        builder_factReset.setMessage(R.string.dialog_message_return_default);
                        builder_factReset.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                //reset settings
                                broadcastToScannerService.resetSettings();
                                showToast(getString(R.string.toast_factoryReset));
                            }
                        });
                        builder_factReset.setNegativeButton(R.string.cancel, null);
                        builder_factReset.show();
                        break;
                }
                break;

            case R.id.menu_restore_setting:
                // Lists backups for the active back end; names are relative to the Documents
                // directory because getXmlFiles strips the directory prefix.
                String[] files = getXmlFiles();
                // One-element list used as a mutable holder for the chosen index, because the
                // anonymous listeners can only capture effectively final locals. It starts at 0 to
                // match the preselected row below.
                List<Integer> checkedItem = new ArrayList<>();
                checkedItem.add(0);


                final AlertDialog.Builder builder_restore = new AlertDialog.Builder(this);
                final AlertDialog.Builder builderOkNg = new AlertDialog.Builder(this);
                // With no backups only the title and Cancel are set; the OK and Delete buttons,
                // which index files[], are not added, so an empty array is never indexed.
                if(files.length == 0) {
                    builder_restore.setTitle(getString(R.string.empty_restore_settings));
                }
                else {
                    builder_restore.setPositiveButton(getString(R.string.dialog_ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            switch (hardware){
                                case H33:

                                    // H33 restore: the scan session is de-initialised and
                                    // initialised again after loading the XML.
                                    barcodeSettings.restoreConfigXml(files[checkedItem.get(0)]);
                                    barcodeSettings.deInit();
                                    barcodeSettings.initScan();
                                    break;

                                case H35:
                                    // H35 restore builds the full path from the Documents
                                    // directory and the relative file name chosen in the list.
                                    String path = getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + "/" + files[checkedItem.get(0)];
                                    // The read result replaces the local settings object, is
                                    // applied to the scanner and shown in the lists.
                                    settings = scanner.readFileSettings(path);
                                    scanner.setSettings(settings);
                                    onGetAllSettings(settings);
                                    break;
                            }
                            showToast(getString(R.string.toast_restore_done));
                        }
                    });
                    // Delete asks a second time; the file name is taken when Delete is tapped, so
                    // changing the selection afterwards does not change the target.
                    builder_restore.setNeutralButton(R.string.delete, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            final String targetFile = files[checkedItem.get(0)];
                            builderOkNg.setMessage(R.string.delete_message);
                            builderOkNg.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    switch (hardware){
                                        case H33:
                                            barcodeSettings.deleteConfigXml(targetFile);
                                            break;
                                        case H35:
                                            String path = getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + "/" + targetFile;
                                            File file = new File(path);
                                            // H35 deletes the file directly and only if it still
                                            // exists.
                                            if (file.exists()) file.delete();
                                            break;
                                    }
                                }
                            });
                            builderOkNg.setNegativeButton(R.string.dialog_cancel, null);
                            builderOkNg.show();
                        }
                    });
                    builder_restore.setTitle(getString(R.string.select_restore_settings));
                }
                // Single-choice list of backups with row 0 preselected; each tap replaces the
                // stored index.
                builder_restore.setSingleChoiceItems(files, 0, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        checkedItem.clear();
                        checkedItem.add(i);
                    }
                });
                builder_restore.setNegativeButton(getString(R.string.cancel), null);
                builder_restore.show();
                break;

            case R.id.menu_serial:
                // Shows whatever receiver.serial holds at the moment, after the getSerial request
                // sent in onCreate, with an "S/N:" prefix.
                AlertDialog.Builder builder_serial = createDialog_text(getString(R.string.menu_serial_title), "S/N:" + receiver.serial);
                alertDialog = builder_serial.create();
                alertDialog.show();
                break;

            case R.id.menu_scanner_ver:
                // Stays empty if the scanner service package is not installed, because
                // NameNotFoundException is caught and only logged.
                String localVerScannerService = "";

                //version
                PackageManager pm = getPackageManager();
                try {
                    // Reads the installed scanner service package's versionName.
                    PackageInfo info = pm.getPackageInfo("com.eltevio.scannerservice", PackageManager.GET_META_DATA);
                    localVerScannerService = info.versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                AlertDialog.Builder builderVersion = createDialog_text(getString(R.string.menu_scanner_ver_title), localVerScannerService);
                alertDialog = builderVersion.create();
                alertDialog.show();
                break;

            case R.id.menu_ocr_activation:
                AlertDialog.Builder builderActivation;
                // receiver.ocrActivation is set from the answer to the getOcrActivation request
                // sent in onCreate; the dialog text follows it.
                if(receiver.ocrActivation){
                    builderActivation = createDialog_text(getString(R.string.menu_activation_title), getString(R.string.menu_activation_enable));
                } else {
                    builderActivation = createDialog_text(getString(R.string.menu_activation_title), getString(R.string.menu_activation_false));
                }

                alertDialog = builderActivation.create();
                alertDialog.show();
                break;

            default:
                break;
        }
        // Returns false for every item, including ones it handled.
        return false;
        }

    /*------------------------------------------------------------
    Create Dialog
    ------------------------------------------------------------*/
    //create text dialog
    private AlertDialog.Builder createDialog_text(String title, String text) {
        // Builds, but does not show, a dialog with a title, a text body and a Close button;
        // callers create and show it and keep it in alertDialog. The dismiss listener does
        // nothing.
        View view = getLayoutInflater().inflate(R.layout.dialog_text, null, false);
        AlertDialog.Builder builderVersion = new AlertDialog.Builder(this);
        TextView textView = view.findViewById(R.id.textView_dialog_text);
        textView.setText(text);
        builderVersion.setNegativeButton("Close", null);

        builderVersion.setOnDismissListener(new DialogInterface.OnDismissListener(){
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        builderVersion.setTitle(title);
        builderVersion.setView(view);
        return builderVersion;
    }

    /**
     * About dialog: the version text comes from this app's own package info, and the button opens
     * the open-source licenses screen. If the package lookup fails the error is logged and the
     * layout's default text stays.
     */
    private AlertDialog.Builder createDialog_about() {
        View view = getLayoutInflater().inflate(R.layout.dialog_about, null, false);

        TextView textViewVer = view.findViewById(R.id.textViewVer);
        Button button = view.findViewById(R.id.buttonShowOpenSourceLibraly);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), OssLicensesMenuActivity.class));
            }
        });

        try {
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            textViewVer.setText(packageInfo.versionName);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        AlertDialog.Builder builderAbout = new AlertDialog.Builder(this);
        builderAbout.setNegativeButton("Close", null);
        builderAbout.setView(view);
        return builderAbout;
    }

    /**
     * Dialog for scanning a settings menu code: reads shown while it is open are passed through
     * getUnivCommand, the result is displayed, and SET sends it to the scanner. The normal read
     * routing is restored when the dialog closes.
     */
    private AlertDialog.Builder createDialog_qr() {
        View view = getLayoutInflater().inflate(R.layout.dialog_qr, null, false);
        AlertDialog.Builder builderQR = new AlertDialog.Builder(this);
        final TextView textViewReadDataQr = (TextView) view.findViewById(R.id.textView_qr_readdata);

        switch (hardware){
            case H33:
                // H33: replaces the read callback so reads fill this dialog; the dismiss listener
                // puts the setReadData callback back.
                barcodeSettings.registerCallback_OnReadData(new Callback() {
                    @Override
                    public void call() {
                        final String readData = barcodeSettings.getBarcodeData().getText();
                        if (!getUnivCommand(readData).equals("")){
                            textViewReadDataQr.setText(getUnivCommand(readData));
                            textViewReadDataQr.setTextColor(getColor(R.color.colorBlack));
                        }
                        else{
                            textViewReadDataQr.setText(getString(R.string.menu_qr_readdata_disable));
                            textViewReadDataQr.setTextColor(getColor(R.color.colorError));
                        }
                    }
                });

                builderQR.setPositiveButton("SET", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        //getUnivCommand
                        if (barcodeSettings.getBarcodeData() != null){
                            final String readData = barcodeSettings.getBarcodeData().getText();
                            // SET does nothing while the text view shows the "disabled" message or
                            // is empty; otherwise the command from the latest read is stored under
                            // property 119.
                            if (textViewReadDataQr.getText().equals(getString(R.string.menu_qr_readdata_disable)) || textViewReadDataQr.getText().equals("")){
                            }
                            else{
                                    barcodeSettings.mAllSettings.setStrValue(119, getUnivCommand(readData));
                                    showToast(getString(R.string.menu_qr_set_success));
                            }
                        }
                    }
                });

                builderQR.setNegativeButton("Cancel", null);

                builderQR.setOnDismissListener(new DialogInterface.OnDismissListener(){
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        barcodeSettings.registerCallback_OnReadData(new Callback() {
                            @Override
                            public void call() {
                                setReadData(barcodeSettings.getBarcodeData());
                            }
                        });
                    }
                });
                builderQR.setTitle(R.string.menu_qr);
                builderQR.setView(view);
                break;


            case H35:
                // The settings before the dialog are kept so their decodeCommand can be sent back
                // if the user leaves without SET.
                final ScannerSettings beforeSettings = scanner.getSettings();
                // Sends a fixed command string to the scanner when the dialog is built; every exit
                // path except a successful SET sends the saved decodeCommand afterwards.
                scanner.sendCommand("[BCD");
                // One-element array used as a mutable flag captured by the listeners; SET sets it
                // so the dismiss listener does not send the old decode command over the new one.
                final boolean[] send = {false};

                final Button buttonScan = (Button) view.findViewById(R.id.button_scan);
                View.OnTouchListener onTouchListener_scan = new View.OnTouchListener() {
                    /*----------------------------------------------------------------------------------------------------
                        when bcr on, change background of capture button.
                        ----------------------------------------------------------------------------------------------------*/
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        // With readTime 0 the button works press-and-hold: a scan starts on
                        // ACTION_DOWN and stops on ACTION_UP. With a non-zero readTime, ACTION_UP
                        // starts a scan if none is running and leaves stopping it to other code.
                        // This listener shares the activity's `reading` flag.
                        readTime = settings.readOption.readTime;
                        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                            if (readTime == 0 && !reading) {
                                buttonScan.setBackground(getDrawable(R.drawable.scan1080_action));
                                broadcastToScannerService.startScanIntent();
                                reading = true;
                            }
                        }else if(motionEvent.getAction() == MotionEvent.ACTION_UP){
                            if(readTime == 0) {
                                buttonScan.setBackground(getDrawable(R.drawable.scan1080));
                                broadcastToScannerService.stopScanIntent();
                                reading = false;
                            }
                            else if(!reading) {
                                broadcastToScannerService.startScanIntent();
                                buttonScan.setBackground(getDrawable(R.drawable.scan1080_action));
                            }
                        }
                        // Returning false leaves the touch unconsumed so the button's normal press
                        // handling still runs.
                        return false;
                    }
                };
                buttonScan.setOnTouchListener(onTouchListener_scan);

                buttonScan.setBackground(getDrawable(R.drawable.scan1080));

                // Temporary receiver callback: while the dialog is open, reads show the extracted
                // command or, when none is found, the "disabled" message in red.
                IEltevioScannerService iEltevioScannerServiceQR = new IEltevioScannerService() {
                    @Override
                    public void onReadData(String readData) {
                        if (!getUnivCommand(readData).equals("")){
                            textViewReadDataQr.setText(getUnivCommand(readData));
                            textViewReadDataQr.setTextColor(getColor(R.color.colorBlack));
                        }
                        else{
                            textViewReadDataQr.setText(getString(R.string.menu_qr_readdata_disable));
                            textViewReadDataQr.setTextColor(getColor(R.color.colorError));
                        }
                    }

                    @Override
                    public void onTimeout() {
                    }

                    @Override
                    public void onImageData(Bitmap bitmap) {
                    }
                };
                receiver.registerCallback_data_result(iEltevioScannerServiceQR);

                builderQR.setPositiveButton("SET", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The command is derived again from the receiver's last stored read rather
                        // than taken from the text view.
                        String readData = receiver.recentReadData;
                        // No usable command: the decode command saved before the dialog is sent
                        // back instead.
                        if (textViewReadDataQr.getText().equals(getString(R.string.menu_qr_readdata_disable)) || textViewReadDataQr.getText().equals("")){
                            scanner.sendCommand(beforeSettings.readOption.decodeCommand);
                        }
                        else{
                            scanner.sendCommand(getUnivCommand(readData));
                            showToast(getString(R.string.menu_qr_set_success));
                        }
                        send[0] = true;
                    }
                });

                builderQR.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        scanner.sendCommand(beforeSettings.readOption.decodeCommand);
                    }
                });

                // Runs after any close, including after SET or Cancel. After Cancel the saved
                // decode command is therefore sent by both the Cancel handler and this listener.
                // Either way the activity's receiver callback is registered again here.
                builderQR.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if(!send[0]) scanner.sendCommand(beforeSettings.readOption.decodeCommand);
                        receiver.registerCallback_data_result(iEltevioScannerServiceActivity);
                    }
                });

                builderQR.setTitle(R.string.menu_qr);
                builderQR.setView(view);
                break;
        }
        return builderQR;
    }

    private String getUnivCommand(String readData) {
        boolean cmdFlag = false;
        String command = "";
        if (readData.contains("@MENU_OPTO")){
            String sepReadData[] = readData.split("@");
            // The last segment is never examined. Example: "@MENU_OPTO@ABC@ZZ@OTPO_UNEM@" splits
            // into "", "MENU_OPTO", "ABC", "ZZ", "OTPO_UNEM" (split drops trailing empties);
            // MENU_OPTO turns collection on, ABC becomes "[ABC", ZZ is skipped, so the result is
            // "[ABC".
            for (int i = 0; i < sepReadData.length - 1; i++) {
                String str = sepReadData[i];
                // The end marker is checked before appending and the start marker after, so
                // neither marker itself ends up in the command.
                if (str.equals("OTPO_UNEM")) cmdFlag = false;
                if (cmdFlag == true && !str.equals("ZZ") && !str.equals("")) {
                    if(str.startsWith("'") && str.endsWith("'")){}
                    else {
                        str = str.replace("\\x0d", "");
                    }
                    if (str.length() == 3) command = command + "[" + str;
                    else if (str.contains("set")) command = command + "\r" + str + "\r";
                    else command = command + str;
                }
                if (str.equals("MENU_OPTO")) cmdFlag = true;
            }
        }
        return command;
    }

    private AlertDialog.Builder createDialogEditText_saveSettings() {
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_editbox, null, false);
        final EditText editText = view.findViewById(R.id.edittext_dialog);

        AlertDialog.Builder builderEditText = new AlertDialog.Builder(this);
        return builderEditText;
    }

    /**
     * Text dialog for format rows. Row 0 pre-fills the prefix and row 1 the suffix from the
     * scanner's current settings; the hint and title come from string arrays indexed by the row
     * position, so those arrays need an entry per row.
     */
    private AlertDialog.Builder createDialogEditText_format(final int position) {
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.readable_dialog_editbox, null, false);
        final EditText editText = view.findViewById(R.id.edittext_dialog);

        String hint = getResources().getStringArray(R.array.format_dialog_hint)[position];
        editText.setHint(hint);

        switch (position){
            case 0:
                editText.setText(scanner.getSettings().format.prefix);
                break;

            case 1:
                editText.setText(scanner.getSettings().format.suffix);
                break;
        }

        Button buttonEnter = (Button) view.findViewById(R.id.buttonEnter);
        Button buttonTab = (Button) view.findViewById(R.id.buttonTab);
        buttonEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The Enter and Tab buttons insert the text tokens "[LF]" and "[HT]" at the end of
                // the field; they are saved as typed, as part of the string.
                editText.append("[LF]");
            }
        });
        buttonTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editText.append("[HT]");
            }
        });
        AlertDialog.Builder builderEditText = new AlertDialog.Builder(this);
        builderEditText.setTitle(getResources().getStringArray(R.array.format)[position]);
        // OK applies the typed text for the active back end and then redraws the format list.
        builderEditText.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String inputStr;
                switch (hardware){
                    case H33:
                        if (barcodeSettings.serverconnect) {
                            inputStr = editText.getText().toString();
                            switch (position) {
                                case 0:
                                    // H33 stores the prefix under property 33 and the suffix under
                                    // 34.
                                    barcodeSettings.mAllSettings.setStrValue(33, inputStr);
                                    break;
                                case 1:
                                    barcodeSettings.mAllSettings.setStrValue(34, inputStr);
                                    break;
                            }
                            listViewAdapterFormat.notifyDataSetChanged();
                        }
                        break;

                    case H35:
                        inputStr = editText.getText().toString();
                        switch (position) {
                            case 0:
                                // H35 accepts 0 to 16 characters; a 17-character entry hits break
                                // before anything is sent, so neither the service nor the local
                                // copy changes, though the list is still redrawn.
                                if (inputStr.length() < 0 || inputStr.length() > 16) break;
                                // Sent to the service and mirrored into the local copy so the list
                                // row shows the new prefix at once; the suffix follows the same
                                // pattern.
                                broadcastToScannerService.setSettings(OPTBarcodeProperty.FORMATING_PREFIX, inputStr);
                                settings.format.prefix = inputStr;
                                break;
                            case 1:
                                if (inputStr.length() < 0 || inputStr.length() > 16) break;
                                broadcastToScannerService.setSettings(OPTBarcodeProperty.FORMATING_SUFFIX, inputStr);
                                settings.format.suffix = inputStr;
                                break;
                        }
                        listViewAdapterFormat.notifyDataSetChanged();
                        break;

                }
            }
        });
        builderEditText.setNegativeButton("Cancel", null);
        builderEditText.setView(view);
        return builderEditText;
    }

    //create encodings dialog
    private AlertDialog.Builder createDialog_radioButton_format(final int position) {
        // Encoding picker: `array` holds the labels shown and `setArray` the matching stored
        // values, in the same order, so row i means setArray[i].
        AlertDialog.Builder builderRadioButton = new AlertDialog.Builder(this);
        String[] array = getResources().getStringArray(R.array.format_StringEncode);
        final String[] setArray = getResources().getStringArray(R.array.format_StringEncode_setData);

        String preStr = "";
        switch (hardware){
            case H33:
                preStr = barcodeSettings.mAllSettings.getStrValue(41);
                break;

            case H35:
                preStr = settings.format.encodingSet.name();
                break;
        }

        //recent value
        int preInt = 0;
        // Preselects the row whose stored value equals the current one (the H33 string or the H35
        // enum name); with no match row 0 is preselected.
        for(int i=0;i<setArray.length;i++)
        {
            if(preStr.equals(setArray[i]))
            {
                preInt = i;
                break;
            }
        }

        builderRadioButton.setTitle(getResources().getStringArray(R.array.format)[position]);
        // Each tap applies at once; the OK button only closes the dialog.
        builderRadioButton.setSingleChoiceItems(array, preInt, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                switch (hardware) {
                    case H33:
                        barcodeSettings.mAllSettings.setStrValue(41, setArray[i]);
                        break;

                    case H35:
                        // H35 values are 1-based while rows are 0-based: tapping the third row (i
                        // = 2) sends 3 and sets the local encoding to EncodingSet.valueOf(3).
                        broadcastToScannerService.setSettings(OPTBarcodeProperty.FORMATING_STRING_ENCODING_SET, i + 1);
                        settings.format.encodingSet = Format.EncodingSet.valueOf(i + 1);
                        break;
                }
                listViewAdapterFormat.notifyDataSetChanged();
            }
        });

        builderRadioButton.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        return builderRadioButton;
    }

    ////create goodreadbuzzer dialog
    AlertDialog.Builder createDialog_goodReadBuzzer() {
        // Buzzer dialog: enable switch, volume slider, duration and frequency fields with three
        // preset buttons and a reset. Field values are clamped and stored by setGoodReadParam when
        // focus leaves, on Done, on a preset tap, on Close and on dismiss.
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_goodread_beep, null, false);
        // Fresh settings from the scanner so the dialog opens with the values the scanner uses
        // now.
        settings = scanner.getSettings();

        Switch switchEnable = (Switch) view.findViewById(R.id.switch_enable);
        switch (hardware){
            case H33:
                // H33 property 20 equal to 1 shows the switch on; toggling writes 1 or 0 back to
                // it.
                switchEnable.setChecked((barcodeSettings.mAllSettings.getValue(20) == 1) ? true : false);
                switchEnable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                        if (checked) {
                            barcodeSettings.mAllSettings.setValue(20, 1);
                        } else {
                            barcodeSettings.mAllSettings.setValue(20, 0);
                        }
                    }
                });
                break;

            case H35:
                // H35: the switch starts from the local copy and each change is sent to the
                // service as 1 or 0.
                switchEnable.setChecked(settings.indicator.goodReadAudio.enabled);
                switchEnable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                        if (checked) {
                            broadcastToScannerService.setSettings(OPTBarcodeProperty.GOODREAD_AUDIO_ENABLE, 1);
                        } else {
                            broadcastToScannerService.setSettings(OPTBarcodeProperty.GOODREAD_AUDIO_ENABLE, 0);
                        }
                    }
                });
                break;
        }

        final SeekBar seekBar = (SeekBar) view.findViewById(R.id.seekBar_vol);
        final EditText editTextDuration = (EditText) view.findViewById(R.id.editText_beeptime);
        final EditText editTextFrq = (EditText) view.findViewById(R.id.editText_frq);
        final Button buttonBeepLow = (Button) view.findViewById(R.id.buttonLow);
        final Button buttonBeepMid = (Button) view.findViewById(R.id.buttonMiddle);
        final Button buttonBeepHigh = (Button) view.findViewById(R.id.buttonHigh);
        final Button buttonReset = (Button) view.findViewById(R.id.button_reset);

        buttonBeepLow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Presets put a fixed frequency in the field, store it through setGoodReadParam
                // (property 21, clamped to 500..4000, which all three presets are within) and
                // highlight the matching preset button.
                editTextFrq.setText("1900");
                setGoodReadParam(editTextFrq, 500, 4000, 21);
                setGoodReadBuzzerButton(buttonBeepLow, buttonBeepMid, buttonBeepHigh, editTextFrq.getText().toString());
            }
        });
        buttonBeepMid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editTextFrq.setText("2750");
                setGoodReadParam(editTextFrq, 500, 4000, 21);
                setGoodReadBuzzerButton(buttonBeepLow, buttonBeepMid, buttonBeepHigh, editTextFrq.getText().toString());
            }
        });
        buttonBeepHigh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editTextFrq.setText("3900");
                setGoodReadParam(editTextFrq, 500, 4000, 21);
                setGoodReadBuzzerButton(buttonBeepLow, buttonBeepMid, buttonBeepHigh, editTextFrq.getText().toString());
            }
        });

        buttonReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (hardware){
                    case H33:
                        //Set the value directly。
                        barcodeSettings.mAllSettings.setValue(22, 50);
                        barcodeSettings.mAllSettings.setValue(21, 2750);
                        break;

                    case H35:
                        // H35 reset: fetches the scanner's settings, resets only the good-read
                        // audio part to its defaults and sends the whole object back; the fields
                        // are then refilled from `settings`.
                        settings = scanner.getSettings();
                        settings.indicator.goodReadAudio.setDefault();
                        scanner.setSettings(settings);
                        break;

                }
                editTextDuration.setText(settings.indicator.goodReadAudio.duration + "");
                editTextFrq.setText(settings.indicator.goodReadAudio.frq + "");
                setGoodReadBuzzerButton(buttonBeepLow, buttonBeepMid, buttonBeepHigh, editTextFrq.getText().toString());
            }
        });

        //Volume
        final AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // The slider maps one-to-one to the device's music stream volume steps. Moving it changes
        // the system volume at once, and FLAG_PLAY_SOUND plays a short feedback sound; it is not a
        // scanner setting.
        seekBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        seekBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, AudioManager.FLAG_PLAY_SOUND);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        //beep time[ms] goodRead_length
        switch (hardware){
            case H33:
                // Duration field in milliseconds, filled from property 22 on H33 or from the local
                // copy on H35.
                editTextDuration.setText(barcodeSettings.mAllSettings.getValue(22) + "");
                break;

            case H35:
                editTextDuration.setText(settings.indicator.goodReadAudio.duration + "");
                break;
        }

        // Leaving the duration field clamps it to 30..5000 and stores it as property id 22.
        editTextDuration.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean focus) {
                if (focus == false) {
                    setGoodReadParam(editTextDuration, 30, 5000, 22);
                }
            }
        });

        // Done hides the keyboard, then clamps and stores; returning true consumes the action so
        // no further editor handling runs.
        editTextDuration.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    //hide the software keyboard
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    setGoodReadParam(editTextDuration, 30, 5000, 22);
                    return true;
                } else {
                    return false;
                }
            }
        });

        switch (hardware){
            case H33:
                editTextFrq.setText(barcodeSettings.mAllSettings.getValue(21) + "");
                break;

            case H35:
                editTextFrq.setText(settings.indicator.goodReadAudio.frq + "");
                // Only H35 highlights the matching preset button when the dialog opens.
                setGoodReadBuzzerButton(buttonBeepLow, buttonBeepMid, buttonBeepHigh, editTextFrq.getText().toString());
                break;
        }

        // Leaving the frequency field clamps and stores it, then the field is rewritten from the
        // stored value: typing 100 stores 500 and the field shows 500.
        editTextFrq.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean focus) {
                if (focus == false) {
                    setGoodReadParam(editTextFrq, 500, 4000, 21);
                    editTextFrq.setText(settings.indicator.goodReadAudio.frq + "");
                    setGoodReadBuzzerButton(buttonBeepLow, buttonBeepMid, buttonBeepHigh, editTextFrq.getText().toString());

                }
            }
        });

        editTextFrq.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    //hide the software keyboard
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    setGoodReadParam(editTextFrq, 500, 4000, 21);
                    setGoodReadBuzzerButton(buttonBeepLow, buttonBeepMid, buttonBeepHigh, editTextFrq.getText().toString());

                    return true;
                } else {
                    return false;
                }
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        builder.setTitle(getResources().getStringArray(R.array.good_read)[2]);
        // The Close button and the dismiss listener both store both fields, so closing with the
        // button stores them twice with the same values.
        builder.setNegativeButton("Close", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                setGoodReadParam(editTextDuration, 30, 5000, 22);
                setGoodReadParam(editTextFrq, 500, 4000, 21);
            }
        });

        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                setGoodReadParam(editTextDuration, 30, 5000, 22);
                setGoodReadParam(editTextFrq, 500, 4000, 21);
            }
        });
        return builder;
    }

    /**
     * Parses the field, clamps it to [minValue, maxValue] and stores it under setId, then shows
     * the clamped value. For duration (30..5000), "8000" stores 5000 and "10" stores 30. On H33
     * setId is the property id and nothing happens unless connected. On H35 setId 21 means
     * frequency and 22 duration; an empty field stores 2750 or 40 respectively.
     */
    private void setGoodReadParam(EditText editText, int minValue, int maxValue, int setId) {
        int textNum;
        switch (hardware){
            case H33:
                if (barcodeSettings.serverconnect) {
                    if (editText.getText().toString().equals("")) {
                        barcodeSettings.mAllSettings.setValue(setId, minValue);
                        editText.setText(minValue+"");
                    } else {
                        textNum = Integer.parseInt(editText.getText().toString());
                        if (textNum < minValue) {
                            barcodeSettings.mAllSettings.setValue(setId, minValue);
                            editText.setText(minValue+"");
                        } else if (maxValue < textNum) {
                            barcodeSettings.mAllSettings.setValue(setId, maxValue);
                            editText.setText(maxValue+"");
                        } else {
                            barcodeSettings.mAllSettings.setValue(setId, textNum);
                        }
                    }
                }
                break;

            case H35:
                // H35 reads fresh settings, changes one field and sends the whole object back, so
                // every other field gets the scanner's current values.
                settings = scanner.getSettings();
                switch (setId){
                    case 21:
                        if (editText.getText().toString().equals("")) {
                            Log.d(TAG, "FRQ:non param");
                            settings.indicator.goodReadAudio.frq = 2750;
                            editText.setText(minValue+"");
                        } else {
                            textNum = Integer.parseInt(editText.getText().toString());
                            Log.d(TAG, "FRQ:" + textNum);
                            if (textNum < minValue) {
                                settings.indicator.goodReadAudio.frq = minValue;
                                editText.setText(minValue+"");
                            } else if (maxValue < textNum) {
                                settings.indicator.goodReadAudio.frq = maxValue;
                                editText.setText(maxValue+"");
                            } else {
                                settings.indicator.goodReadAudio.frq = textNum;
                            }
                        }
                        break;
                    case 22:
                        if (editText.getText().toString().equals("")) {
                            Log.d(TAG, "DURATION:non param");
                            settings.indicator.goodReadAudio.duration = 40;
                            editText.setText(minValue+"");
                        } else {
                            textNum = Integer.parseInt(editText.getText().toString());
                            Log.d(TAG, "DURATION:" + textNum);
                            if (textNum < minValue) {
                                settings.indicator.goodReadAudio.duration = minValue;
                                editText.setText(minValue+"");
                            } else if (maxValue < textNum) {
                                settings.indicator.goodReadAudio.duration = maxValue;
                                editText.setText(maxValue+"");
                            } else {
                                settings.indicator.goodReadAudio.duration = textNum;
                            }
                        }
                        break;
                }
                // Sent once after the switch for both ids; any other setId sends the fresh
                // settings back unchanged.
                scanner.setSettings(settings);
                break;
        }


    }

    /**
     * Resets all three preset buttons to the border color, then highlights the one whose preset
     * text equals frequency exactly: "2750" highlights the middle one, while "2751" or "02750"
     * leave none highlighted.
     */
    void setGoodReadBuzzerButton(Button buttonBeepLow, Button buttonBeepMid, Button buttonBeepHigh, String frequency) {
        setButtonBackGround(buttonBeepLow, getColor(R.color.colorBorder));
        setButtonBackGround(buttonBeepMid, getColor(R.color.colorBorder));
        setButtonBackGround(buttonBeepHigh, getColor(R.color.colorBorder));

        switch (frequency) {
            case "1900":
                setButtonBackGround(buttonBeepLow, getColor(R.color.colorDisableOcrKeyChar));
                break;
            case "2750":
                setButtonBackGround(buttonBeepMid, getColor(R.color.colorDisableOcrKeyChar));
                break;
            case "3900":
                setButtonBackGround(buttonBeepHigh, getColor(R.color.colorDisableOcrKeyChar));
                break;
        }
    }

    /**
     * A new rounded GradientDrawable is made on each call, so buttons never share one drawable's
     * state. GradientDrawable.setPadding exists only from Android 10 (API 29), hence the version
     * check.
     */
    void setButtonBackGround(Button button, int color) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.mutate();
        gradientDrawable.setCornerRadius(5);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) gradientDrawable.setPadding(4, 0, 0, 4);

        gradientDrawable.setColor(color);
        button.setBackground(gradientDrawable);
    }



    /**
     * Multi-choice list of fixed OCR types. Each row's initial check comes from the active back
     * end, each toggle is applied at once, and OK adds nothing of its own.
     */
    private AlertDialog.Builder createDialog_checkBox_ocrEnable() {
        FixedOcrList.FixedOcr[] array = FixedOcrList.FixedOcr.values();
        String[] arrayStr = new String[array.length];
        final boolean[] checked = new boolean[array.length];

        for (int i = 0; i < arrayStr.length; i++) {
            arrayStr[i] = array[i].getSymbolName();
            switch (hardware){
                case H33:
                    // H33: a property value of 0 unchecks the row, 1 checks it, and any other
                    // value leaves the array's default of false.
                    switch (barcodeSettings.mAllSettings.getValue(array[i].getPropertyId())) {
                        case 0:
                            checked[i] = false;
                            break;
                        case 1:
                            checked[i] = true;
                            break;
                    }
                    break;

                case H35:
                    boolean isEnabled = false;
                    // H35 matches on the display name from getSymbolName, so a name that is not
                    // listed here, or is spelled differently, stays unchecked.
                    switch (arrayStr[i]) {
                        case "Visa A": isEnabled = settings.ocr.fixedOcr.visaAEnabled; break;
                        case "Visa B": isEnabled = settings.ocr.fixedOcr.visaBEnabled; break;
                        case "Travel Documents 1": isEnabled = settings.ocr.fixedOcr.travelDocuments1Enabled; break;
                        case "Travel Documents 2": isEnabled = settings.ocr.fixedOcr.travelDocuments2Enabled; break;
                        case "ISBN": isEnabled = settings.ocr.fixedOcr.isbnEnabled; break;
                        case "Japan Book Kind and Price": isEnabled = settings.ocr.fixedOcr.japanBookPriceEnabled; break;
                        case "Japanese Driving License": isEnabled = settings.ocr.fixedOcr.japaneseDrivingLicenseEnabled; break;
                        case "Japanese Private Number": isEnabled = settings.ocr.fixedOcr.japanesePrivateNumberEnabled; break;
                        case "Passport": isEnabled = settings.ocr.fixedOcr.passportsEnabled; break;
                    }
                    checked[i] = isEnabled;
                    break;

            }
        }

               final DialogInterface.OnMultiChoiceClickListener onMultiChoiceClickListener_ocrEnable = new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which, boolean isChecked) {
                switch (hardware){
                    case H33:
                        if (isChecked) {
                            barcodeSettings.mAllSettings.setValue(array[which].getPropertyId(), 1);
                        } else {
                            barcodeSettings.mAllSettings.setValue(array[which].getPropertyId(), 0);
                        }
                        break;

                    case H35:
                        int propertyId = 0;
                        switch (array[which].getSymbolName()) {
                            // The same name matching picks the property id; propertyId 0 means no
                            // match, and then nothing is sent.
                            case "Passport": propertyId = OPTBarcodeProperty.OCR_PASSPORTS; break;
                            case "Visa A": propertyId = OPTBarcodeProperty.OCR_VISAS_A; break;
                            case "Visa B": propertyId = OPTBarcodeProperty.OCR_VISAS_B; break;
                            case "Travel Documents 1": propertyId = OPTBarcodeProperty.OCR_TRAVEL_DOCUMENTS_1; break;
                            case "Travel Documents 2": propertyId = OPTBarcodeProperty.OCR_TRAVEL_DOCUMENTS_2; break;
                            case "ISBN": propertyId = OPTBarcodeProperty.OCR_ISBN; break;
                            case "Japan Book Kind and Price": propertyId = OPTBarcodeProperty.OCR_JAPAN_BOOT_PRICE; break;
                            case "Japanese Driving License": propertyId = OPTBarcodeProperty.OCR_JAPANESE_DRIVING_LICENSE; break;
                            case "Japanese Private Number": propertyId = OPTBarcodeProperty.OCR_JAPANESE_PRIVATE_NUMBER; break;
                        }
                        if (propertyId != 0) {
                            broadcastToScannerService.setSettings(propertyId, isChecked ? 1 : 0);
                        }
                        break;
                }
            }
        };
        DialogInterface.OnClickListener onDialogClickListener_OcrEnable = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.dialog_title_ocrEnable));
        builder.setMultiChoiceItems(arrayStr, checked, onMultiChoiceClickListener_ocrEnable);
        builder.setPositiveButton(getString(R.string.dialog_ok), onDialogClickListener_OcrEnable);
        return builder;
    }

    /**
     * Read mode dialog: edits read mode, the multiple-read limit and two checkboxes on a fresh
     * settings copy. The changes stay local until the dialog closes, when Close and dismiss send
     * the whole object with scanner.setSettings and hand it to the reading-action adapter.
     */
    AlertDialog.Builder createDialog_readMode() {
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_multipleread, null, false);

        settings = scanner.getSettings();

        RadioButton radioButtonSingle = view.findViewById(R.id.radioButtonSingle);
        RadioButton radioButtonMultiple = view.findViewById(R.id.radioButtonMultiple);
        RadioButton radioButtonContinuous = view.findViewById(R.id.radioButtonContinuous);

        final EditText editTextUniqueRead = view.findViewById(R.id.editText_max_multiple_read);
        final CheckBox checkBoxDecodeEnd = view.findViewById(R.id.checkBoxSeparatorSpace);
        final CheckBox checkBoxFastMultipleRead = view.findViewById(R.id.checkBoxFastMultipleRead);

        Button buttonReset = view.findViewById(R.id.button_reset);

        // Any read mode other than SINGLE or MULTIPLE checks the continuous radio.
        if (settings.readOption.readMode.getId() == ReadOption.ReadMode.SINGLE.getId()) radioButtonSingle.setChecked(true);
        else if (settings.readOption.readMode.getId() == ReadOption.ReadMode.MULTIPLE.getId()) radioButtonMultiple.setChecked(true);
        else radioButtonContinuous.setChecked(true);

        // The unique-read limit and the decode-end checkbox only apply in multiple mode; fast
        // multiple read applies in multiple or continuous mode.
        editTextUniqueRead.setEnabled(radioButtonMultiple.isChecked());
        checkBoxDecodeEnd.setEnabled(radioButtonMultiple.isChecked());
        checkBoxFastMultipleRead.setEnabled(radioButtonMultiple.isChecked() || radioButtonContinuous.isChecked());

        radioButtonSingle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                if (checked) {
                    settings.readOption.readMode = ReadOption.ReadMode.SINGLE;
                }
            }
        });
        radioButtonMultiple.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                if (checked) {
                    settings.readOption.readMode = ReadOption.ReadMode.MULTIPLE;
                }
                editTextUniqueRead.setEnabled(radioButtonMultiple.isChecked());
                checkBoxDecodeEnd.setEnabled(radioButtonMultiple.isChecked());
                checkBoxFastMultipleRead.setEnabled(radioButtonMultiple.isChecked() || radioButtonContinuous.isChecked());
            }
        });
        radioButtonContinuous.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                if (checked) {
                    settings.readOption.readMode = ReadOption.ReadMode.CONTINUOUS;
                }
                editTextUniqueRead.setEnabled(radioButtonMultiple.isChecked());
                checkBoxDecodeEnd.setEnabled(radioButtonMultiple.isChecked());
                checkBoxFastMultipleRead.setEnabled(radioButtonMultiple.isChecked() || radioButtonContinuous.isChecked());
            }
        });

        editTextUniqueRead.setText(settings.readOption.maxUniqueRead+"");

        checkBoxDecodeEnd.setChecked(settings.readOption.decodeEndEnable);
        checkBoxDecodeEnd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                settings.readOption.decodeEndEnable = checked;
            }
        });

        checkBoxFastMultipleRead.setChecked(settings.readOption.fastMultipleReadEnable);
        checkBoxFastMultipleRead.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                settings.readOption.fastMultipleReadEnable = checked;
            }
        });

        buttonReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reset sets SINGLE, a limit of 20 and both checkboxes on, in the local copy only;
                // the values reach the scanner when the dialog closes.
                settings.readOption.readMode = ReadOption.ReadMode.SINGLE;
                settings.readOption.maxUniqueRead = 20;
                settings.readOption.decodeEndEnable = true;
                settings.readOption.fastMultipleReadEnable = true;

                //default value setting
                if (settings.readOption.readMode.getId() == 0) radioButtonSingle.setChecked(true);
                else radioButtonMultiple.setChecked(true);

                editTextUniqueRead.setText(settings.readOption.maxUniqueRead+"");
                checkBoxDecodeEnd.setChecked(settings.readOption.decodeEndEnable);
                checkBoxFastMultipleRead.setChecked(settings.readOption.fastMultipleReadEnable);

                editTextUniqueRead.setEnabled(radioButtonMultiple.isChecked());
                checkBoxDecodeEnd.setEnabled(radioButtonMultiple.isChecked());
                checkBoxFastMultipleRead.setEnabled(radioButtonMultiple.isChecked());
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        builder.setTitle(getResources().getString(R.string.dialog_multipleread_title));
        builder.setNegativeButton("Close", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                int maxMultipleRead;
                // An empty field means a limit of 20; otherwise the number is used as typed, with
                // no range check, so "5" stores 5.
                if (editTextUniqueRead.getText().toString().equals("")) maxMultipleRead = 20;
                else maxMultipleRead = Integer.parseInt(editTextUniqueRead.getText().toString());

                settings.readOption.maxUniqueRead = maxMultipleRead;
                scanner.setSettings(settings);
                listViewAdapterReadingAction.setSettings(settings);
            }
        });
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                int maxMultipleRead;
                // Same as the Close handler; after Close both run, so the same values are sent
                // twice.
                if (editTextUniqueRead.getText().toString().equals("")) maxMultipleRead = 20;
                else maxMultipleRead = Integer.parseInt(editTextUniqueRead.getText().toString());

                settings.readOption.maxUniqueRead = maxMultipleRead;
                scanner.setSettings(settings);
                listViewAdapterReadingAction.setSettings(settings);
            }
        });
        return builder;
    }

    /*----------------------------------------------------------------------------------------------------
    Initialize View
    ----------------------------------------------------------------------------------------------------*/
    private void setViews(){

        // Touching the read-data text, its scroll view or the image area closes any open list
        // panel; the listener returns false, so scrolling and other touch handling still work.
        textViewReadData = this.findViewById(R.id.tv_readData);
        textViewReadData.setOnTouchListener(onTouchListener_closeListView);
        scrollViewReadData = this.findViewById(R.id.scrollView_readData);
        scrollViewReadData.setOnTouchListener(onTouchListener_closeListView);

        constraintLayoutGetImage = this.findViewById(R.id.constLayout_getImage);
        constraintLayoutGetImage.setOnTouchListener(onTouchListener_closeListView);
        imageViewSnapShot = findViewById(R.id.imageView_snapshot);
        imageViewSnapShot.setOnTouchListener(onTouchListener_closeListView);


        // Targets for the sub-screens opened from the list panels and buttons; the guard
        // isShowingActivity decides whether they may start.
        intentReadable = new Intent(getApplicationContext(), com.eltevio.opticonscan.ReadableCodeSettings.MainActivity.class);
        intentFreeLine = new Intent(getApplicationContext(), com.eltevio.opticonscan.FreeLineOcr.MainActivity.class);
        intentMultiple = new Intent(getApplicationContext(), com.eltevio.opticonscan.MultipleReadSettings.MainActivity.class);
        intentKeyRemap = new Intent(getApplicationContext(), com.eltevio.opticonscan.KeyRemap.MainActivity.class);
        intentFloatScanButton = new Intent(getApplicationContext(), FloatScanButtonActivity.class);

        intentOcr = new Intent(getApplicationContext(), Ocr3MainActivity.class);
    }

    /*------------------------------------------------------------
        Initialize Button
    ------------------------------------------------------------*/
    private void setButtons(){
        // Wires every main-screen button to its listener. The back-to-scan button and its icon
        // start hidden and are shown only when an image mode is chosen.
        buttonScan = this.findViewById(R.id.button_scan);
        buttonScan.setOnTouchListener(onTouchListener_scan);

        AppCompatButton buttonGetImage = this.findViewById(R.id.button_getImage);
        buttonGetImage.setOnClickListener(onClickListener_getImage);

        AppCompatButton buttonFormat = this.findViewById(R.id.button_format);
        buttonFormat.setOnClickListener(onClickListener_format);

        AppCompatButton buttonGoodRead = this.findViewById(R.id.button_goodRead);
        buttonGoodRead.setOnClickListener(onClickListener_goodRead);

        AppCompatButton buttonOcrConfig = this.findViewById(R.id.button_ocrConfig);
        buttonOcrConfig.setOnClickListener(onClickListener_ocrConfig);

        AppCompatButton buttonReadableCodes = this.findViewById(R.id.button_readableCodes);
        buttonReadableCodes.setOnClickListener(onClickListener_readableCodeSettings);

        AppCompatButton buttonReadingAction = this.findViewById(R.id.button_readingAction);
        buttonReadingAction.setOnClickListener(onClickListener_readingAction);

        Button buttonClear = this.findViewById(R.id.button_clear);
        buttonClear.setOnClickListener(onClickListener_tvClear);

        Button buttonBackScan = this.findViewById(R.id.button_backScan);
        buttonBackScan.setOnClickListener(onClickListener_backScan);
        buttonBackScan.setVisibility(View.INVISIBLE);

        ImageView imageView = this.findViewById(R.id.imageView_backscan);
        imageView.setVisibility(View.INVISIBLE);
    }

    /*------------------------------------------------------------
        Initialize ArrayList
    ------------------------------------------------------------*/
    private void setArrayList(){
        // Frame ids of the list panels that callListView toggles; each needs a matching
        // id_button_frame_image entry or the button lookups return 0.
        arrayList_FrameLayoutId = new ArrayList<>();
        arrayList_FrameLayoutId.add(R.id.frame_getImage);
        arrayList_FrameLayoutId.add(R.id.frame_goodRead);
        arrayList_FrameLayoutId.add(R.id.frame_ocrConfig);
        arrayList_FrameLayoutId.add(R.id.frame_readingAction);
        arrayList_FrameLayoutId.add(R.id.frame_format);
    }

    /*------------------------------------------------------------
    set ListViews
    ------------------------------------------------------------*/
    private void setListViews() {
        // Creates the five adapters for the active back end and binds them with their item
        // listeners. setOnConnect calls this again, which replaces all adapters.
        ListView listViewGetImage = this.findViewById(R.id.listView_getImage);
        ListView listViewFormat = this.findViewById(R.id.listView_format);
        ListView listViewGoodRead = this.findViewById(R.id.listView_goodRead);
        ListView listViewOcrConfig = this.findViewById(R.id.listView_ocrConfig);
        ListView listViewReadingAction = this.findViewById(R.id.listView_readingAction);

        switch (hardware){
            case H33:
                listViewAdapterGetImage = new ListViewAdapter(getApplicationContext(), R.id.button_getImage, barcodeSettings);
                listViewAdapterFormat = new ListViewAdapter(getApplicationContext(), R.id.button_format, barcodeSettings);
                listViewAdapterGoodRead = new ListViewAdapter(getApplicationContext(), R.id.button_goodRead, barcodeSettings);
                listViewAdapterOcrConfig = new ListViewAdapter(getApplicationContext(), R.id.button_ocrConfig, barcodeSettings);
                listViewAdapterReadingAction = new ListViewAdapter(getApplicationContext(), R.id.button_readingAction, barcodeSettings);
                break;

            case H35:
                //Set Settings to ListViewAdapter
                broadcastToScannerService.getAllSettings();

                listViewAdapterGetImage = new ListViewAdapter(getApplicationContext(), R.id.button_getImage, settings);
                listViewAdapterFormat = new ListViewAdapter(getApplicationContext(), R.id.button_format, settings);
                listViewAdapterGoodRead = new ListViewAdapter(getApplicationContext(), R.id.button_goodRead, settings);
                listViewAdapterOcrConfig = new ListViewAdapter(getApplicationContext(), R.id.button_ocrConfig, settings);
                listViewAdapterReadingAction = new ListViewAdapter(getApplicationContext(), R.id.button_readingAction, settings);
                break;
        }
        listViewGetImage.setAdapter(listViewAdapterGetImage);
        listViewFormat.setAdapter(listViewAdapterFormat);
        listViewGoodRead.setAdapter(listViewAdapterGoodRead);
        listViewOcrConfig.setAdapter(listViewAdapterOcrConfig);
        listViewReadingAction.setAdapter(listViewAdapterReadingAction);

        listViewGetImage.setOnItemClickListener(onItemClickListener_getImage);
        listViewFormat.setOnItemClickListener(onItemClickListener_format);
        listViewGoodRead.setOnItemClickListener(onItemClickListener_goodRead);
        listViewOcrConfig.setOnItemClickListener(onItemClickListener_ocrConfig);
        listViewReadingAction.setOnItemClickListener(onItemClickListener_readingAction);
    }

    /*----------------------------------------------------------------------------------------------------
    Set Callback for scan events
    ----------------------------------------------------------------------------------------------------*/
    private void setCallbacks()
    {
        // H33 callbacks: connect rebuilds lists and views, a read appends text, an image is shown,
        // and a timeout resets the scan button.
        barcodeSettings.registerCallback_OnConnect(new Callback() {
            @Override
            public void call() {
                setOnConnect();
            }
        });
        barcodeSettings.registerCallback_OnReadData(new Callback() {
            @Override
            public void call() {
                setReadData(barcodeSettings.getBarcodeData());
            }

        });
        barcodeSettings.registerCallback_OnImgBuffer(new Callback() {
            @Override
            public void call() {
                setImgBuffer(barcodeSettings.getBmp());
            }
        });
        barcodeSettings.registerCallback_OnTimeout(new Callback() {
            @Override
            public void call() {
                reading = false;
                switchButtonScanImage(reading);
            }
        });
    }

    /*----------------------------------------------------------------------------------------------------
    　Event Lisner
    ----------------------------------------------------------------------------------------------------*/
    /*------------------------------------------------------------
    closeListview
    ------------------------------------------------------------*/
    private View.OnTouchListener onTouchListener_closeListView = new View.OnTouchListener() {
        // Closes every list panel on touch, without consuming the event.
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            callListView(0);
            return false;
        }
    };

    /*------------------------------------------------------------
    Get Motion of buttonScan(START / STOP)
    ------------------------------------------------------------*/
    private View.OnTouchListener onTouchListener_scan = new View.OnTouchListener() {
        // Scan button handler. ACTION_DOWN starts a read and ACTION_UP stops it, takes a snapshot
        // or toggles streaming, depending on the mode flags. Returning false lets the button still
        // show its pressed state.
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            switch (hardware){
                case H33:
                    if (barcodeSettings.serverconnect) {
                        // H33 reads property 114 as the read time; a decode starts on press only
                        // in plain barcode mode with readTime 0 and no read already running.
                        readTime = barcodeSettings.mAllSettings.getValue(114);
                        Log.e("getMotion", "" + motionEvent.getAction());
                        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                            if (!snapshot && !streamingPreview && readTime == 0 && !reading) {
                                // A new CountTask is started with each press-started decode; its
                                // listener stops the decode later if the button is no longer held.
                                createTask();
                                startCount();
                                barcodeSettings.mBarcodeManager.startDecode();
                                reading = true;
                                switchButtonScanImage(reading);
                            }
                        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                            if (snapshot) {
                                buttonScan.setBackground(getDrawable(R.drawable.capture1080_action));
                                // Snapshot mode: the button shows the pressed capture image until
                                // setImgBuffer puts the idle one back when the image arrives.
                                barcodeSettings.mBarcodeManager.takeSnapshot(1, 8, 1, 100);
                            }else if (streamingPreview) {
                                if (barcodeSettings.isStreaming()) {
                                    buttonScan.setBackground(getDrawable(R.drawable.startstreaming1080));
                                    barcodeSettings.isStreaming(false);
                                } else {
                                    buttonScan.setBackground(getDrawable(R.drawable.startstreaming1080_action));
                                    barcodeSettings.isStreaming(true);
                                }
                            }else {
                                // With readTime 0, release stops the decode only when the
                                // CountTask is no longer running; otherwise the task's onSuccess
                                // stops it after it finishes. With a non-zero readTime, release
                                // starts a decode if none is running, and the timeout callback
                                // ends it.
                                if (readTime == 0) {
                                    if (!countTask.isExecute()) {
                                        reading = false;
                                        switchButtonScanImage(reading);
                                        Log.d("ButtonRelease", "+BCR callStop");

                                        barcodeSettings.mBarcodeManager.stopDecode();

                                    }
                                } else if (!reading) {
                                    reading = true;
                                    switchButtonScanImage(reading);
                                    barcodeSettings.mBarcodeManager.startDecode();
                                }
                            }
                        }
                    }
                    break;

                case H35:
                    readTime = settings.readOption.readTime;
                    Log.e("getMotion", "" + motionEvent.getAction());
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        // H35 press starts a scan intent in plain barcode mode if none is running.
                        if (!snapshot && !streamingPreview && !reading) {
                            broadcastToScannerService.startScanIntent();
                            reading = true;
                            switchButtonScanImage(reading);
                        }
                    }
                    else if(motionEvent.getAction() == MotionEvent.ACTION_UP){
                        if(snapshot) {
                            buttonScan.setBackground(getDrawable(R.drawable.capture1080_action));
                            broadcastToScannerService.takeSnapshot();
                        }
                        else if (streamingPreview) {
                            if (broadcastToScannerService.isStreaming()) {
                                buttonScan.setBackground(getDrawable(R.drawable.startstreaming1080));
                                broadcastToScannerService.stopStreaming();
                            } else {
                                buttonScan.setBackground(getDrawable(R.drawable.startstreaming1080_action));
                                broadcastToScannerService.startStreaming();
                            }
                        }
                        else{
                            // H35 release in barcode mode always stops the scan intent and resets
                            // the button.
                            reading = false;
                            switchButtonScanImage(reading);
                            Log.d("ButtonRelease", "+BCR callStop");
                            broadcastToScannerService.stopScanIntent();
                        }
                    }
                    break;
            }
            return false;
        }
    };

    /*------------------------------------------------------------
    Get tap event of ListView Image and connect with imageView_snapshot id
    ------------------------------------------------------------*/
    private View.OnClickListener onClickListener_getImage = new View.OnClickListener() {
        // Redraws and toggles the image-mode panel.
        @Override
        public void onClick(View view) {
            listViewAdapterGetImage.notifyDataSetChanged();
            callListView(R.id.frame_getImage);
        }
    };

    /*------------------------------------------------------------
    select from snapshot, preview(streaming), barcode
    ------------------------------------------------------------*/
    private AdapterView.OnItemClickListener onItemClickListener_getImage = new AdapterView.OnItemClickListener() {
        // Image-mode rows: 0 snapshot, 1 streaming preview, 2 back to barcode reading. Entering an
        // image mode backs up the trigger enable value and then sets the trigger to 0; row 2
        // writes the backup back. The list panel closes first in every case.
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            switch (hardware){
                case H33:
                    if (barcodeSettings.serverconnect) {
                        backUpTriggerEnable();
                        Button buttonClear = findViewById(R.id.button_clear);
                        Button buttonBackScan = findViewById(R.id.button_backScan);

                        ImageView imageView = findViewById(R.id.imageView_backscan);

                        callListView(0);
                        switch (position) {
                            case 0:
                                if (scrollViewReadData.getVisibility() == View.VISIBLE) {
                                    scrollViewReadData.setVisibility(View.INVISIBLE);
                                }
                                if (constraintLayoutGetImage.getVisibility() == View.INVISIBLE) {
                                    constraintLayoutGetImage.setVisibility(View.VISIBLE);
                                }
                                buttonScan.setBackground(getDrawable(R.drawable.capture1080));
                                buttonClear.setVisibility(View.VISIBLE);
                                buttonClear.setText(R.string.save);
                                buttonBackScan.setVisibility(View.VISIBLE);

                                imageView.setVisibility(View.VISIBLE);
                                // Snapshot mode on H33 also stops any stream that was running
                                // before.
                                snapshot = true;
                                streamingPreview = false;
                                barcodeSettings.isStreaming(false);

                                barcodeSettings.mAllSettings.setValue(0, 0); // trigger disable
                                break;

                            case 1:
                                if (scrollViewReadData.getVisibility() == View.VISIBLE) {
                                    scrollViewReadData.setVisibility(View.INVISIBLE);
                                }
                                if (constraintLayoutGetImage.getVisibility() == View.INVISIBLE) {
                                    constraintLayoutGetImage.setVisibility(View.VISIBLE);
                                }
                                buttonScan.setBackground(getDrawable(R.drawable.startstreaming1080));
                                buttonClear.setVisibility(View.INVISIBLE);
                                buttonClear.setText(R.string.save);
                                buttonBackScan.setVisibility(View.VISIBLE);

                                imageView.setVisibility(View.VISIBLE);
                                snapshot = false;
                                streamingPreview = true;

                                barcodeSettings.mAllSettings.setValue(0, 0); // trigger disable
                                break;

                            case 2:
                                if (scrollViewReadData.getVisibility() == View.INVISIBLE) {
                                    scrollViewReadData.setVisibility(View.VISIBLE);
                                }
                                if (constraintLayoutGetImage.getVisibility() == View.VISIBLE) {
                                    constraintLayoutGetImage.setVisibility(View.INVISIBLE);
                                }
                                buttonScan.setText(null);
                                buttonScan.setBackground(getDrawable(R.drawable.scan1080));
                                buttonBackScan.setVisibility(View.INVISIBLE);
                                imageView.setVisibility(View.INVISIBLE);
                                buttonClear.setVisibility(View.VISIBLE);
                                buttonClear.setText(R.string.clear);
                                snapshot = false;
                                streamingPreview = false;
                                barcodeSettings.isStreaming(false);
                                restoreTriggerEnable();
                                break;
                        }
                    }
                break;
                case H35:
                // The backup must be taken before the trigger is set to 0, otherwise
                // restoreTriggerEnable would later write back 0.
                backUpTriggerEnable();
                Button buttonClear = findViewById(R.id.button_clear);
                Button buttonBackScan = findViewById(R.id.button_backScan);

                ImageView imageView = findViewById(R.id.imageView_backscan);

                callListView(0);
                switch (position) {
                    case 0:
                        if (scrollViewReadData.getVisibility() == View.VISIBLE) {
                            scrollViewReadData.setVisibility(View.INVISIBLE);
                        }
                        if (constraintLayoutGetImage.getVisibility() == View.INVISIBLE) {
                            constraintLayoutGetImage.setVisibility(View.VISIBLE);
                        }
                        buttonScan.setBackground(getDrawable(R.drawable.capture1080));
                        buttonClear.setVisibility(View.VISIBLE);
                        buttonClear.setText(R.string.save);
                        buttonBackScan.setVisibility(View.VISIBLE);

                        imageView.setVisibility(View.VISIBLE);
                        snapshot = true;

                        // Arms the first trigger-key snapshot in this mode; see onKeyDown and
                        // onKeyUp.
                        snapshotFlag = true;

                        streamingPreview = false;
                        // Any running stream is stopped when switching from streaming to snapshot.
                        broadcastToScannerService.stopStreaming();
                        broadcastToScannerService.setSettings(OPTBarcodeProperty.SCANKEY_ENABLE, 0); // trigger disable
                        break;

                    case 1:
                        if (scrollViewReadData.getVisibility() == View.VISIBLE) {
                            scrollViewReadData.setVisibility(View.INVISIBLE);
                        }
                        if (constraintLayoutGetImage.getVisibility() == View.INVISIBLE) {
                            constraintLayoutGetImage.setVisibility(View.VISIBLE);
                        }
                        buttonScan.setBackground(getDrawable(R.drawable.startstreaming1080));
                        buttonClear.setVisibility(View.INVISIBLE);
                        buttonClear.setText(R.string.save);
                        buttonBackScan.setVisibility(View.VISIBLE);

                        imageView.setVisibility(View.VISIBLE);
                        snapshot = false;
                        streamingPreview = true;

                        broadcastToScannerService.setSettings(OPTBarcodeProperty.SCANKEY_ENABLE, 0); // trigger disable
                        break;

                    // Back to barcode mode: the text area returns, streaming stops and the trigger
                    // setting is restored, which is the same reset as onClickListener_backScan.
                    case 2:
                        if (scrollViewReadData.getVisibility() == View.INVISIBLE) {
                            scrollViewReadData.setVisibility(View.VISIBLE);
                        }
                        if (constraintLayoutGetImage.getVisibility() == View.VISIBLE) {
                            constraintLayoutGetImage.setVisibility(View.INVISIBLE);
                        }
                        buttonScan.setText(null);
                        buttonScan.setBackground(getDrawable(R.drawable.scan1080));
                        buttonBackScan.setVisibility(View.INVISIBLE);
                        imageView.setVisibility(View.INVISIBLE);
                        buttonClear.setVisibility(View.VISIBLE);
                        buttonClear.setText(R.string.clear);
                        snapshot = false;
                        streamingPreview = false;
                        broadcastToScannerService.stopStreaming();
                        restoreTriggerEnable();
                        break;
                }
                    break;
            }
        }
    };

    /*------------------------------------------------------------
    Get tap event of ListView Format
    ------------------------------------------------------------*/
    private View.OnClickListener onClickListener_format = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // H33 opens the format panel only while connected; H35 always opens it.
            switch (hardware){
                case H33:
                    if (barcodeSettings.serverconnect){
                        listViewAdapterFormat.notifyDataSetChanged();
                        callListView(R.id.frame_format);
                        Log.e("enc", "" + barcodeSettings.mAllSettings.getStrValue(41));
                    }
                    break;


                case H35:
                    listViewAdapterFormat.notifyDataSetChanged();
                    callListView(R.id.frame_format);
                    Log.e("enc", "" + settings.format.encodingSet.name());
                    break;
            }

        }
    };

    /*------------------------------------------------------------
    Select items of Format ListView
    ------------------------------------------------------------*/
    private AdapterView.OnItemClickListener onItemClickListener_format = new AdapterView.OnItemClickListener() {
        // Format rows: 0 prefix and 1 suffix open the text dialog, 2 to 6 are on/off toggles
        // applied at once, 7 opens the encoding picker. The list is redrawn after each tap.
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            switch (hardware) {
                case H33:
                    if (barcodeSettings.serverconnect) {
                        switch (position) {
                            case 0: //prefixStr
                                AlertDialog.Builder builder0 = createDialogEditText_format(position);
                                alertDialog = builder0.create();
                                alertDialog.show();
                                break;
                            case 1: //suffixStr
                                AlertDialog.Builder builder1 = createDialogEditText_format(position);
                                alertDialog = builder1.create();
                                alertDialog.show();
                                break;
                            case 2: //eltevio id
                                // H33 toggles use 0 and 1: a value of 0 becomes 1 and any other
                                // value becomes 0. The rows map to properties 39, 40, 36 and 37.
                                int enableEltevioId = barcodeSettings.mAllSettings.getValue(39);
                                if (enableEltevioId == 0) {
                                    barcodeSettings.mAllSettings.setValue(39, 1);
                                } else {
                                    barcodeSettings.mAllSettings.setValue(39, 0);
                                }
                                break;
                            case 3: //aim id
                                int enableAimId = barcodeSettings.mAllSettings.getValue(40);
                                if (enableAimId == 0) {
                                    barcodeSettings.mAllSettings.setValue(40, 1);
                                } else {
                                    barcodeSettings.mAllSettings.setValue(40, 0);
                                }
                                break;
                            case 4: //gs_replace_string
                                AlertDialog.Builder builder4 = createDialogEditText_format(position);
                                alertDialog = builder4.create();
                                alertDialog.show();
                                break;
                            case 5: //control character removed
                                Log.e("format", "case5");
                                int removeControlChar = barcodeSettings.mAllSettings.getValue(36);
                                if (removeControlChar == 0) {
                                    barcodeSettings.mAllSettings.setValue(36, 1);
                                } else {
                                    barcodeSettings.mAllSettings.setValue(36, 0);
                                }
                                break;
                            case 6: //control character replaced
                                Log.e("format", "case6");
                                int replaceControlChar = barcodeSettings.mAllSettings.getValue(37);
                                if (replaceControlChar == 0) {
                                    barcodeSettings.mAllSettings.setValue(37, 1);
                                } else {
                                    barcodeSettings.mAllSettings.setValue(37, 0);
                                }
                                break;
                            case 7: //encoding
                                AlertDialog.Builder builder7 = createDialog_radioButton_format(position);
                                alertDialog = builder7.create();
                                alertDialog.show();
                                break;
                        }
                        listViewAdapterFormat.notifyDataSetChanged();
                    }
                    break;
                
                case H35:
                    //set settings
                    String toastStr = getResources().getStringArray(R.array.toast_format)[position];
                    showToast(toastStr);

                    switch (position) {
                        case 0: //prefixStr
                            AlertDialog.Builder builder0 = createDialogEditText_format(position);
                            alertDialog = builder0.create();
                            alertDialog.show();
                            break;
                        case 1: //suffixStr
                            AlertDialog.Builder builder1 = createDialogEditText_format(position);
                            alertDialog = builder1.create();
                            alertDialog.show();
                            break;
                        case 2: //eltevio id
                            boolean enableEltevioId = settings.format.eltevioIdEnabled;
                            // H35 toggle pattern: the inverse of the current value is sent and
                            // then the local copy is flipped, so true sends 0 and the local value
                            // becomes false.
                            broadcastToScannerService.setSettings(OPTBarcodeProperty.FORMATING_ELTEVIO_ID, enableEltevioId ? 0 : 1);
                            settings.format.eltevioIdEnabled = !(enableEltevioId);
                            break;
                        case 3: //aim id
                            boolean enableAimId = settings.format.aimIdEnabled;
                            broadcastToScannerService.setSettings(OPTBarcodeProperty.FORMATING_AIM_ID, enableAimId ? 0 : 1);
                            settings.format.aimIdEnabled = !(enableAimId);
                            break;
                        case 4: //gs replace
                            boolean gsReplace = settings.format.gsReplaceEnable;
                            broadcastToScannerService.setSettings(OPTBarcodeProperty.FORMATING_GS_REPLACE, gsReplace ? 0 : 1);
                            settings.format.gsReplaceEnable = !(gsReplace);
                            break;
                        case 5: //control character removed
                            Log.e("format", "case5");
                            boolean removeControlChar = settings.format.controlCharRemoved;

                            broadcastToScannerService.setSettings(OPTBarcodeProperty.FORMATING_REMOVE_CONTROLCHAR, removeControlChar ? 0 : 1);
                            settings.format.controlCharRemoved = !(removeControlChar);
                            break;
                        case 6: //control character replaced
                            Log.e("format", "case6");
                            boolean replaceControlChar = settings.format.controlCharReplaced;
                            broadcastToScannerService.setSettings(OPTBarcodeProperty.FORMATING_REPLACE_CONTROLCHAR, replaceControlChar ? 0 : 1);
                            settings.format.controlCharReplaced = !(replaceControlChar);
                            break;
                        case 7: //encoding
                            AlertDialog.Builder builder7 = createDialog_radioButton_format(position);
                            alertDialog = builder7.create();
                            alertDialog.show();
                            break;
                    }

                    listViewAdapterFormat.notifyDataSetChanged();
                    break;
            }
        }
    };

    /*------------------------------------------------------------
    Get tap event of ListView GoodRead.
    ------------------------------------------------------------*/
    private View.OnClickListener onClickListener_goodRead = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            listViewAdapterGoodRead.notifyDataSetChanged();
            callListView(R.id.frame_goodRead);
        }
    };


    /*------------------------------------------------------------
    Select items of GoodRead ListView
    ------------------------------------------------------------*/
    private AdapterView.OnItemClickListener onItemClickListener_goodRead = new AdapterView.OnItemClickListener() {
        // Good-read rows: 0 LED and 1 vibrator toggle at once, 2 opens the buzzer dialog, 3 and 4
        // open sub-screens if none is showing.
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            switch (hardware){
                case H33:
                    if (barcodeSettings.serverconnect) {
                        switch (position) {
                            case 0:
                                // H33 LED is property 18 and vibrator 19, toggled between 0 and 1
                                // in the same way as the format toggles.
                                int enableGoodreadLed = barcodeSettings.mAllSettings.getValue(18);
                                if (enableGoodreadLed == 0) {
                                    barcodeSettings.mAllSettings.setValue(18, 1);
                                } else {
                                    barcodeSettings.mAllSettings.setValue(18, 0);
                                }
                                break;
                            case 1:
                                int enableGoodreadVibrator = barcodeSettings.mAllSettings.getValue(19);
                                if (enableGoodreadVibrator == 0) {
                                    barcodeSettings.mAllSettings.setValue(19, 1);
                                } else {
                                    barcodeSettings.mAllSettings.setValue(19, 0);
                                }
                                break;
                            case 2:
                                callListView(0);
                                AlertDialog.Builder builder = createDialog_goodReadBuzzer();
                                alertDialog = builder.create();
                                alertDialog.show();
                                break;

                            case 3:
                                if (!isShowingActivity){
                                    isShowingActivity = true;
                                    startActivity(intentKeyRemap);
                                }
                                break;

                            case 4:
                                if (!isShowingActivity) {
                                    isShowingActivity = true;
                                    startActivity(intentFloatScanButton);
                                }
                                break;
                        }
                        listViewAdapterGoodRead.notifyDataSetChanged();
                    }
                    break;


                case H35:
                    switch (position) {
                        case 0:
                            // H35 flips the local copy first and then sends the inverse of the old
                            // value; the order does not change what is sent.
                            boolean enableGoodreadLed = settings.indicator.goodReadLed.enabled;
                            settings.indicator.goodReadLed.enabled = !(enableGoodreadLed);
                            broadcastToScannerService.setSettings(OPTBarcodeProperty.GOODREAD_LED_ENABLE, enableGoodreadLed ? 0 : 1);
                            break;

                        case 1:
                            boolean enableGoodreadVibrator = settings.indicator.goodReadVibrator.enabled;
                            settings.indicator.goodReadVibrator.enabled = !(enableGoodreadVibrator);
                            broadcastToScannerService.setSettings(OPTBarcodeProperty.GOODREAD_VIBRATOR_ENABLE, enableGoodreadVibrator ? 0 : 1);
                            break;

                        case 2:
                            callListView(0);
                            AlertDialog.Builder builder = createDialog_goodReadBuzzer();
                            alertDialog = builder.create();
                            alertDialog.show();
                            break;

                        case 3:
                            if (!isShowingActivity){
                                isShowingActivity = true;
                                startActivity(intentKeyRemap);
                            }
                            break;
                        case 4:
                            if (!isShowingActivity) {
                                isShowingActivity = true;
                                startActivity(intentFloatScanButton);
                            }
                            break;
                    }

                    listViewAdapterGoodRead.notifyDataSetChanged();
                    break;
            }
        }
    };


    /*------------------------------------------------------------
    Get tap event of ListView OcrConfig.
    ------------------------------------------------------------*/
    private View.OnClickListener onClickListener_ocrConfig = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Japanese locales open the OCR sub-screen directly (and mark its button as opened);
            // other locales toggle the OCR list panel instead.
            Locale locale = Locale.getDefault();
            if(locale.getLanguage().equals("ja")){
                if (!isShowingActivity){
                    Button buttonOcr = findViewById(R.id.button_ocrConfig);
                    buttonOcr.setBackground(getDrawable(R.drawable.ocr360));
                    isShowingActivity = true;
                    startActivity(intentOcr);
                }
            }else {
                callListView(R.id.frame_ocrConfig);
            }
        }
    };

    /**
     * OCR rows: 0 opens the fixed OCR checklist, 1 opens the free-line OCR screen if no sub-screen
     * is showing.
     */
    private AdapterView.OnItemClickListener onItemClickListener_ocrConfig = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            switch (hardware){
                case H33:
                    if (barcodeSettings.serverconnect) {
                        switch (position) {
                            case 0:
                                AlertDialog.Builder builder = createDialog_checkBox_ocrEnable();
                                alertDialog = builder.create();
                                alertDialog.show();
                                break;

                            case 1:
                                if (!isShowingActivity) {
                                    isShowingActivity = true;
                                    startActivity(intentFreeLine);
                                }
                                break;

                        }
                    }
                    break;
                
                case H35:
                    switch (position) {
                        case 0:
                            AlertDialog.Builder builder = createDialog_checkBox_ocrEnable();
                            alertDialog = builder.create();
                            alertDialog.show();
                            break;

                        case 1:
                            if (!isShowingActivity) {
                                isShowingActivity = true;
                                startActivity(intentFreeLine);
                            }
                            break;
                    }

                    break;
            }
        }
    };


    /*------------------------------------------------------------
     Get tap event of ListView Read Action and connect with readingMode activity
     ------------------------------------------------------------*/
    private View.OnClickListener onClickListener_readingAction = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            listViewAdapterReadingAction.notifyDataSetChanged();
            callListView(R.id.frame_readingAction);
        }
    };

    /**
     * Reading-action rows differ by back end. H33: read mode, center read, positive/negative,
     * flood light and aimer toggles. H35: read mode dialog, multiple-read screen, center read,
     * trigger repeat, positive/negative, illumination and aimer.
     */
    private AdapterView.OnItemClickListener onItemClickListener_readingAction = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            switch (hardware){
                case H33:
                    if (barcodeSettings.serverconnect) {
                        switch (position) {
                            case 0:
                                // H33 property 113 toggles 0 and 1; any other value is left as it
                                // is. The toast index equals the new value.
                                int readMode = barcodeSettings.mAllSettings.getValue(113);
                                if (readMode == 0) {
                                    barcodeSettings.mAllSettings.setValue(113, 1);
                                    showToast(getApplicationContext().getResources().getStringArray(R.array.toast_readmode)[1]);
                                } else if (readMode == 1) {
                                    barcodeSettings.mAllSettings.setValue(113, 0);
                                    showToast(getApplicationContext().getResources().getStringArray(R.array.toast_readmode)[0]);
                                }
                                break;

                            case 1:
                                // Property 120 goes from 0 to 2 and from any other value back to
                                // 0.
                                int centralRead = barcodeSettings.mAllSettings.getValue(120);
                                if (centralRead == 0) {
                                    barcodeSettings.mAllSettings.setValue(120, 2);
                                    showToast(getApplicationContext().getResources().getStringArray(R.array.toast_centerread)[1]);
                                } else {
                                    barcodeSettings.mAllSettings.setValue(120, 0);
                                    showToast(getApplicationContext().getResources().getStringArray(R.array.toast_centerread)[0]);
                                }
                                break;

                            case 2:
                                int negative = barcodeSettings.mAllSettings.getValue(117);
                                // Cycles property 117 1 → 2 → 3 → 1, with the toast at the new
                                // value's index; other values are left unchanged.
                                switch (negative) {
                                    case 1: //positive
                                        barcodeSettings.mAllSettings.setValue(117, 2);
                                        showToast(getApplicationContext().getResources().getStringArray(R.array.toast_posinega)[2]);
                                        break;
                                    case 2: //negative
                                        barcodeSettings.mAllSettings.setValue(117, 3);
                                        showToast(getApplicationContext().getResources().getStringArray(R.array.toast_posinega)[3]);
                                        break;
                                    case 3: //both
                                        barcodeSettings.mAllSettings.setValue(117, 1);
                                        showToast(getApplicationContext().getResources().getStringArray(R.array.toast_posinega)[1]);
                                        break;
                                    default:
                                        break;
                                }
                                break;

                            case 3:
                                int floodLight = barcodeSettings.mAllSettings.getValue(9);
                                // Cycles property 9 1 → 2, 2 or 3 → 4, 4 → 1, so 3 is only left
                                // and never entered; the toast index equals the new value.
                                switch (floodLight) {
                                    case 1:
                                        barcodeSettings.mAllSettings.setValue(9, 2);
                                        showToast(getApplicationContext().getResources().getStringArray(R.array.toast_floodlight)[2]);
                                        break;
                                    case 2:
                                    case 3:
                                        barcodeSettings.mAllSettings.setValue(9, 4);
                                        showToast(getApplicationContext().getResources().getStringArray(R.array.toast_floodlight)[4]);
                                        break;
                                    case 4:
                                        barcodeSettings.mAllSettings.setValue(9, 1);
                                        showToast(getApplicationContext().getResources().getStringArray(R.array.toast_floodlight)[1]);
                                        break;
                                    default:
                                        break;
                                }
                                break;
                            case 4:
                                // Property 8 toggles 0 and 1; any other value is left unchanged.
                                int aimer = barcodeSettings.mAllSettings.getValue(8);
                                switch (aimer) {
                                    case 0:
                                        barcodeSettings.mAllSettings.setValue(8, 1);
                                        showToast(getApplicationContext().getResources().getStringArray(R.array.toast_aiming)[1]);
                                        break;
                                    case 1:
                                        barcodeSettings.mAllSettings.setValue(8, 0);
                                        showToast(getApplicationContext().getResources().getStringArray(R.array.toast_aiming)[0]);
                                        break;
                                }
                                break;
                        }
                    }
                    break;
                
                case H35:
                    switch (position){
                        case 0:
                            callListView(0);
                            AlertDialog.Builder builderMode = createDialog_readMode();
                            alertDialog = builderMode.create();
                            alertDialog.show();
                            break;

                        case 1:
                            if (!isShowingActivity) {
                                isShowingActivity = true;
                                startActivity(intentMultiple);
                            }
                            break;

                        case 2:
                            //Center Read
                            int centralRead = settings.readOption.centralReading.getId();
                            if (centralRead == 0) {
                                broadcastToScannerService.setSettings(OPTBarcodeProperty.CENTRAL_READING, 0x02);
                                settings.readOption.centralReading = ReadOption.CentralReading.valueOf(0x02);
                                showToast(getApplicationContext().getResources().getStringArray(R.array.toast_centerread)[1]);
                            } else {
                                broadcastToScannerService.setSettings(OPTBarcodeProperty.CENTRAL_READING, 0);
                                settings.readOption.centralReading = ReadOption.CentralReading.valueOf(0);
                                showToast(getApplicationContext().getResources().getStringArray(R.array.toast_centerread)[0]);
                            }
                            break;

                        case 3:
                            // Trigger repeat sends 0 or 1 and mirrors it locally; the toast array
                            // is indexed by the new state.
                            boolean triggerRepeat = settings.readOption.triggerRepeatEnabled;
                            Log.d(TAG, "TriggerRepeat:" + triggerRepeat);
                            if (triggerRepeat) {
                                broadcastToScannerService.setSettings(OPTBarcodeProperty.TRIGGER_REPEAT, 0);
                                settings.readOption.triggerRepeatEnabled = false;
                                showToast(getApplicationContext().getResources().getStringArray(R.array.toast_triggerrepeat)[0]);
                            } else {
                                broadcastToScannerService.setSettings(OPTBarcodeProperty.TRIGGER_REPEAT, 1);
                                settings.readOption.triggerRepeatEnabled = true;
                                showToast(getApplicationContext().getResources().getStringArray(R.array.toast_triggerrepeat)[1]);
                            }
                            break;

                        case 4:
                            // Same 1 → 2 → 3 → 1 cycle as H33, by the enum's id; ids outside 1..3
                            // change nothing.
                            int negative = settings.readOption.positiveNegative.getId();
                            switch (negative) {
                                case 1: //positive
                                    broadcastToScannerService.setSettings(OPTBarcodeProperty.NEGATIVE_BARCODE, 2);
                                    settings.readOption.positiveNegative = ReadOption.PositiveNegative.valueOf(2);
                                    showToast(getApplicationContext().getResources().getStringArray(R.array.toast_posinega)[2]);
                                    break;
                                case 2: //negative
                                    broadcastToScannerService.setSettings(OPTBarcodeProperty.NEGATIVE_BARCODE, 3);
                                    settings.readOption.positiveNegative = ReadOption.PositiveNegative.valueOf(3);
                                    showToast(getApplicationContext().getResources().getStringArray(R.array.toast_posinega)[3]);
                                    break;
                                case 3: //both
                                    broadcastToScannerService.setSettings(OPTBarcodeProperty.NEGATIVE_BARCODE, 1);
                                    settings.readOption.positiveNegative = ReadOption.PositiveNegative.valueOf(1);
                                    showToast(getApplicationContext().getResources().getStringArray(R.array.toast_posinega)[1]);
                                    break;
                                default:
                                    break;
                            }
                            break;

                        case 5:
                            // Same cycle as H33: id 1 → 2, 2 or 3 → 4, 4 → 1, with toast index
                            // equal to the new id.
                            int floodLight = settings.readOption.cameraIllumination.getId();
                            switch (floodLight) {
                                case 1:
                                    broadcastToScannerService.setSettings(OPTBarcodeProperty.CAMERA_ILLUMINATION_MODE, 2);
                                    settings.readOption.cameraIllumination = ReadOption.CameraIllumination.valueOf(2);
                                    showToast(getApplicationContext().getResources().getStringArray(R.array.toast_floodlight)[2]);
                                    break;
                                case 2:
                                case 3:
                                    broadcastToScannerService.setSettings(OPTBarcodeProperty.CAMERA_ILLUMINATION_MODE, 4);
                                    settings.readOption.cameraIllumination = ReadOption.CameraIllumination.valueOf(4);
                                    showToast(getApplicationContext().getResources().getStringArray(R.array.toast_floodlight)[4]);
                                    break;
                                case 4:
                                    broadcastToScannerService.setSettings(OPTBarcodeProperty.CAMERA_ILLUMINATION_MODE, 1);
                                    settings.readOption.cameraIllumination = ReadOption.CameraIllumination.valueOf(1);
                                    showToast(getApplicationContext().getResources().getStringArray(R.array.toast_floodlight)[1]);
                                    break;
                                default:
                                    break;
                            }
                            break;

                        case 6:
                            // The aimer boolean is turned into 0 or 1 so the switch below flips
                            // it: 0 sends 1 and enables it, 1 sends 0 and disables it.
                            int aimer = settings.readOption.aimerEnabled ? 0x01 : 0x00;
                            switch (aimer) {
                                case 0:
                                    broadcastToScannerService.setSettings(OPTBarcodeProperty.AIMER_MODE, 1);
                                    settings.readOption.aimerEnabled = true;
                                    showToast(getApplicationContext().getResources().getStringArray(R.array.toast_aiming_h35)[1]);
                                    break;
                                case 1:
                                    broadcastToScannerService.setSettings(OPTBarcodeProperty.AIMER_MODE, 0);
                                    settings.readOption.aimerEnabled = false;
                                    showToast(getApplicationContext().getResources().getStringArray(R.array.toast_aiming_h35)[0]);
                                    break;
                            }
                            break;
                    }
                    break;
            }

            // Runs after every tap on either back end, including H33 taps that changed nothing
            // because the server was not connected.
            listViewAdapterReadingAction.notifyDataSetChanged();
        }
    };
    private View.OnClickListener onClickListener_readableCodeSettings = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Opens the readable-code settings screen once, giving its button a different
            // background until onResume resets it.
            if (!isShowingActivity){
                Button button = findViewById(R.id.button_readableCodes);
                button.setBackground(getDrawable(R.drawable.code360));
                isShowingActivity = true;
                startActivity(intentReadable);
            }
        }
    };

    /*----------------------------------------------------------------------------------------------------
    　Function
    ----------------------------------------------------------------------------------------------------*/
    /*------------------------------------------------------------
    Select tap item of ListView from framelayoutId
    ------------------------------------------------------------*/
    private void callListView(int frameLayoutId){
        // if function CallListView is executed, others listviews go fadeout.
        for(int id:arrayList_FrameLayoutId)
        {
            // Toggles the panel whose frame id matches and closes all others; 0 matches none, so
            // every panel closes. Example: with the format panel open, passing frame_format closes
            // it, while passing frame_goodRead closes format and opens good-read. Panels in any
            // state other than VISIBLE or INVISIBLE are left as they are.
            if(id == frameLayoutId)
            {
                //if id listview is yet tapped
                FrameLayout frameLayout = this.findViewById(id);
                if(frameLayout.getVisibility() == View.VISIBLE)
                {
                    fadeout(frameLayout);
                    Button targetButton = findViewById(id_button_frame_image.getButtonId(id));
                    targetButton.setBackground(getDrawable(id_button_frame_image.getImageOffId(id)));
                }
                //if id listview is not yet tapped
                else if(frameLayout.getVisibility() == View.INVISIBLE)
                {
                    // The opening panel is raised along the z axis so it draws above the other
                    // views while open.
                    frameLayout.setTranslationZ(100);
                    fadein(frameLayout);
                    Button targetButton = findViewById(id_button_frame_image.getButtonId(id));
                    targetButton.setBackground(getDrawable(id_button_frame_image.getImageOnId(id)));
                }
            }
            else
            {
                FrameLayout frameLayout = this.findViewById(id);
                fadeout(frameLayout);
                Button targetButton = findViewById(id_button_frame_image.getButtonId(id));
                targetButton.setBackground(getDrawable(id_button_frame_image.getImageOffId(id)));
            }
        }
    }

    /*------------------------------------------------------------
    Visible listview fadeout
    ------------------------------------------------------------*/
    private void fadeout(View view){
        // Only a visible view is faded: a 100 ms alpha animation is started and the view is set
        // INVISIBLE right away.
        if(view.getVisibility() == View.VISIBLE)
        {
            AlphaAnimation alphaFadeout = new AlphaAnimation(1.0f, 0.0f);
            alphaFadeout.setDuration(100);
            view.startAnimation(alphaFadeout);
            view.setVisibility(View.INVISIBLE);
        }
    }

    /*------------------------------------------------------------
    fade in (Invisible listview shows)
    ------------------------------------------------------------*/
    private void fadein(View view){
        // The view is made visible first, then grows vertically from 0 to full height, pivoting at
        // its top centre, over 300 ms; fillAfter keeps the final scale.
        view.setVisibility(View.VISIBLE);
        ScaleAnimation scaleAnimation = new ScaleAnimation(
                1.0f, 1.0f,
                0.0f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.0f);

        scaleAnimation.setDuration(300);
        scaleAnimation.setRepeatCount(0);
        scaleAnimation.setFillAfter(true);
        view.startAnimation(scaleAnimation);
    }

    /*------------------------------------------------------------
    Change scan button image by motion.
    ------------------------------------------------------------*/
    private void switchButtonScanImage(boolean reading){
        // Pressed image while a read runs, idle image otherwise; the parameter masks the `reading`
        // field.
        if(reading)
        {
            buttonScan.setBackground(getDrawable(R.drawable.scan1080_action));
        }
        else
        {
            buttonScan.setBackground(getDrawable(R.drawable.scan1080));
        }
    }

    /*------------------------------------------------------------
    Set on connect
    ------------------------------------------------------------*/
    private void setOnConnect(){
        // Runs from the H33 connect callback. If an image mode was active, the trigger is set to 0
        // again, then the lists and views are rebuilt against the connected back end.
        switch (hardware){
            case H33:
                if (barcodeSettings.serverconnect) {
                    if (snapshot || streamingPreview) {
                        barcodeSettings.mAllSettings.setValue(0, 0); // trigger disable
                    }
                    setListViews();
                    setViews();
                }
                break;

            case H35:
                if (snapshot || streamingPreview) {
                    broadcastToScannerService.setSettings(OPTBarcodeProperty.SCANKEY_ENABLE, 0); // trigger disable
                }
                setListViews();
                setViews();
                break;
        }
    }

    /*------------------------------------------------------------
    display readdata
    ------------------------------------------------------------*/
    private void setReadData(BarcodeData barcodeData){
        // H33 display path, only while connected. `reading` stays true only when property 114 is 0
        // and property 113 is 1; any other pair ends the read and resets the button. Panels are
        // closed after each read.
        if (barcodeSettings.serverconnect) {
            String readData = barcodeData.getText();
            textViewReadData.setSelected(false);
            textViewReadData.append(readData);
            textViewReadData.append("\n");
            if (barcodeSettings.mAllSettings.getValue(114) != 0 || barcodeSettings.mAllSettings.getValue(113) != 1) {
                reading = false;
            }
            switchButtonScanImage(reading);
            callListView(0);
        }
    }

    /**
     * Carriage returns become line feeds, so data containing "\r" shows on several lines.
     * `reading` stays true only when readTime is 0 and the read mode id is 1; otherwise the button
     * returns to idle.
     */
    private void setReadData(String readData){
        readData = readData.replace("\r", "\n");
        textViewReadData.append(readData);
        textViewReadData.append("\n");
        if(settings.readOption.readTime != 0 || settings.readOption.readMode.getId() != 1) reading = false;
        switchButtonScanImage(reading);
        callListView(0);

        final ScrollView scrollView = findViewById(R.id.scrollView_readData);
        // The scroll is posted so it runs after the appended text has been laid out; an immediate
        // fullScroll would stop short of the new line.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
    }

    /*------------------------------------------------------------
    display picture in imageView_snapshot
    ------------------------------------------------------------*/
    private void setImgBuffer(Bitmap bitmap){
        // In snapshot mode the capture button goes back from its pressed image once the picture
        // arrives; in streaming mode each frame just replaces the shown image.
        if(snapshot)
        {
            buttonScan.setBackground(getDrawable(R.drawable.capture1080));
        }
        imageViewSnapShot.setImageBitmap(null);
        imageViewSnapShot.setImageBitmap(bitmap);
    }

    private View.OnClickListener onClickListener_tvClear = new View.OnClickListener()
    {
        // In snapshot mode the button saves: only on H35, only with storage permission and only if
        // an image is shown. If permission has to be asked for, saving continues in
        // onRequestPermissionsResult. Outside snapshot mode it clears the text area.
        @Override
        public void onClick(View v) {
            callListView(0);
            if(snapshot) {
                if (requestPermission() && imageViewSnapShot.getDrawable()!=null) {
                    switch (hardware) {
                        case H35:
                            createExternalStoragePublicPicture("jpg");
                            break;
                    }
                }
            } else {
                textViewReadData.setText("");
            }
        }
    };

    /*
    * back to release
    * */
    View.OnClickListener onClickListener_backScan = new View.OnClickListener(){
        // Returns from an image mode to barcode reading: shows the text area, resets the buttons,
        // clears both mode flags, stops streaming and writes back the saved trigger setting.
        @Override
        public void onClick(View view) {
            Button buttonClear = findViewById(R.id.button_clear);
            Button buttonBackScan = findViewById(R.id.button_backScan);
            buttonBackScan.setVisibility(View.INVISIBLE);

            ImageView imageView = findViewById(R.id.imageView_backscan);
            imageView.setVisibility(View.INVISIBLE);

            if(scrollViewReadData.getVisibility() == View.INVISIBLE)
            {
                scrollViewReadData.setVisibility(View.VISIBLE);
            }
            if(constraintLayoutGetImage.getVisibility() == View.VISIBLE)
            {
                constraintLayoutGetImage.setVisibility(View.INVISIBLE);
            }
            buttonScan.setText(null);
            buttonScan.setBackground(getDrawable(R.drawable.scan1080));
            buttonClear.setVisibility(View.VISIBLE);
            buttonClear.setText(R.string.clear);
            snapshot = false;
            streamingPreview = false;

            switch (hardware){
                case H33:
                    barcodeSettings.isStreaming(false);
                    break;

                case H35:
                    broadcastToScannerService.stopStreaming();
                    break;
            }
            restoreTriggerEnable();
        }
    };

    /*
    * Detect trigger key input
    * */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hardware trigger keys act only in image modes: H33 handles key codes 287 to 289, H35
        // codes 291, 293 and 294. The event is always passed on to super, so it is not consumed
        // here.
        Log.d("KeyDown", "" + keyCode);
        switch (hardware){
            case H33:
                switch (keyCode) {
                    case 287:
                    case 288:
                    case 289:
                        if (barcodeSettings.serverconnect) {
                            // H33 snapshot on every key-down while in snapshot mode, with the same
                            // parameters as the scan button.
                            if (snapshot) {
                                buttonScan.setBackground(getDrawable(R.drawable.capture1080_action));
                                barcodeSettings.mBarcodeManager.takeSnapshot(1, 8, 1, 100);
                            }else if (streamingPreview) {
                                if (barcodeSettings.isStreaming()) {
                                    buttonScan.setBackground(getDrawable(R.drawable.startstreaming1080));
                                    barcodeSettings.isStreaming(false);
                                } else {
                                    buttonScan.setBackground(getDrawable(R.drawable.startstreaming1080_action));
                                    barcodeSettings.isStreaming(true);
                                }
                            }
                        }
                    break;

                    default:
                        break;
                }
                break;


            case H35:
                switch (keyCode){
                    case 291:
                    case 293:
                    case 294:
                        // H35 takes a snapshot only while armed and then disarms, so a held key
                        // gives one picture until onKeyUp arms it again.
                        if (snapshot && snapshotFlag) {
                            buttonScan.setBackground(getDrawable(R.drawable.capture1080_action));
                            broadcastToScannerService.takeSnapshot();
                            snapshotFlag = false;
                        }
                        else if (streamingPreview) {
                            // In streaming mode each trigger key-down toggles streaming, matching
                            // the scan button's release behaviour.
                            if (broadcastToScannerService.isStreaming()) {
                                buttonScan.setBackground(getDrawable(R.drawable.startstreaming1080));
                                broadcastToScannerService.stopStreaming();
                            } else {
                                buttonScan.setBackground(getDrawable(R.drawable.startstreaming1080_action));
                                broadcastToScannerService.startStreaming();
                            }
                        }
                        break;
                }
                break;

            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Re-arms the trigger snapshot on release of any of the H35 trigger key codes; it does not
     * check `hardware` and only acts in snapshot mode.
     */
    public boolean onKeyUp (int keyCode, KeyEvent event){
        switch (keyCode){
            case 291:
            case 293:
            case 294:
                if(snapshot) snapshotFlag = true;
                break;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Latest bitmap from onImageData; registerDatabase compresses it into the saved file.
     */
    Bitmap reccentImage;
    /**
     * Saving always goes through registerDatabase, which writes a JPEG.
     */
    void createExternalStoragePublicPicture(String extension_type) {
        registerDatabase();
    }



    /**
     * Saves the latest image to the shared pictures collection through MediaStore. The entry is
     * inserted with IS_PENDING = 1, the JPEG is written at quality 95, and IS_PENDING is then set
     * to 0 so other apps can see it. IS_PENDING and VOLUME_EXTERNAL_PRIMARY exist only from
     * Android 10 (API 29).
     */
    private void registerDatabase(){
        if(isExternalStorageWritable()) {
            ContentValues values = new ContentValues();
            String nowDate = getNowDate();
            // The display name is the current time in the form yyyy_MM_dd_HH_mm_ss followed by
            // ".jpg".
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, nowDate + ".jpg");
            values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.MediaColumns.IS_PENDING, 1);

            ContentResolver resolver =  getApplicationContext().getContentResolver();
            Uri collection = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
            Uri uriToInsert = resolver.insert(collection, values);

            if(reccentImage == null){
                Log.d("SaveImage","bmp null");
            }
            OutputStream outstream;
            try {
                // The output stream comes from the URI returned by insert; a null stream is logged
                // and the write still goes ahead.
                outstream = getContentResolver().openOutputStream(uriToInsert);
                if(outstream == null){
                    Log.d("SaveImage","outstream");
                }
                reccentImage.compress(Bitmap.CompressFormat.JPEG, 95, outstream);
                if(outstream != null){
                    try {
                        outstream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The values are cleared so the update changes only IS_PENDING and leaves the name and
            // type as they were inserted.
            values.clear();
            values.put(MediaStore.MediaColumns.IS_PENDING, 0);
            resolver.update(uriToInsert, values, null, null);
            showToast(getString(R.string.save_success));
        }
    }

    /**
     * Timestamp with one-second resolution, built from the device's current time in the default
     * time zone; two saves within the same second get the same text.
     */
    public static String getNowDate(){
        @SuppressLint("SimpleDateFormat") final DateFormat df = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
        final Date date = new Date(System.currentTimeMillis());
        return df.format(date);
    }

    /**
     * Only MEDIA_MOUNTED counts as writable; a read-only mount or a missing volume returns false.
     */
    public boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        if(Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        else {
            return false;
        }
    }

    /*
      * check permission
      * */
    private boolean requestPermission() {
        // Returns true only if write permission was already granted. Otherwise it shows the system
        // request with request code 0 and returns false, and the result comes to
        // onRequestPermissionsResult.
        int check = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if(check == PackageManager.PERMISSION_GRANTED) {
            Log.d("save","requestPermission() permission has already been granted");
            return true;
        } else {
            // 許可されていなければパーミッションの許可を求めるダイアログを表示する
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
            //result reference to onRequestPermissionsResult()
            return false;
        }
    }

    /*
    * The result of requestPermissions() is received in this callback.
     * */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Handles request code 0 from requestPermission. If granted and an image is shown, the H35
        // save runs now; if denied, or the request was cancelled with empty results, the activity
        // finishes.
        if (requestCode == 0) {
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                Log.d("save","onRequestPermissionsResult() permission was granted");
                if(imageViewSnapShot.getDrawable() != null) {

                    switch (hardware) {

                        case H35:
                            createExternalStoragePublicPicture("jpg");
                            break;
                    }
                }
            } else {
                this.finish();
            }
        }
    }

    /*----------------------------------------------------------------------------------------------------
    Get and Set Trigger Enable
    ----------------------------------------------------------------------------------------------------*/
    private void backUpTriggerEnable(){
        // Takes the backup only once, while triggerEnable is still -1, so entering image modes
        // repeatedly cannot overwrite the original value with 0.
        if (triggerEnable != -1) return;
        switch (hardware){
            case H33:
                // H33 reads property 0 as the trigger enable value.
                triggerEnable = barcodeSettings.mAllSettings.getValue(0);
                break;

            case H35:
                // The refresh is requested, but the value is taken from `settings` as it stands
                // when the next line runs.
                broadcastToScannerService.getAllSettings();
                triggerEnable = settings.softwareScanner.h35.scanKeyIsEnable ? 0x01 : 0x00;

                break;
        }
        Log.e("get trigger", triggerEnable + "");
    }

    private void restoreTriggerEnable(){
        // Does nothing until a backup exists; otherwise writes the saved value back (H33 property
        // 0, H35 SCANKEY_ENABLE).
        if (triggerEnable == -1) return;
        switch (hardware){
            case H33:
                barcodeSettings.mAllSettings.setValue(0, triggerEnable);
                break;

            case H35:
                broadcastToScannerService.setSettings(OPTBarcodeProperty.SCANKEY_ENABLE, triggerEnable);
                break;
        }
        Log.e("set trigger", "" + triggerEnable);
    }

    /**
     * Lists the backups in the app's external Documents directory: .xml files on H33, .json files
     * on H35. Subdirectories are skipped, and names are returned relative to that directory, e.g.
     * ".../Documents/BarcodeConfig.json" becomes "BarcodeConfig.json". If listFiles returns null,
     * an empty array is returned; the order follows listFiles, which guarantees none.
     */
    private String[] getXmlFiles(){
        ArrayList<String> xmlFiles = new ArrayList<String>();
        File files[] = null;
        switch (hardware){
            case H33:
                files = new File(getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getPath()).listFiles();
                break;

            case H35:
                files = new File(getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getPath()).listFiles();
                break;
        }
        if(files != null) {
            for (File file : files) {
                switch (hardware){
                    case H33:
                        if (file.isFile()){
                            if (file.getName().endsWith(".xml")) xmlFiles.add(file.getPath().replace(getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getPath() + "/", ""));
                        }
                        break;

                    case H35:
                        if (file.isFile()){
                            if (file.getName().endsWith(".json")) xmlFiles.add(file.getPath().replace(getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getPath() + "/", ""));
                        }
                        break;
                }
            }
        }
        return xmlFiles.toArray(new String[xmlFiles.size()]);
    }

    private void showToast(String str)
    {
        // Cancels the previous toast so rapid taps show only the newest message.
        if(toast != null)
        {
            toast.cancel();
        }
        toast = Toast.makeText(getApplicationContext(), str, Toast.LENGTH_SHORT);
        toast.show();
    }




    private void createTask()
    {
        // A new CountTask is made for each press-started H33 decode, with a listener that may stop
        // the decode when it finishes.
        countTask = new CountTask();
        countTask.setListener(createListener());
    }

    void startCount()
    {
        // Stores the current time in the task, then starts it unless it is already running.
        countTask.setCurrentCallbackDate(new Date(System.currentTimeMillis()));
        if (!countTask.isExecute())
        {
            countTask.execute(0);
        }
    }

    /**
     * When the count finishes, the scan is stopped and the button reset only if the scan button is
     * no longer held; while it is held, the release handler does the stop instead. On H33 this
     * also requires a connection. The elapsed diff is not used.
     */
    private CountTask.Listener createListener() {
        return new CountTask.Listener()
        {
            @Override
            public void onSuccess(long diff) {
                switch (hardware){
                    case H33:
                        if (barcodeSettings.serverconnect && !buttonScan.isPressed()) {
                            reading = false;
                            switchButtonScanImage(reading);
                            Log.d("CountListener", "+BCR callStop");

                            barcodeSettings.mBarcodeManager.stopDecode();

                        }
                        break;

                    case H35:
                        if(!buttonScan.isPressed()) {
                            reading = false;
                            switchButtonScanImage(reading);
                            Log.d("CountListener", "+BCR callStop");
                            broadcastToScannerService.stopScanIntent();
                        }
                        break;
                }
            }
        };
    }
}
