/*
 * Shows and edits the settings of one label, chosen by the static labelNum, in a multiple-read
 * setup. The per-label values live in lists inside the arguments bundle, and every list is indexed
 * by labelNum. Tapping a row opens a dialog, and on confirm the dialog writes the new value back
 * to the bundle, updates the row text and reports the change to the host activity through
 * OnFragmentInteractionListener. The code checker dialog works differently. It saves the host's
 * symbology enable values and read mode, sets the scanner and host up for wide-open reading, and
 * fills code type, FIX digit mode and minimum digit from one scan. It restores the saved state
 * when it closes.
 */
package com.eltevio.opticonscan.MultipleReadSettings;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.eltevio.opticonscan.R;
import com.eltevio.scannersdk.scanner.BarcodeEventListener;
import com.eltevio.scannersdk.scanner.ReadData;
import com.eltevio.scannersdk.scanner.Scanner;
import com.eltevio.scannersdk.scanner.ScannerInfo;
import com.eltevio.scannersdk.scanner.ScannerManager;
import com.eltevio.scannersdk.scanner.ScannerType;
import com.eltevio.scannerservice.OPTBarcodeProperty;
import com.eltevio.settings.ScannerSettings;
import com.eltevio.settings.codeoption.Codabar;
import com.eltevio.settings.codeoption.Code39;
import com.eltevio.settings.readoption.ReadOption;

import java.util.ArrayList;
import java.util.Objects;

/**
 * クラス名　　　　：ラベルの詳細設定作成クラス
 * 補足　　　　　　：フラグメント
 */

public class LabelConfigFragment extends Fragment implements BarcodeEventListener {
    private static final String TAG = "LabelConfigFragment";

    /**
     * Set in onAttach, and every host call goes through it. It is null before attach, so no
     * listener or dialog may run before then.
     */
    private OnFragmentInteractionListener mListener;

    /**
     * Holds the most recently shown dialog. The code type and digit menu choice listeners dismiss
     * it themselves, and onResume dismisses it if it is still showing.
     */
    private AlertDialog alertDialog;

    ScannerManager scannerManager;
    Scanner scanner;
    /**
     * Guards hold-to-scan so that a second press does not call startScan while a scan is already
     * running. It is reset in onViewCreated and on release in hold mode.
     */
    private boolean reading;

    /**
     * Static, so it is shared by every instance and must be set before onViewCreated. It indexes
     * the title array list_select_label_config and every LABELS_ list in the bundle.
     */
    public static int labelNum;

    private ListViewAdapter arrayAdapterSetting;
    /**
     * Fragment arguments holding the per-label lists (LABELS_CODETYPE, LABELS_DIGIT_MENU,
     * LABELS_MIN_DIGIT, LABELS_MAX_DIGIT, LABELS_TOP_STRING, LABELS_LAST_STRING). The same bundle
     * is given to the list adapter, so notifyDataSetChanged shows edits made here.
     */
    private Bundle bundle;

    /**
     * Built once in onViewCreated from the scanner's Code 39 and Codabar modes at that moment.
     * Mode changes made later are not picked up until the view is created again.
     */
    private ArrayList<String> listCodeType;
    /**
     * Positions in this list are stored as the digit menu value, so its order must match
     * Label.DigitMenu's declaration order for setListViews to read them back correctly.
     */
    private ArrayList<String> listDigitMenu;

    /**
     * Value text of the last clicked row. Each dialog's confirm handler writes into it, so the row
     * updates without rebuilding the adapter. Only a row click sets it.
     */
    private TextView textViewData;

    /**
     * Copied from the settings clone on every touch of the scan button. Zero selects hold-to-scan,
     * and any other value selects timed scanning started on release.
     */
    private int readTime;
    /**
     * One slot per EltevioCodeId value, holding the host values from before the checker changed
     * them.
     */
    private int[] storeEnableValues;
    private int storeReadMode;

    /**
     * Kept so that reDraw can rebuild the list and button from outside the view lifecycle
     * callbacks.
     */
    View view;
    private ListView listView_label_config;

    /**
     * フラグメントインタフェース
     */
    public interface OnFragmentInteractionListener {
        /**
         * Returns the host's current value for a barcode property ID. getStoreEnableValues uses it
         * to save values before changing them.
         */
        int onFragmentInteraction_LabelConfigFragment_getValue(int propID);

        void onFragmentInteraction_LabelConfigFragment_setValue(int propID, int value);

        void onFragmentInteraction_LabelConfigFragment_requestBarcodeSettings();

        void onFragmentInteraction_LabelConfigFragment_close();

        /**
         * Receives the saved enable values, indexed like CodeType.EltevioCodeId.values(), and the
         * saved read mode.
         */
        void onFragmentInteraction_codeChecker(int[] enableValues, int readMode);

        void onFragmentInteraction_LabelConfigFragment_CodeType(int labelNum, String codeType);

        void onFragmentInteraction_LabelConfigFragment_DigitRange(String menuLabel, int labelNum, int digit);

        void onFragmentInteraction_LabelConfigFragment_DigitMenu(int labelNum, int selectedMenu);

