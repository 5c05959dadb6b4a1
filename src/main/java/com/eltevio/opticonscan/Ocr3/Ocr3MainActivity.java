/*
 * Runs three OCR setup tabs (general OCR, expiry date and fixed-format OCR) on a single software
 * scanner. It swaps one fragment container between the tabs and turns each tab's choices into
 * ScannerSettings sent to the scanner. onResume registers a service receiver and initializes the
 * scanner; onConnect snapshots the current settings into beforeSettings and beforeCommand, then
 * picks the starting tab from that snapshot. Tabs call back through listener methods to send
 * commands or settings, and barcode events are forwarded to the fragment that is showing.
 * saveCommand and beforeSettings hold what the user chose to keep, and onPause writes them back to
 * the scanner before deinit.
 */
package com.eltevio.opticonscan.Ocr3;

import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.text.InputType;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AlertDialog.Builder;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.eltevio.opticonscan.R;
import com.eltevio.scannersdk.scanner.BarcodeEventListener;
import com.eltevio.scannersdk.scanner.ReadData;
import com.eltevio.scannersdk.scanner.Scanner;
import com.eltevio.scannersdk.scanner.ScannerInfo;
import com.eltevio.scannersdk.scanner.ScannerManager;
import com.eltevio.scannersdk.scanner.ScannerType;
import com.eltevio.scannerservice.BroadcastToScannerService;
import com.eltevio.scannerservice.IEltevioScannerService;
import com.eltevio.scannerservice.IScannerServiceReceiver;
import com.eltevio.scannerservice.ScannerServiceReceiver;
import com.eltevio.settings.ScannerSettings;
import com.eltevio.settings.ocr.Ocr;
import com.eltevio.settings.readoption.ReadOption;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Ocr3MainActivity extends AppCompatActivity
        implements BarcodeEventListener, IScannerServiceReceiver,
        Ocr3Fragment.Ocr3Listener, ExpiryDateFragment.ExpiryDateListener, FixedFragment.FixedListener{

    final String TAG = "OCR3.0_Activity";
    /**
     * Tags under which each tab fragment is added in its replace transaction. The scanner event
     * forwarders look fragments up by these same tags, so a tag changed in one place must change
     * in the other.
     */
    final String TAG_FRAGMENT_OCR = "OCR3Fragment";
    final String TAG_FRAGMENT_ExpiryDate = "ExpiryDateFragment";
    final String TAG_FRAGMENT_FIXED = "FixedFragment";
    /**
     * Name of the private preferences file that maps titles to decode commands. onCreate seeds it
     * when it is empty, and the save menu adds entries to it.
     */
    final String OCR_SETTINGS = "com.eltevio.opticonscan.OcrSettings";
    /**
     * The first scanner of type SOFTWARE_SCANNER in the manager's list, chosen in onCreate. It
     * stays null when none is listed, and the listener methods check for that.
     */
    Scanner scanner = null;
    ScannerManager scannerManager;
    /**
     * True while the QR dialog's scan button has started a scan. The button's release handling,
     * the QR read callback and its timeout clear it.
     */
    boolean reading = false;
    String recentReadData = "";
    /**
     * Which tab is on screen. Each show method sets its own flag and clears the other two, so at
     * most one is true. All three stay false until onConnect picks a tab, and the options menu,
     * the event forwarders and the menu handlers branch on them.
     */
    boolean showingOcr3 = false;
    boolean showingExpiryDate = false;
    boolean showingFixed = false;
    /**
     * True while a tab switch is in progress. It starts true because onConnect chooses the first
     * tab, so the tabs ignore clicks until the scanner has connected.
     */
    boolean fragmentShowing = true;
    /**
     * Set together with restoreSettings when restored settings must reach a tab that is not yet
     * showing. That tab's resume callback applies restoreSettings and then clears both.
     */
    boolean restoreFlag = false;

    ScannerServiceReceiver scannerServiceReceiver;
    /**
     * The general OCR and expiry-date fragments are created once in onCreate and reused across
     * switches, while fragmentFixed is rebuilt on every switch to the fixed tab.
     */
    Ocr3Fragment fragmentOcr3 = null;
    ExpiryDateFragment fragmentExpiryDate = null;
    FixedFragment fragmentFixed = null;
    SharedPreferences sharedPref;
    /**
     * Snapshot cloned from the scanner in onConnect and later edited by the keep, delete, alert,
     * init and restore actions. onPause writes its fixed OCR, alert and (when nothing is kept)
     * code settings back to the scanner. changeTabColor reads it to mark the kept tab, and the
     * send methods reuse its code options.
     */
    ScannerSettings beforeSettings;
    /**
     * Decode command that onPause puts back when saveCommand is empty. It is set from the
     * connect-time snapshot, by the fixed keep action and by a fixed-type restore, and emptied by
     * the general init and delete actions.
     */
    String beforeCommand = "";
    /**
     * Command the user chose to keep; empty means none is kept. When it is non-empty, onPause
     * applies it instead of beforeCommand and changeTabColor uses it to pick the tab to mark.
     */
    String saveCommand = "";
    /**
     * Clone waiting to be applied by the next tab resume callback; it only matters while
     * restoreFlag is true.
     */
    ScannerSettings restoreSettings = null;

    Menu menu;
    /**
     * Assigned in onConnect, so tab switching and event forwarding to fragments depend on the
     * scanner having connected first.
     */
    private FragmentManager fragmentManager;

    /**
     * Tab headers. The _mini labels under them are hidden once the scanner service reports OCR
     * activation, and the text colour of one header marks the tab whose settings are kept.
     */
    TextView tabMenuOcr3;
    TextView tabMenuOcr3_mini;
    TextView tabMenuExpiryDate;
    TextView tabMenuExpiryDate_mini;
    TextView tabMenuFixed;
    TextView tabMenuFixed_mini;
    /**
     * Last dialog shown from the options menu, held so onPause can cancel it if it is still open.
     */
    AlertDialog alertDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_ocr3);

        // Takes the first software scanner in the manager's list. Other scanner types are skipped,
        // and later scanners of the same type are ignored.
        scannerManager = ScannerManager.getInstance(getApplicationContext());
        List<ScannerInfo> scannerInfoList = scannerManager.getScannerInfoList();
        for(ScannerInfo scannerInfo: scannerInfoList){
            if (scannerInfo.getType() == ScannerType.SOFTWARE_SCANNER) {
                scanner = scannerManager.getScanner(scannerInfo);
                break;
            }
        }

        //タブメニュー
        tabMenuOcr3 = findViewById(R.id.tabMenu_Ocr3);
        // Each tab header switches tabs only while no switch is pending. fragmentShowing is
        // cleared by the target fragment's resume callback, so a click that arrives during a
        // switch is ignored.
        tabMenuOcr3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!fragmentShowing) {
                    showOcr3Fragment();
                }
            }
        });
        tabMenuOcr3_mini = findViewById(R.id.tabMenu_Ocr3_mini);
        tabMenuExpiryDate = findViewById(R.id.tabMenu_ExpiryDate);
        tabMenuExpiryDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!fragmentShowing) {
                    showExpiryDateFragment();
                }
            }
        });
        tabMenuExpiryDate_mini = findViewById(R.id.tabMenu_ExpiryDate_mini);
        tabMenuFixed = findViewById(R.id.tabMenu_fixed);
        tabMenuFixed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!fragmentShowing) {
                    showFixedFragment();
                }
            }
        });
        tabMenuFixed_mini = findViewById(R.id.tabMenu_fixed_mini);

        //fragment生成
        fragmentOcr3 = new Ocr3Fragment();
        fragmentOcr3.setOcr3Listener(this);
        fragmentExpiryDate = new ExpiryDateFragment();
        fragmentExpiryDate.setExpiryDateListener(this);

        //アプリの設定
        sharedPref = getSharedPreferences(OCR_SETTINGS, Context.MODE_PRIVATE);
        //設定が空ならば初期化する
        Map<String, ?> settings = sharedPref.getAll();
        // On first run the preferences file is empty, so two named entries with preset decode
        // commands are written. Once any entry exists, nothing here is overwritten.
        if(settings.isEmpty()){
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putString("OCR_Default", "[DPO\rset \"code/ocrg2/ocrg2_1/enable_smart_reading\":true\r[DPH[D00");
            editor.putString("Dates_Default", "[DPO\rset \"code/ocrg2/ocrg2_1/enable_smart_reading\":true\r[DPL");
            editor.apply();
        }

    }
    @Override
    protected void onResume() {
        // A new receiver is created and registered on every resume and unregistered in onPause, so
        // the register and unregister calls stay paired. The filter is handed to the receiver's
        // setFilter before registration.
        scannerServiceReceiver = new ScannerServiceReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        scannerServiceReceiver.setFilter(intentFilter);
        registerReceiver(scannerServiceReceiver, intentFilter);

        // The activity is attached as barcode listener and the scanner is initialized. onConnect
        // then does the setup that needs a connected scanner, and onPause detaches and
        // deinitializes after writing settings back.
        scanner.addBarcodeEventListener(this);
        scanner.init();
        super.onResume();
    }
    /**
     * Puts the scanner back to the connect-time snapshot before releasing it. fixedOcr and the
     * alert window always come from beforeSettings. With no kept command (saveCommand empty), the
     * original command, formats, code options and central reading are restored; otherwise only the
     * kept command is applied. Before onConnect has set beforeSettings, the settings are left as
     * they are.
     */
    @Override
    protected void onPause(){
        // Unregisters the receiver created in onResume and cancels any open menu dialog before the
        // scanner settings are written back.
        unregisterReceiver(scannerServiceReceiver);
        if(alertDialog!= null && alertDialog.isShowing()){
            alertDialog.cancel();
        }
        // Before onConnect nothing has been changed on the scanner, so there is nothing to put back.
        if (beforeSettings != null) {
            ScannerSettings settings = scanner.getSettings();
            // Image decoding is turned off first and turned back on only when the restored alert
            // window setting is on, so on exit decodeImageIsEnable follows enableAlertWindow.
            settings.softwareScanner.h35.decodeImageIsEnable = false;
            settings.ocr.fixedOcr = beforeSettings.ocr.fixedOcr;
            settings.ocr.enableAlertWindow = beforeSettings.ocr.enableAlertWindow;

            if(settings.ocr.enableAlertWindow){
                settings.softwareScanner.h35.decodeImageIsEnable = true;
            }
            if(saveCommand.equals("")){
                settings.readOption.decodeCommand = beforeCommand;
                try {
                    // Format and code options are put back as clones of the snapshot rather than
                    // as the snapshot objects themselves. If a clone throws, the remaining
                    // assignments in this block are skipped, but the command on the line above is
                    // already set.
                    settings.format = beforeSettings.format.clone();
                    settings.codeOption = beforeSettings.codeOption.clone();
                    settings.readOption.centralReading = beforeSettings.readOption.centralReading;
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }else{
                settings.readOption.decodeCommand = saveCommand;
            }

            scanner.setSettings(settings);
        }
        // The listener is detached and the scanner deinitialized only after the settings above
        // have been written back; onResume performs these two steps in the opposite direction.
        scanner.removeBarcodeEventListener();
        scanner.deinit();
        super.onPause();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /*
     * オプションメニュー
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Chooses the menu resource from the visible tab and falls back to menu_ocr before any tab
        // is shown. Each tab's resume callback calls invalidateOptionsMenu, so this runs again
        // after every switch.
        this.menu = menu;
        if(showingOcr3) {
            getMenuInflater().inflate(R.menu.menu_ocr_3, menu);
        } else if(showingExpiryDate){
            getMenuInflater().inflate(R.menu.menu_date, menu);
        } else if(showingFixed){
            getMenuInflater().inflate(R.menu.menu_fixed, menu);
        } else{
            getMenuInflater().inflate(R.menu.menu_ocr, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The default builder uses the application context, and every case that actually shows a
        // dialog replaces it with one built on this activity. Cases that only act and show a toast
        // clear alertFlag, so no dialog is created at the end.
        Context context = getApplicationContext();
        Builder builder = new Builder(context);
        boolean alertFlag = true;
        int menuId = item.getItemId();
        switch (menuId) {

            //ocr_3 menu items------------------------------------------

            case R.id.menu_ocr_3_init:
                // Initializes the general OCR tab only while connected. The false flag is passed
                // through to the fragment's initOcr3Settings, whereas onConnect passes true.
                if(scanner.isConnected()){
                    onInitSetting_ocr3Listener(false);
                    Toast.makeText(context, getString(R.string.ocr_3_menu_init_done), Toast.LENGTH_SHORT).show();
                }
                alertFlag = false;
                break;
            case R.id.menu_ocr_3_save: {
                // Keeps the live command in saveCommand and copies the live code options and
                // central reading into beforeSettings. The send methods reuse those copied code
                // options when disableOnlyOcr is set, and changeTabColor then marks the tab that
                // matches the kept command.
                saveCommand = scanner.getSettings().readOption.decodeCommand;
                try {
                    beforeSettings.codeOption = scanner.getSettings().codeOption.clone();
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
                beforeSettings.readOption.centralReading = scanner.getSettings().readOption.centralReading;
                alertFlag = false;
                changeTabColor();
                Toast.makeText(context, getString(R.string.toast_save_ocr_3_done), Toast.LENGTH_SHORT).show();
                break;
            }
            case R.id.menu_ocr_3_restore:
            case R.id.menu_fixed_restore:
            case R.id.menu_date_restore: {
                // Names of the .json files in the app's documents directory. The chosen file is
                // read with readFileSettings and applied to the scanner.
                final String[] files = getJsonFiles();
                // Holds the chosen index in a one-element list because the dialog listeners can
                // only capture effectively final locals. It starts at 0 to match the first entry,
                // which setSingleChoiceItems preselects, and each tap in the list replaces it.
                final List<Integer> checkedItem = new ArrayList<>();
                checkedItem.add(0);
                builder = new Builder (this);
                //削除ダイアログ生成
                final AlertDialog.Builder builderOkNg = new AlertDialog.Builder(this);
                // With no files the dialog gets only a title, the empty item list and Cancel, so
                // neither OK nor Delete is offered.
                if(files.length==0){
                    builder.setTitle(getString(R.string.empty_restore_settings));
                }else {
                    builder.setPositiveButton(getString(R.string.dialog_ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String fileName = getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + "/" + files[checkedItem.get(0)];
                            // The file's settings replace the live ones, and a clone becomes the
                            // new beforeSettings. Later keep, tab-marking and onPause logic
                            // therefore all work from the restored file.
                            ScannerSettings beforeSettings = scanner.getSettings();
                            beforeSettings = scanner.readFileSettings(fileName);
                            scanner.setSettings(beforeSettings);
                            try {
                                Ocr3MainActivity.this.beforeSettings = beforeSettings.clone();
                            } catch (CloneNotSupportedException e) {
                                e.printStackTrace();
                            }
                            // Chooses the target tab with the same precedence as changeTabColor
                            // and onConnect: fixed first, then general OCR, then expiry date. The
                            // fixed check has to come first because [DPLQ0Q9 also contains [DPL
                            // and would otherwise count as an expiry-date command. isbnEnabled or
                            // japanBookPriceEnabled on their own do not select the fixed tab. A
                            // command matching none of the three leaves the settings applied and
                            // the tab unchanged.
                            if (Ocr3MainActivity.this.beforeSettings.ocr.fixedOcr.passportsEnabled ||
                                    Ocr3MainActivity.this.beforeSettings.ocr.fixedOcr.visaAEnabled ||
                                    Ocr3MainActivity.this.beforeSettings.ocr.fixedOcr.visaBEnabled ||
                                    Ocr3MainActivity.this.beforeSettings.ocr.fixedOcr.travelDocuments1Enabled ||
                                    Ocr3MainActivity.this.beforeSettings.ocr.fixedOcr.travelDocuments2Enabled ||
                                    Ocr3MainActivity.this.beforeSettings.ocr.fixedOcr.japaneseDrivingLicenseEnabled ||
                                    Ocr3MainActivity.this.beforeSettings.ocr.fixedOcr.japanesePrivateNumberEnabled ||
                                    Ocr3MainActivity.this.beforeSettings.readOption.decodeCommand.contains("[DPLQ0Q9")) {
                                // Kept as menu_fixed_save keeps it, so leaving keeps the restored command.
                                beforeCommand = saveCommand = Ocr3MainActivity.this.beforeSettings.readOption.decodeCommand;
                                // If the fixed tab is already showing, its checkboxes are redrawn
                                // directly. Otherwise the clone is parked in restoreSettings, and
                                // after the switch onResume_fixedFragment applies it.
                                if (showingFixed) {
                                    if(fragmentFixed != null) {
                                        // The flags follow the index order onSetFixed uses: the
                                        // nine fixed OCR types, then whether the command carries
                                        // [DPLQ0Q9.
                                        boolean[] checkedListSave = {
                                                Ocr3MainActivity.this.beforeSettings.ocr.fixedOcr.passportsEnabled,
                                                Ocr3MainActivity.this.beforeSettings.ocr.fixedOcr.visaAEnabled,
                                                Ocr3MainActivity.this.beforeSettings.ocr.fixedOcr.visaBEnabled,
                                                Ocr3MainActivity.this.beforeSettings.ocr.fixedOcr.travelDocuments1Enabled,
                                                Ocr3MainActivity.this.beforeSettings.ocr.fixedOcr.travelDocuments2Enabled,
                                                Ocr3MainActivity.this.beforeSettings.ocr.fixedOcr.isbnEnabled,
                                                Ocr3MainActivity.this.beforeSettings.ocr.fixedOcr.japanBookPriceEnabled,
                                                Ocr3MainActivity.this.beforeSettings.ocr.fixedOcr.japaneseDrivingLicenseEnabled,
                                                Ocr3MainActivity.this.beforeSettings.ocr.fixedOcr.japanesePrivateNumberEnabled,
                                                Ocr3MainActivity.this.beforeSettings.readOption.decodeCommand.contains("[DPLQ0Q9")
                                        };
                                        fragmentFixed.setCheckedList(checkedListSave);
                                        fragmentFixed.redrawCheckBox();
                                    }
                                } else {
                                    restoreFlag = true;
                                    try {
                                        restoreSettings = Ocr3MainActivity.this.beforeSettings.clone();
                                    } catch (CloneNotSupportedException e) {
                                        e.printStackTrace();
                                    }
                                    showFixedFragment();
                                }
                            } else if (Ocr3MainActivity.this.beforeSettings.readOption.decodeCommand.contains("[DPH") ||
                                    Ocr3MainActivity.this.beforeSettings.readOption.decodeCommand.contains("[DPG")) {
                                // On the general OCR tab the fragment redraws itself from the
                                // restored settings. Otherwise onResume__ocr3Listener does the
                                // redraw after the switch.
                                if (showingOcr3) {
                                    fragmentOcr3.redrawUiToCommand(Ocr3MainActivity.this.beforeSettings);
                                } else {
                                    restoreFlag = true;
                                    try {
                                        restoreSettings = Ocr3MainActivity.this.beforeSettings.clone();
                                    } catch (CloneNotSupportedException e) {
                                        e.printStackTrace();
                                    }
                                    showOcr3Fragment();
                                }
                            } else if (Ocr3MainActivity.this.beforeSettings.readOption.decodeCommand.contains("[DPL") ||
                                    Ocr3MainActivity.this.beforeSettings.readOption.decodeCommand.contains("[DPK")) {
                                // On the expiry tab the command is parsed back into
                                // ExpiryDateSettings, saved by the fragment, redrawn, regenerated
                                // and resent. The restored command then becomes the kept command.
                                if (showingExpiryDate) {
                                    fragmentExpiryDate.setExpiryDateSettings(makeExpiryDateSettings(Ocr3MainActivity.this.beforeSettings));
                                    fragmentExpiryDate.saveSettings();
                                    fragmentExpiryDate.redrawView();
                                    onSendSettings_expiryDateListener(fragmentExpiryDate.expiryDateSettings);
                                    saveCommand = Ocr3MainActivity.this.beforeSettings.readOption.decodeCommand;
                                    Toast.makeText(getApplicationContext(), "日付設定を読み込みました", Toast.LENGTH_SHORT).show();
                                } else {
                                    restoreFlag = true;
                                    try {
                                        restoreSettings = Ocr3MainActivity.this.beforeSettings.clone();
                                    } catch (CloneNotSupportedException e) {
                                        e.printStackTrace();
                                    }
                                    showExpiryDateFragment();
                                }
                            }
                        }
                    });
                    //削除ボタン
                    builder.setNeutralButton(R.string.delete, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Delete asks for confirmation in a second dialog and removes the
                            // selected file only if it still exists. The file name is captured
                            // before the confirmation appears.
                            final String targetFile = files[checkedItem.get(0)];
                            builderOkNg.setMessage(R.string.delete_message);
                            builderOkNg.setPositiveButton(R.string.dialog_ok,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            String fileName = getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + "/" + targetFile;
                                            File deleteFile = new File(fileName);
                                            if (deleteFile.exists()) {
                                                deleteFile.delete();
                                            }
                                        }
                                    });
                            builderOkNg.setNegativeButton(R.string.dialog_cancel,
                                    null);
                            builderOkNg.show();
                        }
                    });
                    builder.setTitle(getString(R.string.select_restore_settings));
                }
                //リスト内のファイルをダイアログに表示。
                builder.setSingleChoiceItems(files, 0, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        checkedItem.clear();  // clear選択肢
                        checkedItem.add(which); // 選択した選択肢を格納
                    }
                });
                builder.setNegativeButton(getString(R.string.cancel), null);
                break;
            }
            // Drops the kept state. Both commands become empty, and the kept code options, central
            // reading and fixed flags return to their defaults. onPause then restores an empty
            // command, default code options and disabled central reading.
            case R.id.menu_delete_save:
                alertFlag = false;
                beforeCommand = "";
                saveCommand = "";
                beforeSettings.codeOption.setDefault();
                beforeSettings.readOption.centralReading = ReadOption.CentralReading.DISABLE;
                beforeSettings.ocr.fixedOcr.setDefault();
                beforeSettings.readOption.decodeCommand = "";
                changeTabColor();
                Toast.makeText(context, "保持された設定を削除しました.", Toast.LENGTH_SHORT).show();
                break;


            //date menu items -------------------------------------------

            case R.id.menu_date_init:
                // Follows the general OCR init: it acts only while connected, and the final dialog
                // is suppressed whether or not it acted.
                if(scanner.isConnected()) {
                    onInitSetting_expiryDateListener();
                    Toast.makeText(context, getString(R.string.date_menu_init_done), Toast.LENGTH_SHORT).show();
                }
                alertFlag = false;
                break;
            case R.id.menu_date_save: {
                // Keeps the expiry-date command in the same way as the general OCR keep, copying
                // code options and central reading into beforeSettings.
                saveCommand = scanner.getSettings().readOption.decodeCommand;
                try {
                    beforeSettings.codeOption = scanner.getSettings().codeOption.clone();
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
                beforeSettings.readOption.centralReading = scanner.getSettings().readOption.centralReading;
                alertFlag = false;
                changeTabColor();
                Toast.makeText(context, getString(R.string.date_save_ocr_3_done), Toast.LENGTH_SHORT).show();
                break;
            }


            case R.id.menu_fixed_init:
                if(scanner.isConnected()) {
                    onInitSettings_fixedFragment();
                    Toast.makeText(context, getString(R.string.fixed_menu_init_done), Toast.LENGTH_SHORT).show();
                }
                alertFlag = false;
                break;
            // Clears the kept command, then calls onSetFixed with autoSendSettings true. That
            // writes the fragment's checkbox list to the scanner and copies the fixed flags and
            // the resulting command into beforeSettings. The command is [DPLQ0Q9 when the last
            // checkbox is on and empty otherwise, and it becomes both beforeCommand and
            // saveCommand.
            case R.id.menu_fixed_save: {
                alertFlag = false;
                beforeSettings.readOption.decodeCommand = "";
                onSetFixed(fragmentFixed.getCheckedList(), true);
                beforeCommand = beforeSettings.readOption.decodeCommand;
                saveCommand = beforeSettings.readOption.decodeCommand;
                changeTabColor();
                Toast.makeText(context, getString(R.string.fixed_save_ocr_3_done), Toast.LENGTH_SHORT).show();
                break;
            }

            //ocr menu items--------------------------------------------

            case R.id.menu_ocr_init:
                // Clears both commands before initializing whichever tab is showing, so onPause
                // restores an empty command unless something is kept afterwards.
                beforeCommand = "";
                saveCommand = "";
                if(showingOcr3 && scanner.isConnected()) {
                    onInitSetting_ocr3Listener(false);
                    Toast.makeText(context, "OCR設定を汎用設定に初期化しました", Toast.LENGTH_SHORT).show();
                }
                if(showingExpiryDate && scanner.isConnected()){
                    onInitSetting_expiryDateListener();
                    Toast.makeText(context, "OCR設定を賞味期限設定に初期化しました", Toast.LENGTH_SHORT).show();
                }
                if(showingFixed && scanner.isConnected()){
                    onInitSettings_fixedFragment();
                    Toast.makeText(context, "定型OCR設定を初期化しました", Toast.LENGTH_SHORT).show();
                }
                alertFlag = false;
                break;
            case R.id.menu_ocr_save: {
                //ダイアログにユーザ保存名の入力をさせる
                sharedPref = getSharedPreferences(OCR_SETTINGS, Context.MODE_PRIVATE);
                View view = getLayoutInflater().inflate(R.layout.dialog_editbox, null, false);
                final EditText editText = (EditText) view.findViewById(R.id.edittext_dialog);
                editText.setHint(R.string.ocr_setting_default_name);
                editText.setMaxLines(1);
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
                TextView textView = (TextView) view.findViewById(R.id.textViewDescription);
                textView.setVisibility(View.VISIBLE);
                builder = new Builder(this);
                builder.setView(view);
                builder.setTitle(R.string.ocr_menu_save);
                builder.setMessage(R.string.ocr_setting_input);
                builder.setPositiveButton(getString(R.string.dialog_ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // The live decode command at the moment OK is pressed is stored
                                // under the entered title.
                                sharedPref = getSharedPreferences(OCR_SETTINGS, Context.MODE_PRIVATE);
                                String command = scanner.getSettings().readOption.decodeCommand;
                                String saveTitle = editText.getText().toString();
                                // An empty title falls back to the default name string.
                                if(saveTitle.equals("")) {
                                    saveTitle = getString(R.string.ocr_setting_default_name);
                                }
                                //重複しない名前になるまで末尾に番号を付ける
                                int titleCheckCnt = 0;
                                // Appends an increasing number until the key is free, so an
                                // existing entry is never overwritten. If the title N and N1 are
                                // both taken, the loop tries N1 and then N2, and the command is
                                // stored under N2.
                                String candidateTitle = saveTitle;
                                while(sharedPref.contains(candidateTitle)){
                                    titleCheckCnt++;
                                    candidateTitle = saveTitle + titleCheckCnt;
                                }
                                saveTitle = candidateTitle;
                                //プリファレンスにOCR設定として保存する
                                SharedPreferences.Editor prefEdit = sharedPref.edit();
                                prefEdit.putString(saveTitle, command);
                                prefEdit.apply();
                                // The stored command also becomes the kept command for onPause.
                                saveCommand = command;
                                Toast.makeText(getApplicationContext(),
                                        getString(R.string.toast_backup_done), Toast.LENGTH_SHORT).show();
                            }
                        });
                builder.setNegativeButton(getString(R.string.cancel), null);
                break;
            }
            case R.id.menu_ocr_qr:
                try {
                    // createDialog_qr changes the live scanner settings as soon as it is called,
                    // before the dialog is shown.
                    builder = createDialog_qr();
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.menu_ocr_about:
                builder = createDialog_text(getString(R.string.ocr_menu_about), getString(R.string.ocr_menu_about_main));
                break;
            case R.id.menu_ocr_serial:
                // The serial and activation values come from scannerServiceReceiver, which is
                // filled after onConnect asks the service for them.
                builder = createDialog_text(getString(R.string.ocr_menu_check_serial), "S/N:" + scannerServiceReceiver.serial);
                break;
            case R.id.menu_ocr_activation:
                if(scannerServiceReceiver.ocrActivation) {
                    builder = createDialog_text(getString(R.string.menu_activation_title), getString(R.string.menu_activation_enable));
                } else {
                    builder = createDialog_text(getString(R.string.menu_activation_title), getString(R.string.menu_activation_false));
                }
                break;
            case R.id.menu_ocr_alert: {
                View viewAlert_ocr = getLayoutInflater().inflate(R.layout.dialog_ocr_alert, null, false);
                final Switch switchAlert_ocr = (Switch) viewAlert_ocr.findViewById(R.id.switchEnableOcrAlert);
                final RadioGroup radioGroup_ocr = (RadioGroup)viewAlert_ocr.findViewById(R.id.radioGroupOcrAlert);
                final ScannerSettings scannerSettings = scanner.getSettings();
                switchAlert_ocr.setChecked(scannerSettings.ocr.enableAlertWindow);
                // Preselects the radio button for the current alert level.
                switch (scannerSettings.ocr.ocrAlertLevel){
                    case HIGH:
                        radioGroup_ocr.check(R.id.radioButtonHigh);
                        break;
                    case MEDIUM:
                        radioGroup_ocr.check(R.id.radioButtonMiddle);
                        break;
                    case LOW:
                        radioGroup_ocr.check(R.id.radioButtonLow);
                        break;
                }
                // The level group starts disabled while the alert window is off and then follows
                // the switch.
                if(!scannerSettings.ocr.enableAlertWindow)radioGroup_ocr.setEnabled(false);
                switchAlert_ocr.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        radioGroup_ocr.setEnabled(isChecked);
                    }
                });
                builder = new Builder(this);
                builder.setView(viewAlert_ocr);
                builder.setTitle(R.string.date_menu_alert);
                builder.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Turning the alert window on also turns image decoding on, while turning
                        // it off leaves decodeImageIsEnable unchanged. The chosen values are
                        // copied into beforeSettings as well, so onPause restores them instead of
                        // the connect-time values.
                        scannerSettings.ocr.enableAlertWindow = switchAlert_ocr.isChecked();
                        if(scannerSettings.ocr.enableAlertWindow) scannerSettings.softwareScanner.h35.decodeImageIsEnable = true;
                        switch(radioGroup_ocr.getCheckedRadioButtonId()){
                            case R.id.radioButtonHigh:
                                scannerSettings.ocr.ocrAlertLevel = Ocr.OCRAlertLevel.HIGH;
                                break;
                            case R.id.radioButtonMiddle:
                                scannerSettings.ocr.ocrAlertLevel = Ocr.OCRAlertLevel.MEDIUM;
                                break;
                            case R.id.radioButtonLow:
                                scannerSettings.ocr.ocrAlertLevel = Ocr.OCRAlertLevel.LOW;
                                break;
                        }
                        beforeSettings.ocr.ocrAlertLevel = scannerSettings.ocr.ocrAlertLevel;
                        beforeSettings.ocr.enableAlertWindow = scannerSettings.ocr.enableAlertWindow;
                        beforeSettings.softwareScanner.h35.decodeImageIsEnable =  scannerSettings.softwareScanner.h35.decodeImageIsEnable;
                        scanner.setSettings(scannerSettings);
                    }
                });
                builder.setNegativeButton(getString(R.string.cancel), null);
                break;
            }
        }
        // Shows the prepared dialog and keeps it in alertDialog so onPause can cancel it.
        if(alertFlag) {
            alertDialog = builder.create();
            alertDialog.show();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns each stored entry as a two-element array {title, command}, in the map's iteration
     * order. Values are cast to String, which matches the putString calls in this class.
     */
    private ArrayList<String[]> getSavedOcrSettings() {
        ArrayList<String[]> settingAndTitle = new ArrayList<>();
        sharedPref = getSharedPreferences(OCR_SETTINGS, Context.MODE_PRIVATE);
        Map<String, ?> settings = sharedPref.getAll();
        for(Map.Entry e : settings.entrySet()){
            String[] titleAndSettings = new String[2];
            String title = (String) e.getKey();
            String setting = (String) e.getValue();
            titleAndSettings[0] = title;
            titleAndSettings[1] = setting;
            settingAndTitle.add(titleAndSettings);
        }
        return settingAndTitle;
    }
    /**
     * Builds a dialog with a title, a text body and a single Close button; the dismiss listener is
     * empty.
     */
    private AlertDialog.Builder createDialog_text(String title, String description_text){
        View view = getLayoutInflater().inflate(R.layout.dialog_text, null, false);
        Builder builder = new AlertDialog.Builder(this);
        TextView text_command = (TextView) view.findViewById(R.id.textView_dialog_text);
        text_command.setText(description_text);
        builder.setNegativeButton("Close", null);
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        builder.setTitle(title);
        builder.setView(view);
        return builder;
    }
    /**
     * While the dialog is open, the live settings are a clone of the current ones with QR enabled
     * and an empty decode command. qrBeforeSettings is the object read from the scanner. It is
     * applied unchanged on Cancel, on back or after an unusable read, and with the read command
     * merged in on SET.
     */
    private AlertDialog.Builder createDialog_qr() throws CloneNotSupportedException {
        View view = getLayoutInflater().inflate(R.layout.dialog_qr, null, false);
        Builder builder = new AlertDialog.Builder(this);
        final TextView textViewReadDataQr = view.findViewById(R.id.textView_qr_readdata);

        final ScannerSettings qrBeforeSettings = scanner.getSettings();
        ScannerSettings onTimeSettings = qrBeforeSettings.clone();
        onTimeSettings.codeOption.qrCode.enabled = true;
        onTimeSettings.readOption.decodeCommand = "";
        scanner.setSettings(onTimeSettings);

        final Button buttonScan = (Button) view.findViewById(R.id.button_scan);

        final View.OnTouchListener onTouchListener_scan = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // readTime 0 means hold to scan (start on press, stop on release). Any other value
                // starts on release and relies on a read or onTimeout to clear reading.
                int readTime = qrBeforeSettings.readOption.readTime;
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (readTime == 0) {
                        if (!reading) {
                            buttonScan.setBackground(getDrawable(R.drawable.scan1080_action));
                            scanner.startScan();
                            reading = true;
                        }
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (readTime == 0) {
                        buttonScan.setBackground(getDrawable(R.drawable.scan1080));
                        scanner.stopScan();
                        reading = false;
                    } else {
                        // With a timed read, releasing the button starts a scan only when none is
                        // running, so repeated taps do not restart it.
                        if (!reading) {
                            scanner.startScan();
                            buttonScan.setBackground(getDrawable(R.drawable.scan1080_action));
                            reading = true;
                        }
                    }
                }
                // Returns false so the touch is not consumed and the button's own touch handling
                // still runs.
                return false;
            }
        };
        buttonScan.setOnTouchListener(onTouchListener_scan);
        buttonScan.setBackground(getDrawable(R.drawable.scan1080));

        // Each read is converted with getUnivCommand. A read that yields no command shows the
        // disabled message in the error colour, which SET treats as nothing to apply.
        IEltevioScannerService iEltevioScannerServiceQR = new IEltevioScannerService() {
            @Override
            public void onReadData(String data) {
                reading = false;
                String command = getUnivCommand(data);
                if (!command.equals("")) {
                    textViewReadDataQr.setText(getUnivCommand(data));
                    textViewReadDataQr.setTextColor(getColor(R.color.colorBlack));
                } else {
                    textViewReadDataQr.setText(getString(R.string.menu_qr_readdata_disable));
                    textViewReadDataQr.setTextColor(getColor(R.color.colorError));
                }
            }

            @Override
            public void onTimeout() {
                buttonScan.setBackground(getDrawable(R.drawable.scan1080));
                reading = false;
            }

            @Override
            public void onImageData(Bitmap image) {
            }
        };
        // Registers the QR callback with the receiver so that reads from the service reach the
        // dialog's text view.
        scannerServiceReceiver.registerCallback_data_result(iEltevioScannerServiceQR);

        builder.setPositiveButton("SET", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // SET parses the receiver's most recent read again rather than the displayed text.
                // It skips applying when the text view shows the disabled message or is empty.
                String command = scannerServiceReceiver.recentReadData;
                if (textViewReadDataQr.getText().equals(getString(R.string.menu_qr_readdata_disable)) ||
                        textViewReadDataQr.getText().equals("")) {
                    scanner.setSettings(qrBeforeSettings);
                } else {
                    String univCommand = getUnivCommand(command);
                    // A command with none of the listed [DP markers is treated as an addition: on
                    // the general OCR and expiry tabs it is appended to the existing command, and
                    // on the fixed tab it replaces it. A command that carries one of the markers
                    // replaces the existing command. If it also contains B0, every B0 is removed
                    // and all symbologies are disabled.
                    if (!univCommand.contains("[DPG") &&
                            !univCommand.contains("[DPH") &&
                            !univCommand.contains("[DPI") &&
                            !univCommand.contains("[DPJ") &&
                            !univCommand.contains("[DPK") &&
                            !univCommand.contains("[DPL") &&
                            !univCommand.contains("[DPM") &&
                            !univCommand.contains("[DPN")) {
                        if (showingOcr3 || showingExpiryDate) {
                            qrBeforeSettings.readOption.decodeCommand += univCommand;
                            scanner.setSettings(qrBeforeSettings);
                        }
                        if (showingFixed) {
                            qrBeforeSettings.readOption.decodeCommand = univCommand;
                            scanner.setSettings(qrBeforeSettings);
                        }
                    } else {
                        if (univCommand.contains("B0")) {
                            qrBeforeSettings.readOption.decodeCommand = univCommand.replace("B0", "");
                            disableAllCode(qrBeforeSettings);
                            scanner.setSettings(qrBeforeSettings);
                        } else {
                            qrBeforeSettings.readOption.decodeCommand = univCommand;
                            scanner.setSettings(qrBeforeSettings);
                        }
                    }
                    Toast.makeText(getApplicationContext(), R.string.menu_qr_set_success, Toast.LENGTH_LONG).show();
                }
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                scanner.setSettings(qrBeforeSettings);
            }
        });
        // The back key and a touch outside close the dialog as Cancel does.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                scanner.setSettings(qrBeforeSettings);
            }
        });
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        builder.setTitle(R.string.menu_qr);

        builder.setView(view);
        return builder;
    }

    private String getUnivCommand(String qrCommand){
        String command = "";
        if(qrCommand.contains("@MENU_OPTO")) {
            String[] segments = qrCommand.split("@");
            boolean cmdFlag = false;
            for (int i = 0; i < segments.length - 1; i++) {
                if (segments[i].equals("OTPO_UNEM")) cmdFlag = false;
                if (cmdFlag && !segments[i].equals("ZZ") && !segments[i].equals("")) {
                    // Removes the literal four characters \x0d unless the segment both starts and
                    // ends with a single quote.
                    if(!segments[i].startsWith("'")||!segments[i].endsWith("'")){
                        segments[i] = segments[i].replace("\\x0d", "");
                    }
                    if (segments[i].length() == 3) {
                        command += "[";
                        command += segments[i];
                    } else if(segments[i].contains("set")){
                        command += "\r";
                        command += segments[i];
                        command += "\r";
                    }
                    else command += segments[i];
                }
                // The start marker is tested after the append check, so MENU_OPTO itself is not
                // copied. The end marker is tested before it, so OTPO_UNEM is not copied either.
                if (segments[i].equals("MENU_OPTO")) cmdFlag = true;
            }
        }
        return command;
    }
    /*
     * fragment switch
     */
    public void showOcr3Fragment() {
        // Switching to this tab resets the fixed OCR flags and the output format on the live
        // scanner, then replaces the container's fragment. fragmentShowing stays true until
        // onResume__ocr3Listener clears it. When the tab is already showing, only the tab colours
        // are refreshed.
        if(!showingOcr3) {
            fragmentShowing = true;
            showingExpiryDate = false;
            showingFixed = false;
            ScannerSettings onTimeSettings = scanner.getSettings();
            onTimeSettings.ocr.fixedOcr.setDefault();
            onTimeSettings.format.setDefault();
            scanner.setSettings(onTimeSettings);

            if(fragmentOcr3 == null){
                fragmentOcr3 = new Ocr3Fragment();
                fragmentOcr3.setOcr3Listener(this);
            }
            // commit schedules the replace, so the fragment's resume callback runs later, not
            // inside this method.
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.frameLayout_ocr3_fragment, fragmentOcr3, TAG_FRAGMENT_OCR);
            transaction.commit();
            showingOcr3 = true;
        }
        changeTabColor();
    }
    /**
     * Uses the same switch steps as the general OCR tab; the switch ends in
     * onResume_expiryDateListener.
     */
    public void showExpiryDateFragment(){
        if(!showingExpiryDate) {
            fragmentShowing = true;
            showingOcr3 = false;
            showingFixed = false;
            ScannerSettings onTimeSettings = scanner.getSettings();
            Log.d("TEST_ALERT", "enableAlertWindow"+onTimeSettings.ocr.enableAlertWindow);
            onTimeSettings.ocr.fixedOcr.setDefault();
            onTimeSettings.format.setDefault();
            scanner.setSettings(onTimeSettings);

            if(fragmentExpiryDate == null){
                fragmentExpiryDate = new ExpiryDateFragment();
                fragmentExpiryDate.setExpiryDateListener(this);
            }
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.frameLayout_ocr3_fragment, fragmentExpiryDate, TAG_FRAGMENT_ExpiryDate);
            transaction.commit();
            showingExpiryDate = true;
        }
        changeTabColor();
    }
    /**
     * Builds the fixed tab from a clone of beforeSettings rather than from the live settings, so
     * the checkboxes start from the kept fixed flags. The clone's command is cleared unless it
     * carries [DPLQ0Q9, its format is reset, and it is applied to the scanner.
     */
    public void showFixedFragment(){
        if(!showingFixed) {
            fragmentShowing = true;
            showingOcr3 = false;
            showingExpiryDate = false;
            ScannerSettings beforeSettings = null;
            try {
                beforeSettings = this.beforeSettings.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            //日付選択時にfixedを設定してしまっていた場合には0Q9は維持する
            if(!beforeSettings.readOption.decodeCommand.contains("[DPLQ0Q9")) {
                beforeSettings.readOption.decodeCommand = "";
            }
            beforeSettings.format.setDefault();
            scanner.setSettings(beforeSettings);

            // A new fragment is created on every switch, with the ten flags in the onSetFixed
            // index order.
            fragmentFixed = FixedFragment.newInstance(beforeSettings.ocr.fixedOcr.passportsEnabled,
                    beforeSettings.ocr.fixedOcr.visaAEnabled,
                    beforeSettings.ocr.fixedOcr.visaBEnabled,
                    beforeSettings.ocr.fixedOcr.travelDocuments1Enabled,
                    beforeSettings.ocr.fixedOcr.travelDocuments2Enabled,
                    beforeSettings.ocr.fixedOcr.isbnEnabled,
                    beforeSettings.ocr.fixedOcr.japanBookPriceEnabled,
                    beforeSettings.ocr.fixedOcr.japaneseDrivingLicenseEnabled,
                    beforeSettings.ocr.fixedOcr.japanesePrivateNumberEnabled,
                    beforeSettings.readOption.decodeCommand.contains("[DPLQ0Q9"));
            fragmentFixed.setFixedListener(this);

            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.frameLayout_ocr3_fragment, fragmentFixed, TAG_FRAGMENT_FIXED);
            transaction.commit();
            showingFixed = true;
        }
        changeTabColor();
    }

    /**
     * Paints the showing tab in the accent colour and the others in the base colours, and shows or
     * hides the _mini labels. It then recolours one header's text to mark the kept settings. The
     * kept command is saveCommand, or beforeSettings' command when nothing is kept, so
     * beforeSettings must already have been set by onConnect.
     */
    void changeTabColor(){
        if(showingOcr3){
            tabMenuOcr3.setBackgroundColor(getColor(R.color.colorAccent));
            tabMenuOcr3.setTextColor(getColor(R.color.colorWhite));
            tabMenuOcr3_mini.setTextColor(getColor(R.color.colorWhite));
        }else{
            tabMenuOcr3.setBackgroundColor(getColor(R.color.colorBaseBackGround));
            tabMenuOcr3.setTextColor(getColor(R.color.colorDisableOcrKeyChar));
            tabMenuOcr3_mini.setTextColor(getColor(R.color.colorDisableOcrKeyChar));
        }
        if(showingExpiryDate){
            tabMenuExpiryDate.setBackgroundColor(getColor(R.color.colorAccent));
            tabMenuExpiryDate.setTextColor(getColor(R.color.colorWhite));
            tabMenuExpiryDate_mini.setTextColor(getColor(R.color.colorWhite));
        }else{
            tabMenuExpiryDate.setBackgroundColor(getColor(R.color.colorBaseBackGround));
            tabMenuExpiryDate.setTextColor(getColor(R.color.colorDisableOcrKeyChar));
            tabMenuExpiryDate_mini.setTextColor(getColor(R.color.colorDisableOcrKeyChar));
        }
        if(showingFixed){
            tabMenuFixed.setBackgroundColor(getColor(R.color.colorAccent));
            tabMenuFixed.setTextColor(getColor(R.color.colorWhite));
            tabMenuFixed_mini.setTextColor(getColor(R.color.colorWhite));
        }else{
            tabMenuFixed.setBackgroundColor(getColor(R.color.colorBaseBackGround));
            tabMenuFixed.setTextColor(getColor(R.color.colorDisableOcrKeyChar));
            tabMenuFixed_mini.setTextColor(getColor(R.color.colorDisableOcrKeyChar));
        }

        Log.d(TAG, "GET_OCR_ACTIVATION:"+scannerServiceReceiver.ocrActivation);
        // The _mini labels are visible only until the service reports OCR activation.
        if(scannerServiceReceiver.ocrActivation){
                tabMenuOcr3_mini.setVisibility(View.GONE);
                tabMenuExpiryDate_mini.setVisibility(View.GONE);
                tabMenuFixed_mini.setVisibility(View.GONE);
        }else{
            tabMenuOcr3_mini.setVisibility(View.VISIBLE);
            tabMenuExpiryDate_mini.setVisibility(View.VISIBLE);
            tabMenuFixed_mini.setVisibility(View.VISIBLE);
        }

        //保持されている設定に対応するタブの文字色を変える
        String keptCommand;
        if(saveCommand.equals("")){
            keptCommand = beforeSettings.readOption.decodeCommand;
        } else{
            keptCommand = saveCommand;
        }

        // Uses the same precedence as the restore dialog. Fixed flags or [DPLQ0Q9 mark the fixed
        // tab; otherwise [DPH or [DPG mark general OCR, and [DPL or [DPK mark expiry date. For
        // example, with saveCommand empty and a snapshot command containing [DPK, the expiry
        // header text gets colorNotActivation. At most one header is marked.
        if(beforeSettings.ocr.fixedOcr.passportsEnabled ||
                beforeSettings.ocr.fixedOcr.visaAEnabled ||
                beforeSettings.ocr.fixedOcr.visaBEnabled ||
                beforeSettings.ocr.fixedOcr.travelDocuments1Enabled ||
                beforeSettings.ocr.fixedOcr.travelDocuments2Enabled ||
                beforeSettings.ocr.fixedOcr.japaneseDrivingLicenseEnabled ||
                beforeSettings.ocr.fixedOcr.japanesePrivateNumberEnabled ||
                keptCommand.contains("[DPLQ0Q9")){
            tabMenuFixed.setTextColor(getColor(R.color.colorNotActivation));
        }else {
            if ( keptCommand.contains("[DPH") ||  keptCommand.contains("[DPG")) {
                tabMenuOcr3.setTextColor(getColor(R.color.colorNotActivation));
            } else if ( keptCommand.contains("[DPL") ||  keptCommand.contains("[DPK")) {
                tabMenuExpiryDate.setTextColor(getColor(R.color.colorNotActivation));
            }
        }
    }

    /*
     * Listener from Ocr3Fragment
     */
    @Override
    public void onInitSetting_ocr3Listener(boolean ocr3InitLoadSettingsFlag) {
        //scannerのnullと設定済みかを確認
        if (scanner != null) {
            // Acts only while connected and while the general OCR tab is showing. The MEDIUM alert
            // level, the alert window and image decoding are set on both the live settings and
            // beforeSettings, so the init survives onPause. The fragment then rebuilds its own
            // settings with the given load flag.
            if (scanner.isConnected()) {
                if (showingOcr3) {
                    ScannerSettings settings = scanner.getSettings();
                    settings.ocr.ocrAlertLevel = Ocr.OCRAlertLevel.MEDIUM;
                    settings.ocr.enableAlertWindow = true;
                    settings.softwareScanner.h35.decodeImageIsEnable = true;
                    beforeSettings.ocr.ocrAlertLevel = Ocr.OCRAlertLevel.MEDIUM;
                    beforeSettings.ocr.enableAlertWindow = true;
                    beforeSettings.softwareScanner.h35.decodeImageIsEnable = true;
                    scanner.setSettings(settings);
                    fragmentOcr3.initOcr3Settings(ocr3InitLoadSettingsFlag,showingOcr3);
                }
            } else {
                Log.d(TAG, "scanner is not connected");
            }
        } else {
            Log.d(TAG, "scanner = null!!");
        }
    }
    /**
     * Sends a raw command string without changing the stored settings, and only logs when there is
     * no scanner or no connection.
     */
    @Override
    public void onSendCommand_ocr3Listener(String command) {
        if (scanner != null) {
            if (scanner.isConnected()) {
                scanner.sendCommand(command);
            } else {
                Log.d(TAG, "scanner is not connected");
            }
        } else {
            Log.d(TAG, "scanner = null!!");
        }
    }
    /**
     * Passes the trigger repeat value from beforeSettings, so this overload keeps the connect-time
     * or restored trigger repeat.
     */
    @Override
    public void onSendCommand_ocr3Listener(final String command, final boolean codeCenterReading, final boolean disableOnlyOcr) {
        onSendCommand_ocr3Listener(command,codeCenterReading,disableOnlyOcr,beforeSettings.readOption.triggerRepeatEnabled);
    }
    @Override
    public void onSendCommand_ocr3Listener(final String command, final boolean codeCenterReading, final boolean disableOnlyOcr, final boolean triggerRepeatEnabled) {
        if (scanner != null) {
            if (scanner.isConnected()) {
                // Builds settings for the given command: central reading REGULAR_AREA or DISABLE,
                // the passed trigger repeat, and image decoding on.
                ScannerSettings onTimeSettings = scanner.getSettings();
                Log.d("OCR3Fragment", "decodeImageIsEnable:"+onTimeSettings.softwareScanner.h35.decodeImageIsEnable);
                onTimeSettings.readOption.decodeCommand = command;
                if(codeCenterReading){
                    onTimeSettings.readOption.centralReading = ReadOption.CentralReading.REGULAR_AREA;
                }else{
                    onTimeSettings.readOption.centralReading = ReadOption.CentralReading.DISABLE;
                }
                onTimeSettings.readOption.triggerRepeatEnabled = triggerRepeatEnabled;
                onTimeSettings.softwareScanner.h35.decodeImageIsEnable = true;
                // disableOnlyOcr false turns every symbology off for OCR-only reading. When it is
                // true, the kept code options in beforeSettings are reused if any of them is
                // enabled. If none is enabled, the code options fall back to defaults instead of
                // staying all off.
                if(!disableOnlyOcr){
                    disableAllCode(onTimeSettings);
                }
                else if( beforeSettings.codeOption.code39.enabled||
                        beforeSettings.codeOption.industrial2of5.enabled||
                        beforeSettings.codeOption.matrix2of5.enabled||
                        beforeSettings.codeOption.interleaved2of5.enabled||
                        beforeSettings.codeOption.codabar.enabled||
                        beforeSettings.codeOption.code93.enabled ||
                        beforeSettings.codeOption.code128.enabled ||
                        beforeSettings.codeOption.upcA.enabled ||
                        beforeSettings.codeOption.upcE.enabled ||
                        beforeSettings.codeOption.ean13.enabled ||
                        beforeSettings.codeOption.ean8.enabled ||
                        beforeSettings.codeOption.msiPlessey.enabled ||
                        beforeSettings.codeOption.pdf417.enabled ||
                        beforeSettings.codeOption.dataMatrix.enabled ||
                        beforeSettings.codeOption.maxiCode.enabled ||
                        beforeSettings.codeOption.trioptic.enabled ||
                        beforeSettings.codeOption.microPdf417.enabled ||
                        beforeSettings.codeOption.qrCode.enabled ||
                        beforeSettings.codeOption.aztec.enabled ||
                        beforeSettings.codeOption.aztec.aztecRuneEnabled ||
                        beforeSettings.codeOption.planet.enabled ||
                        beforeSettings.codeOption.postnet.enabled ||
                        beforeSettings.codeOption.mailMark4StatePostal.enabled ||
                        beforeSettings.codeOption.intelligentMailBarcode.enabled ||
                        beforeSettings.codeOption.ukPostal.enabled ||
                        beforeSettings.codeOption.australianPostal.enabled ||
                        beforeSettings.codeOption.netherlandsKixCode.enabled ||
                        beforeSettings.codeOption.japanesePostal.enabled ||
                        beforeSettings.codeOption.microQr.enabled ||
                        beforeSettings.codeOption.koreanPostalAuthority.enabled ||
                        beforeSettings.codeOption.code11.enabled ||
                        beforeSettings.codeOption.sCode.enabled ||
                        beforeSettings.codeOption.chinesePostMatrix2of5.enabled ||
                        beforeSettings.codeOption.iata.enabled ||
                        beforeSettings.codeOption.telepen.enabled ||
                        beforeSettings.codeOption.ukPlessey.enabled ||
                        beforeSettings.codeOption.codaBlockF.enabled ||
                        beforeSettings.codeOption.chineseSensibleCode.enabled ||
                        beforeSettings.codeOption.dotCode.enabled ||
                        beforeSettings.codeOption.gs1Databar.enabled ||
                        beforeSettings.codeOption.gs1Databar.limitedCodeEnabled ||
                        beforeSettings.codeOption.gs1Databar.expandedCodeEnabled ||
                        beforeSettings.codeOption.gs1Composite.gs1CompositeEnabled ||
                        beforeSettings.codeOption.gs1Composite.eanUpaCompositeEnabled){
                    try {
                        onTimeSettings.codeOption = beforeSettings.codeOption.clone();
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                }else{
                    onTimeSettings.codeOption.setDefault();
                }
                // Output format is reset on every send, just before the settings are applied.
                onTimeSettings.format.setDefault();
                scanner.setSettings(onTimeSettings);
            } else {
                Log.d(TAG, "scanner is not connected");
            }
        } else {
            Log.d(TAG, "scanner = null!!");
        }
    }
    /**
     * Keeps the live decode command as saveCommand without copying code options or central reading
     * into beforeSettings.
     */
    @Override
    public void onSaveCommand() {
        saveCommand = scanner.getSettings().readOption.decodeCommand;
        Toast.makeText(getApplicationContext(),"汎用設定を読み込みました。", Toast.LENGTH_SHORT).show();
    }
    /**
     * Press starts a scan and release stops it; results arrive through onReadData.
     */
    @Override
    public void onScan(boolean isDown) {
        if(isDown){
            scanner.startScan();
        }else{
            scanner.stopScan();
        }
    }
    /**
     * Called by the general OCR fragment when it resumes. It rebuilds the options menu, ends the
     * pending switch so tab clicks work again, and applies settings parked by a restore or by
     * onConnect.
     */
    @Override
    public void onResume__ocr3Listener() {
        invalidateOptionsMenu();
        fragmentShowing = false;
        if(restoreFlag){
            fragmentOcr3.redrawUiToCommand(restoreSettings);
            restoreFlag = false;
            restoreSettings = null;
        }
    }

    /*
     * Listener from ExpiryDateFragment
     */
    @Override
    public void onInitSetting_expiryDateListener() {
        // Resets the expiry tab. Alert defaults are set on the live and kept settings, then a
        // fresh ExpiryDateSettings is saved by the fragment and sent, and the view is redrawn only
        // when the tab is showing. Nothing happens while disconnected or before the fragment
        // exists.
        if (scanner != null && scanner.isConnected() && fragmentExpiryDate != null) {
            ScannerSettings settings = scanner.getSettings();
            settings.ocr.ocrAlertLevel = Ocr.OCRAlertLevel.MEDIUM;
            settings.ocr.enableAlertWindow = true;
            settings.softwareScanner.h35.decodeImageIsEnable = true;
            beforeSettings.ocr.ocrAlertLevel = Ocr.OCRAlertLevel.MEDIUM;
            beforeSettings.ocr.enableAlertWindow = true;
            beforeSettings.softwareScanner.h35.decodeImageIsEnable = true;
            scanner.setSettings(settings);

            // A new ExpiryDateSettings carries the defaults that are then saved and sent.
            fragmentExpiryDate.expiryDateSettings = new ExpiryDateSettings();
            fragmentExpiryDate.saveSettings();
            onSendSettings_expiryDateListener(fragmentExpiryDate.expiryDateSettings);
            if(showingExpiryDate) {
                fragmentExpiryDate.redrawView();
            }
        }
    }
    /**
     * Sends a raw command directly; the settings read beforehand are used only for the log line.
     */
    @Override
    public void onSendCommand_expiryDateListener(String command) {
        if (scanner != null) {
            if (scanner.isConnected()) {
                ScannerSettings settings = scanner.getSettings();
                Log.d("DateFragment", "decodeImageIsEnable:"+settings.softwareScanner.h35.decodeImageIsEnable);
                scanner.sendCommand(command);
            } else {
                Log.d(TAG, "scanner is not connected");
            }
        } else {
            Log.d(TAG, "scanner = null!!");
        }
    }
    /**
     * Turns ExpiryDateSettings into a single decode command and applies it. makeExpiryDateSettings
     * parses these exact fragments back, so any marker changed here has to be changed there too.
     * Nothing is sent while disconnected.
     */
    @Override
    public void onSendSettings_expiryDateListener(ExpiryDateSettings expiryDateSettings) {
        String command = "[DPO" + "[DPL";
        if (scanner.isConnected()) {
            ScannerSettings onTimeSettings = scanner.getSettings();
            // Options that are on by default add a marker only when turned off; enableReverse180
            // adds one only when turned on.
            if (!expiryDateSettings.enableTargetSeparator) {
                command += "[DPPQ0Q0";
            }
            if (!expiryDateSettings.enableDotChar) {
                command += "[DPRQ0Q0";
            }
            if (expiryDateSettings.enableReverse180) {
                command += "[DPRQ1Q2";
            }
            if (!expiryDateSettings.enableReverseBlackWhite) {
                command += "[DPRQ2Q0";
            }
            // Ordering 3 becomes the ALL_ORDER set line, and any other non-zero value becomes
            // [DPPQ2Q followed by that number, so ordering 2 gives [DPPQ2Q2. Ordering 0 adds
            // nothing. The parser reads exactly one character after the marker.
            if (expiryDateSettings.ordering == 3) {
                command += "\rset\"code/ocr/date_format/date_order\":\"ALL_ORDER\"";
            } else if (expiryDateSettings.ordering != 0) {
                command += "[DPPQ2Q" + expiryDateSettings.ordering;
            }
            // A date-form line is written only when exactly one of full and omitted dates is
            // enabled. Both or neither add nothing, which the parser reads back as both enabled.
            if(!expiryDateSettings.enableFull&&expiryDateSettings.enableOmit){
                command += "\rset\"code/ocr/date_format\":{\"omit_date\":\"ONLY_OMIT\"}";
            }
            if(expiryDateSettings.enableFull&&!expiryDateSettings.enableOmit){
                command += "\rset\"code/ocr/date_format\":{\"omit_date\":\"ONLY_FULL\"}";
            }
            // Min and max dates are written on every send; makeExpiryDateSettings reads back
            // exactly eight characters after each key.
            command += "\rset\"code/ocr/date_format/min_date\":" + expiryDateSettings.limitMinDate;
            command += "\rset\"code/ocr/date_format/max_date\":" + expiryDateSettings.limitMaxDate;
            // Output format 0 adds [DPPQ1Q0 and 1 adds nothing. Format 2 writes separator,
            // four-digit-year and leading-zero lines, indexing OutputSeparatorStr and StartStr
            // with the stored choices. Any other value adds nothing.
            switch (expiryDateSettings.outputFormat){
                case 0:
                    command += "\r[DPPQ1Q0\r";
                    break;
                case 1:
                    break;
                case 2:
                    command += "\rset\"code/ocr/date_format\":{\"date_separator\":\"" +ExpiryDateSettings.OutputSeparatorStr[expiryDateSettings.outputSeparator] + "\"}";
                    command += "\rset\"code/ocr/date_format\":{\"output_4digit_year\":\"" +ExpiryDateSettings.StartStr[expiryDateSettings.start20] + "\"}";
                    command += "\rset\"code/ocr/date_format\":{\"output_left0\":\"" +ExpiryDateSettings.StartStr[expiryDateSettings.startMD0] + "\"}";
                    break;
            }
            // These two lines close every generated command.
            command += "\rset\"code/ocr/date_format/readable_month\":\"BOTH\"";
            command += "\rset\"code/ocr/date_format/output_month\":\"NUMBER\"";
            onTimeSettings.readOption.decodeCommand = command;
            Log.d("TEST", "readFile generate:"+command);
            // Central reading, image decoding and the code-option choice follow the same rules as
            // onSendCommand_ocr3Listener: all symbologies off for OCR-only, otherwise the kept
            // code options when any is enabled, otherwise defaults.
            if(expiryDateSettings.enableCodeCenterRead){
                onTimeSettings.readOption.centralReading = ReadOption.CentralReading.REGULAR_AREA;
            }else{
                onTimeSettings.readOption.centralReading = ReadOption.CentralReading.DISABLE;
            }
            onTimeSettings.softwareScanner.h35.decodeImageIsEnable = true;
            //ユーザのコード設定状態を維持する
            if(!expiryDateSettings.disableOnlyOcr){
                disableAllCode(onTimeSettings);
            }
            else if( beforeSettings.codeOption.code39.enabled||
                    beforeSettings.codeOption.industrial2of5.enabled||
                    beforeSettings.codeOption.matrix2of5.enabled||
                    beforeSettings.codeOption.interleaved2of5.enabled||
                    beforeSettings.codeOption.codabar.enabled||
                    beforeSettings.codeOption.code93.enabled ||
                    beforeSettings.codeOption.code128.enabled ||
                    beforeSettings.codeOption.upcA.enabled ||
                    beforeSettings.codeOption.upcE.enabled ||
                    beforeSettings.codeOption.ean13.enabled ||
                    beforeSettings.codeOption.ean8.enabled ||
                    beforeSettings.codeOption.msiPlessey.enabled ||
                    beforeSettings.codeOption.pdf417.enabled ||
                    beforeSettings.codeOption.dataMatrix.enabled ||
                    beforeSettings.codeOption.maxiCode.enabled ||
                    beforeSettings.codeOption.trioptic.enabled ||
                    beforeSettings.codeOption.microPdf417.enabled ||
                    beforeSettings.codeOption.qrCode.enabled ||
                    beforeSettings.codeOption.aztec.enabled ||
                    beforeSettings.codeOption.aztec.aztecRuneEnabled ||
                    beforeSettings.codeOption.planet.enabled ||
                    beforeSettings.codeOption.postnet.enabled ||
                    beforeSettings.codeOption.mailMark4StatePostal.enabled ||
                    beforeSettings.codeOption.intelligentMailBarcode.enabled ||
                    beforeSettings.codeOption.ukPostal.enabled ||
                    beforeSettings.codeOption.australianPostal.enabled ||
                    beforeSettings.codeOption.netherlandsKixCode.enabled ||
                    beforeSettings.codeOption.japanesePostal.enabled ||
                    beforeSettings.codeOption.microQr.enabled ||
                    beforeSettings.codeOption.koreanPostalAuthority.enabled ||
                    beforeSettings.codeOption.code11.enabled ||
                    beforeSettings.codeOption.sCode.enabled ||
                    beforeSettings.codeOption.chinesePostMatrix2of5.enabled ||
                    beforeSettings.codeOption.iata.enabled ||
                    beforeSettings.codeOption.telepen.enabled ||
                    beforeSettings.codeOption.ukPlessey.enabled ||
                    beforeSettings.codeOption.codaBlockF.enabled ||
                    beforeSettings.codeOption.chineseSensibleCode.enabled ||
                    beforeSettings.codeOption.dotCode.enabled ||
                    beforeSettings.codeOption.gs1Databar.enabled ||
                    beforeSettings.codeOption.gs1Databar.limitedCodeEnabled ||
                    beforeSettings.codeOption.gs1Databar.expandedCodeEnabled ||
                    beforeSettings.codeOption.gs1Composite.gs1CompositeEnabled ||
                    beforeSettings.codeOption.gs1Composite.eanUpaCompositeEnabled){
                try {
                    onTimeSettings.codeOption = beforeSettings.codeOption.clone();
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }else{
                onTimeSettings.codeOption.setDefault();
            }
            onTimeSettings.format.setDefault();
            Log.d("TEST", "readFile generate:"+onTimeSettings.readOption.decodeCommand);
            scanner.setSettings(onTimeSettings);
        }
    }
    /**
     * Called by the expiry fragment when it resumes. When a restore is pending, the parked command
     * is parsed back, saved, redrawn and resent.
     */
    @Override
    public void onResume_expiryDateListener() {
        invalidateOptionsMenu();
        fragmentShowing = false;
        if(restoreFlag){
            fragmentExpiryDate.setExpiryDateSettings(makeExpiryDateSettings(restoreSettings));
            fragmentExpiryDate.saveSettings();
            fragmentExpiryDate.redrawView();
            onSendSettings_expiryDateListener(fragmentExpiryDate.expiryDateSettings);
            // The resulting live command becomes saveCommand, and the settings object returned by
            // getSettings becomes beforeSettings, replacing the connect-time snapshot for later
            // keep and exit handling.
            saveCommand = scanner.getSettings().readOption.decodeCommand;
            beforeSettings = scanner.getSettings();
            Toast.makeText(getApplicationContext(), "日付設定を読み込みました", Toast.LENGTH_SHORT).show();
            restoreSettings = null;
            restoreFlag = false;
        }
    }

    /**
     * Parses a decode command back into ExpiryDateSettings by searching for the markers
     * onSendSettings_expiryDateListener writes. Missing markers give these values: separator, dot
     * and black-white reversal on, 180-degree reversal off, ordering 0, and full and omitted dates
     * both on.
     */
    ExpiryDateSettings makeExpiryDateSettings(ScannerSettings settings){
        ExpiryDateSettings expiryDateSettings = new ExpiryDateSettings();
        String readFile = settings.readOption.decodeCommand;
        Log.d("TEST","readFile:"+readFile);
        expiryDateSettings.enableTargetSeparator = !readFile.contains("[DPPQ0Q0");
        // The ordering is the single character right after the seven-character marker [DPPQ2Q. For
        // ...[DPPQ2Q2..., substring(start+7, start+8) is 2. A non-digit in that position makes
        // parseInt throw.
        if(readFile.contains("[DPPQ2Q")){
            int start = readFile.indexOf("[DPPQ2Q");
            Log.d("TEST",readFile.substring(start+7,start+8));
            expiryDateSettings.ordering = Integer.parseInt(readFile.substring(start+7,start+8));
        }else if(readFile.contains("set\"code/ocr/date_format/date_order\":\"ALL_ORDER\"")){
            expiryDateSettings.ordering = 3;
        }else{
            expiryDateSettings.ordering = 0;
        }
        expiryDateSettings.enableDotChar = !readFile.contains("[DPRQ0Q0");
        expiryDateSettings.enableReverse180 = readFile.contains("[DPRQ1Q2");
        expiryDateSettings.enableReverseBlackWhite = !readFile.contains("[DPRQ2Q0");
        if(readFile.contains("set\"code/ocr/date_format\":{\"omit_date\":\"ONLY_OMIT\"}")){
            expiryDateSettings.enableFull = false;
            expiryDateSettings.enableOmit = true;
        }else if(readFile.contains("set\"code/ocr/date_format\":{\"omit_date\":\"ONLY_FULL\"}")){
            expiryDateSettings.enableFull = true;
            expiryDateSettings.enableOmit = false;
        }else{
            expiryDateSettings.enableFull = true;
            expiryDateSettings.enableOmit = true;
        }
        // The min_date key, including set, its quotes and the colon, is 35 characters long, so the
        // value is the eight characters that follow it. A command that ends sooner makes substring
        // throw, and without the key limitMinDate keeps its default. The max_date key below has
        // the same length.
        if(readFile.contains("set\"code/ocr/date_format/min_date\":")){
            int start = readFile.indexOf("set\"code/ocr/date_format/min_date\":");
            //35 + 8
            expiryDateSettings.limitMinDate = readFile.substring(start+35,start+43);
        }
        if(readFile.contains("set\"code/ocr/date_format/max_date\":")){
            int start = readFile.indexOf("set\"code/ocr/date_format/max_date\":");
            //35 + 8
            expiryDateSettings.limitMaxDate = readFile.substring(start+35,start+43);
        }
        // [DPPQ1Q0 means format 0. Otherwise a command without output_4digit_year is format 1, and
        // one with it is format 2, whose separator and start options are read next.
        if(readFile.contains("[DPPQ1Q0")){
            expiryDateSettings.outputFormat = 0;
        }else{
            if(!readFile.contains("output_4digit_year")){
                expiryDateSettings.outputFormat = 1;
            }else{
                expiryDateSettings.outputFormat = 2;
                // Separator keywords are searched anywhere in the command in this order, and the
                // first hit wins. If none is found, outputSeparator keeps its default.
                if (readFile.contains("SPACE")) {
                    expiryDateSettings.outputSeparator = 0;
                } else if (readFile.contains("SLASH")) {
                    expiryDateSettings.outputSeparator = 1;
                } else if (readFile.contains("PERIOD")) {
                    expiryDateSettings.outputSeparator = 2;
                } else if (readFile.contains("NO_SEPARATOR")) {
                    expiryDateSettings.outputSeparator = 3;
                }
                // start20 and startMD0 are found by rebuilding each key:value fragment from
                // StartStr entries 0 to 2 and testing them in index order.
                if(readFile.contains("{\"output_4digit_year\":\""+ExpiryDateSettings.StartStr[0]+"\"}")){
                    expiryDateSettings.start20 = 0;
                }else if(readFile.contains("{\"output_4digit_year\":\""+ExpiryDateSettings.StartStr[1]+"\"}")){
                    expiryDateSettings.start20 = 1;
                }else if(readFile.contains("{\"output_4digit_year\":\""+ExpiryDateSettings.StartStr[2]+"\"}")){
                    expiryDateSettings.start20 = 2;
                }
                if(readFile.contains("{\"output_left0\":\""+ExpiryDateSettings.StartStr[0]+"\"}")){
                    expiryDateSettings.startMD0 = 0;
                }else if(readFile.contains("{\"output_left0\":\""+ExpiryDateSettings.StartStr[1]+"\"}")){
                    expiryDateSettings.startMD0 = 1;
                }else if(readFile.contains("{\"output_left0\":\""+ExpiryDateSettings.StartStr[2]+"\"}")){
                    expiryDateSettings.startMD0 = 2;
                }
            }
        }
        // Only REGULAR_AREA counts as code centre reading.
        if (settings.readOption.centralReading == ReadOption.CentralReading.REGULAR_AREA) {
            expiryDateSettings.enableCodeCenterRead = true;
        } else {
            expiryDateSettings.enableCodeCenterRead = false;
        }
        // disableOnlyOcr is set when any symbology in the given settings is enabled, the same
        // condition the send methods test on beforeSettings.
        if( settings.codeOption.code39.enabled||
                settings.codeOption.industrial2of5.enabled||
                settings.codeOption.matrix2of5.enabled||
                settings.codeOption.interleaved2of5.enabled||
                settings.codeOption.codabar.enabled||
                settings.codeOption.code93.enabled ||
                settings.codeOption.code128.enabled ||
                settings.codeOption.upcA.enabled ||
                settings.codeOption.upcE.enabled ||
                settings.codeOption.ean13.enabled ||
                settings.codeOption.ean8.enabled ||
                settings.codeOption.msiPlessey.enabled ||
                settings.codeOption.pdf417.enabled ||
                settings.codeOption.dataMatrix.enabled ||
                settings.codeOption.maxiCode.enabled ||
                settings.codeOption.trioptic.enabled ||
                settings.codeOption.microPdf417.enabled ||
                settings.codeOption.qrCode.enabled ||
                settings.codeOption.aztec.enabled ||
                settings.codeOption.aztec.aztecRuneEnabled ||
                settings.codeOption.planet.enabled ||
                settings.codeOption.postnet.enabled ||
                settings.codeOption.mailMark4StatePostal.enabled ||
                settings.codeOption.intelligentMailBarcode.enabled ||
                settings.codeOption.ukPostal.enabled ||
                settings.codeOption.australianPostal.enabled ||
                settings.codeOption.netherlandsKixCode.enabled ||
                settings.codeOption.japanesePostal.enabled ||
                settings.codeOption.microQr.enabled ||
                settings.codeOption.koreanPostalAuthority.enabled ||
                settings.codeOption.code11.enabled ||
                settings.codeOption.sCode.enabled ||
                settings.codeOption.chinesePostMatrix2of5.enabled ||
                settings.codeOption.iata.enabled ||
                settings.codeOption.telepen.enabled ||
                settings.codeOption.ukPlessey.enabled ||
                settings.codeOption.codaBlockF.enabled ||
                settings.codeOption.chineseSensibleCode.enabled ||
                settings.codeOption.dotCode.enabled ||
                settings.codeOption.gs1Databar.enabled ||
                settings.codeOption.gs1Databar.limitedCodeEnabled ||
                settings.codeOption.gs1Databar.expandedCodeEnabled ||
                settings.codeOption.gs1Composite.gs1CompositeEnabled ||
                settings.codeOption.gs1Composite.eanUpaCompositeEnabled){
            expiryDateSettings.disableOnlyOcr = true;
        }else{
            expiryDateSettings.disableOnlyOcr = false;
        }
        return expiryDateSettings;
    }


    /*
     * onGetAllSettings
     */
    @Override
    public void onGetAllSettings(ScannerSettings settings) {
        // Recolours the tabs when the full settings arrive; the settings argument itself is not
        // read.
        Log.d(TAG, "onGetAllSettings");
        changeTabColor();
    }


    /*
     * enableFixedOCR
     */
    @Override
    public void onSetFixed(boolean[] isFixedEnabledList, boolean autoSendSettings) {
        // Applies the fixed tab's checkbox list to a clone of the live settings. Indices 0 to 8
        // set the nine fixed OCR flags, and index 9 sets the command to [DPLQ0Q9 or empty. A
        // shorter list leaves the later flags as cloned, and the command starts empty either way.
        // Nothing happens while disconnected.
        if (scanner.isConnected()) {
            ScannerSettings beforeSettings = null;
            try {
                beforeSettings = scanner.getSettings().clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            beforeSettings.readOption.decodeCommand = "";
            for (int i = 0; i < isFixedEnabledList.length; i++) {
                switch (i){
                    case 0:
                        beforeSettings.ocr.fixedOcr.passportsEnabled = isFixedEnabledList[i];
                        break;
                    case 1:
                        beforeSettings.ocr.fixedOcr.visaAEnabled = isFixedEnabledList[i];
                        break;
                    case 2:
                        beforeSettings.ocr.fixedOcr.visaBEnabled = isFixedEnabledList[i];
                        break;
                    case 3:
                        beforeSettings.ocr.fixedOcr.travelDocuments1Enabled = isFixedEnabledList[i];
                        break;
                    case 4:
                        beforeSettings.ocr.fixedOcr.travelDocuments2Enabled = isFixedEnabledList[i];
                        break;
                    case 5:
                        beforeSettings.ocr.fixedOcr.isbnEnabled = isFixedEnabledList[i];
                        break;
                    case 6:
                        beforeSettings.ocr.fixedOcr.japanBookPriceEnabled = isFixedEnabledList[i];
                        break;
                    case 7:
                        beforeSettings.ocr.fixedOcr.japaneseDrivingLicenseEnabled = isFixedEnabledList[i];
                        break;
                    case 8:
                        beforeSettings.ocr.fixedOcr.japanesePrivateNumberEnabled = isFixedEnabledList[i];
                        break;
                    case 9:
                        if(isFixedEnabledList[9]) {
                            beforeSettings.readOption.decodeCommand = "[DPLQ0Q9";
                        }else{
                            beforeSettings.readOption.decodeCommand = "";
                        }
                        break;
                }
            }
            beforeSettings.format.setDefault();
            scanner.setSettings(beforeSettings);
            if(autoSendSettings){
                // With autoSendSettings true, beforeSettings takes the clone's fixedOcr object
                // itself together with its command, so the keep and exit logic see the new fixed
                // choice.
                this.beforeSettings.ocr.fixedOcr = beforeSettings.ocr.fixedOcr;
                this.beforeSettings.readOption.decodeCommand = beforeSettings.readOption.decodeCommand;
            }
        }
    }
    /**
     * Resets fixed flags, command and format on the live scanner and mirrors the reset into the
     * fragment's checkbox list. The checkboxes are redrawn only when the fixed tab is showing.
     */
    @Override
    public void onInitSettings_fixedFragment() {
        ScannerSettings onTimeSettings = scanner.getSettings();
        onTimeSettings.ocr.fixedOcr.setDefault();
        onTimeSettings.readOption.decodeCommand = "";
        onTimeSettings.format.setDefault();
        scanner.setSettings(onTimeSettings);
        if(fragmentFixed != null) {
            boolean[] checkedListInit = {
                    onTimeSettings.ocr.fixedOcr.passportsEnabled,
                    onTimeSettings.ocr.fixedOcr.visaAEnabled,
                    onTimeSettings.ocr.fixedOcr.visaBEnabled,
                    onTimeSettings.ocr.fixedOcr.travelDocuments1Enabled,
                    onTimeSettings.ocr.fixedOcr.travelDocuments2Enabled,
                    onTimeSettings.ocr.fixedOcr.isbnEnabled,
                    onTimeSettings.ocr.fixedOcr.japanBookPriceEnabled,
                    onTimeSettings.ocr.fixedOcr.japaneseDrivingLicenseEnabled,
                    onTimeSettings.ocr.fixedOcr.japanesePrivateNumberEnabled,
                    onTimeSettings.readOption.decodeCommand.contains("[DPLQ0Q9")
            };
            fragmentFixed.setCheckedList(checkedListInit);
            if(showingFixed) {
                fragmentFixed.redrawCheckBox();
            }
        }
    }
    /**
     * The fixed tab's resume callback, matching the other tabs' callbacks: it rebuilds the menu,
     * ends the switch and pushes parked fixed flags into the checkboxes.
     */
    @Override
    public void onResume_fixedFragment() {
        invalidateOptionsMenu();
        fragmentShowing = false;
        if(restoreFlag){
            boolean[] checkedList = {
                    restoreSettings.ocr.fixedOcr.passportsEnabled,
                    restoreSettings.ocr.fixedOcr.visaAEnabled,
                    restoreSettings.ocr.fixedOcr.visaBEnabled,
                    restoreSettings.ocr.fixedOcr.travelDocuments1Enabled,
                    restoreSettings.ocr.fixedOcr.travelDocuments2Enabled,
                    restoreSettings.ocr.fixedOcr.isbnEnabled,
                    restoreSettings.ocr.fixedOcr.japanBookPriceEnabled,
                    restoreSettings.ocr.fixedOcr.japaneseDrivingLicenseEnabled,
                    restoreSettings.ocr.fixedOcr.japanesePrivateNumberEnabled,
                    restoreSettings.readOption.decodeCommand.contains("[DPLQ0Q9"),
            };
            fragmentFixed.setCheckedList(checkedList);
            fragmentFixed.redrawCheckBox();
            restoreFlag = false;
            restoreSettings = null;
        }
    }

    /*
     * BarcodeEventListener
     */
    @Override
    public void onReadData(ReadData readData) {
        // Forwards each read to the fragment found under the showing tab's tag, passing the
        // scanner along to the general OCR and expiry fragments. The fixed fragment only has the
        // read text written into its text view.
        Log.d(TAG, "decodeImage:"+scanner.getSettings().softwareScanner.h35.decodeImageIsEnable);
        if (showingOcr3) {
            Fragment fOcr3 = fragmentManager.findFragmentByTag(TAG_FRAGMENT_OCR);
            if (fOcr3 != null && fOcr3 instanceof Ocr3Fragment) {
                ((Ocr3Fragment) fOcr3).onReadData(readData,scanner);
            }
        }
        if (showingExpiryDate) {
            Fragment fExpiryDate = fragmentManager.findFragmentByTag(TAG_FRAGMENT_ExpiryDate);
            if (fExpiryDate != null && fExpiryDate instanceof ExpiryDateFragment) {
                ((ExpiryDateFragment) fExpiryDate).onReadData(readData,scanner);
            }
        }
        if (showingFixed) {
            Fragment fFixed = fragmentManager.findFragmentByTag(TAG_FRAGMENT_FIXED);
            if (fFixed != null && fFixed instanceof FixedFragment) {
                ((FixedFragment) fFixed).textViewReadData.setText(readData.getText());
            }
        }
    }
    /**
     * Timeouts go to the general OCR and expiry fragments only; the fixed tab gets none.
     */
    @Override
    public void onTimeout() {
        Log.d(TAG, "onTimeout");
        if (showingOcr3) {
            Fragment fOcr3 = fragmentManager.findFragmentByTag(TAG_FRAGMENT_OCR);
            if (fOcr3 != null && fOcr3 instanceof Ocr3Fragment) {
                ((Ocr3Fragment) fOcr3).onTimeout();
            }
        }
        if (showingExpiryDate) {
            Fragment fExpiryDate = fragmentManager.findFragmentByTag(TAG_FRAGMENT_ExpiryDate);
            if (fExpiryDate != null && fExpiryDate instanceof ExpiryDateFragment) {
                ((ExpiryDateFragment) fExpiryDate).onTimeout();
            }
        }
    }
    /**
     * Decode start is forwarded in the same way, again skipping the fixed tab; decode stop below
     * follows the same pattern.
     */
    @Override
    public void onDecodeStart() {
        Log.d(TAG, "onDecodeStart");
        if (showingOcr3) {
            Fragment fOcr3 = fragmentManager.findFragmentByTag(TAG_FRAGMENT_OCR);
            if (fOcr3 != null && fOcr3 instanceof Ocr3Fragment) {
                ((Ocr3Fragment) fOcr3).onDecodeStart();
            }
        }
        if (showingExpiryDate) {
            Fragment fExpiryDate = fragmentManager.findFragmentByTag(TAG_FRAGMENT_ExpiryDate);
            if (fExpiryDate != null && fExpiryDate instanceof ExpiryDateFragment) {
                ((ExpiryDateFragment) fExpiryDate).onDecodeStart();
            }
        }
    }
    @Override
    public void onDecodeStop() {
        Log.d(TAG, "onDecodeStop");
        if (showingOcr3) {
            Fragment fOcr3 = fragmentManager.findFragmentByTag(TAG_FRAGMENT_OCR);
            if (fOcr3 != null && fOcr3 instanceof Ocr3Fragment) {
                ((Ocr3Fragment) fOcr3).onDecodeStop();
            }
        }
        if (showingExpiryDate) {
            Fragment fExpiryDate = fragmentManager.findFragmentByTag(TAG_FRAGMENT_ExpiryDate);
            if (fExpiryDate != null && fExpiryDate instanceof ExpiryDateFragment) {
                ((ExpiryDateFragment) fExpiryDate).onDecodeStop();
            }
        }
    }
    /**
     * Asks the scanner service for the serial and OCR activation, whose answers arrive through
     * scannerServiceReceiver. The current settings are cloned into beforeSettings and
     * beforeCommand, and the live settings get image decoding on and the default format.
     */
    @Override
    public void onConnect() {
        Log.d(TAG, "onConnect");
        if (scanner.isConnected()) {
            BroadcastToScannerService broadcastToScannerService = new BroadcastToScannerService(this);
            broadcastToScannerService.getSerial();
            broadcastToScannerService.getOcrActivation();
            try {
                beforeSettings = scanner.getSettings().clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            beforeCommand = beforeSettings.readOption.decodeCommand;
            try {
                ScannerSettings onTimeSettings = beforeSettings.clone();
                Log.d("TEST_ALERT", "enableAlertWindow"+beforeSettings.ocr.enableAlertWindow);
                Log.d("TEST_ALERT", "enableAlertWindow"+onTimeSettings.ocr.enableAlertWindow);
                onTimeSettings.softwareScanner.h35.decodeImageIsEnable = true;
                onTimeSettings.format.setDefault();
                scanner.setSettings(onTimeSettings);
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
        // fragmentManager is first set here. If a tab is already showing, as after a resume, that
        // tab is reinitialized; otherwise the starting tab is chosen from the snapshot.
        fragmentManager = getSupportFragmentManager();
        if (showingOcr3) {
            fragmentOcr3.initOcr3Settings(true, true);
        } else if (showingExpiryDate) {
            fragmentExpiryDate.initExpiryDateSettings();
        } else if (showingFixed) {
            // On the fixed tab the checkboxes are rebuilt from the live settings, which at this
            // point are the snapshot with image decoding on and the default format.
            ScannerSettings onTimeSettings = scanner.getSettings();
            boolean[] checkedListInit = {
                    onTimeSettings.ocr.fixedOcr.passportsEnabled,
                    onTimeSettings.ocr.fixedOcr.visaAEnabled,
                    onTimeSettings.ocr.fixedOcr.visaBEnabled,
                    onTimeSettings.ocr.fixedOcr.travelDocuments1Enabled,
                    onTimeSettings.ocr.fixedOcr.travelDocuments2Enabled,
                    onTimeSettings.ocr.fixedOcr.isbnEnabled,
                    onTimeSettings.ocr.fixedOcr.japanBookPriceEnabled,
                    onTimeSettings.ocr.fixedOcr.japaneseDrivingLicenseEnabled,
                    onTimeSettings.ocr.fixedOcr.japanesePrivateNumberEnabled,
                    onTimeSettings.readOption.decodeCommand.contains("[DPLQ0Q9")
            };
            fragmentFixed.setCheckedList(checkedListInit);
            fragmentFixed.redrawCheckBox();
        } else {
            // No tab is showing yet, so the snapshot is parked in restoreSettings and the matching
            // tab is shown, using the restore dialog's fixed, general, expiry precedence. For
            // example, a snapshot command containing [DPH with no fixed flags opens the general
            // OCR tab, whose resume callback redraws from the snapshot. A command matching nothing
            // opens the general OCR tab without a restore.
            if(beforeSettings.ocr.fixedOcr.passportsEnabled ||
                    beforeSettings.ocr.fixedOcr.visaAEnabled ||
                    beforeSettings.ocr.fixedOcr.visaBEnabled ||
                    beforeSettings.ocr.fixedOcr.travelDocuments1Enabled ||
                    beforeSettings.ocr.fixedOcr.travelDocuments2Enabled ||
                    beforeSettings.ocr.fixedOcr.japaneseDrivingLicenseEnabled ||
                    beforeSettings.ocr.fixedOcr.japanesePrivateNumberEnabled ||
                    beforeSettings.readOption.decodeCommand.contains("[DPLQ0Q9")){
                restoreFlag = true;
                try {
                    restoreSettings = this.beforeSettings.clone();
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
                showFixedFragment();
            }else if(beforeSettings.readOption.decodeCommand.contains("[DPH") || beforeSettings.readOption.decodeCommand.contains("[DPG")){
                restoreFlag = true;
                try {
                    restoreSettings = this.beforeSettings.clone();
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
                showOcr3Fragment();
            }else if(beforeSettings.readOption.decodeCommand.contains("[DPL") || beforeSettings.readOption.decodeCommand.contains("[DPK")){
                restoreFlag = true;
                try {
                    restoreSettings = this.beforeSettings.clone();
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
                showExpiryDateFragment();
            }else {
                //どの設定にも当てはまらない場合は汎用OCRを初期表示
                showOcr3Fragment();
            }
        }
    }
    @Override
    public void onDisconnect() {
        Log.d(TAG, "onDisconnect");
    }
    /**
     * Image data is only logged here.
     */
    @Override
    public void onImageData(Bitmap bitmap, byte[] bytes, int i) {
        Log.d(TAG, "onImageData");
    }

    // 保存されたJSONファイルの名前一覧を返す。
    private String[] getJsonFiles() {
        // Lists only regular files ending in .json directly in the documents directory. Names are
        // returned relative to it by stripping the directory path and its slash, and a missing or
        // unreadable directory gives an empty array.
        ArrayList<String> fileList = new ArrayList<String>();
        String saveFilesPath = getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getPath();
        File saveFiles = new File(saveFilesPath);
        File[] files = saveFiles.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile() && file.getName().endsWith(".json")) {
                    String saveFilePath = file.getPath();
                    saveFilePath = saveFilePath.replace(getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getPath() + "/", "");
                    fileList.add(saveFilePath);
                }
            }
        }
        return fileList.toArray(new String[fileList.size()]);
    }
    /**
     * Clears every symbology enable flag named in the three any-enabled checks of this class, in
     * the same order, and returns the same object. A symbology added to those checks has to be
     * added here too, or OCR-only mode would leave it on.
     */
    ScannerSettings disableAllCode(ScannerSettings onTimeSettings){
        onTimeSettings.codeOption.code39.enabled = false ;
        onTimeSettings.codeOption.industrial2of5.enabled = false ;
        onTimeSettings.codeOption.matrix2of5.enabled = false ;
        onTimeSettings.codeOption.interleaved2of5.enabled = false ;
        onTimeSettings.codeOption.codabar.enabled = false ;
        onTimeSettings.codeOption.code93.enabled = false ;
        onTimeSettings.codeOption.code128.enabled = false ;
        onTimeSettings.codeOption.upcA.enabled = false ;
        onTimeSettings.codeOption.upcE.enabled = false ;
        onTimeSettings.codeOption.ean13.enabled = false ;
        onTimeSettings.codeOption.ean8.enabled = false ;
        onTimeSettings.codeOption.msiPlessey.enabled = false ;
        onTimeSettings.codeOption.pdf417.enabled = false ;
        onTimeSettings.codeOption.dataMatrix.enabled = false ;
        onTimeSettings.codeOption.maxiCode.enabled = false ;
        onTimeSettings.codeOption.trioptic.enabled = false ;
        onTimeSettings.codeOption.microPdf417.enabled = false ;
        onTimeSettings.codeOption.qrCode.enabled = false ;
        onTimeSettings.codeOption.aztec.enabled = false ;
        onTimeSettings.codeOption.aztec.aztecRuneEnabled = false ;
        onTimeSettings.codeOption.planet.enabled = false ;
        onTimeSettings.codeOption.postnet.enabled = false ;
        onTimeSettings.codeOption.mailMark4StatePostal.enabled = false ;
        onTimeSettings.codeOption.intelligentMailBarcode.enabled = false ;
        onTimeSettings.codeOption.ukPostal.enabled = false ;
        onTimeSettings.codeOption.australianPostal.enabled = false ;
        onTimeSettings.codeOption.netherlandsKixCode.enabled = false ;
        onTimeSettings.codeOption.japanesePostal.enabled = false ;
        onTimeSettings.codeOption.microQr.enabled = false ;
        onTimeSettings.codeOption.koreanPostalAuthority.enabled = false ;
        onTimeSettings.codeOption.code11.enabled = false ;
        onTimeSettings.codeOption.sCode.enabled = false ;
        onTimeSettings.codeOption.chinesePostMatrix2of5.enabled = false ;
        onTimeSettings.codeOption.iata.enabled = false ;
        onTimeSettings.codeOption.telepen.enabled = false ;
        onTimeSettings.codeOption.ukPlessey.enabled = false ;
        onTimeSettings.codeOption.codaBlockF.enabled = false ;
        onTimeSettings.codeOption.chineseSensibleCode.enabled = false ;
        onTimeSettings.codeOption.dotCode.enabled = false ;
        onTimeSettings.codeOption.gs1Databar.enabled = false ;
        onTimeSettings.codeOption.gs1Databar.limitedCodeEnabled = false ;
        onTimeSettings.codeOption.gs1Databar.expandedCodeEnabled = false ;
        onTimeSettings.codeOption.gs1Composite.gs1CompositeEnabled = false ;
        onTimeSettings.codeOption.gs1Composite.eanUpaCompositeEnabled = false ;
        return onTimeSettings;
    }
}
