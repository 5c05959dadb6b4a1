/*
 * Lets the user build a multi-label read setup in fragments and push it to the first software
 * scanner as a data-edit script. A Param object holds the edits, and the label and separator
 * callbacks update it. After each update, setParamBundle rebuilds a Bundle of parallel per-label
 * lists and the shown fragment is replaced or redrawn. setScript saves Param to preferences, turns
 * it into cut and paste scripts through createEachCutScript and createPasteScript, and writes them
 * into the scanner settings; clearScript and the Default action put the one-label script back. The
 * scanner listener is registered and the scanner initialised in onResume, and the scanner is
 * stopped, deinitialised and unregistered in onPause.
 */
package com.eltevio.opticonscan.MultipleReadSettings;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.eltevio.opticonscan.R;
import com.eltevio.scannersdk.scanner.BarcodeEventListener;
import com.eltevio.scannersdk.scanner.Scanner;
import com.eltevio.scannersdk.scanner.ScannerInfo;
import com.eltevio.scannersdk.scanner.ScannerManager;
import com.eltevio.scannersdk.scanner.ScannerType;
import com.eltevio.settings.ScannerSettings;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * Acts as the listener for the scanner and for the menu, label-config and separator fragments,
 * which report their edits through the callbacks below.
 */
public class MainActivity extends AppCompatActivity
        implements BarcodeEventListener,
        SettingMenuFragment.OnFragmentInteractionListener,
        LabelConfigFragment.OnFragmentInteractionListener,
        SeparatorSettingFragment.OnFragmentInteractionListener {

    final String TAG = "MultipleReadSettingsMainActivity";

    /**
     * First software scanner found in onCreate, or null when none is listed; every scanner call in
     * this class sits behind a null check.
     */
    Scanner scanner;
    ScannerManager scannerManager;
    /**
     * The settings being edited. Loaded from preferences, replaced by the saved-state copy on
     * recreation, and written back to preferences only by setScript and the Default action.
     */
    private Param param;

    private FragmentManager fragmentManager;
    /**
     * Last argument bundle built by setParamBundle; each fragment change replaces it with a fresh
     * one.
     */
    private Bundle bundle;
    private SettingMenuFragment settingMenuFragment;
    private LabelConfigFragment labelConfigFragment;
    private SeparatorSettingFragment separatorSettingFragment;

    /**
     * True after the code checker callback that delivers values, false after the one without
     * arguments; setStoreEnableValues reads it.
     */
    private boolean storeFrag;
    /**
     * Held from the last onFragmentInteraction_codeChecker call that carries values; null and 0
     * until one arrives.
     */
    private int[] enableValues;
    private int readMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.multi_activity_main);

        // ActionBar setting
        ActionBar actionBar = getSupportActionBar();
        // Shows the up arrow, which onOptionsItemSelected handles as android.R.id.home.
        actionBar.setDisplayHomeAsUpEnabled(true);

        // Starts from the preference copy, or from the default instance when nothing is stored.
        param = Param.getInstance(this);
        // On recreation the edits not yet set are taken from the saved state.
        if (savedInstanceState != null) {
            param = new Gson().fromJson(savedInstanceState.getString("PARAM"), Param.class);
        }
        setParamBundle();

        // Get Scanner Module
        scannerManager = ScannerManager.getInstance(getApplicationContext());
        // Takes the first software scanner listed. If there is none, scanner stays null, and
        // onResume, onPause, setting and clearing the script and the label-config close handler
        // check for that.
        for( ScannerInfo info : scannerManager.getScannerInfoList() ) {
            if( info.getType() == ScannerType.SOFTWARE_SCANNER ) {
                scanner = scannerManager.getScanner(info);
                break;
            }
        }

        // On recreation the fragment manager restores the shown fragment itself, so the menu is
        // added only on first creation, and a restored menu or label config is taken up instead.
        fragmentManager = getSupportFragmentManager();
        if (savedInstanceState == null) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

            bundle = setParamBundle();
            settingMenuFragment = new SettingMenuFragment();
            settingMenuFragment.setArguments(bundle);
            fragmentTransaction.replace(R.id.frame_main, settingMenuFragment);
            fragmentTransaction.commit();
        } else {
            Fragment shown = fragmentManager.findFragmentById(R.id.frame_main);
            if (shown instanceof SettingMenuFragment) {
                settingMenuFragment = (SettingMenuFragment) shown;
            } else if (shown instanceof LabelConfigFragment) {
                labelConfigFragment = (LabelConfigFragment) shown;
            }
        }

        // No code checker values have arrived yet.
        storeFrag = false;
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Any exception in the stop sequence is logged and swallowed, so the pause itself still
        // completes. The scan is stopped before deinit and the listener is removed last; onResume
        // reverses this.
        try {
            setStoreEnableValues(enableValues, readMode);
            if (scanner != null) {
                scanner.stopScan();
                scanner.deinit();
                scanner.removeBarcodeEventListener();
            }
        } catch (Exception e){
            Log.e("onParse", "error" + e.getMessage());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The listener is added before init, mirroring onPause; the same pair runs when the label
        // config fragment closes.
        if( scanner != null ) {
            scanner.addBarcodeEventListener(this);
            scanner.init();
        } else {
            Log.d(TAG, "scanner null");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pending edits survive recreation as JSON; onCreate reads this key back in place of the
        // preference copy.
        outState.putString("PARAM", new Gson().toJson(param));
    }

    @Override
    protected void onDestroy() {
        // Same call as in onPause: it logs when storeFrag is false and otherwise does nothing.
        setStoreEnableValues(enableValues, readMode);
        Log.e("MultipleCodes", "onDestroy");
        super.onDestroy();
    }

    /**
     * Replaces whatever fills frame_main with the fragment and hands it a bundle built from the
     * current param. The replace is not added to the back stack; back and up are handled by
     * dispatchKeyEvent and onOptionsItemSelected instead.
     */
    private void setFragment(Fragment fragment){
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        bundle = setParamBundle();
        fragment.setArguments(bundle);
        fragmentTransaction.replace(R.id.frame_main, fragment);
        fragmentTransaction.commit();
    }

    /**
     * Flattens param into a Bundle of parallel lists with one entry per slot of the label array,
     * not just the first labelCount, so index i of each list belongs to label i. The digit menu
     * goes in as its ordinal, which the DigitMenu callback maps back through
     * Label.DigitMenu.values(). The separator array is put in whole.
     */
    private Bundle setParamBundle(){
        Bundle bundle = new Bundle();

        ArrayList<String> listCodeType = new ArrayList<>();
        ArrayList<Integer> listDigitMenu = new ArrayList<>();
        ArrayList<Integer> listMinDigit = new ArrayList<>();
        ArrayList<Integer> listMaxDigit = new ArrayList<>();
        ArrayList<String> listTopString = new ArrayList<>();
        ArrayList<String> listLastString = new ArrayList<>();
        for (Label label : param.getLabels()) {
            listCodeType.add(label.getCodeId().getSymbolName());
            listDigitMenu.add(label.getDigitMenu().ordinal());
            listMinDigit.add(label.getMinDigit());
            listMaxDigit.add(label.getMaxDigit());
            listTopString.add(label.getTopString());
            listLastString.add(label.getLastString());
        }

        bundle.putInt("LABEL_COUNT", param.getLabelCount());
        bundle.putStringArrayList("LABELS_CODETYPE", listCodeType);
        bundle.putIntegerArrayList("LABELS_DIGIT_MENU", listDigitMenu);
        bundle.putIntegerArrayList("LABELS_MIN_DIGIT", listMinDigit);
        bundle.putIntegerArrayList("LABELS_MAX_DIGIT", listMaxDigit);
        bundle.putStringArrayList("LABELS_TOP_STRING", listTopString);
        bundle.putStringArrayList("LABELS_LAST_STRING", listLastString);
        bundle.putIntArray("LABEL_SEPARATOR", param.getSeparatorAscii());
        bundle.putBoolean("LABEL_ONE_IMAGE", param.isOneImageFlag());

        return bundle;
    }

    /**
     * Param is saved before the scanner is touched. One label restores the plain script; two or
     * more get one cut part per label, joined by "/", e.g. "A/B/C" for three labels. With no
     * software scanner Param is only saved.
     */
    private void setScript(){
        param.saveInstance(this);
        if (scanner == null) {
            Log.d(TAG, "scanner null");
            return;
        }

        // Built by appending one part per label; the loop adds "/" after every part but the last.
        String cutScripts = "";
        // A single label needs no cutting, so clearScript writes its fixed one-part script
        // instead.
        if (param.getLabelCount() == 1) {
            clearScript();
        }else {
            for (int i = 0; i < param.getLabelCount(); i++) {
                cutScripts += createEachCutScript(param, i);
                if (i != param.getLabelCount() - 1) {
                    cutScripts += "/";
                }
            }
            String pasteScript = createPasteScript(param);

            if (!cutScripts.contains("/")) {
                cutScripts = "";
            }

            if (!pasteScript.contains("[1]")) {
                pasteScript = "";
            }

            ScannerSettings settings = scanner.getSettings();
            if( settings == null) {
                Log.d(TAG, "settings null");
            }

            // setScript and clearScript both set index to 1 before writing the scripts, so each
            // overwrites what the other wrote.
            settings.readOption.dataEditProgramming.index = 1;
            settings.readOption.dataEditProgramming.cutScript = cutScripts;
            settings.readOption.dataEditProgramming.pasteScript = pasteScript;
            Log.d("TEST", settings.readOption.dataEditProgramming.cutScript + "/" + settings.readOption.dataEditProgramming.pasteScript);

            // Append or remove the one-image decode command
            if (param.isOneImageFlag()) {
                // clearScript strips the same token, so both places must use identical text.
                // A repeated Set adds it only once.
                if (!settings.readOption.decodeCommand.contains("[D0X")) {
                    settings.readOption.decodeCommand += "[D0X";
                }
            } else {
                settings.readOption.decodeCommand = settings.readOption.decodeCommand.replace("[D0X", "");
            }

            // Changes made on the settings object reach the scanner only through this call.
            scanner.setSettings(settings);
        }
        Toast.makeText(getApplicationContext(), R.string.set_script_toast, Toast.LENGTH_SHORT).show();
    }

    /**
     * Writes a fixed one-part cut script and a paste of part [0], and removes the one-image token,
     * touching the same fields that setScript fills. Unlike setScript it does not save param; the
     * Default action saves before calling it.
     */
    private void clearScript(){
        if (scanner == null) {
            Log.d(TAG, "scanner null");
            return;
        }
        ScannerSettings settings = scanner.getSettings();
        settings.readOption.dataEditProgramming.index = 1;
        settings.readOption.dataEditProgramming.cutScript = ".*$";
        settings.readOption.dataEditProgramming.pasteScript = "[0]";
        settings.readOption.decodeCommand = settings.readOption.decodeCommand.replace("[D0X", "");
        scanner.setSettings(settings);
    }

    private String createEachCutScript(Param param, int num){
        // Each part is the fixed \E1 prefix, then an optional code type id, the top string, the
        // digit pattern, the last string and a closing $. For example, no id, Range 10 to 12, top
        // "AB" and last "Z" give \E1AB(.{7,9})Z$.
        String eachScript = "\\E1";

        Label label = param.getLabel(num);
        String codeTypeId = "";
        // An empty id adds nothing. An id holding "]" is used as it stands, and any other id gets
        // \S in front, so id X becomes \SX.
        if (!label.getCodeId().getEltevioId().equals("")) {
            if (label.getCodeId().getEltevioId().contains("]")) {
                codeTypeId = label.getCodeId().getEltevioId();
            } else {
                codeTypeId = "\\S" + label.getCodeId().getEltevioId();
            }
        }

        // Digit counts include the top and last strings, so their lengths are subtracted. For
        // example, Range 10 to 12 with top "AB" and last "Z" gives "(.{7,9})"; a Range minimum
        // below those lengths gives 0. Fix uses the minimum for both bounds, and an unmatched menu
        // name leaves the range empty.
        int topLength = label.getTopString().length();
        int lastLength = label.getLastString().length();
        String digitRange = "";
        switch (label.getDigitMenu().getName()){
            case "None":
                digitRange = ".*";
                break;
            case "Range":
                digitRange = "(.{" + Math.max(0, label.getMinDigit() - topLength - lastLength) + "," + (label.getMaxDigit() - topLength - lastLength) + "})";
                break;
            case "Fix":
                digitRange = "(.{" + (label.getMinDigit() - topLength - lastLength) + "," + (label.getMinDigit() - topLength - lastLength) + "})";
                break;
        }
        return eachScript + codeTypeId + label.getTopString() + digitRange + label.getLastString() + "$";
    }

    /**
     * Builds the paste script from labelCount plus one separators: separator 0 goes before part
     * [0], and separator i follows part [i-1]. A stored 0 writes no separator; any other value
     * becomes \x followed by lowercase hex. For example, labelCount 2 with stored values 0, 10, 13
     * gives [0]\x0a[1]\x0d.
     */
    private String createPasteScript(Param param){
        String pasteEachScript = "";

        int[] separators = param.getSeparatorAscii();

        // Reads separators[0] through separators[labelCount], so labelCount must stay below the
        // array length of 5.
        for (int i = 0; i < param.getLabelCount() + 1 ; i ++){

            int ascii = separators[i];

            String asciiHex = Integer.toHexString(ascii);
            // Pads a single hex digit, so 9 gives "09"; values of 256 or more keep their three or
            // more digits.
            if (asciiHex.length() == 1){
                asciiHex = "0" + asciiHex;
            }
            String separator = "\\x" + asciiHex;

            if (ascii == 0){
                separator = "";
            }

            if (i != 0){
                pasteEachScript += "[" + (i - 1) + "]";
            }

            pasteEachScript += separator;

        }
        return pasteEachScript;
    }

    /**
     * Needs labelConfigFragment to be set, either by onFragmentInteraction_label_config_select or
     * by the restore in onCreate. It hands that fragment a fresh bundle and calls its reDraw.
     */
    private void redrawLabelConfigFragment(){
        bundle = setParamBundle();
        labelConfigFragment.setArguments(bundle);
        labelConfigFragment.reDraw();
    }

    @Override
    public void onFragmentInteraction_label_count(int count) {
        // The count arrives one less than the label count, so 0 means one label. The menu is then
        // rebuilt so it shows the new count.
        param.setLabelCount(count + 1);

        fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        bundle = setParamBundle();
        settingMenuFragment = new SettingMenuFragment();
        settingMenuFragment.setArguments(bundle);
        fragmentTransaction.replace(R.id.frame_main, settingMenuFragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onFragmentInteraction_label_config_select(int position) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        bundle = setParamBundle();
        labelConfigFragment = new LabelConfigFragment();
        // labelNum is a static field, so it is set before the commit and is shared by every
        // LabelConfigFragment instance.
        LabelConfigFragment.labelNum = position;
        labelConfigFragment.setArguments(bundle);
        fragmentTransaction.replace(R.id.frame_main, labelConfigFragment);
        fragmentTransaction.commit();
    }

    @Override
    public int onFragmentInteraction_LabelConfigFragment_getValue(int propId) {
        // Returns 0 for every propId.
        return 0;
    }

    @Override
    public void onFragmentInteraction_LabelConfigFragment_requestBarcodeSettings() {

    }

    @Override
    public void onFragmentInteraction_LabelConfigFragment_setValue(int propId, int value) {
    }

    @Override
    public void onFragmentInteraction_SeparatorSetting() {
        // Opens the separator screen with arguments built from the current separators.
        separatorSettingFragment = new SeparatorSettingFragment();

        setFragment(separatorSettingFragment);
    }

    @Override
    public void onFragmentInteraction_codeChecker(int[] enableValues, int readMode) {
        // Values are held for setStoreEnableValues, and storeFrag marks that they arrived.
        storeFrag = true;
        this.enableValues = enableValues;
        this.readMode = readMode;
    }

    @Override
    public void onFragmentInteraction_codeChecker() {
        storeFrag = false;
    }

    @Override
    public void onFragmentInteraction_LabelConfigFragment_CodeType(int labelNum, String selectedItem) {
        // getLabel returns the stored Label itself, so the edit already lands in param, and
        // setLabel writes the same reference back. The display name is mapped to an EltevioCodeId
        // constant name, and valueOf throws IllegalArgumentException when no constant has that
        // name.
        Label label = param.getLabel(labelNum);
        label.setCodeId(CodeType.EltevioCodeId.valueOf(CodeType.getEltevioIdName(selectedItem)));
        param.setLabel(label, labelNum);

        redrawLabelConfigFragment();
    }

    @Override
    public void onFragmentInteraction_LabelConfigFragment_DigitMenu(int labelNum, int position) {
        Label label = param.getLabel(labelNum);
        // position indexes Label.DigitMenu.values(), matching the ordinal that setParamBundle puts
        // in LABELS_DIGIT_MENU.
        label.setDigitMenu(Label.DigitMenu.values()[position]);
        param.setLabel(label, labelNum);

        redrawLabelConfigFragment();
    }
    @Override
    public void onFragmentInteraction_LabelConfigFragment_DigitRange(String minMax, int labelNum, int selectedValue) {
        Label label = param.getLabel(labelNum);
        // Only "min" or "max" change the label; any other text leaves it as it was but still
        // redraws. No check keeps min at or below max.
        switch (minMax) {
            case "min":
                label.setMinDigit(selectedValue);
                break;
            case "max":
                label.setMaxDigit(selectedValue);
                break;
        }
        param.setLabel(label, labelNum);

        redrawLabelConfigFragment();
    }

    @Override
    public void onFragmentInteraction_LabelConfigFragment_Strings(String topLast, int labelNum, String data) {
        Label label = param.getLabel(labelNum);
        // Only "top" or "last" change the label. Their lengths are later subtracted from the digit
        // counts in createEachCutScript.
        switch (topLast) {
            case "top":
                label.setTopString(data);
                break;
            case "last":
                label.setLastString(data);
                break;
        }
        param.setLabel(label, labelNum);

        redrawLabelConfigFragment();
    }

    @Override
    public void onFragmentInteraction_LabelConfigFragment_close() {
        // Registers the listener and initialises the scanner again, as onResume does.
        if( scanner != null ) {
            scanner.addBarcodeEventListener(this);
            scanner.init();
        } else {
            Log.d(TAG, "scanner null");
        }
    }

    @Override
    public void onFragmentInteraction_SeparatorSetting(int ascii, int position) {
        int[] separatorAscii;
        // getSeparatorAscii returns the array param holds, so this write already changes param;
        // position must be 0 to 4.
        separatorAscii = param.getSeparatorAscii();
        separatorAscii[position] = ascii;
        param.setSeparatorAscii(separatorAscii);

        // A new separator fragment is shown so it picks up the changed value.
        separatorSettingFragment = new SeparatorSettingFragment();
        setFragment(separatorSettingFragment);
    }


    @Override
    public void onFragmentInteraction_setScript() {
        setScript();
    }

    @Override
    public void onFragmentInteraction_clearScript() {
        clearScript();
    }

    @Override
    public void onFragmentInteraction_Default() {
        // Resets param in place with setDefault, whose separators differ from
        // getDefaultInstance's. It then saves param and writes the one-label script before showing
        // a new menu.
        param.setDefault();
        param.saveInstance(this);
        clearScript();
        fragmentManager.popBackStack();
        settingMenuFragment = new SettingMenuFragment();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        bundle = setParamBundle();
        settingMenuFragment.setArguments(bundle);
        fragmentTransaction.replace(R.id.frame_main ,settingMenuFragment);
        fragmentTransaction.commit();
        Toast.makeText(getApplicationContext(), R.string.clear_script_toast, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFragmentInteraction_oneImage(boolean oneImage) {
        // Only param changes here; the decode command gains or loses the token at the next
        // setScript.
        param.setOneImageFlag(oneImage);
    }

    /**
     * Logs when storeFrag is false and otherwise does nothing.
     */
    private void setStoreEnableValues(int[] enableValues, int readMode){
        if (!storeFrag) {
            Log.e("store set", "false");
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        Log.e("key down", event.getKeyCode() + "");
        // Back on any screen other than the current menu fragment opens a new menu and consumes
        // the key; on the menu it falls through to the default handling. The check compares the
        // first fragment in the manager with the settingMenuFragment reference, so a restored
        // non-menu screen, where that field is null, also counts as not the menu.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (fragmentManager.getFragments().get(0) != settingMenuFragment){
                settingMenuFragment = new SettingMenuFragment();
                setFragment(settingMenuFragment);
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow acts like back on sub-screens and finishes the activity on the menu.
        if (item.getItemId() == android.R.id.home) {
            if (fragmentManager.getFragments().get(0) != settingMenuFragment){
                settingMenuFragment = new SettingMenuFragment();
                setFragment(settingMenuFragment);
                return true;
            } else {
                finish();
            }
        }
        return super.onOptionsItemSelected(item);
    }
}