        void onFragmentInteraction_LabelConfigFragment_Strings(String menuLabel, int labelNum, String data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout must contain tv_title_label_config, lv_label_config and
        // button_automatic_setting, which onViewCreated and its helpers look up.
        return inflater.inflate(R.layout.multi_fragment_label_config, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.view = view;

        // Scanner初期化
        scannerManager = ScannerManager.getInstance(getActivity().getApplicationContext());
        // Only the first software scanner is used. If none is found, scanner stays null, the code
        // type list follows default settings and the code checker does not open.
        for (ScannerInfo info : scannerManager.getScannerInfoList()) {
            if (info.getType() == ScannerType.SOFTWARE_SCANNER) {
                scanner = scannerManager.getScanner(info);
                break;
            }
        }
        // Appends the label name to the title, for example "Title - Label 2" when labelNum selects
        // that entry.
        String[] labelConfig = getResources().getStringArray(R.array.list_select_label_config);
        TextView textViewTitle = view.findViewById(R.id.tv_title_label_config);
        textViewTitle.setText(textViewTitle.getText() + " - " + labelConfig[labelNum]);

        // Runs after the scanner lookup because makeListCodeType reads the scanner's current
        // settings, or defaults when there is no scanner.
        listCodeType = makeListCodeType();
        listDigitMenu = makeDigitMenu();

        // Must be read before setListViews, which reads LABELS_DIGIT_MENU and hands the bundle to
        // the adapter.
        bundle = getArguments();
        reading = false;

        setListViews(view);
        setButtonCodeChecker(view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any running scan before deinit. It then drops the listener so that no reads arrive
        // while paused, and this pairs with addBarcodeEventListener and init in onResume.
        if(scanner != null) {
            scanner.stopScan();
            scanner.deinit();
            scanner.removeBarcodeEventListener();
        }
        // The host is told to close even when no scanner was found.
        mListener.onFragmentInteraction_LabelConfigFragment_close();
    }

    @Override
    public void onResume() {
        super.onResume();
        // If the open dialog is the code checker, dismissing it runs its dismiss listener, which
        // restores the saved host values and scanner settings.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        if (scanner != null) {
            // Registers this fragment before init, matching the order in which onPause removes it
            // after deinit.
            scanner.addBarcodeEventListener(this);
            scanner.init();
        } else {
            Log.d(TAG, "scanner null");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the listener. Otherwise attaching throws and the
        // fragment never shows.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (LabelConfigFragment.OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    private void setButtonCodeChecker(View view) {
        TextView button = view.findViewById(R.id.button_automatic_setting);

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a scanner the checker cannot scan, so the click only logs and the host
                // is not contacted.
                if (scanner == null) {
                    Log.d(TAG, "scanner null");
                    return;
                }
                // Asks the host for barcode settings before createDialog_codeChecker, which reads
                // host values through getStoreEnableValues.
                mListener.onFragmentInteraction_LabelConfigFragment_requestBarcodeSettings();

                AlertDialog.Builder dialog = null;
                try {
                    dialog = createDialog_codeChecker();
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
                alertDialog = dialog.create();
                alertDialog.show();
            }
        };

        button.setOnClickListener(onClickListener);
    }

    /**
     * ListViewの設定
     */
    private void setListViews(View view) {
        listView_label_config = view.findViewById(R.id.lv_label_config);

        // One enable flag per row of list_label_config, all true to start. The digit mode then
        // switches off the rows that do not apply.
        boolean[] listViewAdapterItemEnable = new boolean[getResources().
                getStringArray(R.array.list_label_config).length];

        for (int i = 0; i < listViewAdapterItemEnable.length; i++) {
            listViewAdapterItemEnable[i] = true;
        }

        // The stored digit menu value is read as a Label.DigitMenu ordinal. FIX disables row 3,
        // NONE disables rows 2 and 3, and any other value leaves every row enabled.
        switch (Label.DigitMenu.values()[bundle.
                getIntegerArrayList("LABELS_DIGIT_MENU").get(labelNum)]) {
            case FIX:
                listViewAdapterItemEnable[3] = false;
                break;
            case NONE:
                listViewAdapterItemEnable[2] = false;
                listViewAdapterItemEnable[3] = false;
                break;
        }

        // The adapter receives the bundle and labelNum so that it can read each row's current
        // value itself.
        arrayAdapterSetting = new ListViewAdapter(getContext(), listViewAdapterItemEnable,
                getResources().getStringArray(R.array.list_label_config), bundle,
                "LabelConfigFragment", labelNum);

        listView_label_config.setAdapter(arrayAdapterSetting);

        listView_label_config.setOnItemClickListener(onItemClickListener_label_config);
    }

    private final AdapterView.OnItemClickListener onItemClickListener_label_config
            = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Asks the host for barcode settings before any dialog is built, including the code
            // checker case below.
            mListener.onFragmentInteraction_LabelConfigFragment_requestBarcodeSettings();

            AlertDialog.Builder dialog = null;
            String[] labelConfig = getResources().getStringArray(R.array.list_label_config);
            // Takes the clicked row's value view so that the confirm handlers of the dialogs below
            // can write into it.
            textViewData = view.findViewById(R.id.tv_line_data);

            // Rows are matched by their visible text in English or Japanese. Every entry of
            // list_label_config must match one of these cases, because the dialog is used right
            // after the switch.
            switch (labelConfig[position]) {
                case "Code Type":
                case "コード種類":
                    dialog = createDialog_DialogSpinner_CodeType();
                    break;
                case "Digit":
                case "桁数指定":
                    dialog = createDialog_DialogSpinner_DigitMenu();
                    break;
                case "Minimum digit":
                case "最小桁数":
                    dialog = createDialog_NumberPicker("min");
                    break;
                case "Maximum digit":
                case "最大桁数":
                    dialog = createDialog_NumberPicker("max");
                    break;
                case "Top String":
                case "先頭文字列指定":
                    // The row's current text is passed in so that the edit box can show it as a
                    // hint.
                    dialog = createDialog_EditText("top", textViewData.getText().toString());
                    break;
                case "Last String":
                case "末尾文字列指定":
                    dialog = createDialog_EditText("last", textViewData.getText().toString());
                    break;
                case "Read and Set":
                case "読取内容から設定する":
                    try {
                        dialog = createDialog_codeChecker();
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                    break;
            }
            alertDialog = dialog.create();
            alertDialog.show();
        }
    };

