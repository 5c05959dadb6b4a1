/*
 * Shows the list of readable barcode types as enable checkboxes and detail rows, and lets the user
 * reset, disable all, change the sort order, or test reads in a code checker dialog. Checkbox
 * toggles do not reach the scanner here: each is passed to the host activity as a property id with
 * a 0/1 value through OnFragmentInteractionListener, which the host must implement. Reset,
 * disable-all and scan start/stop go straight out through BroadcastToScannerService. The first
 * software scanner found when the view is created is initialised in onResume and released in
 * onPause. The checker dialog rewrites that scanner's settings and puts a cloned copy back when it
 * is dismissed.
 */
package com.eltevio.opticonscan.ReadableCodeSettings;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.eltevio.opticonscan.R;
import com.eltevio.scannersdk.scanner.BarcodeEventListener;
import com.eltevio.scannersdk.scanner.ReadData;
import com.eltevio.scannersdk.scanner.Scanner;
import com.eltevio.scannersdk.scanner.ScannerInfo;
import com.eltevio.scannersdk.scanner.ScannerManager;
import com.eltevio.scannersdk.scanner.ScannerType;
import com.eltevio.scannerservice.BroadcastToScannerService;
import com.eltevio.scannerservice.IScannerServiceReceiver;
import com.eltevio.settings.ScannerSettings;
import com.eltevio.settings.readoption.ReadOption;

import java.util.Timer;
import java.util.TimerTask;

public class TopMenuFragment extends Fragment implements IScannerServiceReceiver {
    final String TAG = "EltevioScan_TopMenuFragment";
    private ListView listViewEnableCodeType;
    public ListViewAdapter_TopMenu adapter;

    /**
     * A string resource id, R.string.sort_abc or R.string.sort_default, read from the SORT_ID
     * argument, so the arguments must contain it; the same id is also the sort button's label.
     */
    private int sortId;
    private OnFragmentInteractionListener mListener;
    private Bundle bundle;
    private Context context;
    private AlertDialog alertDialog;
    /**
     * True while a hold-to-scan press is active in the checker dialog, so a second ACTION_DOWN
     * does not send another start before the release.
     */
    private boolean reading;
    private Timer timer;
    private int[] storeEnableValues;
    private int storeReadMode;
    /**
     * Copied from settings.readOption.readTime on every touch of the scan button; 0 selects
     * hold-to-scan, and any other value starts a scan on release.
     */
    private int readTime;
    BroadcastToScannerService broadcastToScannerService;
    /**
     * Stays null when no software scanner is listed; each use either checks for null or runs
     * inside the checker dialog, which is only built when it is non-null.
     */
    Scanner scanner;
    ScannerSettings settings;
    ScannerManager scannerManager;

    public  TopMenuFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.readable_fragment_top_menu, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bundle=getArguments();

        // リストビューの作成まわり
        sortId = bundle.getInt("SORT_ID");
        // The application context serves the toasts, adapter and service, while the dialogs below
        // use getActivity() because an AlertDialog needs an activity context.
        context = getActivity().getApplicationContext();
        reading = false;



        setListViews(view);

        //ボタンの設定
        setButton(view);

        broadcastToScannerService = new BroadcastToScannerService(context);
        scannerManager = ScannerManager.getInstance(context);

        // Only the first scanner of SOFTWARE_SCANNER type is taken; any later ones are ignored.
        for (ScannerInfo info : scannerManager.getScannerInfoList()) {
            if (info.getType() == ScannerType.SOFTWARE_SCANNER) {
                scanner = scannerManager.getScanner(info);
                break;
            }
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that does not implement the listener fails at once with a
        // RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
        // The host is notified as soon as the fragment is attached.
        mListener.onFragmentInteraction_codeChecker();

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that the fragment keeps no reference to the activity after detaching.
        mListener = null;
    }


    @Override
    public void onResume() {
        Log.d(TAG, "onResume");
        // The scanner is set up on resume and released in onPause, so the two calls stay paired.
        // Without a software scanner both are skipped.
        if (scanner != null) scanner.init();
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "onPause");
        if (scanner != null) scanner.deinit();

        // Pausing closes an open checker dialog, which also runs its dismiss listener and restores
        // the saved scanner settings.
        if(alertDialog != null) {
            if(alertDialog.isShowing()) alertDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }




