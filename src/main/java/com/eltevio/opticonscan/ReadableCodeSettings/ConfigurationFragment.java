/*
 * Shows the configuration options for one barcode type as a list and lets the user change them.
 * Rows come from ListViewAdapter_Configuration, built from the "TITLE" argument and a clone of the
 * fragment's ScannerSettings. A tap either toggles a checkbox row or opens a dialog chosen by the
 * row's display name. Each dialog preselects the current value through getSettingH33Prop and
 * reports the new value to the host through
 * OnFragmentInteractionListener.onFragmentInteraction_setValue, keyed by the numeric property id.
 * The host must implement that listener, which onAttach enforces, and the broadcast receiver
 * registered in onViewCreated is released again in onDestroyView.
 */
package com.eltevio.opticonscan.ReadableCodeSettings;

import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.eltevio.opticonscan.R;
import com.eltevio.scannerservice.BroadcastToScannerService;
import com.eltevio.scannerservice.IEltevioScannerService;
import com.eltevio.scannerservice.IScannerServiceReceiver;
import com.eltevio.scannerservice.ScannerServiceReceiver;
import com.eltevio.settings.ScannerSettings;

import java.util.Objects;

/**
 * Implements IScannerServiceReceiver so that the ScannerServiceReceiver built in onViewCreated can
 * hand results back to this fragment, including onGetAllSettings.
 */
public class ConfigurationFragment extends Fragment implements IScannerServiceReceiver {


        /**
         * Arguments captured in onViewCreated. They must contain a "TITLE" string, because
         * setListViews reads it to build the adapter without checking for null.
         */
        private Bundle bundle;
        /**
         * Captured once per view in onViewCreated and used for resources, the receiver
         * registration and the matching unregistration in onDestroyView. unregisterReceiver has to
         * be called on the same context object that registered the receiver, which is why it is
         * kept in a field.
         */
        private Context context;
        /**
         * Set in onAttach and cleared in onDetach. Every value the user changes, whether a
         * checkbox toggle or a dialog choice, reaches the host only through this listener.
         */
        private OnFragmentInteractionListener mListener;
        /**
         * Rebuilt on every setListViews call. It holds its own clone of the settings, so the rows
         * it draws do not change when the fragment's settings object is later mutated.
         */
        public ListViewAdapter_Configuration adapter;
        private ListView listViewConfiguration;
        /**
         * The dialog most recently shown from the item click handler. The single-choice handlers
         * close their dialog through this field rather than through their DialogInterface
         * argument, so it must point at the dialog that is showing. It is assigned right after
         * create() and before show(), so no tap can reach a handler before the field is set.
         */
        private AlertDialog alertDialog;
        BroadcastToScannerService broadcastToScannerService;
        /**
         * The settings the dialogs preselect from, and the object cloned into the adapter. Nothing
         * in this class assigns it, so it has to be non-null before onViewCreated reaches
         * setListViews.
         */
        ScannerSettings settings;
        /**
         * Receives the service broadcasts for the lifetime of one view. It is created and
         * registered in onViewCreated and unregistered in onDestroyView.
         */
        ScannerServiceReceiver receiver;
        /**
         * The data callback handed to the receiver. Its read-data, image and timeout methods have
         * empty bodies, so scans arriving while this screen is open do not change it.
         */
        IEltevioScannerService iEltevioScannerServiceActivity;