    /**
     * コードチェッカー
     */
    private AlertDialog.Builder createDialog_codeChecker() throws CloneNotSupportedException {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_code_checker, null, false);

        final TextView textViewCodeCheckerDataOutput = view.findViewById(R.id.tv_codeChecker_data_output);
        final TextView textViewCodeCheckerLengthOutput = view.findViewById(R.id.tv_codeChecker_codeLength_output);
        final TextView textViewCodeCheckerSymbolOutput = view.findViewById(R.id.tv_codeChecker_symbol_output);

        final Button buttonScan = view.findViewById(R.id.button_scan);

        // Cloned before any edits below, so the dismiss listener can put back the scanner settings
        // that were in force before the checker opened.
        final ScannerSettings recentSettings = scanner.getSettings().clone();

        // A one-element array lets the anonymous listener store the latest read, which the OK
        // handler then uses. Only the last scan before OK counts.
        final ReadData[] barcodeData = new ReadData[1];

        final BarcodeEventListener barcodeListener;
        // Adds a second listener for the dialog's lifetime, and the dismiss listener removes it.
        this.scanner.addBarcodeEventListener(barcodeListener = new BarcodeEventListener() {
            @Override
            public void onReadData(ReadData readData) {
                // Carriage returns are stripped before the text is shown and measured. For
                // example, "ABC123\r" shows length 6.
                String sReadData = readData.getText().replace("\r", "");

                barcodeData[0] = readData;

                char codeId = (char) readData.getCodeID();
                Log.d(TAG, "CodeId:" + String.valueOf(codeId));
                // The shown symbol name comes from ReadableCodeSettings.CodeType, while the OK
                // handler maps the code ID through this package's CodeType.
                String sCodeType = com.eltevio.opticonscan.ReadableCodeSettings.CodeType.getSymbolName(String.valueOf(codeId));

                textViewCodeCheckerSymbolOutput.setText(sCodeType);
                textViewCodeCheckerLengthOutput.setText("" + sReadData.length());
                textViewCodeCheckerDataOutput.setText(sReadData);

                // Puts the idle image back on the scan button once data arrives.
                buttonScan.setBackground(getContext().getDrawable(R.drawable.scan1080));
            }
        });

        // soft key button process
        View.OnTouchListener onTouchListener_scan = new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Reads from the clone, so it reflects the scanner's read time from before the
                // checker's own edits.
                readTime = recentSettings.readOption.readTime;

