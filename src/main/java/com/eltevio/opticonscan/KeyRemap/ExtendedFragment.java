/*
 * Presents a key-remapping screen for six physical keys (left, right and centre scan, volume up,
 * volume down and a function key) plus a reset button, and writes each choice through
 * Kapi.keyremap with a content resolver. Tapping a key button runs showFrame, which reads the
 * current redefinitions from the shared KeyRemapParam singleton and at once opens a dialog built
 * by createDialog. In that dialog the user picks no change, a keycode with a modifier, a Unicode
 * text, or an app to launch. Each write first sends an "add" with TYPE_NOCHANGE for the key and
 * then a second call that carries the chosen mapping or a "delete". readSettings uses the same
 * two-step pattern to restore mappings from a file, and resetKetSettings applies a matching
 * add-then-delete pattern to all six keys.
 */
package com.eltevio.opticonscan.KeyRemap;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.eltevio.keyapi.Kapi;
import com.eltevio.opticonscan.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The host activity must implement OnFragmentInteractionListener, or onAttach throws. The view
 * fields below are filled by findView during onCreateView, so any method that touches them needs
 * the view to exist first.
 */
public class ExtendedFragment extends Fragment {

    /**
     * Set in onAttach from the host context and cleared in onDetach.
     */
    private OnFragmentInteractionListener mListener;

    //PhysicalKey
    public static final int LEFT_SCAN = 252;
    /**
     * These scan codes identify the physical keys. getKeyCode maps frame indexes to them,
     * getPhysicalKey maps them to the names stored in redefined keys, and resetKetSettings passes
     * them straight to Kapi.keyremap.
     */
    public static final int RIGHT_SCAN = 251;
    public static final int CENTER_SCAN = 173;
    public static final int VOLUME_UP = 115;
    public static final int VOLUME_DOWN = 114;
    public static final int FUNCTION = 102;

    /**
     * Application-level resolver taken in onCreateView; the write paths below instead fetch the
     * activity's resolver each time they run.
     */
    ContentResolver cr;
    Kapi kapi;
    /**
     * Shared singleton that holds the current redefinitions. It is refreshed through reacquireData
     * before each read, so the shown state follows what was last stored.
     */
    KeyRemapParam keyRemapParam;

    ImageView imageViewBackGround;
    Button buttonBack;
    ImageView imageViewBack;
    /**
     * Holds the six key buttons and the reset button in that order. setVisibilityButton toggles
     * them all together, always opposite to the back button.
     */
    ArrayList<Button> buttonList;
    /**
     * Frames in the order of the FRAME_ indexes, so frameList.get(FRAME_RIGHTSCAN) is the
     * right-scan frame.
     */
    ArrayList<FrameLayout> frameList;

    /**
     * Indexes into frameList and the num argument of showFrame and getKeyCode; showFrame takes -1
     * to mean no frame, which only hides them all.
     */
    private final int FRAME_LEFTSCAN = 0;
    private final int FRAME_RIGHTSCAN = 1;
    private final int FRAME_MIDDLESCAN = 2;
    private final int FRAME_VOL_PLUS = 3;
    private final int FRAME_VOL_MINUS = 4;
    private final int FRAME_FUNCTION = 5;

    // A list with information on the packages
    List<AppInfo> appInfoList;
    /**
     * Launchable apps sorted by label and rebuilt by loadApps each time a dialog is built. The app
     * spinner's labels are taken from it in the same order.
     */
    List<ApplicationInfo> applicationInfoList;
    /**
     * Launch intent of the app last matched in the app spinner; the dialog's OK handler sends it
     * when the start-app section is visible.
     */
    Intent startIntent;

    /**
     * The last dialog opened from the remap button, kept on the fragment.
     */
    AlertDialog alertDialog;