    public ConfigurationFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself. Attaching it here as well would add it twice.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.readable_fragment_configuration, container, false);
    }

    /**
     * Runs after onAttach, so mListener is already set when the click listener installed by
     * setListViews can fire.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // context and bundle must be assigned before setListViews, which uses context to build the
        // adapter and bundle for its title.
        context = getContext();
        bundle = getArguments();
        setListViews(view);



        broadcastToScannerService = new BroadcastToScannerService(context);
        // Passing this lets the receiver call back into the IScannerServiceReceiver methods of
        // this fragment.
        receiver = new ScannerServiceReceiver(this);
        IntentFilter filter = new IntentFilter();
        // The receiver fills in the filter before registerReceiver runs, so registration uses
        // whatever actions setFilter added.
        receiver.setFilter(filter);
        // Registered once per created view. The paired unregisterReceiver in onDestroyView keeps
        // repeated view creation from stacking registrations.
        context.registerReceiver(receiver, filter);

        iEltevioScannerServiceActivity = new IEltevioScannerService() {
            @Override
            public void onReadData(String s) {

            }

            @Override
            public void onImageData(Bitmap bitmap) {
            }

            @Override
            public void onTimeout() {

            }

        };

        // Hands the anonymous callback to the receiver, which routes read data, images and
        // timeouts to it.
        receiver.registerCallback_data_result(iEltevioScannerServiceActivity);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Registered in onViewCreated, so each view registers and releases its own receiver.
        context.unregisterReceiver(receiver);
    }

    /**
     * Settings delivered by the service are not applied here; the activity updates this
     * fragment's settings (which the dialogs preselect from) in its own onGetAllSettings.
     */
    @Override
    public void onGetAllSettings(ScannerSettings scannerSettings) {

    }

    /**
     * Forwards a Uri to the host. The null check turns calls made after onDetach into no-ops
     * instead of throwing.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    /**
     * Runs before onCreate and onViewCreated, so the host's listener is in place before any list
     * row can be tapped.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast with a RuntimeException when the host does not implement
        // OnFragmentInteractionListener. This way the fault appears at attach time rather than on
        // the first tap.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
        checkNullBarcodeSettings();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment holds no reference to an activity it has left. The dialog
        // handlers call mListener directly, so they rely on the fragment still being attached.
        mListener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        checkNullBarcodeSettings();
    }

    /**
     * Wires the list in three steps: find the ListView, build an adapter whose title comes from
     * the "TITLE" argument and whose settings are a clone of the fragment's settings, then attach
     * the adapter and the item click listener.
     */
    private void setListViews(View view) {
        checkNullBarcodeSettings();
        listViewConfiguration = (ListView)view.findViewById(R.id.lv_configuration);
        adapter = new ListViewAdapter_Configuration(context, bundle.getString("TITLE"));
        // The adapter gets a copy rather than the shared object. If clone throws
        // CloneNotSupportedException, the stack trace is printed and adapter.settings keeps
        // whatever value the adapter constructor gave it.
        try {
            adapter.settings = settings.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        listViewConfiguration.setAdapter(adapter);
        // Installed after the adapter is set, so every click position maps to a parameter the
        // adapter can return.
        listViewConfiguration.setOnItemClickListener(onItemClickListener_Configuration);
    }

    /**
     * Handles a tap on a row. What happens depends on the layout id of the tapped parameter. A
     * checkbox row is toggled and reported at once. A two-text row opens a dialog picked by
     * comparing the parameter's name with localized strings. Rows with any other layout id only
     * get the selection toggle.
     */
    private AdapterView.OnItemClickListener onItemClickListener_Configuration = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id){
            // The list is marked selected while the tap is handled and unmarked again at the end
            // of this method, as the dialogs shown here do not block.
            listViewConfiguration.setSelected(true);
            // The row position indexes the adapter's parameter list. That parameter supplies the
            // display name, the row layout and the property id sent to the host.
            CodeConfiguration.ConfigurationParam param = adapter.getConfigurationParam(position);
            String title = param.getName();
            int layoutId = param.getLayoutId();
            if (layoutId == R.layout.readable_layout_line_checkbox_description) {
                CheckBox checkBox = (CheckBox)view.findViewById(R.id.checkbox_line);
                // The new state is the inverse of the checkbox's current state, and it is written
                // straight into the row view. For example, an unchecked row becomes checked and
                // the host receives (propertyId, 1). Checking it again sends (propertyId, 0).
                boolean isChecked = !checkBox.isChecked();
                checkBox.setChecked(isChecked);
                int value = isChecked ? 1 : 0;
                mListener.onFragmentInteraction_setValue(param.getPropertyId(), value);
            } else if (layoutId == R.layout.readable_layout_line_two_textview_description) {
                AlertDialog.Builder builder = null;
                // length
                if (title.equals(context.getString(R.string.length_1)) || title.equals(context.getString(R.string.length_2))) {
                    builder = createDialog_editTextLength(param, view);
                } else if (title.equals(context.getString(R.string.length_control))) {
                    // length control
                    builder = createDialog_DialogSpinner_LengthControl(param, view);
                } else if (title.equals(context.getString(R.string.code_mode))) {
                    // code mode
                    builder = createDialog_DialogSpinner_CodeMode(param, view);
                } else if (title.equals(context.getString(R.string.output_mode))) {
                    // composite output mode
                    builder = createDialog_DialogSpinner_OutputMode(param, view);
                } else if (title.equals(context.getString(R.string.stsp_transmission))) {
                    // start/stop transmission
                    builder = createDialog_DialogSpinner_StSpTransmission(param, view);
                } else if (title.equals(context.getString(R.string.cd_calculation))) {
                    builder = createDialog_DialogSpinner_CdCalculation(param, view);
                } else if (title.equals(context.getString(R.string.cd_transmission))) {
                    builder = createDialog_DialogSpinner_CdTransmission(param, view);
                }
                // builder is used here without a null check, so every row with this layout is
                // expected to carry one of the names tested above.
                alertDialog = builder.create();
                alertDialog.show();
            }
            listViewConfiguration.setSelected(false);
        }
    };



    /**
     * Builds a dialog with a single numeric field for a length parameter. On OK, the typed number
     * is shown in the tapped row and sent to the host as the parameter's value. viewLine is the
     * tapped row's view, which lets the dialog update that row's text directly.
     */
    private AlertDialog.Builder createDialog_editTextLength(CodeConfiguration.ConfigurationParam param, View viewLine) { // e.g. for length 1

        LayoutInflater inflater = Objects.requireNonNull(getActivity()).getLayoutInflater();
        View view = inflater.inflate(R.layout.readable_dialog_editbox, null, false);

        EditText editText = (EditText)view.findViewById(R.id.edittext_dialog);
        // The hint shows the range 1 to 8000, written with a full-width tilde. Any limit on what
        // can be typed is left to the attached text watcher.
        editText.setHint(("1 \uff5e 8000"));
        // TYPE_CLASS_NUMBER without the signed or decimal flags makes the keyboard offer plain
        // digits, so the text normally holds only digits when parsed.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setMaxLines(1);
        // The shared watcher from TextWatcherClass sees every edit to this field before OK is
        // pressed.
        editText.addTextChangedListener(TextWatcherClass.textWatcherLength);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle(param.getName());
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // editText is captured from the enclosing method, which works because it is never
                // reassigned.
                String text = editText.getText().toString();
                // nothing to store when the field was left empty
                if (text.isEmpty()) {
                    return;
                }
                TextView edit = (TextView)viewLine.findViewById(R.id.tv_line_data);
                edit.setText(text);
                // The typed digits are parsed as a decimal int. For example, "120" is sent as
                // (propertyId, 120) after the row already shows "120".
                mListener.onFragmentInteraction_setValue(param.getPropertyId(), Integer.parseInt(text));
                // Redraws the list after the row text and the host value have changed.
                adapter.notifyDataSetChanged();
            }
        });
        // A null listener makes Cancel only dismiss the dialog, leaving the row and the setting
        // untouched.
        builder.setNegativeButton("Cancel", null);
        builder.setView(view);
        return builder;
    }

    /**
     * Builds a single-choice list for the code mode of Code 39 (id 289), Codabar (id 1313) or
     * Telepen (id 13828). The list is filled from the matching string array, and the current mode
     * is preselected. The position of the chosen item is both the label shown in the row and the
     * value sent, so each mode's getId() must equal the position of its label in the array.
     */
    private AlertDialog.Builder createDialog_DialogSpinner_CodeMode(CodeConfiguration.ConfigurationParam param, View viewLine) {
        // Any other property id leaves this at 0 and skips every case below, so the dialog has a
        // title but no items.
        int settingH33Prop = 0;
        String[] array_codabar = context.getResources().getStringArray(R.array.code_mode_codabar);
        String[] array_code39 = context.getResources().getStringArray(R.array.code_mode_code39);
        String[] array_telepen = context.getResources().getStringArray(R.array.code_mode_telepen);

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(param.getName());
        DialogInterface.OnClickListener onDialogClickListenerCodeType = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The row's data TextView shows the chosen label. The array used is picked by the
                // same property id that filled the list, so which indexes the array the user saw.
                TextView edit = (TextView)viewLine.findViewById(R.id.tv_line_data);
                switch (param.getPropertyId()) {
                    case 289:
                        edit.setText(array_code39[which]);
                        break;
                    case 1313:
                        edit.setText(array_codabar[which]);
                        break;
                    case 13828:
                        edit.setText(array_telepen[which]);
                        break;
                }
                // The item position is sent unchanged as the new value. For example, choosing the
                // third Codabar entry sends (1313, 2).
                mListener.onFragmentInteraction_setValue(param.getPropertyId(), which);
                // The dialog closes through the alertDialog field, which the item click handler
                // set to this dialog just before showing it.
                alertDialog.dismiss();
            }
        };

        // simple_list_item_single_choice draws each entry with a radio button, matching the
        // single-choice behaviour set on the builder.
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_single_choice);
        checkNullBarcodeSettings();
        switch (param.getPropertyId()) {
            case 289:
                for(String code39_param: array_code39) {
                    arrayAdapter.add(code39_param);
                }
                // The preselected position is read back from the fragment's settings. For Code 39
                // this is settings.codeOption.code39.mode.getId(), so if that id is 1 the second
                // entry starts checked.
                settingH33Prop = getSettingH33Prop(param.getPropertyId(), settings);
                builder.setSingleChoiceItems(arrayAdapter, settingH33Prop, onDialogClickListenerCodeType);
                break;
            case 1313:
                for(String codabar_param: array_codabar) {
                    arrayAdapter.add(codabar_param);
                }
                settingH33Prop = getSettingH33Prop(param.getPropertyId(), settings);
                builder.setSingleChoiceItems(arrayAdapter, settingH33Prop, onDialogClickListenerCodeType);
                break;
            case 13828:
                for(String telepen_param: array_telepen) {
                    arrayAdapter.add(telepen_param);
                }
                settingH33Prop = getSettingH33Prop(param.getPropertyId(), settings);
                builder.setSingleChoiceItems(arrayAdapter, settingH33Prop, onDialogClickListenerCodeType);
                break;
        }
        return builder;
    }

    /**
     * Same pattern as the code mode dialog, for start/stop character transmission of Codabar (id
     * 1286) and Code 39 (id 291). For Codabar the preselection is an enum id. For Code 39 it is
     * the boolean stSpTransmitted turned into position 1 or 0, so that array has to list the "off"
     * entry first.
     */
    private AlertDialog.Builder createDialog_DialogSpinner_StSpTransmission(CodeConfiguration.ConfigurationParam param, View viewLine) {
        String[] array_codabar = context.getResources().getStringArray(R.array.stsp_transmission_codabar);
        String[] array_code39 = context.getResources().getStringArray(R.array.stsp_transmission_code39);

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(param.getName());
        DialogInterface.OnClickListener onDialogClickListenerCodeType = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                TextView edit = (TextView)viewLine.findViewById(R.id.tv_line_data);
                switch (param.getPropertyId()) {
                    case 1286:
                        edit.setText(array_codabar[which]);
                        break;
                    case 291:
                        edit.setText(array_code39[which]);
                        break;
                }
                mListener.onFragmentInteraction_setValue(param.getPropertyId(), which);
                alertDialog.dismiss();
            }
        };

        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_single_choice);
        // Only the list contents depend on the id. The preselection below runs for every id, and
        // an unmapped id yields position 0 over an empty list.
        switch (param.getPropertyId()) {
            case 1286:
                for(String codabar_param: array_codabar) {
                    arrayAdapter.add(codabar_param);
                }
                break;
            case 291:
                for(String code39_param: array_code39) {
                    arrayAdapter.add(code39_param);
                }
                break;
        }
        checkNullBarcodeSettings();
        int settingH33Prop = getSettingH33Prop(param.getPropertyId(), settings);
        builder.setSingleChoiceItems(arrayAdapter, settingH33Prop, onDialogClickListenerCodeType);
        return builder;
    }

    /**
     * Same pattern, for the check digit calculation method of Code 11 (id 8964), IATA (id 13572)
     * and MSI/Plessey (id 3076). Each one preselects the position given by that symbology's
     * checkDigitCalculate.getId().
     */
    private AlertDialog.Builder createDialog_DialogSpinner_CdCalculation(CodeConfiguration.ConfigurationParam param, View viewLine) {
        String[] array_msiplessey = context.getResources().getStringArray(R.array.cd_calculation_msi_plessey);
        String[] array_iata = context.getResources().getStringArray(R.array.cd_calculation_iata);
        String[] array_code11 = context.getResources().getStringArray(R.array.cd_calculation_code11);

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(param.getName());
        DialogInterface.OnClickListener onDialogClickListenerCodeType = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The label array is chosen by property id in the same way the list is filled
                // below, so the label written to the row is the one the user tapped.
                TextView edit = (TextView)viewLine.findViewById(R.id.tv_line_data);
                switch (param.getPropertyId()) {
                    case 8964:
                        edit.setText(array_code11[which]);
                        break;
                    case 13572:
                        edit.setText(array_iata[which]);
                        break;
                    case 3076:
                        edit.setText(array_msiplessey[which]);
                        break;
                }
                mListener.onFragmentInteraction_setValue(param.getPropertyId(), which);
                alertDialog.dismiss();
            }
        };

        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_single_choice);

        switch (param.getPropertyId()) {
            case 3076:
                for(String msiplessey_param: array_msiplessey) {
                    arrayAdapter.add(msiplessey_param);
                }
                break;
            case 13572:
                for(String iata_param: array_iata) {
                    arrayAdapter.add(iata_param);
                }
                break;
            case 8964:
                for(String code11_param: array_code11) {
                    arrayAdapter.add(code11_param);
                }
                break;
        }
        checkNullBarcodeSettings();
        int settingH33Prop = getSettingH33Prop(param.getPropertyId(), settings);
        builder.setSingleChoiceItems(arrayAdapter, settingH33Prop, onDialogClickListenerCodeType);
        return builder;
    }

    /**
     * Builds the length-control choice list from one shared array for every symbology. The current
     * lengthControl.getId() of the symbology behind the property id is preselected, for example id
     * 1795 for Code 128. The chosen position is sent as the new value.
     */
    private AlertDialog.Builder createDialog_DialogSpinner_LengthControl(CodeConfiguration.ConfigurationParam param, View viewLine) {
        String[] array = getResources().getStringArray(R.array.check_length_array);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(param.getName());
        DialogInterface.OnClickListener onDialogClickListenerCodeType = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                TextView edit = (TextView)viewLine.findViewById(R.id.tv_line_data);
                edit.setText(array[which]);
                // Sends the position of the tapped entry. For example, choosing the first entry
                // sends (propertyId, 0), which has to equal the id of the matching length-control
                // value.
                mListener.onFragmentInteraction_setValue(param.getPropertyId(), which);
                alertDialog.dismiss();
            }
        };

        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_single_choice);
        for(String param_str: array) {
            arrayAdapter.add(param_str);
        }
        checkNullBarcodeSettings();
        int settingH33Prop = getSettingH33Prop(param.getPropertyId(), settings);
        builder.setSingleChoiceItems(arrayAdapter, settingH33Prop, onDialogClickListenerCodeType);
        return builder;
    }

    /**
     * Builds the choice list for the composite output mode from one fixed array. For GS1 Composite
     * (id 14598) the preselection comes from gs1Composite.mode.getId(). The chosen position is
     * sent as the new value.
     */
    private AlertDialog.Builder createDialog_DialogSpinner_OutputMode(CodeConfiguration.ConfigurationParam param, View viewLine) {
        String[] array = getResources().getStringArray(R.array.composite_output_mode);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(param.getName());
        DialogInterface.OnClickListener onDialogClickListenerCodeType = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                TextView edit = (TextView)viewLine.findViewById(R.id.tv_line_data);
                edit.setText(array[which]);
                mListener.onFragmentInteraction_setValue(param.getPropertyId(), which);
                alertDialog.dismiss();
            }
        };

        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_single_choice);
        for(String param_str: array) {
            arrayAdapter.add(param_str);
        }
        checkNullBarcodeSettings();
        int settingH33Prop = getSettingH33Prop(param.getPropertyId(), settings);
        builder.setSingleChoiceItems(arrayAdapter, settingH33Prop, onDialogClickListenerCodeType);
        return builder;
    }

    /**
     * Builds the choice list for check digit transmission from the MSI array. For MSI/Plessey (id
     * 3078) the preselection comes from msiPlessey.checkDigitTransmit.getId(). The chosen position
     * is sent as the new value.
     */
    private AlertDialog.Builder createDialog_DialogSpinner_CdTransmission(CodeConfiguration.ConfigurationParam param, View viewLine) {
        String[] array = getResources().getStringArray(R.array.cd_transmission_msi);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(param.getName());
        DialogInterface.OnClickListener onDialogClickListenerCodeType = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                TextView edit = (TextView)viewLine.findViewById(R.id.tv_line_data);
                edit.setText(array[which]);
                mListener.onFragmentInteraction_setValue(param.getPropertyId(), which);
                alertDialog.dismiss();
            }
        };

        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_single_choice);
        for(String param_str: array) {
            arrayAdapter.add(param_str);
        }
        checkNullBarcodeSettings();
        int settingH33Prop = getSettingH33Prop(param.getPropertyId(), settings);
        builder.setSingleChoiceItems(arrayAdapter, settingH33Prop, onDialogClickListenerCodeType);
        return builder;
    }



    private void checkNullBarcodeSettings() {
    }

    // Most property ids map to themselves; unknown ids map to 0.
    public int exchangeH33Prop(int h33Property) {
        // Looks up the input id in a fixed table. Ids that differ are, for example, 0 → 16385, 18
        // → 16657, 2050 → 2052, 2051 → 2053, 4385 → 4352 and 15360 → 15114. No case returns 0, so
        // a result of 0 always means the id is not in the table, even though input 0 itself is
        // mapped.
        switch (h33Property) {
            case 0:
                return 16385;
            case 4:
                return 4;
            case 8:
                return 8;
            case 9:
                return 9;
            case 18:
                return 16657;
            case 19:
                return 16641;
            case 20:
                return 16673;
            case 33:
                return 16391;
            case 34:
                return 16392;
            case 38:
                return 16393;
            case 39:
                return 16387;
            case 40:
                return 16388;
            case 41:
                return 16386;
            case 113:
                return 113;
            case 114:
                return 114;
            case 115:
                return 115;
            case 116:
                return 116;
            case 117:
                return 117;
            case 118:
                return 118;
            case 119:
                return 119;
            case 256:
                return 256;
            case 257:
                return 257;
            case 258:
                return 258;
            case 259:
                return 259;
            case 260:
                return 260;
            case 261:
                return 261;
            case 289:
                return 289;
            case 290:
                return 290;
            case 291:
                return 291;
            case 512:
                return 512;
            case 513:
                return 513;
            case 514:
                return 514;
            case 515:
                return 515;
            case 768:
                return 768;
            case 769:
                return 769;
            case 770:
                return 770;
            case 771:
                return 771;
            case 1024:
                return 1024;
            case 1025:
                return 1025;
            case 1026:
                return 1026;
            case 1027:
                return 1027;
            case 1280:
                return 1280;
            case 1281:
                return 1281;
            case 1282:
                return 1282;
            case 1283:
                return 1283;
            case 1284:
                return 1284;
            case 1285:
                return 1285;
            case 1286:
                return 1286;
            case 1287:
                return 1287;
            case 1313:
                return 1313;
            case 1536:
                return 1536;
            case 1537:
                return 1537;
            case 1538:
                return 1538;
            case 1539:
                return 1539;
            case 1540:
                return 1540;
            case 1792:
                return 1792;
            case 1793:
                return 1793;
            case 1794:
                return 1794;
            case 1795:
                return 1795;
            case 1826:
                return 1826;
            case 2048:
                return 2048;
            case 2050:
                return 2052;
            case 2051:
                return 2053;
            case 2081:
                return 2081;
            case 2082:
                return 2082;
            case 2083:
                return 2083;
            case 2304:
                return 2304;
            case 2306:
                return 2308;
            case 2307:
                return 2309;
            case 2337:
                return 2337;
            case 2338:
                return 2338;
            case 2339:
                return 2339;
            case 2560:
                return 2560;
            case 2561:
                return 2564;
            case 2593:
                return 2593;
            case 2594:
                return 2594;
            case 2595:
                return 2595;
            case 2816:
                return 2816;
            case 2817:
                return 2820;
            case 2849:
                return 2849;
            case 2850:
                return 2850;
            case 2851:
                return 2851;
            case 3072:
                return 3072;
            case 3073:
                return 3073;
            case 3074:
                return 3074;
            case 3075:
                return 3075;
            case 3076:
                return 3076;
            case 3078:
                return 3078;
            case 3328:
                return 3328;
            case 3329:
                return 3329;
            case 3330:
                return 3330;
            case 3331:
                return 3331;
            case 3361:
                return 3361;
            case 3362:
                return 3362;
            case 3584:
                return 3584;
            case 3840:
                return 3840;
            case 4096:
                return 4096;
            case 4097:
                return 4097;
            case 4098:
                return 4098;
            case 4099:
                return 4099;
            case 4353:
                return 4353;
            case 4354:
                return 4354;
            case 4355:
                return 4355;
            case 4385:
                return 4352;
            case 4608:
                return 4608;
            case 4609:
                return 4609;
            case 4610:
                return 4610;
            case 4611:
                return 4611;
            case 4864:
                return 4864;
            case 5376:
                return 5376;
            case 5377:
                return 5377;
            case 5378:
                return 5378;
            case 5379:
                return 5379;
            case 5632:
                return 5632;
            case 5633:
                return 5633;
            case 5634:
                return 5634;
            case 5635:
                return 5635;
            case 5888:
                return 5888;
            case 5889:
                return 5889;
            case 5890:
                return 5890;
            case 5891:
                return 5891;
            case 5921:
                return 5921;
            case 6144:
                return 6144;
            case 6400:
                return 6400;
            case 6656:
                return 6656;
            case 6689:
                return 6689;
            case 6912:
                return 6912;
            case 7168:
                return 7168;
            case 7424:
                return 7424;
            case 7680:
                return 7680;
            case 7937:
                return 7937;
            case 7938:
                return 7938;
            case 7939:
                return 7939;
            case 8192:
                return 8192;
            case 8704:
                return 8704;
            case 8737:
                return 8737;
            case 8960:
                return 8960;
            case 8961:
                return 8961;
            case 8962:
                return 8962;
            case 8963:
                return 8963;
            case 8964:
                return 8964;
            case 8965:
                return 8965;
            case 12833:
                return 12833;
            case 12834:
                return 12834;
            case 13056:
                return 13056;
            case 13057:
                return 13057;
            case 13058:
                return 13058;
            case 13059:
                return 13059;
            case 13312:
                return 13312;
            case 13568:
                return 13568;
            case 13569:
                return 13569;
            case 13570:
                return 13570;
            case 13571:
                return 13571;
            case 13572:
                return 13572;
            case 13573:
                return 13573;
            case 13824:
                return 13824;
            case 13825:
                return 13825;
            case 13826:
                return 13826;
            case 13827:
                return 13827;
            case 13828:
                return 13828;
            case 14080:
                return 14080;
            case 14081:
                return 14081;
            case 14082:
                return 14082;
            case 14083:
                return 14083;
            case 14084:
                return 14084;
            case 14336:
                return 14336;
            case 14337:
                return 14337;
            case 14338:
                return 14338;
            case 14339:
                return 14339;
            case 14592:
                return 14592;
            case 14593:
                return 14593;
            case 14594:
                return 14594;
            case 14595:
                return 14595;
            case 14596:
                return 14596;
            case 14597:
                return 14597;
            case 14598:
                return 14598;
            case 14848:
                return 14848;
            case 14849:
                return 14849;
            case 14850:
                return 14850;
            case 14851:
                return 14851;
            case 15105:
                return 15105;
            case 15106:
                return 15106;
            case 15107:
                return 15107;
            case 15108:
                return 15108;
            case 15109:
                return 15109;
            case 15110:
                return 15110;
            case 15111:
                return 15111;
            case 15112:
                return 15112;
            case 15113:
                return 15113;
            case 15360:
                return 15114;
            case 16128:
                return 16128;
            case 16129:
                return 16129;
            case 16130:
                return 16130;
            case 16131:
                return 16131;
        }
        // Reached for every id without a case, for example 1 or 5000.
        return 0;
    }

    /**
     * Reads the current value of one property from the given settings in the integer form the
     * dialogs and checkbox rows use. Booleans become 1 or 0, lengths are returned as stored, and
     * choice-type values return their getId(). The dialogs pass the result to setSingleChoiceItems
     * as the preselected position.
     */
    public int getSettingH33Prop(int h33Property, ScannerSettings settings) {
        // The cases are grouped by symbology, as the section comments show. An id with no case
        // falls through to return 0, which a single-choice dialog shows as its first entry
        // checked.
        switch (h33Property) {
            // Aztec
            case 5888:
                return settings.codeOption.aztec.enabled ? 1 : 0;
            case 5889:
                return settings.codeOption.aztec.length1;
            case 5890:
                return settings.codeOption.aztec.length2;
            case 5891:
                // Choice-type settings go through getId(), so the id doubles as the position in
                // the dialog's string array.
                return settings.codeOption.aztec.lengthControl.getId();
            case 5921:
                return settings.codeOption.aztec.aztecRuneEnabled ? 1 : 0;

            // Code 11
            case 8960:
                return settings.codeOption.code11.enabled ? 1 : 0;
            case 8961:
                return settings.codeOption.code11.length1;
            case 8962:
                return settings.codeOption.code11.length2;
            case 8963:
                return settings.codeOption.code11.lengthControl.getId();
            case 8964:
                return settings.codeOption.code11.checkDigitCalculate.getId();
            case 8965:
                return settings.codeOption.code11.checkDigitTransmitted ? 1 : 0;

            // Code 128
            case 1792:
                return settings.codeOption.code128.enabled ? 1 : 0;
            case 1793:
                return settings.codeOption.code128.length1;
            case 1794:
                return settings.codeOption.code128.length2;
            case 1795:
                return settings.codeOption.code128.lengthControl.getId();
            case 1826:
                return settings.codeOption.code128.concatenated ? 1 : 0;

            // Code 39
            case 256:
                return settings.codeOption.code39.enabled ? 1 : 0;
            case 257:
                return settings.codeOption.code39.length1;
            case 258:
                return settings.codeOption.code39.length2;
            case 259:
                return settings.codeOption.code39.lengthControl.getId();
            case 260:
                return settings.codeOption.code39.checkDigitCalculated ? 1 : 0;
            case 261:
                return settings.codeOption.code39.checkDigitTransmitted ? 1 : 0;
            case 289:
                return settings.codeOption.code39.mode.getId();
            case 290:
                return settings.codeOption.code39.concatenated ? 1 : 0;
            case 291:
                // Unlike Codabar's stSpTransmit further down, the Code 39 start/stop setting is a
                // boolean, so only positions 0 and 1 can be preselected for it.
                return settings.codeOption.code39.stSpTransmitted ? 1 : 0;

            // Code 93
            case 1536:
                return settings.codeOption.code93.enabled ? 1 : 0;
            case 1537:
                return settings.codeOption.code93.length1;
            case 1538:
                return settings.codeOption.code93.length2;
            case 1539:
                return settings.codeOption.code93.lengthControl.getId();
            case 1540:
                return settings.codeOption.code93.checkDigitCalculated ? 1 : 0;

            // Codabar
            case 1280:
                return settings.codeOption.codabar.enabled ? 1 : 0;
            case 1281:
                return settings.codeOption.codabar.length1;
            case 1282:
                return settings.codeOption.codabar.length2;
            case 1283:
                return settings.codeOption.codabar.lengthControl.getId();
            case 1284:
                return settings.codeOption.codabar.checkDigitCalculated ? 1 : 0;
            case 1287:
                return settings.codeOption.codabar.checkDigitTransmitted ? 1 : 0;
            case 1313:
                return settings.codeOption.codabar.mode.getId();
            case 1286:
                return settings.codeOption.codabar.stSpTransmit.getId();
            case 1285:
                return settings.codeOption.codabar.spaceInsertion ? 1 : 0;

            // Codablock F
            case 14336:
                return settings.codeOption.codaBlockF.enabled ? 1 : 0;
            case 14337:
                return settings.codeOption.codaBlockF.length1;
            case 14338:
                return settings.codeOption.codaBlockF.length2;
            case 14339:
                return settings.codeOption.codaBlockF.lengthControl.getId();

            case 13312:
                return settings.codeOption.chinesePostMatrix2of5.enabled ? 1 : 0;

            case 14848:
                return settings.codeOption.chineseSensibleCode.enabled ? 1 : 0;
            case 14849:
                return settings.codeOption.chineseSensibleCode.length1;
            case 14850:
                return settings.codeOption.chineseSensibleCode.length2;
            case 14851:
                return settings.codeOption.chineseSensibleCode.lengthControl.getId();

            // Data Matrix
            case 4385:
                // Data Matrix "enabled" is keyed by 4385, which is the one id exchangeH33Prop maps
                // to 4352.
                return settings.codeOption.dataMatrix.enabled ? 1 : 0;
            case 4353:
                return settings.codeOption.dataMatrix.length1;
            case 4354:
                return settings.codeOption.dataMatrix.length2;
            case 4355:
                return settings.codeOption.dataMatrix.lengthControl.getId();

            // DotCode
            case 16128:
                return settings.codeOption.dotCode.enabled ? 1 : 0;
            case 16129:
                return settings.codeOption.dotCode.length1;
            case 16130:
                return settings.codeOption.dotCode.length2;
            case 16131:
                return settings.codeOption.dotCode.lengthControl.getId();

            // EAN-13
            case 2560:
                return settings.codeOption.ean13.enabled ? 1 : 0;
            case 2561:
                return settings.codeOption.ean13.checkDigitTransmitted ? 1 : 0;
            case 2593:
                return settings.codeOption.ean13.addon2Enabled ? 1 : 0;
            case 2594:
                return settings.codeOption.ean13.addon5Enabled ? 1 : 0;
            case 2595:
                return settings.codeOption.ean13.forcedAddonEnabled ? 1 : 0;

            // EAN-8
            case 2816:
                return settings.codeOption.ean8.enabled ? 1 : 0;
            case 2817:
                return settings.codeOption.ean8.checkDigitTransmitted ? 1 : 0;
            case 2849:
                return settings.codeOption.ean8.addon2Enabled ? 1 : 0;
            case 2850:
                return settings.codeOption.ean8.addon5Enabled ? 1 : 0;
            case 2851:
                return settings.codeOption.ean8.forcedAddonEnabled ? 1 : 0;

            // IATA
            case 13568:
                return settings.codeOption.iata.enabled ? 1 : 0;
            case 13569:
                return settings.codeOption.iata.length1;
            case 13570:
                return settings.codeOption.iata.length2;
            case 13571:
                return settings.codeOption.iata.lengthControl.getId();
            case 13572:
                return settings.codeOption.iata.checkDigitCalculate.getId();
            case 13573:
                return settings.codeOption.iata.checkDigitTransmitted ? 1 : 0;

            // PLANET
            case 6144:
                return settings.codeOption.planet.enabled ? 1 : 0;

            // POSTNET
            case 6400:
                return settings.codeOption.postnet.enabled ? 1 : 0;

            // Intelligent Mail Barcode
            case 6689:
                return settings.codeOption.intelligentMailBarcode.enabled ? 1 : 0;

            // 4 State Postal
            case 6656:
                return settings.codeOption.mailMark4StatePostal.enabled ? 1 : 0;

            // KIX Code
            case 7424:
                return settings.codeOption.netherlandsKixCode.enabled ? 1 : 0;

            // Korean Postal Authority
            case 8704:
                return settings.codeOption.koreanPostalAuthority.enabled ? 1 : 0;
            case 8737:
                return settings.codeOption.koreanPostalAuthority.checkDigitTransmitted ? 1 : 0;

            // Australian Postal
            case 7168:
                return settings.codeOption.australianPostal.enabled ? 1 : 0;

            // UK Postal
            case 6912:
                return settings.codeOption.ukPostal.enabled ? 1 : 0;

            // Japanese Postal
            case 7680:
                return settings.codeOption.japanesePostal.enabled ? 1 : 0;

            // GS1-128
            case 7937:
                // GS1-128 has length and length-control cases but no "enabled" id, so any such id
                // returns the default 0.
                return settings.codeOption.gs1_128.length1;
            case 7938:
                return settings.codeOption.gs1_128.length2;
            case 7939:
                return settings.codeOption.gs1_128.lengthControl.getId();

            // GS1 DataBar
            case 3328:
                return settings.codeOption.gs1Databar.enabled ? 1 : 0;
            case 3329:
                return settings.codeOption.gs1Databar.length1;
            case 3330:
                return settings.codeOption.gs1Databar.length2;
            case 3331:
                return settings.codeOption.gs1Databar.lengthControl.getId();
            case 3584:
                return settings.codeOption.gs1Databar.limitedCodeEnabled ? 1 : 0;
            case 3840:
                return settings.codeOption.gs1Databar.expandedCodeEnabled ? 1 : 0;

            // These two ids are read from gs1Databar, listed apart from the limited and expanded
            // flags above.
            case 3361:
                return settings.codeOption.gs1Databar.aiTransmitted ? 1 : 0;
            case 3362:
                return settings.codeOption.gs1Databar.checkDigitTransmitted ? 1 : 0;

            // GS1 Composite
            case 14592:
                return settings.codeOption.gs1Composite.gs1CompositeEnabled ? 1 : 0;
            case 14593:
                return settings.codeOption.gs1Composite.length1;
            case 14594:
                return settings.codeOption.gs1Composite.length2;
            case 14595:
                return settings.codeOption.gs1Composite.lengthControl.getId();
            case 14596:
                return settings.codeOption.gs1Composite.eanUpaCompositeEnabled ? 1 : 0;
            case 14597:
                return settings.codeOption.gs1Composite.linkFlagEnabled ? 1 : 0;
            case 14598:
                return settings.codeOption.gs1Composite.mode.getId();

            // Industrial 2of5
            case 512:
                return settings.codeOption.industrial2of5.enabled ? 1 : 0;
            case 513:
                return settings.codeOption.industrial2of5.length1;
            case 514:
                return settings.codeOption.industrial2of5.length2;
            case 515:
                return settings.codeOption.industrial2of5.lengthControl.getId();

            // Matrix 2of5
            case 768:
                return settings.codeOption.matrix2of5.enabled ? 1 : 0;
            case 769:
                return settings.codeOption.matrix2of5.length1;
            case 770:
                return settings.codeOption.matrix2of5.length2;
            case 771:
                return settings.codeOption.matrix2of5.lengthControl.getId();

            // Interleaved 2of5
            case 1024:
                return settings.codeOption.interleaved2of5.enabled ? 1 : 0;
            case 1025:
                return settings.codeOption.interleaved2of5.length1;
            case 1026:
                return settings.codeOption.interleaved2of5.length2;
            case 1027:
                return settings.codeOption.interleaved2of5.lengthControl.getId();

            // MAXICODE, TRIOPTIC
            case 4608:
                return settings.codeOption.maxiCode.enabled ? 1 : 0;
            case 4609:
                return settings.codeOption.maxiCode.length1;
            case 4610:
                return settings.codeOption.maxiCode.length2;
            case 4611:
                return settings.codeOption.maxiCode.lengthControl.getId();

            case 4864:
                return settings.codeOption.trioptic.enabled ? 1 : 0;

            case 8192:
                return settings.codeOption.microQr.enabled ? 1 : 0;

            // MSI/Plessey
            case 3072:
                return settings.codeOption.msiPlessey.enabled ? 1 : 0;
            case 3073:
                return settings.codeOption.msiPlessey.length1;
            case 3074:
                return settings.codeOption.msiPlessey.length2;
            case 3075:
                return settings.codeOption.msiPlessey.lengthControl.getId();
            case 3076:
                return settings.codeOption.msiPlessey.checkDigitCalculate.getId();
            case 3078:
                // Returns the enum id, unlike the boolean check digit transmit flags of the other
                // symbologies, so the MSI transmission dialog can offer more than two positions.
                return settings.codeOption.msiPlessey.checkDigitTransmit.getId();


            // PDF417
            case 4096:
                return settings.codeOption.pdf417.enabled ? 1 : 0;
            case 4097:
                return settings.codeOption.pdf417.length1;
            case 4098:
                return settings.codeOption.pdf417.length2;
            case 4099:
                return settings.codeOption.pdf417.lengthControl.getId();

            // MicroPDF417
            case 5376:
                return settings.codeOption.microPdf417.enabled ? 1 : 0;
            case 5377:
                return settings.codeOption.microPdf417.length1;
            case 5378:
                return settings.codeOption.microPdf417.length2;
            case 5379:
                return settings.codeOption.microPdf417.lengthControl.getId();

            // QR Code
            case 5632:
                return settings.codeOption.qrCode.enabled ? 1 : 0;
            case 5633:
                return settings.codeOption.qrCode.length1;
            case 5634:
                return settings.codeOption.qrCode.length2;
            case 5635:
                return settings.codeOption.qrCode.lengthControl.getId();

            // S-Code
            case 13056:
                return settings.codeOption.sCode.enabled ? 1 : 0;
            case 13057:
                return settings.codeOption.sCode.length1;
            case 13058:
                return settings.codeOption.sCode.length2;
            case 13059:
                return settings.codeOption.sCode.lengthControl.getId();

            // Telepen
            case 13824:
                return settings.codeOption.telepen.enabled ? 1 : 0;
            case 13825:
                return settings.codeOption.telepen.length1;
            case 13826:
                return settings.codeOption.telepen.length2;
            case 13827:
                return settings.codeOption.telepen.lengthControl.getId();
            case 13828:
                return settings.codeOption.telepen.mode.getId();


            // UK/Plessey
            case 14080:
                return settings.codeOption.ukPlessey.enabled ? 1 : 0;
            case 14081:
                return settings.codeOption.ukPlessey.length1;
            case 14082:
                return settings.codeOption.ukPlessey.length2;
            case 14083:
                return settings.codeOption.ukPlessey.lengthControl.getId();
            case 14084:
                return settings.codeOption.ukPlessey.checkDigitTransmitted ? 1 : 0;

            // UPC-A
            case 2048:
                return settings.codeOption.upcA.enabled ? 1 : 0;

            // UPC-A ids 2050 and 2051 are the two that exchangeH33Prop maps to 2052 and 2053.
            case 2050:
                return settings.codeOption.upcA.checkDigitTransmitted ? 1 : 0;
            case 2051:
                return settings.codeOption.upcA.leadingZeroEnabled ? 1 : 0;

            case 2081:
                return settings.codeOption.upcA.addon2Enabled ? 1 : 0;
            case 2082:
                return settings.codeOption.upcA.addon5Enabled ? 1 : 0;
            case 2083:
                return settings.codeOption.upcA.forcedAddonEnabled ? 1 : 0;

            // UPC-E
            case 2304:
                return settings.codeOption.upcE.enabled ? 1 : 0;

            case 2306:
                return settings.codeOption.upcE.checkDigitTransmitted ? 1 : 0;

            case 2337:
                return settings.codeOption.upcE.addon2Enabled ? 1 : 0;
            case 2338:
                return settings.codeOption.upcE.addon5Enabled ? 1 : 0;
            case 2339:
                return settings.codeOption.upcE.forcedAddonEnabled ? 1 : 0;
            case 2307:
                return settings.codeOption.upcE.leadingZeroEnabled ? 1 : 0;

        }

        // Reached for every id without a case. The caller cannot tell this apart from a stored
        // value that really is 0.
        return 0;
    }

        /**
         * Contract the host activity must fulfil, which onAttach enforces. All edits leave this
         * fragment through onFragmentInteraction_setValue, and onButtonPressed is the only caller
         * of onFragmentInteraction.
         */
        public interface OnFragmentInteractionListener {
            void onFragmentInteraction(Uri uri);
            /**
             * propId is the parameter's property id, as used in getSettingH33Prop. value is 1 or 0
             * for checkbox rows, the parsed number for length rows, or the chosen list position
             * for choice dialogs.
             */
            void onFragmentInteraction_setValue(int propId, int value);
        }
}