                // Hold mode: a press starts a scan unless one is already running.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {//when key down
                    if(readTime == 0 && !reading) {
                        buttonScan.setBackground(getContext().getDrawable(R.drawable.scan1080_action));
                        scanner.startScan();
                        reading = true;
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP){
                    // Hold mode: releasing the button stops the scan and clears the reading flag.
                    if(readTime == 0) {
                        buttonScan.setBackground(getContext().getDrawable(R.drawable.scan1080));
                        scanner.stopScan();
                        reading = false;
                    } else {
                        // Timed mode: the scan starts on release, and nothing in this handler
                        // stops it.
                        if(!reading) {
                            scanner.startScan();
                            buttonScan.setBackground(getContext().getDrawable(R.drawable.scan1080_action));
                        }
                    }
                }
                // Returns false so the touch is not consumed and other handlers on the button
                // still see it.
                return false;
            }
        };

        buttonScan.setOnTouchListener(onTouchListener_scan);

        buttonScan.setBackground(this.getContext().getDrawable(R.drawable.scan1080));

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle(getString(R.string.dialog_title_codeChecker));

        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Does nothing if no scan happened, but the dismiss listener still restores the
                // saved state afterwards.
                if(barcodeData[0] != null) {
                    String sReadData = barcodeData[0].getText().replace("\r", "");

                    char codeId = (char) barcodeData[0].getCodeID();
                    // Maps the raw code ID to an EltevioCodeId. An ID with no matching constant
                    // makes valueOf throw here.
                    CodeType.EltevioCodeId codeType = getCodeTypeToCodeID(codeId);

                    ArrayList<String> listCodeType = bundle.getStringArrayList("LABELS_CODETYPE");
                    // Stores the symbol name in the same form used by the code type dialog's list,
                    // so that dialog can preselect it.
                    listCodeType.set(labelNum, codeType.getSymbolName());
                    bundle.putStringArrayList("LABELS_CODETYPE", listCodeType);

                    mListener.onFragmentInteraction_LabelConfigFragment_CodeType(labelNum, codeType.getSymbolName());

                    ArrayList<Integer> listDigitMenu = bundle.getIntegerArrayList("LABELS_DIGIT_MENU");
                    // The read fixes the digit mode to FIX, which disables the maximum-digit row
                    // when setListViews runs next.
                    listDigitMenu.set(labelNum, Label.DigitMenu.FIX.ordinal());
                    bundle.putIntegerArrayList("LABELS_DIGIT_MENU", listDigitMenu);

                    mListener.onFragmentInteraction_LabelConfigFragment_DigitMenu(labelNum, Label.DigitMenu.FIX.ordinal());

                    ArrayList<Integer> listMinDigit = bundle.getIntegerArrayList("LABELS_MIN_DIGIT");
                    // Minimum digit becomes the stripped read length. For example, reading
                    // "4901234567894\r" stores 13.
                    listMinDigit.set(labelNum, sReadData.length());
                    bundle.putIntegerArrayList("LABELS_MIN_DIGIT", listMinDigit);

                    mListener.onFragmentInteraction_LabelConfigFragment_DigitRange("min", labelNum, sReadData.length());

                    // Marks the symbology just read as enabled in the saved values, so the restore
                    // on dismiss leaves it on. This relies on storeEnableValues being indexed like
                    // EltevioCodeId.values().
                    for (int i1 = 0; i1 < storeEnableValues.length; i1++) {
                        if (CodeType.EltevioCodeId.values()[i1] == codeType) {
                            storeEnableValues[i1] = 1;
                        }
                    }

                    // Sends the enable values, now with the read symbology on, to the host before
                    // the dismiss listener writes them back.
                    mListener.onFragmentInteraction_codeChecker(storeEnableValues, storeReadMode);
                }
            }
        });

        // Cancel changes nothing itself. The dismiss listener still restores the host values and
        // scanner settings.
        builder.setNegativeButton(R.string.cancel, null);

        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Writes every saved enable value and the read mode back to the host. This
                // includes the symbology switched on by OK, if OK was pressed.
                setStoreEnableValues(storeEnableValues, storeReadMode);

                // Redraws the list from the bundle so that the values set by OK appear in their
                // rows.
                arrayAdapterSetting.notifyDataSetChanged();

                // Restores the settings cloned before the checker changed them.
                scanner.setSettings(recentSettings);
                scanner.removeBarcodeEventListener();

                Log.e("dialog", "close");
            }
        });

        // Changes the live settings for checking: single read, a cleared edit script and decode
        // command, and default code options.
        ScannerSettings settings = scanner.getSettings();
        settings.readOption.readMode = ReadOption.ReadMode.SINGLE;
        settings.readOption.dataEditProgramming.index = 1;
        settings.readOption.dataEditProgramming.cutScript = "";
        settings.readOption.dataEditProgramming.pasteScript = "";
        settings.readOption.decodeCommand = "";

        // Resets the code options before switching on the symbologies listed below, so the checker
        // can recognise them as well as the defaults.
        settings.codeOption.setDefault();

        settings.codeOption.sCode.enabled = true;
        settings.codeOption.msiPlessey.enabled = true;
        settings.codeOption.ukPlessey.enabled = true;
        settings.codeOption.telepen.enabled = true;
        settings.codeOption.code11.enabled = true;
        settings.codeOption.matrix2of5.enabled = true;
        settings.codeOption.microPdf417.enabled = true;
        settings.codeOption.codaBlockF.enabled = true;
        settings.codeOption.aztec.aztecRuneEnabled = true;
        settings.codeOption.chineseSensibleCode.enabled = true;
        settings.codeOption.maxiCode.enabled = true;
        settings.codeOption.dotCode.enabled = true;

        // The scanner is set up before getStoreEnableValues changes the host values, and both are
        // undone by the dismiss listener.
        scanner.setSettings(settings);

        // This call changes host values as soon as the dialog is built. The saved array must exist
        // before OK or dismiss, because both read it.
        storeEnableValues = getStoreEnableValues();

        builder.setView(view);

        return builder;
    }

    /**
     * コード種類選択ダイアログ作成
     */
    private AlertDialog.Builder createDialog_DialogSpinner_CodeType() {
        // Single-choice list of the code types built in onViewCreated. A tap confirms at once,
        // with no OK button.
        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
        dialog.setTitle(getString(R.string.dialog_message));

        DialogInterface.OnClickListener onDialogClickListenerCodeType = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                ArrayList<String> listCodeType = bundle.getStringArrayList("LABELS_CODETYPE");
                // The chosen position indexes the fragment's listCodeType, and the name at that
                // position is what is stored and reported.
                listCodeType.set(labelNum, LabelConfigFragment.this.listCodeType.get(which));
                bundle.putStringArrayList("LABELS_CODETYPE", listCodeType);

                textViewData.setText(LabelConfigFragment.this.listCodeType.get(which));

                mListener.onFragmentInteraction_LabelConfigFragment_CodeType(labelNum,
                        LabelConfigFragment.this.listCodeType.get(which));

                alertDialog.dismiss();
            }
        };

        ArrayAdapter<String> codeTypeAdapter = new ArrayAdapter<>(getContext(),
                android.R.layout.simple_list_item_single_choice);

        for (String strCodeType : listCodeType) {
            codeTypeAdapter.add(strCodeType);
        }

        ArrayList<String> listCodeType = bundle.getStringArrayList("LABELS_CODETYPE");

        // Preselects the stored code type. If that name is no longer in the list, for example
        // after a Codabar mode change, indexOf gives -1 and nothing is checked.
        dialog.setSingleChoiceItems(codeTypeAdapter,
                this.listCodeType.indexOf(listCodeType.get(labelNum)), onDialogClickListenerCodeType);

        return dialog;
    }

    /**
     * ダイジット設定選択ダイアログ作成
     */
    private AlertDialog.Builder createDialog_DialogSpinner_DigitMenu() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
        dialog.setTitle(getString(R.string.dialog_message));

        DialogInterface.OnClickListener onDialogClickListenerDigitMenu = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                ArrayList<Integer> listDigitMenu = bundle.getIntegerArrayList("LABELS_DIGIT_MENU");
                // Stores the tapped position as the digit menu value. The next setListViews reads
                // it as a Label.DigitMenu ordinal.
                listDigitMenu.set(labelNum, which);
                bundle.putIntegerArrayList("LABELS_DIGIT_MENU", listDigitMenu);

                textViewData.setText(LabelConfigFragment.this.listDigitMenu.get(which));

                mListener.onFragmentInteraction_LabelConfigFragment_DigitMenu(labelNum, which);

                alertDialog.dismiss();
            }
        };

        ArrayAdapter<String> digitMenuAdapter = new ArrayAdapter<>(getContext(),
                android.R.layout.simple_list_item_single_choice);

        for (String strDigitMenu : listDigitMenu) {
            digitMenuAdapter.add(strDigitMenu);
        }

        ArrayList<Integer> listDigitMenu = bundle.getIntegerArrayList("LABELS_DIGIT_MENU");

        // Preselects the stored digit menu position.
        dialog.setSingleChoiceItems(digitMenuAdapter, listDigitMenu.get(labelNum),
                onDialogClickListenerDigitMenu);

        return dialog;
    }

    /**
     * NumberPickerの作成
     * @param minMax 最小か最大か
     * @return 作成されたダイアログ
     */
    private AlertDialog.Builder createDialog_NumberPicker(final String minMax) {
        View view = Objects.requireNonNull(getActivity()).getLayoutInflater().inflate(R.layout.multi_dialog_numberpicker, null, false);
        final NumberPicker numberPicker = view.findViewById(R.id.numberPicker);
        
        switch (minMax) {
            case "min":
                // Minimum digit may be any value from 1 to 8192 and starts at the stored minimum.
                numberPicker.setMaxValue(8192);
                numberPicker.setMinValue(1);
                numberPicker.setValue(bundle.getIntegerArrayList("LABELS_MIN_DIGIT").get(labelNum));
                break;
            case "max":
                numberPicker.setMaxValue(8192);
                // The maximum's lower bound is the current minimum, so a maximum below the minimum
                // cannot be picked.
                numberPicker.setMinValue(bundle.getIntegerArrayList("LABELS_MIN_DIGIT").get(labelNum));
                // The stored maximum is shown only when it is above the minimum. Otherwise the
                // picker starts at its lower bound, for example 5 when min is 5 and the stored max
                // is 3.
                if (bundle.getIntegerArrayList("LABELS_MIN_DIGIT").get(labelNum) < bundle.getIntegerArrayList("LABELS_MAX_DIGIT").get(labelNum)) {
                    numberPicker.setValue(bundle.getIntegerArrayList("LABELS_MAX_DIGIT").get(labelNum));
                }
                break;
        }

        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setTitle(R.string.dialog_message);
        dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialogInterface, int which) {
                // Clearing focus takes in a value typed into the picker's text field before
                // getValue is read.
                numberPicker.clearFocus();

                switch (minMax) {
                    case "min":
                        ArrayList<Integer> listIntMin = bundle.getIntegerArrayList("LABELS_MIN_DIGIT");
                        // A new minimum does not change the stored maximum.
                        listIntMin.set(labelNum, numberPicker.getValue());
                        bundle.putIntegerArrayList("LABELS_MIN_DIGIT", listIntMin);

                        textViewData.setText("" + String.valueOf(listIntMin.get(labelNum)));
                        mListener.onFragmentInteraction_LabelConfigFragment_DigitRange(minMax, labelNum,
                                numberPicker.getValue());
                        break;
                    case "max":
                        ArrayList<Integer> listIntMax = bundle.getIntegerArrayList("LABELS_MAX_DIGIT");
                        listIntMax.set(labelNum, numberPicker.getValue());
                        bundle.putIntegerArrayList("LABELS_MAX_DIGIT", listIntMax);

                        textViewData.setText("" + String.valueOf(listIntMax.get(labelNum)));
                        mListener.onFragmentInteraction_LabelConfigFragment_DigitRange(minMax, labelNum,
                                numberPicker.getValue());
                        break;
                }
            }
        });
        dialog.setNegativeButton("Cancel", null);

        dialog.setView(view);

        return dialog;
    }

    /**
     * 文字列入力のダイアログ
     * @param topLast 先頭か末尾か
     * @return ダイアログ
     */
    private AlertDialog.Builder createDialog_EditText(final String topLast, String preData) {
        View view = Objects.requireNonNull(getActivity()).getLayoutInflater().inflate(R.layout.multi_dialog_editbox, null, false);
        final EditText editText = view.findViewById(R.id.edittext_dialog);

        // The edit box starts empty. The current value, or a top or last prompt when there is
        // none, appears only as a hint.
        if (preData.equals("")) {
            switch (topLast) {
                case "top":
                    editText.setHint(R.string.edit_hint_top);
                    break;
                case "last":
                    editText.setHint(R.string.edit_hint_last);
                    break;
            }
        } else {
            editText.setHint(preData);
        }

        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setTitle(R.string.dialog_message);
        dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                switch (topLast) {
                    case "top":
                        // The typed text, possibly empty, replaces the stored top string as it
                        // stands.
                        String dataTop = editText.getText().toString();
                        textViewData.setText(dataTop);

                        ArrayList<String> listTopString = bundle.getStringArrayList("LABELS_TOP_STRING");
                        listTopString.set(labelNum, dataTop);

                        bundle.putStringArrayList("LABELS_TOP_STRING", listTopString);

                        mListener.onFragmentInteraction_LabelConfigFragment_Strings(topLast, labelNum, dataTop);
                        break;
                    case "last":
                        String dataLast = editText.getText().toString();
                        textViewData.setText(dataLast);

                        ArrayList<String> listLastString = bundle.getStringArrayList("LABELS_LAST_STRING");
                        listLastString.set(labelNum, dataLast);
                        bundle.putStringArrayList("LABELS_LAST_STRING", listLastString);

                        mListener.onFragmentInteraction_LabelConfigFragment_Strings(topLast, labelNum, dataLast);
                        break;
                }
            }
        });
        dialog.setNegativeButton("Cancel", null);

        dialog.setView(view);
        return dialog;
    }

    /**
     * サポートコード種類のリスト作成
     * @return 作成リスト
     */
    private ArrayList<String> makeListCodeType() {
        // Without a scanner, default settings decide which Code 39 and Codabar variants are
        // listed.
        ScannerSettings settings = scanner != null ? scanner.getSettings() : new ScannerSettings();
        ArrayList<String> listCodeType = new ArrayList<>();

        // The list follows EltevioCodeId declaration order. Under 289 and 1313, only the named
        // variants are listed, and only when the current mode allows them. Other variants under
        // those IDs are left out.
        for (int index = 0; index < CodeType.EltevioCodeId.values().length; index++) {
            switch (CodeType.EltevioCodeId.values()[index].getPropertyId()) {
                case PropatyID_CodeEnable.CODE39_MODE:                                                          //Code 39
                    switch (CodeType.EltevioCodeId.values()[index].getSymbolName()) {
                        case "Italian Pharmaceutical":
                            // Italian Pharmaceutical is listed only in the two Code 39 modes that
                            // allow it.
                            if(settings.codeOption.code39.mode == Code39.Code39Mode.ITALIAN_PHARM_ONLY
                                    || settings.codeOption.code39.mode == Code39.Code39Mode.ITALIAN_PHARM_IF_POSSIBLE) {
                                listCodeType.add(CodeType.EltevioCodeId.values()[index].getSymbolName());
                            }
                            break;
                        case "Code 39 Full ASCII":
                            if(settings.codeOption.code39.mode == Code39.Code39Mode.CODE39_FULLASCII
                                    || settings.codeOption.code39.mode == Code39.Code39Mode.CODE39_FULLASCII_IF_POSSIBLE) {
                                listCodeType.add(CodeType.EltevioCodeId.values()[index].getSymbolName());
                            }
                            break;
                    }
                    break;
                case PropatyID_CodeEnable.CODABAR_MODE:                                                         //Codabar
                    switch (CodeType.EltevioCodeId.values()[index].getSymbolName()) {
                        case "Codabar ABC":
                            // With CODABAR_ABC_CX both Codabar variants are listed. With
                            // CX_CODE_ONLY only "Codabar CX" is listed.
                            if(settings.codeOption.codabar.mode == Codabar.CodabarMode.ABC_CODE_ONLY
                                    || settings.codeOption.codabar.mode == Codabar.CodabarMode.CODABAR_ABC_CX) {
                                listCodeType.add(CodeType.EltevioCodeId.values()[index].getSymbolName());
                            }
                            break;
                        case "Codabar CX":
                            if (settings.codeOption.codabar.mode == Codabar.CodabarMode.CX_CODE_ONLY
                                    || settings.codeOption.codabar.mode == Codabar.CodabarMode.CODABAR_ABC_CX) {
                                listCodeType.add(CodeType.EltevioCodeId.values()[index].getSymbolName());
                            }
                            break;
                    }
                    break;
                // Entries with this property ID are always listed, the same as the default case.
                case 0xFFFF:
                    listCodeType.add(CodeType.EltevioCodeId.values()[index].getSymbolName());
                    break;
                default:
                    listCodeType.add(CodeType.EltevioCodeId.values()[index].getSymbolName());
                    break;
            }
        }
        return listCodeType;
    }

    /**
     * アダプター用のリストアップ
     * @return リスト
     */
    private ArrayList<String> makeDigitMenu() {
        ArrayList<String> listDigitMenu = new ArrayList<>();

        // The order none, range, fix sets the positions stored as the digit menu value.
        listDigitMenu.add(getActivity().getString(R.string.none));
        listDigitMenu.add(getActivity().getString(R.string.range));
        listDigitMenu.add(getActivity().getString(R.string.fix));

        return listDigitMenu;
    }

    /**
     * Saves each code's current value from the host and sets the value used while checking: 0 for
     * property 289, 3 for 1313 and 1 for all others. Only the first entry of the 289, 1313, 0x700,
     * 0x1600 and 0x3900 groups talks to the host. Later entries copy slot i - 1, so entries
     * sharing a property ID must sit next to each other in EltevioCodeId, with none of these
     * groups at index 0. The result is indexed like EltevioCodeId.values().
     */
    private int[] getStoreEnableValues() {
        // Called from createDialog_codeChecker. It changes host values as a side effect, and
        // setStoreEnableValues undoes the symbology and read mode part on dismiss.
        int[] storeEnableValues = new int[CodeType.EltevioCodeId.values().length];

        // Each flag is true until the first entry of its property group has been read from and
        // written to the host.
        boolean code39Check = true;
        boolean codabarCheck = true;
        boolean code128Check = true;
        boolean QRCheck = true;
        boolean CompositeCheck = true;

        for (int i = 0; i < storeEnableValues.length; i++) {
            switch (CodeType.EltevioCodeId.values()[i].getPropertyId()) {
                case PropatyID_CodeEnable.CODE39_MODE:
                    if(code39Check) {
                        storeEnableValues[i] = mListener.onFragmentInteraction_LabelConfigFragment_getValue
                                (CodeType.EltevioCodeId.values()[i].getPropertyId());
                        mListener.onFragmentInteraction_LabelConfigFragment_setValue(CodeType.EltevioCodeId.values()[i].getPropertyId(), 0);
                        code39Check = false;
                    } else {
                        // Later entries of the group copy the previous slot, so the whole group
                        // holds the one value read from the host.
                        storeEnableValues[i] = storeEnableValues[i - 1];
                    }
                    break;
                case PropatyID_CodeEnable.CODABAR_MODE:
                    if (codabarCheck) {
                        storeEnableValues[i] = mListener.onFragmentInteraction_LabelConfigFragment_getValue
                                (CodeType.EltevioCodeId.values()[i].getPropertyId());
                        mListener.onFragmentInteraction_LabelConfigFragment_setValue(CodeType.EltevioCodeId.values()[i].getPropertyId(), 3);
                        codabarCheck = false;
                    } else {
                        storeEnableValues[i] = storeEnableValues[i - 1];
                    }
                    break;
                case PropatyID_CodeEnable.CODE128_ENABLE:
                    if(code128Check) {
                        storeEnableValues[i] = mListener.onFragmentInteraction_LabelConfigFragment_getValue
                                (CodeType.EltevioCodeId.values()[i].getPropertyId());
                        mListener.onFragmentInteraction_LabelConfigFragment_setValue(CodeType.EltevioCodeId.values()[i].getPropertyId(), 1);
                        code128Check = false;
                    } else {
                        storeEnableValues[i] = storeEnableValues[i - 1];
                    }
                    break;
                case PropatyID_CodeEnable.QR_CODE_ENABLE:
                    if(QRCheck) {
                        storeEnableValues[i] = mListener.onFragmentInteraction_LabelConfigFragment_getValue
                                (CodeType.EltevioCodeId.values()[i].getPropertyId());
                        mListener.onFragmentInteraction_LabelConfigFragment_setValue(CodeType.EltevioCodeId.values()[i].getPropertyId(), 1);
                        QRCheck = false;
                    } else {
                        storeEnableValues[i] = storeEnableValues[i - 1];
                    }
                    break;
                case PropatyID_CodeEnable.COMPOSITE_GS1_ENABLE:
                    if(CompositeCheck) {
                        storeEnableValues[i] = mListener.onFragmentInteraction_LabelConfigFragment_getValue
                                (CodeType.EltevioCodeId.values()[i].getPropertyId());
                        mListener.onFragmentInteraction_LabelConfigFragment_setValue(CodeType.EltevioCodeId.values()[i].getPropertyId(), 1);
                        CompositeCheck = false;
                    } else {
                        storeEnableValues[i] = storeEnableValues[i - 1];
                    }
                    break;

                // Every other symbology is saved on its own and switched on.
                default:
                    storeEnableValues[i] = mListener.onFragmentInteraction_LabelConfigFragment_getValue
                            (CodeType.EltevioCodeId.values()[i].getPropertyId());
                    mListener.onFragmentInteraction_LabelConfigFragment_setValue(CodeType.EltevioCodeId.values()[i].getPropertyId(), 1);
                    break;
            }
        }

        // These OCR properties are switched off for checking. They are not saved, and
        // setStoreEnableValues does not write them back.
        mListener.onFragmentInteraction_LabelConfigFragment_setValue(OPTBarcodeProperty.OCR_PASSPORTS, 0);
        mListener.onFragmentInteraction_LabelConfigFragment_setValue(OPTBarcodeProperty.OCR_VISAS_A, 0);
        mListener.onFragmentInteraction_LabelConfigFragment_setValue(OPTBarcodeProperty.OCR_VISAS_B, 0);
        mListener.onFragmentInteraction_LabelConfigFragment_setValue(OPTBarcodeProperty.OCR_TRAVEL_DOCUMENTS_1, 0);
        mListener.onFragmentInteraction_LabelConfigFragment_setValue(OPTBarcodeProperty.OCR_TRAVEL_DOCUMENTS_2, 0);
        mListener.onFragmentInteraction_LabelConfigFragment_setValue(OPTBarcodeProperty.OCR_ISBN, 0);
        mListener.onFragmentInteraction_LabelConfigFragment_setValue(OPTBarcodeProperty.OCR_JAPAN_BOOT_PRICE, 0);
        mListener.onFragmentInteraction_LabelConfigFragment_setValue(OPTBarcodeProperty.OCR_JAPANESE_DRIVING_LICENSE, 0);
        mListener.onFragmentInteraction_LabelConfigFragment_setValue(OPTBarcodeProperty.OCR_JAPANESE_PRIVATE_NUMBER, 0);

        // The read mode is saved separately in storeReadMode, then set to 0 while checking.
        storeReadMode = mListener.onFragmentInteraction_LabelConfigFragment_getValue(OPTBarcodeProperty.READ_MODE);
        mListener.onFragmentInteraction_LabelConfigFragment_setValue(OPTBarcodeProperty.READ_MODE, 0);

        // Gives the host the saved values before the dialog shows. OK sends them again with the
        // read symbology switched on.
        mListener.onFragmentInteraction_codeChecker(storeEnableValues, storeReadMode);

        return storeEnableValues;
    }

    /**
     * Restores what getStoreEnableValues saved, in EltevioCodeId declaration order. For the
     * 0x3900, 0x1600 and 0x700 groups, the lead entry (the one with the code ID checked below)
     * takes 1 if it or any of the entries right after it is 1, and writes that. The entries that
     * follow it write the slot before them, so the whole group gets the lead's combined value. The
     * lead must come first in its group, with two following entries for 0x3900 and one for the
     * others, or i + 1 / i + 2 runs past the array. Example: 0x3900 slots [0, 1, 0] make the lead
     * 1, and all three writes send 1.
     */
    private void setStoreEnableValues(int[] StoreEnableValues, int readMode) {
        // The array is changed in place: each group lead's slot is overwritten with the combined
        // value, so the caller's storeEnableValues field changes too.
        for (int i = 0; i < StoreEnableValues.length; i++) {
            switch (CodeType.EltevioCodeId.values()[i].getPropertyId()) {
                case PropatyID_CodeEnable.COMPOSITE_GS1_ENABLE:
                    if(CodeType.EltevioCodeId.values()[i].getCodeID() == 0x62) {
                        if(StoreEnableValues[i] == 1 || StoreEnableValues[i + 1] == 1 || StoreEnableValues[i + 2] == 1) {
                            StoreEnableValues[i] = 1;
                        } else {
                            StoreEnableValues[i] = 0;
                        }
                        mListener.onFragmentInteraction_LabelConfigFragment_setValue(CodeType.EltevioCodeId.values()[i].getPropertyId(),
                                StoreEnableValues[i]);
                    } else {
                        // A follower writes its predecessor's slot. For the second and third
                        // entries after a lead, that is the lead's combined value or a copy of it,
                        // as the group was saved with one shared value.
                        mListener.onFragmentInteraction_LabelConfigFragment_setValue(CodeType.EltevioCodeId.values()[i].getPropertyId(),
                                StoreEnableValues[i - 1]);
                    }
                    break;
                case PropatyID_CodeEnable.QR_CODE_ENABLE:
                    if(CodeType.EltevioCodeId.values()[i].getCodeID() == 0x69) {
                        if(StoreEnableValues[i] == 1 || StoreEnableValues[i + 1] == 1) {
                            StoreEnableValues[i] = 1;
                        } else {
                            StoreEnableValues[i] = 0;
                        }
                        mListener.onFragmentInteraction_LabelConfigFragment_setValue(CodeType.EltevioCodeId.values()[i].getPropertyId(),
                                StoreEnableValues[i]);
                    } else {
                        mListener.onFragmentInteraction_LabelConfigFragment_setValue(CodeType.EltevioCodeId.values()[i].getPropertyId(),
                                StoreEnableValues[i - 1]);
                    }
                    break;
                case PropatyID_CodeEnable.CODE128_ENABLE:
                    if(CodeType.EltevioCodeId.values()[i].getCodeID() == 0x5B) {
                        if(StoreEnableValues[i] == 1 || StoreEnableValues[i + 1] == 1) {
                            StoreEnableValues[i] = 1;
                        } else {
                            StoreEnableValues[i] = 0;
                        }
                        mListener.onFragmentInteraction_LabelConfigFragment_setValue(CodeType.EltevioCodeId.values()[i].getPropertyId(),
                                StoreEnableValues[i]);
                    } else {
                        mListener.onFragmentInteraction_LabelConfigFragment_setValue(CodeType.EltevioCodeId.values()[i].getPropertyId(),
                                StoreEnableValues[i - 1]);
                    }
                    break;
                default:
                    Log.e("symbol", "" + CodeType.EltevioCodeId.values()[i].getPropertyId());
                    Log.e("t/f", "" + StoreEnableValues[i]);
                    // Entries outside the three combined groups are written back individually,
                    // exactly as saved.
                    mListener.onFragmentInteraction_LabelConfigFragment_setValue(CodeType.EltevioCodeId.values()[i].getPropertyId(),
                            StoreEnableValues[i]);
                    break;
            }
        }

        // Written last, after every symbology value, restoring the read mode saved by
        // getStoreEnableValues.
        mListener.onFragmentInteraction_LabelConfigFragment_setValue(OPTBarcodeProperty.READ_MODE, readMode);
    }

    /**
     * 画面再描画時
     */
    public void reDraw() {
        // Rebuilds the adapter from the current bundle and digit menu, so the row enable flags
        // follow the latest digit mode. The button listener is set again.
        setListViews(view);
        setButtonCodeChecker(view);
    }

    // スキャンデータを各CodeType のIDに紐づける
    private CodeType.EltevioCodeId getCodeTypeToCodeID(char codeId) {
        // The code ID is turned into a constant name and looked up. valueOf throws if the name is
        // not an EltevioCodeId constant.
        String strCodeId = CodeType.getEltevioIdName(codeId);
        Log.d("TEST", strCodeId);
        return CodeType.EltevioCodeId.valueOf(strCodeId);
    }

}