    // ########## View Listener ##########
    View.OnClickListener onClickListener_buttonKeyRemap = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // isRemap sets the final visibility. It is true for a key button, which hides the key
            // buttons and shows back, and false for back and reset, which show the key buttons
            // again.
            boolean isRemap = true;
            switch (v.getId()) {
                case R.id.button_leftscan:
                    // Trace of a key tap: showFrame opens the dialog, and its remap handler clicks
                    // back, which re-enters this listener and shows the key buttons. Control then
                    // returns here, and setVisibilityButton(true) hides them again. They stay
                    // hidden, with back shown, until the dialog's dismiss listener clicks back
                    // once more.
                    showFrame(FRAME_LEFTSCAN, v.getId());
                    break;
                case R.id.button_rightscan:
                    showFrame(FRAME_RIGHTSCAN, v.getId());
                    break;
                case R.id.button_middlescan:
                    showFrame(FRAME_MIDDLESCAN, v.getId());
                    break;
                case R.id.button_vol_plus:
                    showFrame(FRAME_VOL_PLUS, v.getId());
                    break;
                case R.id.button_vol_minus:
                    showFrame(FRAME_VOL_MINUS, v.getId());
                    break;
                case R.id.button_function:
                    showFrame(FRAME_FUNCTION, v.getId());
                    break;
                case R.id.button_keyremap_back:
                    showFrame(-1, 0);
                    isRemap = false;
                    break;
                case R.id.button_reset: {
                    isRemap = false;
                    // Reset asks for confirmation first. Only OK calls resetKetSettings; Cancel
                    // leaves every mapping untouched.
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                    alertDialog.setTitle(R.string.dialog_keyReset_title);
                    alertDialog.setMessage(R.string.dialog_keyReset_message);
                    alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            resetKetSettings();
                        }
                    });
                    alertDialog.setNegativeButton("Cancel", null);
                    alertDialog.show();
                }
                break;
            }

            // Runs after the switch, so it overrides the visibility set by any nested back click
            // fired inside showFrame.
            setVisibilityButton(isRemap);
        }
    };

    public View.OnClickListener onClickListener_ImageViewBackGround = new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            // A background tap acts as back only while the back button is showing, that is while a
            // remap is in progress; otherwise the tap does nothing.
            if (buttonBack.getVisibility() == View.VISIBLE)
                buttonBack.performClick();
        }
    };

    public ExtendedFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.keyremap_fragment_extend, container, false);
        root.setFocusableInTouchMode(true);

        // Kapi and this resolver are built from the application context, and the singleton's data
        // is reloaded before any frame reads it.
        cr = getActivity().getApplicationContext().getContentResolver();
        kapi = new Kapi(getActivity().getApplicationContext());
        keyRemapParam = KeyRemapParam.getInstance();
        keyRemapParam.reacquireData(getActivity().getApplicationContext());

        // findView must run before showFrame and setVisibilityButton, because both use the lists
        // and back views it fills.
        findView(root);
        // Starting state: every frame hidden, the seven buttons visible and the back controls
        // invisible.
        showFrame(-1,0);
        setVisibilityButton(false);

        return root;
    }

    @Override
    public void onResume(){
        // Reloads the stored redefinitions on each resume, so a mapping changed while the fragment
        // was paused shows on the next key tap.
        keyRemapParam.reacquireData(getActivity().getApplicationContext());
        super.onResume();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host is checked when the fragment attaches. A host without the interface fails at
        // once with a RuntimeException that names the context.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Callback contract that the host activity must implement for onAttach to succeed.
     */
    public interface OnFragmentInteractionListener {
        public void onFragmentInteraction();
    }

    /**
     * Looks up each control in the inflated root and wires every key button, reset and back to the
     * shared click listener. The order of the adds to frameList is what the FRAME_ indexes depend
     * on.
     */
    private void findView(View root){

        imageViewBackGround = (ImageView)root.findViewById(R.id.imageView_background);
        imageViewBackGround.setOnClickListener(onClickListener_ImageViewBackGround);

        Button button_leftScan = (Button)root.findViewById(R.id.button_leftscan);
        button_leftScan.setOnClickListener(onClickListener_buttonKeyRemap);
        Button button_rightScan = (Button)root.findViewById(R.id.button_rightscan);
        button_rightScan.setOnClickListener(onClickListener_buttonKeyRemap);
        Button button_middleScan = (Button)root.findViewById(R.id.button_middlescan);
        button_middleScan.setOnClickListener(onClickListener_buttonKeyRemap);

        Button button_Vol_plus = (Button)root.findViewById(R.id.button_vol_plus);
        button_Vol_plus.setOnClickListener(onClickListener_buttonKeyRemap);
        Button button_Vol_minus = (Button)root.findViewById(R.id.button_vol_minus);
        button_Vol_minus.setOnClickListener(onClickListener_buttonKeyRemap);

        Button button_function = (Button)root.findViewById(R.id.button_function);
        button_function.setOnClickListener(onClickListener_buttonKeyRemap);

        Button button_reset = (Button)root.findViewById(R.id.button_reset);
        button_reset.setOnClickListener(onClickListener_buttonKeyRemap);

        buttonList = new ArrayList<Button>();
        buttonList.add(button_leftScan);
        buttonList.add(button_rightScan);
        buttonList.add(button_middleScan);
        buttonList.add(button_Vol_plus);
        buttonList.add(button_Vol_minus);
        buttonList.add(button_function);
        buttonList.add(button_reset);

        FrameLayout frame_leftScan = (FrameLayout)root.findViewById(R.id.frame_leftScan);
        FrameLayout frame_rightScan = (FrameLayout)root.findViewById(R.id.frame_rightScan);
        FrameLayout frame_middleScan = (FrameLayout)root.findViewById(R.id.frame_middleScan);
        FrameLayout frame_volPlus = (FrameLayout)root.findViewById(R.id.frame_vol_plus);
        FrameLayout frame_volMinus = (FrameLayout)root.findViewById(R.id.frame_vol_minus);
        FrameLayout frame_function = (FrameLayout)root.findViewById(R.id.frame_function);

        frameList = new ArrayList<FrameLayout>();
        frameList.add(frame_leftScan);
        frameList.add(frame_rightScan);
        frameList.add(frame_middleScan);
        frameList.add(frame_volPlus);
        frameList.add(frame_volMinus);
        frameList.add(frame_function);

        imageViewBack = (ImageView)root.findViewById(R.id.imageView_back);
        buttonBack = (Button)root.findViewById(R.id.button_keyremap_back);
        buttonBack.setOnClickListener(onClickListener_buttonKeyRemap);

    }

    /**
     * true hides all seven buttons and shows back with its image; false does the reverse. After
     * each call exactly one of the two groups is visible.
     */
    private void setVisibilityButton(boolean flag){
        if(flag){
            for(Button obj:buttonList){
                obj.setVisibility(View.INVISIBLE);
            }
            imageViewBack.setVisibility(View.VISIBLE);
            buttonBack.setVisibility(View.VISIBLE);
        }
        else{
            for(Button obj:buttonList){
                obj.setVisibility(View.VISIBLE);
            }
            imageViewBack.setVisibility(View.INVISIBLE);
            buttonBack.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Fades out every frame, and for num -1 it stops there. Otherwise it builds the configuration
     * view for the key, fills it from the matching redefinition, and clicks its remap button in
     * code, which opens the dialog from createDialog.
     */
    void showFrame(final int num,final int id){
        for( FrameLayout obj :frameList){
            fadeout(obj);
        }
        if(num != -1){
            // Inflated without a parent; it holds the detail sections and the remap button whose
            // listener opens the dialog.
            View view_config = View.inflate(getActivity(), R.layout.keyremap_frame_config_extended, null);

            // Example: num FRAME_MIDDLESCAN (2) gives keycode 173, and getPhysicalKey(173) gives
            // "SCAN_CENTER", the name compared with each redefined key below.
            final int keycode = getKeyCode(num);
            keyRemapParam.reacquireData(getActivity().getApplicationContext());
            final List<RedefinedKey> redefinedKeyList = keyRemapParam.getRedefinedKeyList();

            FrameLayout frameLayoutKeycode = (FrameLayout)view_config.findViewById(R.id.frameLayoutKeycode);
            FrameLayout frameLayoutUnicode = (FrameLayout)view_config.findViewById(R.id.frameLayoutUnicode);
            FrameLayout frameLayoutStartApp = (FrameLayout)view_config.findViewById(R.id.frameLayoutStartApp);
            // All three detail sections start hidden; the loop below shows again at most the one
            // for each matching entry's stored type.
            frameLayoutKeycode.setVisibility(View.GONE);
            frameLayoutUnicode.setVisibility(View.GONE);
            frameLayoutStartApp.setVisibility(View.GONE);
            TextView textViewKeyName = (TextView)view_config.findViewById(R.id.textViewKeyName);
            textViewKeyName.setText(getPhysicalKey(keycode));

            String []remapType = getActivity().getResources().getStringArray(R.array.remap_type);
            TextView textViewCurrentType = (TextView)view_config.findViewById(R.id.textViewCurrentType);
            // Entry 0 of remap_type is the text shown when no redefinition matches this key.
            // Redefined-type values are also used as indexes into this array, so its order must
            // follow the KeyRemapParam TYPE_ constants.
            textViewCurrentType.setText(remapType[0]);

            // 修改此處 顯示不同的remap狀態
            for (RedefinedKey obj : redefinedKeyList) {
                if (obj.getPhysicalKey().equals(getPhysicalKey(keycode))) {
                    textViewCurrentType.setText(remapType[obj.getRedefinedType()]);
                    switch (obj.getRedefinedType()) {
                        case KeyRemapParam.TYPE_NOCHANGE:
                            break;
                        case KeyRemapParam.TYPE_KEYCODE:
                            frameLayoutKeycode.setVisibility(View.VISIBLE);

                            TextView textViewKeyCode = (TextView) view_config.findViewById(R.id.textViewKeyCode);
                            // A keycode mapping shows its stored description and modifier text as
                            // they are.
                            textViewKeyCode.setText(obj.getDescription());
                            TextView textViewModfy = (TextView) view_config.findViewById(R.id.textViewModify);
                            textViewModfy.setText(obj.getModifier());

                            break;
                        case KeyRemapParam.TYPE_UNICODE:
                            frameLayoutUnicode.setVisibility(View.VISIBLE);
                            TextView textViewUnicode = (TextView) view_config.findViewById(R.id.textViewUnicode);
                            textViewUnicode.setText(obj.getDescription());
                            break;
                        case KeyRemapParam.TYPE_INTENT:
                            frameLayoutStartApp.setVisibility(View.VISIBLE);
                            PackageManager packageManager = getActivity().getPackageManager();

                            ApplicationInfo applicationInfo = null;
                            try {
                                // For an app mapping the description is taken as a package name.
                                // If that package is not installed, NameNotFoundException is
                                // caught, applicationInfo stays null, and the raw description is
                                // shown instead of a label and icon.
                                applicationInfo = packageManager.getApplicationInfo(obj.getDescription(), 0);
                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                            }
                            if (applicationInfo != null) {
                                ImageView imageViewAppIcon = (ImageView) view_config.findViewById(R.id.imageViewAppIcon);
                                imageViewAppIcon.setImageDrawable(packageManager.getApplicationIcon(applicationInfo));
                                TextView textViewStatrApp = (TextView) view_config.findViewById(R.id.textViewStartApp);
                                textViewStatrApp.setText(packageManager.getApplicationLabel(applicationInfo));
                            }
                            else {
                                TextView textViewStatrApp = (TextView) view_config.findViewById(R.id.textViewStartApp);
                                textViewStatrApp.setText(obj.getDescription());
                            }
                            break;
                    }
                }
            }

            Button buttonRemap = (Button)view_config.findViewById(R.id.buttonRemap);
            buttonRemap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    RedefinedKey currentRedefinedKey = null;
                    // Scans the whole list without breaking, so if several entries share the key
                    // name, the last one goes to the dialog. null means no redefinition and leads
                    // to the no-change state.
                    for (RedefinedKey obj : redefinedKeyList) {
                        if (obj.getPhysicalKey().equals(getPhysicalKey(keycode))) {
                            currentRedefinedKey = obj;
                        }
                    }

                    ExtendedFragment.this.alertDialog = createDialog(getPhysicalKey(keycode), currentRedefinedKey).create();
                    ExtendedFragment.this.alertDialog.show();
                    // Clicking back right after showing the dialog hides the frames and shows the
                    // key buttons. The outer listener then hides the buttons again once showFrame
                    // returns.
                    buttonBack.performClick();
                }
            });
            // Opens the dialog at once, so a key tap goes straight to the dialog without a
            // separate tap on the remap button.
            buttonRemap.performClick();
        }
    }

    /**
     * Builds, but does not show, the remap dialog for keyName. The radio group chooses which of
     * the three input sections is visible, and the OK handler later reads that visibility to
     * decide what to write. currentRedefinedKey may be null; when set, it pre-selects the radio
     * button and fills the current-mapping texts.
     */
    AlertDialog.Builder createDialog(final String keyName, final RedefinedKey currentRedefinedKey){
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view_dialog = inflater.inflate(R.layout.keyremap_extended_dialog_radio, null, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        final FrameLayout frameLayoutKeycode = (FrameLayout)view_dialog.findViewById(R.id.frameLayoutKeycode);
        final FrameLayout frameLayoutUnicode = (FrameLayout)view_dialog.findViewById(R.id.frameLayoutUnicode);
        final FrameLayout frameLayoutStartApp = (FrameLayout)view_dialog.findViewById(R.id.frameLayoutStartApp);

        RadioGroup radioGroup = (RadioGroup)view_dialog.findViewById(R.id.radioGroup);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {

                // Each radio id shows at most one section and hides the rest. No change hides all
                // three, which the OK handler turns into a "delete".
                switch (i) {
                    case R.id.radioButtonNoChange:
                        frameLayoutKeycode.setVisibility(View.GONE);
                        frameLayoutUnicode.setVisibility(View.GONE);
                        frameLayoutStartApp.setVisibility(View.GONE);
                        break;

                    case R.id.radioButtonKeycode:
                        frameLayoutKeycode.setVisibility(View.VISIBLE);
                        frameLayoutUnicode.setVisibility(View.GONE);
                        frameLayoutStartApp.setVisibility(View.GONE);
                        break;

                    case R.id.radioButtonUnicode:
                        frameLayoutKeycode.setVisibility(View.GONE);
                        frameLayoutUnicode.setVisibility(View.VISIBLE);
                        frameLayoutStartApp.setVisibility(View.GONE);
                        break;

                    case R.id.radioButtonStartApp:
                        frameLayoutKeycode.setVisibility(View.GONE);
                        frameLayoutUnicode.setVisibility(View.GONE);
                        frameLayoutStartApp.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });

        Spinner spinnerKeycodeType = (Spinner)view_dialog.findViewById(R.id.spinnerKeycodeType);

        // Positions 0, 1 and 2 of keycode_type are read as character input, system and other keys,
        // both here and in the OK handler.
        ArrayAdapter<String> adapterRemapType = new ArrayAdapter<>(getActivity().getApplicationContext(), android.R.layout.simple_spinner_dropdown_item,
                getActivity().getResources().getStringArray(R.array.keycode_type));
        spinnerKeycodeType.setAdapter(adapterRemapType);

        Spinner spinnerKeycode = (Spinner)view_dialog.findViewById(R.id.spinnerKeycode);
        Spinner spinnerModifyKeycode = (Spinner)view_dialog.findViewById(R.id.spinnerModifyKeycode);

        spinnerKeycodeType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The keycode spinner is rebuilt on every type change. Each label comes from
                // looking a map value back up to its name. System and other lists are sorted
                // alphabetically, while the character list keeps the map's iteration order.
                List<String> arrayListKeycode = new ArrayList<>();
                switch(i) {
                    case 0://Character input
                        Map<String, Integer> mapKeycode = KeycodeType.getMapCharacterInput();
                        Iterator iterator = mapKeycode.values().iterator();
                        int value_MCI;
                        while(iterator.hasNext()){
                            value_MCI = (int) iterator.next();

                            arrayListKeycode.add(KeycodeType.getMapCharacterInputKey(value_MCI));
                        }
                        break;
                    case 1://System
                        Map<String, Integer> mapKeycode_SK = KeycodeType.getMapSystemKey();
                        Iterator iterator_SK = mapKeycode_SK.values().iterator();
                        int value_SK;
                        while(iterator_SK.hasNext()){
                            value_SK = (int) iterator_SK.next();
                            arrayListKeycode.add(KeycodeType.getMapSystemKey(value_SK));
                        }
                        Collections.sort(arrayListKeycode);
                        break;
                    case 2://Other
                        Map<String, Integer> mapKeycode_OK = KeycodeType.getMapOtherKey();
                        Iterator iterator_OK = mapKeycode_OK.values().iterator();
                        int value_OK;
                        while(iterator_OK.hasNext()){
                            value_OK = (int) iterator_OK.next();
                            arrayListKeycode.add(KeycodeType.getMapOtherKey(value_OK));
                        }
                        Collections.sort(arrayListKeycode);
                        break;
                }
                ArrayAdapter<String> adapterKeycode = new ArrayAdapter<>(getActivity().getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, arrayListKeycode);
                spinnerKeycode.setAdapter(adapterKeycode);

                // The modifier list is the same for every type, yet it is rebuilt here each time
                // the type changes.
                Map<String,Integer> mapModify = KeycodeType.getMapModify();
                List<String> arrayListModify = new ArrayList<>();
                Iterator iterator = mapModify.values().iterator();
                int value;
                while(iterator.hasNext()){
                    value = (int) iterator.next();
                    arrayListModify.add(KeycodeType.getMapModify(value));
                }
                ArrayAdapter<String> adapterModify = new ArrayAdapter<>(getActivity().getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, arrayListModify);
                spinnerModifyKeycode.setAdapter(adapterModify);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        Spinner spinnerStartApp = (Spinner)view_dialog.findViewById(R.id.spinnerStartApp);
        final ImageView imageViewStartApp = (ImageView)view_dialog.findViewById(R.id.imageViewStartApp);

        //添加程式
        loadApps();
        final PackageManager packageManager= getActivity().getPackageManager();
        // Labels are taken in applicationInfoList order, so spinner position i and list index i
        // refer to the same app.
        String[] arrayAppName = new String[applicationInfoList.size()];
        for (int i = 0; i < arrayAppName.length; i++) {
            arrayAppName[i]= packageManager.getApplicationLabel(applicationInfoList.get(i)).toString();
        }
        //下拉式選單的配接器 android內建的配接器
        ArrayAdapter<String> arrayAdapter_appName = new ArrayAdapter<String>(getActivity().getApplicationContext(), android.R.layout.simple_spinner_dropdown_item,
                arrayAppName);
        //將配接器綁定建立好的app清單
        spinnerStartApp.setAdapter(arrayAdapter_appName);
        spinnerStartApp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Finds the chosen app by comparing labels. If two apps share a label, the last
                // match sets both the icon and startIntent.
                String appServiceName = (String)spinnerStartApp.getSelectedItem();
                for(ApplicationInfo info :applicationInfoList){
                    PackageManager packageManager = getActivity().getPackageManager();

                    if(packageManager.getApplicationLabel(info).toString().equals(appServiceName)){
                        imageViewStartApp.setImageDrawable(packageManager.getApplicationIcon(info));
                        startIntent = packageManager.getLaunchIntentForPackage(info.packageName);
                    }

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // 以上對Dialog上Component進行操作

        if (currentRedefinedKey == null) {
            // With no stored redefinition the dialog shows the no-change type and no icon.
            // Checking the no-change radio also hides all three sections through the listener
            // above.
            ImageView imageViewAppIcon = (ImageView)view_dialog.findViewById(R.id.imageViewAppIcon);
            imageViewAppIcon.setImageBitmap(null);
            TextView textViewCurrentType = (TextView)view_dialog.findViewById(R.id.textViewCurrentType);
            textViewCurrentType.setText(getActivity().getResources().getStringArray(R.array.remap_type)[0]);
            radioGroup.check(R.id.radioButtonNoChange);
        }
        else {

            TextView textViewCurrentType = (TextView)view_dialog.findViewById(R.id.textViewCurrentType);
            // Checking a radio button below fires the change listener set earlier, so the matching
            // input section is already visible when the dialog opens.
            textViewCurrentType.setText(getActivity().getResources().getStringArray(R.array.remap_type)[currentRedefinedKey.getRedefinedType()]);

            switch (currentRedefinedKey.getRedefinedType()) {
                case KeyRemapParam.TYPE_NOCHANGE:
                {
                    ImageView imageViewAppIcon = (ImageView)view_dialog.findViewById(R.id.imageViewAppIcon);
                    imageViewAppIcon.setImageBitmap(null);
                    radioGroup.check(R.id.radioButtonNoChange);
                }
                break;
                    case KeyRemapParam.TYPE_KEYCODE:
                    {
                        radioGroup.check(R.id.radioButtonKeycode);
                        ImageView imageViewAppIcon = (ImageView)view_dialog.findViewById(R.id.imageViewAppIcon);
                        imageViewAppIcon.setImageBitmap(null);
                        TextView textViewCurrentDescription = (TextView)view_dialog.findViewById(R.id.textViewCurrentDescription);
                        // A keycode mapping shows as description, "+", then modifier; for example
                        // a description X with modifier Y reads "X+Y".
                        textViewCurrentDescription.setText(currentRedefinedKey.getDescription()+"+"+currentRedefinedKey.getModifier());
                    }
                    break;
                    case KeyRemapParam.TYPE_UNICODE:
                    {
                        radioGroup.check(R.id.radioButtonUnicode);

                        ImageView imageViewAppIcon = (ImageView)view_dialog.findViewById(R.id.imageViewAppIcon);
                        imageViewAppIcon.setImageBitmap(null);
                        TextView textViewCurrentDescription = (TextView)view_dialog.findViewById(R.id.textViewCurrentDescription);
                        textViewCurrentDescription.setText(currentRedefinedKey.getDescription());
                    }
                    break;
                    case KeyRemapParam.TYPE_INTENT:
                    {
                        radioGroup.check(R.id.radioButtonStartApp);
                        PackageManager packageManager1 = getActivity().getPackageManager();

                        ApplicationInfo applicationInfo = null;
                        try {
                            // The same package lookup as in showFrame, with the same fallback to
                            // the raw description when the package is missing.
                            applicationInfo = packageManager1.getApplicationInfo(currentRedefinedKey.getDescription(), 0);
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                        if (applicationInfo != null) {
                            TextView textViewCurrentDescription = (TextView)view_dialog.findViewById(R.id.textViewCurrentDescription);
                            textViewCurrentDescription.setText(packageManager1.getApplicationLabel(applicationInfo));

                            ImageView imageViewAppIcon = (ImageView)view_dialog.findViewById(R.id.imageViewAppIcon);
                            imageViewAppIcon.setImageDrawable(packageManager1.getApplicationIcon(applicationInfo));
                        }
                        else {
                            TextView textViewCurrentDescription = (TextView)view_dialog.findViewById(R.id.textViewCurrentDescription);
                            textViewCurrentDescription.setText(currentRedefinedKey.getDescription());
                        }
                    }
                    break;
            }

        }

        builder.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The values start as a no-change "add" for this key and are changed below only
                // for the section that is visible.
                String act = "add";
                ContentResolver cr =getActivity().getContentResolver();
                // Turns the key name back into its scan code through MapUtilH35.
                int physicalKey = MapUtilH35.getNameScanCodeValue(keyName);
                int keycode = -1;
                int modify = 0;
                String unicode = "";
                Intent app = null;
                int type = KeyRemapParam.TYPE_NOCHANGE;

                // This first call writes a no-change entry for the key before the second call
                // writes the real choice.
                kapi.keyremap(act, cr, physicalKey, keycode, modify, unicode, app, type);

                // The visible section decides the mapping. Keycode reads both spinners, Unicode
                // takes the edit text as typed, and start-app sends the intent last matched in the
                // app spinner. With no section visible, the second call becomes a "delete" of the
                // key's entry.
                if(frameLayoutKeycode.getVisibility() == View.VISIBLE){
                    switch (spinnerKeycodeType.getSelectedItemPosition()) {
                        case 0://Character input
                            keycode = KeycodeType.getMapCharacterInput().get(spinnerKeycode.getSelectedItem());
                            break;
                        case 1://System
                            keycode = KeycodeType.getMapSystemKey().get(spinnerKeycode.getSelectedItem());
                            break;
                        case 2://Other
                            keycode = KeycodeType.getMapOtherKey().get(spinnerKeycode.getSelectedItem());
                            break;
                    }
                    // The modifier label is turned back into its value through the same map that
                    // filled the modifier spinner.
                    modify = KeycodeType.getMapModify().get(spinnerModifyKeycode.getSelectedItem());
                    type = KeyRemapParam.TYPE_KEYCODE;
                }
                else if(frameLayoutUnicode.getVisibility() == View.VISIBLE){
                    EditText editText = (EditText)view_dialog.findViewById(R.id.editTextUnicode);
                    unicode = editText.getText().toString();
                    type = KeyRemapParam.TYPE_UNICODE;
                }
                else if(frameLayoutStartApp.getVisibility() == View.VISIBLE){
                    app = startIntent;
                    type = KeyRemapParam.TYPE_INTENT;
                }
                else{
                    act = "delete";
                }

                kapi.keyremap(act, cr, physicalKey, keycode, modify, unicode, app, type);
            }
        });

        // However the dialog closes (OK, cancel or a touch outside), this clicks back, which shows
        // the key buttons and hides back, so background taps stop acting as back.
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                buttonBack.performClick();
            }
        });

        builder.setNegativeButton(R.string.dialog_cancel,null);
        builder.setTitle(keyName);
        builder.setView(view_dialog);
        return builder;
    }

    /**
     * Maps a frame index to the key's scan code. Any other value, including -1, gives -1.
     */
    int getKeyCode(int num){
        int keycode = -1;
        switch(num){
            case FRAME_LEFTSCAN:
                keycode = LEFT_SCAN;
                break;
            case FRAME_RIGHTSCAN:
                keycode = RIGHT_SCAN;
                break;
            case FRAME_MIDDLESCAN:
                keycode = CENTER_SCAN;
                break;
            case FRAME_VOL_PLUS:
                keycode = VOLUME_UP;
                break;
            case FRAME_VOL_MINUS:
                keycode = VOLUME_DOWN;
                break;
            case FRAME_FUNCTION:
                keycode = FUNCTION;
                break;
        }

        return keycode;
    }

    /**
     * Maps a scan code to the key name used in RedefinedKey entries and as the dialog title.
     * Unmatched codes give an empty string.
     */
    String getPhysicalKey(int keyCode){
        String key = "";
        switch(keyCode){
            case LEFT_SCAN:
                key = "SCAN_LEFT";
                break;
            case RIGHT_SCAN:
                key = "SCAN_RIGHT";
                break;
            case CENTER_SCAN:
                key = "SCAN_CENTER";
                break;
            case VOLUME_UP:
                key = "VOLUME_UP";
                break;
            case VOLUME_DOWN:
                key = "VOLUME_DOWN";
                break;
            case FUNCTION:
                key = "FUNCTION_KEY";
                break;
        }
        return key;
    }

    /**
     * Resets all six keys: each gets a no-change "add" first, and then all six are deleted in the
     * same order. Every other argument stays at its neutral value: keycode -1, modifier 0, empty
     * text and no intent.
     */
    void resetKetSettings(){
        String act = "add";
        ContentResolver cr =getActivity().getContentResolver();
        int keycode = -1;
        int modify = 0;
        String unicode = "";
        Intent app = null;
        int type = KeyRemapParam.TYPE_NOCHANGE;

        kapi.keyremap(act, cr, FUNCTION, keycode, modify, unicode, app, type);
        kapi.keyremap(act, cr, RIGHT_SCAN, keycode, modify, unicode, app, type);
        kapi.keyremap(act, cr, LEFT_SCAN, keycode, modify, unicode, app, type);
        kapi.keyremap(act, cr, VOLUME_DOWN, keycode, modify, unicode, app, type);
        kapi.keyremap(act, cr, VOLUME_UP, keycode, modify, unicode, app, type);
        kapi.keyremap(act, cr, CENTER_SCAN, keycode, modify, unicode, app, type);

        act = "delete";
        kapi.keyremap(act, cr, FUNCTION, keycode, modify, unicode, app, type);
        kapi.keyremap(act, cr, RIGHT_SCAN, keycode, modify, unicode, app, type);
        kapi.keyremap(act, cr, LEFT_SCAN, keycode, modify, unicode, app, type);
        kapi.keyremap(act, cr, VOLUME_DOWN, keycode, modify, unicode, app, type);
        kapi.keyremap(act, cr, VOLUME_UP, keycode, modify, unicode, app, type);
        kapi.keyremap(act, cr, CENTER_SCAN, keycode, modify, unicode, app, type);
    }

    /**
     * Fades only visible views, so hidden frames are left as they are. The 100 ms alpha animation
     * starts while the view is set INVISIBLE at once.
     */
    private void fadeout(View view){
        if(view.getVisibility() == View.VISIBLE){
            AlphaAnimation alpha = new AlphaAnimation(1,0);
            alpha.setDuration(100);
            view.startAnimation(alpha);
            view.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Shows the view and scales it from zero to full size over 300 ms, anchored by frame.
     * Left-scan and volume frames grow from their top-left corner, the middle-scan frame from its
     * bottom centre, and the function and right-scan frames from their top-right corner. Any other
     * num keeps full width and grows height from the top centre. setFillAfter keeps the final
     * scale.
     */
    private void fadein(View view,int num){
        view.setVisibility(View.VISIBLE);
        ScaleAnimation scaleAnimation;
        switch (num){
            case FRAME_LEFTSCAN:
            case FRAME_VOL_PLUS:
            case FRAME_VOL_MINUS:
                scaleAnimation = new ScaleAnimation(0,1,0,1,Animation.RELATIVE_TO_SELF,0f,
                    Animation.RELATIVE_TO_SELF,0f);
                break;
            case FRAME_MIDDLESCAN:
                scaleAnimation = new ScaleAnimation(0,1,0,1,Animation.RELATIVE_TO_SELF,0.5f,
                        Animation.RELATIVE_TO_SELF,1f);
                break;
            case FRAME_FUNCTION:
            case FRAME_RIGHTSCAN:
                scaleAnimation = new ScaleAnimation(0,1,0,1,Animation.RELATIVE_TO_SELF,1f,
                        Animation.RELATIVE_TO_SELF,0f);
                break;
            default:
                scaleAnimation = new ScaleAnimation(1,1,0,1,Animation.RELATIVE_TO_SELF,0.5f,
                        Animation.RELATIVE_TO_SELF,0f);
                break;
        }

        scaleAnimation.setDuration(300);
        scaleAnimation.setRepeatCount(0);
        scaleAnimation.setFillAfter(true);


        view.startAnimation(scaleAnimation);
    }


    /**
     * Replaces applicationInfoList with the installed apps that have a launch intent, then sorts
     * them by label, ignoring case. Apps with no launch intent are skipped, so only apps the
     * start-app path can launch are offered.
     */
    private void loadApps(){
        applicationInfoList = new ArrayList<ApplicationInfo>();
        PackageManager packageManager = getActivity().getPackageManager();

        // This first query only feeds the log; the loop queries the installed apps again.
        Log.d("TEST","getSize:"+ packageManager.getInstalledApplications(0).size());
        for (ApplicationInfo applicationInfo: packageManager.getInstalledApplications(0)) {
            Intent startIntent = packageManager.getLaunchIntentForPackage(applicationInfo.packageName);
            if(startIntent != null){
                applicationInfoList.add(applicationInfo);
            }
        }
        Log.d("TEST","lunchSize:"+ applicationInfoList.size());
        // Each comparison fetches both labels from the package manager, so the sort order matches
        // the labels the spinner shows.
        Collections.sort(applicationInfoList, new Comparator<ApplicationInfo>() {
            @Override
            public int compare(ApplicationInfo applicationInfo, ApplicationInfo t1) {
                PackageManager packageManager1 = getActivity().getPackageManager();
                return packageManager1.getApplicationLabel(applicationInfo).toString().compareToIgnoreCase(
                        packageManager1.getApplicationLabel(t1).toString());
            }
        });


    }

    //送分閃
    public boolean saveSettings(String filePath){
        // Reloads the data before saving, so the file holds the latest stored mappings. The result
        // is whatever saveFileSettings returns.
        keyRemapParam.reacquireData(getActivity().getApplicationContext());
       if(keyRemapParam.saveFileSettings(filePath)){
           return true;
       }
        else{
           return false;
       }
    }
  //收分閃
    public boolean readSettings(String filePath){
        // Applies each entry from the file with the same two calls as the dialog: a no-change
        // "add" for the key, then the stored mapping. It returns true once the loop ends, whatever
        // each call did.
        List<RedefinedKey> list;
        list = keyRemapParam.readFileSettings(filePath);
       for(RedefinedKey object: list){
            Log.d("TAG","description:"+object.getDescription()+",modifier:"+object.getModifier()+",PhysicalKey:"+object.getPhysicalKey()+",RedefinedType:"+object.getRedefinedType());
           String act ="add";
           ContentResolver cr =getActivity().getContentResolver();
           // The stored key name is turned back into a scan code, as the dialog's OK handler does.
           int physicalKey = MapUtilH35.getNameScanCodeValue(object.getPhysicalKey());
           int keycode = -1;
           int modify =0;
           String description = "";
           Intent app = null;
           int type = KeyRemapParam.TYPE_NOCHANGE;

           kapi.keyremap(act,cr,physicalKey,keycode,modify,description,app,type);

            switch(object.getRedefinedType()){
                case KeyRemapParam.TYPE_NOCHANGE:
                    break;
                case KeyRemapParam.TYPE_UNICODE:
                    // The stored text is the shown form, wrapped in double quotes.
                    description = object.getDescription().substring(1, object.getDescription().length() - 1);
                    break;
                case KeyRemapParam.TYPE_INTENT:
                    // App mappings are rebuilt as a launcher MAIN intent, with the description as
                    // the package and the modifier as the class name of the component.
                    app = new Intent(Intent.ACTION_MAIN);
                    app.addCategory(Intent.CATEGORY_LAUNCHER);
                    app.setComponent(new ComponentName(object.getDescription(),object.getModifier()));
                    break;
                case KeyRemapParam.TYPE_KEYCODE:
                    // Keycode mappings turn the stored description and modifier names back into
                    // numbers.
                    keycode = MapUtilH35.getValue(object.getDescription());
                    modify = KeycodeType.getKeyCodeMeta(object.getModifier());

                    break;
                default:
                    // Any other type turns the second call into a "delete"; the stored type is
                    // still passed along.
                    act ="delete";
                    break;
            }

            kapi.keyremap(act, cr, physicalKey, keycode, modify, description , app, object.getRedefinedType());

        }


        return true;
    }


}