    @Override
    public void onGetAllSettings(ScannerSettings settings) {
        Log.d("EltevioScan","TopMenu_getSettings");
        // Requires onViewCreated to have run, because adapter is dereferenced here; the fragment
        // and the adapter hold the same settings object.
        this.settings = settings;
        adapter.settings = settings;
    }




    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     * <p>
     * See the Android Training lesson <a href=
     * "http://developer.android.com/training/basics/fragments/communicating.html"
     * >Communicating with Other Fragments</a> for more information.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);

        void onFragmentInteraction_callConfigurationFragment(String itemTitle);

        void onFragmentInteraction_reDrawFragment();

        void onFragmentInteraction_setValue(int propId, int value);

        void onFragmentInteraction_codeChecker();

        void onFragmentInteraction_changeSortId(int id);
    }


    private void setListViews(View view)
    {
        listViewEnableCodeType = (ListView) view.findViewById(R.id.lv_enable_code_type);

        // ListViewAparamsにListViewアダプターを紐づける
        adapter = new ListViewAdapter_TopMenu(context, broadcastToScannerService);
        // settings is the clone the activity gave this fragment, kept up to date by the
        // activity's onGetAllSettings, so a return from the option list shows the latest.
        if(settings == null) Log.d(TAG,"setting null");
        adapter.settings = settings;
        adapter.setSortId(bundle.getInt("SORT_ID"));
        listViewEnableCodeType.setAdapter(adapter);
        listViewEnableCodeType.setOnItemClickListener(onItemClickListener_EnableCodeType);
        // The touch listener returns false, so the list still receives the touch and item clicks
        // keep working.
        listViewEnableCodeType.setOnTouchListener(onTouchListener_EnableCodeType);
    }
    private void setButton(View view)
    {
        // Factory Reset Button
        Button buttonFactoryReset = (Button) view.findViewById(R.id.button_factoryReset);
        buttonFactoryReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Factory reset and all-disable share one OK/Cancel dialog builder, and the title
                // id chooses both the dialog's extra view and the action taken on OK.
                CreateOkCancelAlertDialog(R.string.dialog_codereset);
            }
        });

        // All Disable Button
        Button buttonAllDisable = view.findViewById(R.id.button_allDisable);
        buttonAllDisable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CreateOkCancelAlertDialog(R.string.dialog_alldisable);
            }
        });

        // CodeChecker button
        Button buttonCodeChecker = view.findViewById(R.id.button_codeChecker);
        buttonCodeChecker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new checker dialog is built only when none is showing. This stops dialogs and
                // barcode listeners from stacking up. Without a software scanner there is nothing
                // to check with.
                if(scanner != null && (alertDialog == null || !alertDialog.isShowing())){
                    AlertDialog.Builder alertBuilder = null;
                    try {
                        alertBuilder = createDialog_codeChecker();
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                    alertDialog = alertBuilder.create();
                    alertDialog.show();
                }
            }
        });

        // ABC sort Button
        Button buttonSort = view.findViewById(R.id.button_sort);
        // sortId is itself a string resource id, so it can be used directly as the button label.
        buttonSort.setText(context.getString(sortId));
        buttonSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, with sortId equal to sort_abc the adapter switches to sort_default,
                // and the label, sortId and the SORT_ID argument then all follow
                // adapter.getSortId(), so a rebuilt view starts in the new order. Any other id
                // leaves the adapter unchanged.
                switch (sortId)
                {
                    case R.string.sort_abc:
                        adapter.setSortId(R.string.sort_default);
                        break;
                    case R.string.sort_default:
                        adapter.setSortId(R.string.sort_abc);
                        break;
                }
                bundle.putInt("SORT_ID",adapter.getSortId());
                sortId = adapter.getSortId();
                buttonSort.setText(sortId);
                // The host is told the new order so it can keep it as well.
                mListener.onFragmentInteraction_changeSortId(sortId);
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void CreateOkCancelAlertDialog(int titleId){
        AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());
        builder.setTitle(titleId);
        // AllDisableButton
        if(titleId == R.string.dialog_alldisable){
            LayoutInflater inflater = getActivity().getLayoutInflater();
            View view = inflater.inflate(R.layout.dialog_alldisable, null,false);
            builder.setView(view);
        }
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                clickPositiveButton(titleId);
            }
        });

        // With a null listener, Cancel only closes the dialog.
        builder.setNegativeButton(R.string.cancel, null);
        builder.show();
    }

    private void clickPositiveButton(int titleId){
        // A title id other than these two does nothing.
        switch (titleId){
            case R.string.dialog_codereset:
                broadcastToScannerService.resetCodeSettings();
                Toast.makeText(context, getString(R.string.toast_factoryReset), Toast.LENGTH_LONG).show();

                break;

            case R.string.dialog_alldisable:
                broadcastToScannerService.disableAllCode();
                Toast.makeText(context, getString(R.string.toast_allDisable), Toast.LENGTH_LONG).show();
                break;
        }
    }

    private AlertDialog.Builder createDialog_codeChecker() throws CloneNotSupportedException {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View layoutView = inflater.inflate(R.layout.dialog_code_checker, null, false);

        final TextView textViewCodeCheckerDataOutput = (TextView) layoutView.findViewById(R.id.tv_codeChecker_data_output);
        final TextView textViewCodeCheckerLengthOutput = (TextView) layoutView.findViewById(R.id.tv_codeChecker_codeLength_output);
        final TextView textViewCodeCheckerSymbolOutput = (TextView) layoutView.findViewById(R.id.tv_codeChecker_symbol_output);
        final Button buttonScan = (Button) layoutView.findViewById(R.id.button_scan);
        // The clone is taken before the checker changes the live settings below, so dismissing the
        // dialog can restore the user's own configuration.
        ScannerSettings recentSettings = scanner.getSettings().clone();

        BarcodeEventListener barcodeEventListener = new BarcodeEventListener() {
            @Override
            public void onReadData(ReadData readData) {
                // Carriage returns are stripped before the length is shown, so a read of "ABC\r"
                // displays length 3.
                String barcodeStr = readData.getText().replace("\r", "");

                // The numeric code id is turned into a one-character string and looked up in this
                // package's CodeType to get the symbol name.
                char codeId = (char)readData.getCodeID();
                Log.d(TAG, "CodeId:" + String.valueOf(codeId));
                String codeType = CodeType.getSymbolName(String.valueOf(codeId));
                textViewCodeCheckerSymbolOutput.setText(codeType);
                textViewCodeCheckerLengthOutput.setText("" + barcodeStr.length());
                textViewCodeCheckerDataOutput.setText(barcodeStr);
                // The button returns to the idle image on each read, which also ends the pressed
                // look set on release in timed mode.
                buttonScan.setBackground(getContext().getDrawable(R.drawable.scan1080));
            }
        };
        scanner.addBarcodeEventListener(barcodeEventListener);

        final View.OnTouchListener onTouchListener_scan = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // settings is the object delivered through onGetAllSettings, read again on every
                // touch so a changed read time takes effect.
                readTime = settings.readOption.readTime;
                if(event.getAction() == MotionEvent.ACTION_DOWN) {
                    // In hold-to-scan mode the scan runs only while the finger is down, and
                    // reading stops repeated starts.
                    if(readTime == 0 && !reading) {
                        buttonScan.setBackground(getContext().getDrawable(R.drawable.scan1080_action));
                        broadcastToScannerService.startScanIntent();
                        reading = true;
                    }
                } else if(event.getAction() == MotionEvent.ACTION_UP) {
                    if(readTime == 0) {
                        buttonScan.setBackground(getContext().getDrawable(R.drawable.scan1080));
                        broadcastToScannerService.stopScanIntent();
                        reading = false;
                    } else {
                        // In timed mode nothing is sent on press; the release starts the scan and
                        // the button keeps the action image until a read arrives.
                        if(!reading) {
                            broadcastToScannerService.startScanIntent();
                            buttonScan.setBackground(getContext().getDrawable(R.drawable.scan1080_action));
                        }
                    }
                }
                // Returning false leaves the event to the button's own handling.
                return false;
            }
        };
        buttonScan.setOnTouchListener(onTouchListener_scan);
        buttonScan.setBackground(getContext().getDrawable(R.drawable.scan1080));

        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getActivity());
        alertBuilder.setTitle(getString(R.string.dialog_title_codeChecker));
        alertBuilder.setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The host is notified when Close is pressed, and again by the dismiss listener
                // that follows.
                mListener.onFragmentInteraction_codeChecker();

            }
        });
        alertBuilder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The scanner gets the saved clone back and the barcode listener is removed, so
                // reads no longer update a closed dialog.
                scanner.setSettings(recentSettings);
                scanner.removeBarcodeEventListener();
                mListener.onFragmentInteraction_codeChecker();

            }
        });
        // The live settings are changed in place: single read mode, code options set to their
        // defaults, then extra symbologies and the Aztec rune flag switched on before the settings
        // are pushed back to the scanner and the host is notified.
        ScannerSettings settings = scanner.getSettings();
        settings.readOption.readMode = ReadOption.ReadMode.SINGLE;
        settings.codeOption.setDefault();
        //有効化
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
        scanner.setSettings(settings);
        mListener.onFragmentInteraction_codeChecker();

        alertBuilder.setView(layoutView);
        return alertBuilder;
    }

    /**
     * valueOf throws IllegalArgumentException when the name looked up for codeIdInt is not an
     * EltevioCodeId constant.
     */
    private com.eltevio.opticonscan.MultipleReadSettings.CodeType.EltevioCodeId getCodeTypeToCodeID(int codeIdInt){
        // This uses the CodeType from MultipleReadSettings, not the CodeType of this package that
        // the rest of the fragment uses.
        String codeName = com.eltevio.opticonscan.MultipleReadSettings.CodeType.getEltevioIdName(codeIdInt);
        return com.eltevio.opticonscan.MultipleReadSettings.CodeType.EltevioCodeId.valueOf(codeName);
    }

    // ListViewのClickListenerまとめ
    private AdapterView.OnItemClickListener onItemClickListener_EnableCodeType = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            listViewEnableCodeType.setSelected(true);
            // The adapter is fetched again from the list, so the field always refers to the
            // adapter being shown.
            adapter = (ListViewAdapter_TopMenu) listViewEnableCodeType.getAdapter();
            switch (adapter.getAdapterParamsTopMenu(position).getViewId()) {
                // A detail row opens the configuration screen for the title of the row above it,
                // so each detail row belongs to the checkbox row just before it.
                case R.layout.readable_layout_line_two_textview:
                    //　切り替え設定パラメータを渡しつつ画面遷移
                    mListener.onFragmentInteraction_callConfigurationFragment(adapter.getAdapterParamsTopMenu(position - 1).getItemTitle());
                    break;
                case R.layout.readable_layout_line_checkbox:
                    CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox_line);
                    boolean check = !checkBox.isChecked();
                    checkBox.setChecked(check);

                    //親がチェックをはずすと子も無効にする
                    int viewId = 0;
                    // The bounds check protects the last row: for position 4 in a list of 5, the
                    // count equals position + 1, so viewId stays 0 and no child row is touched.
                    if(adapter.getCount() != position + 1){
                        viewId = adapter.getAdapterParamsTopMenu(position + 1).getViewId();
                    }
                    // Only a detail row directly after the checkbox is enabled or disabled
                    // together with it.
                    if(viewId == R.layout.readable_layout_line_two_textview){
                        adapter.setItemEnableList(position + 1, check);
                    }
                    // The property id comes from the row title, and the new checked state is sent
                    // as 1 or 0.
                    int propertyId = CodeType.getPropertyId(adapter.getAdapterParamsTopMenu(position).getItemTitle());
                    // 反転した結果を呼び出し元に値を返す
                    int checkValue = 0;
                    if (check) checkValue = 1;
                    Log.d(TAG, "id:" + propertyId + ",check:" + checkValue);
                    switch (propertyId){
                        // This id sends the same value to three property ids, so one checkbox sets
                        // all three.
                        case 3328:
                            mListener.onFragmentInteraction_setValue(3328, checkValue);
                            mListener.onFragmentInteraction_setValue(3840, checkValue);
                            mListener.onFragmentInteraction_setValue(3584, checkValue);
                            break;
                        // This id sends the checked value, and a second property id is always set
                        // to 0 alongside it.
                        case 14592:
                            mListener.onFragmentInteraction_setValue(14592, checkValue);
                            mListener.onFragmentInteraction_setValue(14596, 0);
                            break;
                        default:
                            mListener.onFragmentInteraction_setValue(propertyId, checkValue);
                            break;
                    }
                    // The list is redrawn so the child row's enabled state and the checkbox state
                    // show at once.
                    adapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }

            listViewEnableCodeType.setSelected(true);


        }
    };

    // Timerタッチ判定
    private View.OnTouchListener onTouchListener_EnableCodeType = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            if(event.getAction() == MotionEvent.ACTION_DOWN) {
                // Each press creates a daemon Timer, which does not keep the process alive, and
                // schedules a task to run 300 ms later.
                timer = new Timer(true);
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                    }
                }, 300);
            }
            // Returning false lets the ListView go on to handle the touch as a normal item click.
            return false;
        }
    };
}
