/*
 * Backs the list of options for one readable code type. The constructor turns the code text into
 * an EltevioCodeId, fetches that code's parameter rows from CodeConfiguration and puts a title row
 * in front of them. getView inflates each row from the layout id stored on its parameter, and the
 * setView helpers fill in the name, the description and the current value. Each current value
 * comes from getSettingH33Prop, which reads the shared settings field by property id and returns
 * booleans as 1 or 0, lengths as stored and enum-like options by id. Rows that show text use that
 * number as an index into a string-array resource. exchangeH33Prop is a separate table that
 * translates the same property ids.
 */
package com.eltevio.opticonscan.ReadableCodeSettings;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.eltevio.opticonscan.R;
import com.eltevio.scannerservice.BroadcastToScannerService;
import com.eltevio.settings.ScannerSettings;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * List positions, getItem, getItemId and getConfigurationParam all index listConfigurationParam
 * directly, and nothing after the constructor changes that list. So position 0 is always the title
 * row, and every parameter row sits one place after its index in the CodeConfiguration list.
 */
public class ListViewAdapter_Configuration extends BaseAdapter {
    /**
     * Used for the inflater, for the string and string-array resources, and for the localized row
     * names that getView compares against.
     */
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Row models in display order. After construction, index 0 holds the title row and the rows
     * returned by CodeConfiguration follow from index 1.
     */
    private ArrayList<CodeConfiguration.ConfigurationParam> listConfigurationParam;
    /**
     * Resolved once in the constructor. It supplies both the property id passed to
     * CodeConfiguration and the symbol name shown in the title row.
     */
    private CodeType.EltevioCodeId eltevioCodeId;
    /**
     * Every non-title row reads this through getSettingH33Prop, which dereferences it. It must
     * therefore be assigned before the list draws such a row; the constructor does not set it.
     */
    ScannerSettings settings;
    BroadcastToScannerService broadcastToScannerService;

    /**
     * readableCode is first mapped to an EltevioCodeId constant name. That name must match a
     * constant exactly, or valueOf() throws IllegalArgumentException and no adapter is built.
     */
    public ListViewAdapter_Configuration(Context context, String readableCode) {
        this.context = context;
        // One inflater is kept for the adapter's lifetime and reused by every getView call.
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Turns the readable code text into the constant name that valueOf on the next line needs.
        String code = CodeType.getEltevioIdName(readableCode);
        eltevioCodeId = CodeType.EltevioCodeId.valueOf(code);
        // Fetches the parameter rows for this code type by its property id. The returned list
        // becomes the adapter's own row list, and the next line inserts into that same list
        // object.
        listConfigurationParam = CodeConfiguration.setConfigurationParamList(eltevioCodeId.getPropertyId(), context);
        // Prepends a title row built from the code's symbol name, an empty string, 0xFFFF and the
        // title layout. getView picks the title branch by that layout id, so the title row never
        // reaches a settings lookup. Every parameter row moves down one place, so the first
        // CodeConfiguration row ends up at position 1.
        listConfigurationParam.add(0, new CodeConfiguration.ConfigurationParam(eltevioCodeId.getSymbolName(), "", 0xFFFF, R.layout.readable_layout_line_title));
    }

    @Override
    public int getCount() {
        // Includes the title row, so a code with five parameters reports 6.
        return listConfigurationParam.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns only the row name. Callers that need the property id or layout use
        // getConfigurationParam with the same position.
        return listConfigurationParam.get(i).getName();
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id. Rows are not reordered after construction, so an id
        // keeps pointing at the same row.
        return i;
    }


    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        String name;

        // Stays null unless the row has an empty description; only then does the margin step after
        // the switch run.
        ConstraintLayout constraintLayout = null;
        // The layout id stored on the parameter decides both which layout is inflated and which
        // branch below fills it.
        CodeConfiguration.ConfigurationParam configurationParam = listConfigurationParam.get(i);
        int layoutId = configurationParam.getLayoutId();
        // Kept for the name comparisons in the two-text branch.
        name = configurationParam.getName();

        // A new view is inflated on every call and convertView is not reused, so each row is built
        // fresh. With attachToRoot false, the parent only supplies layout params and does not
        // receive the view here.
        View view = layoutInflater.inflate(layoutId, viewGroup, false);

        // A layout id not named in this switch is inflated and returned without any text filled
        // in.
        switch (layoutId) {
            case R.layout.readable_layout_line_title:
                setViewTitle(view, configurationParam);
                break;
            // Checkbox rows are used for options that getSettingH33Prop returns as 1 or 0.
            case R.layout.readable_layout_line_checkbox_description:
                // An empty description marks the row for the extra margins applied after the
                // switch.
                if (configurationParam.getDescription().equals("")) {
                    constraintLayout = view.findViewById(R.id.parent_tvdata);
                }
                setViewCheckBox(view, configurationParam);
                break;
            // Two-text rows show a value beside the title. The row's name decides which helper
            // formats that value.
            case R.layout.readable_layout_line_two_textview_description:
                if (configurationParam.getDescription().equals("")) {
                    constraintLayout = view.findViewById(R.id.parent_tvdata);
                }
                // Row kinds are chosen by comparing the name with localized string resources, so
                // CodeConfiguration must name rows from the same resources. A name that matches
                // none of these branches leaves the row's data text as inflated. Both length
                // bounds share one helper because both show a plain number.
                if (name.equals(context.getString(R.string.length_1)) || name.equals(context.getString(R.string.length_2))) {
                    setViewInputLength(view, configurationParam);
                } else if (name.equals(context.getString(R.string.length_control))) {
                    // Length control, code mode, output mode, stsp transmission, cd calculation
                    // and cd transmission each map a stored id to a label from a string array.
                    setViewCheckLength(view, configurationParam);
                } else if (name.equals(context.getString(R.string.code_mode))) {
                    setViewCodeMode(view, configurationParam);
                } else if (name.equals(context.getString(R.string.output_mode))) {
                    setViewOutputMode(view, configurationParam);
                } else if (name.equals(context.getString(R.string.stsp_transmission))) {
                    setViewStSpTransmission(view, configurationParam);
                } else if (name.equals(context.getString(R.string.cd_calculation))) {
                    setViewCdCalculation(view, configurationParam);
                } else if (name.equals(context.getString(R.string.cd_transmission))) {
                    setViewCdTransmission(view, configurationParam);
                }
                break;
        }


        // Rows without a description get extra top and bottom margins
        if (constraintLayout != null) {
            // setMargins takes pixels, so 28 and 24 are raw pixels and do not scale with screen
            // density. The existing left and right margins are passed through unchanged.
            ViewGroup.MarginLayoutParams textParam = (ViewGroup.MarginLayoutParams) constraintLayout.getLayoutParams();
            textParam.setMargins(textParam.leftMargin, 28, textParam.rightMargin, 24);
        }
        return view;
    }

    /**
     * Title rows get only their text. No settings lookup happens, so the 0xFFFF id placed on the
     * title row is never queried.
     */
    private void setViewTitle(View view, CodeConfiguration.ConfigurationParam configurationParam) {
        TextView tvLineTitle = view.findViewById(R.id.tv_line_title);
        tvLineTitle.setText(configurationParam.getName());
    }

    /**
     * Shows the name and the description, hides the description when it is empty, and ticks the
     * box from the setting value.
     */
    private void setViewCheckBox(View view, CodeConfiguration.ConfigurationParam configurationParam) {
        TextView tvLineTitle = view.findViewById(R.id.tv_line_title);
        tvLineTitle.setText(configurationParam.getName());
        TextView tvLineDescription = view.findViewById(R.id.tv_line_description);
        tvLineDescription.setText(configurationParam.getDescription());
        // GONE rather than INVISIBLE removes the empty description from the layout, so it takes no
        // space in the row. Every setView helper below repeats this same pattern.
        if (tvLineDescription.getText().equals("")) {
            tvLineDescription.setVisibility(View.GONE);
        } else {
            tvLineDescription.setVisibility(View.VISIBLE);
        }
        CheckBox line = view.findViewById(R.id.checkbox_line);
        // Boolean options come back as 1 or 0. For example, property 0x0800 returns 1 when
        // settings.codeOption.upcA.enabled is true.
        int check = getSettingH33Prop(configurationParam.getPropertyId(), settings);

        // Any value other than 0 or 1 leaves the checkbox in the state it was inflated with.
        switch (check) {
            case 0:
                line.setChecked(false);
                break;
            case 1:
                line.setChecked(true);
                break;
        }
    }

    /**
     * Used for both length bounds. The int length1 or length2 field is shown in decimal; for
     * example, 0x0101 with code39.length1 set to 4 shows "4".
     */
    private void setViewInputLength(View view, CodeConfiguration.ConfigurationParam configurationParam) {
        TextView tvLineTitle = view.findViewById(R.id.tv_line_title);
        tvLineTitle.setText(configurationParam.getName());
        TextView tvLineDescription = view.findViewById(R.id.tv_line_description);
        tvLineDescription.setText(configurationParam.getDescription());
        if (tvLineDescription.getText().equals("")) {
            tvLineDescription.setVisibility(View.GONE);
        } else {
            tvLineDescription.setVisibility(View.VISIBLE);
        }
        TextView tvLineData = view.findViewById(R.id.tv_line_data);
        // The lookup uses the settings field, which must already be set when this row is drawn.
        int settingParam = getSettingH33Prop(configurationParam.getPropertyId(), settings);
        tvLineData.setText(Integer.toString(settingParam));
    }

    private void setViewCheckLength(View view, CodeConfiguration.ConfigurationParam configurationParam) {
        TextView tvLineTitle = view.findViewById(R.id.tv_line_title);
        tvLineTitle.setText(configurationParam.getName());
        TextView tvLineDescription = view.findViewById(R.id.tv_line_description);
        tvLineDescription.setText(configurationParam.getDescription());
        if (tvLineDescription.getText().equals("")) {
            tvLineDescription.setVisibility(View.GONE);
        } else {
            tvLineDescription.setVisibility(View.VISIBLE);
        }
        TextView tvLineData = view.findViewById(R.id.tv_line_data);
        // The lengthControl id is used directly as an array index, so id 0 shows the first entry
        // of check_length_array. An id at or past the array length throws
        // ArrayIndexOutOfBoundsException.
        String[] options = context.getResources().getStringArray(R.array.check_length_array);
        int settingParam = getSettingH33Prop(configurationParam.getPropertyId(), settings);
        tvLineData.setText(options[settingParam]);
    }

    /**
     * Shows the current mode name for the symbologies that have one.
     */
    private void setViewCodeMode(View view, CodeConfiguration.ConfigurationParam configurationParam) {
        TextView tvLineTitle = view.findViewById(R.id.tv_line_title);
        tvLineTitle.setText(configurationParam.getName());
        TextView tvLineDescription = view.findViewById(R.id.tv_line_description);
        tvLineDescription.setText(configurationParam.getDescription());
        if (tvLineDescription.getText().equals("")) {
            tvLineDescription.setVisibility(View.GONE);
        } else {
            tvLineDescription.setVisibility(View.VISIBLE);
        }
        TextView tvLineData = view.findViewById(R.id.tv_line_data);
        ArrayList<String> options;
        String data;

        // 0x0121, 0x0521 and 0x3604 are the Code 39, Codabar and Telepen mode properties in
        // getSettingH33Prop. Each mode id indexes its matching array; for example, a Code 39 mode
        // id of 1 shows the second entry of code_mode_code39.
        switch (configurationParam.getPropertyId()) {
            case 0x0121:
                // The resource array is wrapped in an ArrayList only to call get on it; the index
                // comes straight from the mode id.
                options = new ArrayList<>(Arrays.asList(context.getResources().getStringArray(R.array.code_mode_code39)));
                data = options.get(getSettingH33Prop(configurationParam.getPropertyId(), settings));
                tvLineData.setText(data);
                break;
            case 0x0521:
                options = new ArrayList<>(Arrays.asList(context.getResources().getStringArray(R.array.code_mode_codabar)));
                data = options.get(getSettingH33Prop(configurationParam.getPropertyId(), settings));
                tvLineData.setText(data);
                break;
            case 0x3604:
                options = new ArrayList<>(Arrays.asList(context.getResources().getStringArray(R.array.code_mode_telepen)));
                data = options.get(getSettingH33Prop(configurationParam.getPropertyId(), settings));
                tvLineData.setText(data);
                break;
            default:
                options = new ArrayList<>();
                data = options.get(getSettingH33Prop(configurationParam.getPropertyId(), settings));
                tvLineData.setText(data);
                break;
        }

    }

    /**
     * Shows the current output mode as a label.
     */
    private void setViewOutputMode(View view, CodeConfiguration.ConfigurationParam configurationParam) {
        TextView tvLineTitle = view.findViewById(R.id.tv_line_title);
        tvLineTitle.setText(configurationParam.getName());
        TextView tvLineDescription = view.findViewById(R.id.tv_line_description);
        tvLineDescription.setText(configurationParam.getDescription());
        if (tvLineDescription.getText().equals("")) {
            tvLineDescription.setVisibility(View.GONE);
        } else {
            tvLineDescription.setVisibility(View.VISIBLE);
        }
        TextView tvLineData = view.findViewById(R.id.tv_line_data);
        // Every output-mode row shares this one array, whatever its property id. The value read
        // for the row's property picks the entry.
        String options[] = context.getResources().getStringArray(R.array.composite_output_mode);

        int settingParam = getSettingH33Prop(configurationParam.getPropertyId(), settings);
        tvLineData.setText(options[settingParam]);
    }

    /**
     * Shows the current stsp transmission choice as a label from a per-symbology array.
     */
    private void setViewStSpTransmission(View view, CodeConfiguration.ConfigurationParam configurationParam) {
        TextView tvLineTitle = view.findViewById(R.id.tv_line_title);
        tvLineTitle.setText(configurationParam.getName());
        TextView tvLineDescription = view.findViewById(R.id.tv_line_description);
        tvLineDescription.setText(configurationParam.getDescription());
        if (tvLineDescription.getText().equals("")) {
            tvLineDescription.setVisibility(View.GONE);
        } else {
            tvLineDescription.setVisibility(View.VISIBLE);
        }
        TextView tvLineData = view.findViewById(R.id.tv_line_data);

        ArrayList<String> options;
        // 0x0123 reads the boolean code39.stSpTransmitted, so only entries 0 and 1 of
        // stsp_transmission_code39 are reachable. 0x0506 indexes stsp_transmission_codabar by the
        // codabar.stSpTransmit id.
        switch (configurationParam.getPropertyId()) {
            case 0x0123:
                options = new ArrayList<>(Arrays.asList(context.getResources().getStringArray(R.array.stsp_transmission_code39)));
                break;
            case 0x0506:
                options = new ArrayList<>(Arrays.asList(context.getResources().getStringArray(R.array.stsp_transmission_codabar)));
                break;
            default:
                options = new ArrayList<>();
                break;
        }

        // The lookup runs after the switch, so each branch only chooses which array to use.
        String data = options.get(getSettingH33Prop(configurationParam.getPropertyId(), settings));
        tvLineData.setText(data);
    }

    /**
     * Shows the current check-digit calculation choice as a label from a per-symbology array.
     */
    private void setViewCdCalculation(View view, CodeConfiguration.ConfigurationParam configurationParam) {
        TextView tvLineTitle = view.findViewById(R.id.tv_line_title);
        tvLineTitle.setText(configurationParam.getName());
        TextView tvLineDescription = view.findViewById(R.id.tv_line_description);
        tvLineDescription.setText(configurationParam.getDescription());
        if (tvLineDescription.getText().equals("")) {
            tvLineDescription.setVisibility(View.GONE);
        } else {
            tvLineDescription.setVisibility(View.VISIBLE);
        }
        TextView tvLineData = view.findViewById(R.id.tv_line_data);

        ArrayList<String> options;
        // 0x0C04, 0x2304 and 0x3504 read the checkDigitCalculate ids of MSI Plessey, Code 11 and
        // IATA in getSettingH33Prop. Each id indexes its own array.
        switch (configurationParam.getPropertyId()) {
            case 0x0C04:
                options = new ArrayList<>(Arrays.asList(context.getResources().getStringArray(R.array.cd_calculation_msi_plessey)));
                break;
            case 0x2304:
                options = new ArrayList<>(Arrays.asList(context.getResources().getStringArray(R.array.cd_calculation_code11)));
                break;
            case 0x3504:
                options = new ArrayList<>(Arrays.asList(context.getResources().getStringArray(R.array.cd_calculation_iata)));
                break;
            default:
                options = new ArrayList<>();
                break;
        }

        String data = options.get(getSettingH33Prop(configurationParam.getPropertyId(), settings));
        tvLineData.setText(data);
    }

    /**
     * Shows the current check-digit transmission choice as a label.
     */
    private void setViewCdTransmission(View view, CodeConfiguration.ConfigurationParam configurationParam) {
        TextView tvLineTitle = view.findViewById(R.id.tv_line_title);
        tvLineTitle.setText(configurationParam.getName());
        TextView tvLineDescription = view.findViewById(R.id.tv_line_description);
        tvLineDescription.setText(configurationParam.getDescription());
        if (tvLineDescription.getText().equals("")) {
            tvLineDescription.setVisibility(View.GONE);
        } else {
            tvLineDescription.setVisibility(View.VISIBLE);
        }
        TextView tvLineData = view.findViewById(R.id.tv_line_data);

        ArrayList<String> options;
        // Only MSI Plessey (0x0C06) has a transmission array here; its checkDigitTransmit id
        // selects the entry.
        switch (configurationParam.getPropertyId()) {
            case 0x0C06:
                options = new ArrayList<>(Arrays.asList(context.getResources().getStringArray(R.array.cd_transmission_msi)));
                break;
            default:
                options = new ArrayList<>();
                break;
        }

        String data = options.get(getSettingH33Prop(configurationParam.getPropertyId(), settings));
        tvLineData.setText(data);
    }

    /**
     * Gives the full row model for a list position, counting the title row as position 0. Callers
     * holding a list position can use it to reach the property id and layout that getItem does not
     * return.
     */
    public CodeConfiguration.ConfigurationParam getConfigurationParam(int position) {
        return listConfigurationParam.get(position);
    }

    /**
     * Translates one property id into another. Most ids map to themselves. Ids that change include
     * 0x0000 to 0x4001, 0x0012 to 0x4111, 0x0802 to 0x0804, 0x0803 to 0x0805, 0x0A01 to 0x0A04,
     * 0x1121 to 0x1100 and 0x3C00 to 0x3B0A.
     */
    public int exchangeH33Prop(int propertyID) {
        // Every id that getSettingH33Prop handles also has an entry here. The table also holds
        // extra ids, such as the 0x00xx group and 0x3B01 to 0x3B09, that have no settings case.
        switch (propertyID) {
            case 0x0000:
                return 0x4001;
            case 0x0004:
                return 0x0004;
            case 0x0008:
                return 0x0008;
            case 0x0009:
                return 0x0009;
            case 0x0012:
                return 0x4111;
            case 0x0013:
                return 0x4101;
            case 0x0014:
                return 0x4121;
            case 0x0021:
                return 0x4007;
            case 0x0022:
                return 0x4008;
            case 0x0026:
                return 0x4009;
            case 0x0027:
                return 0x4003;
            case 0x0028:
                return 0x4004;
            case 0x0029:
                return 0x4002;
            case 0x0071:
                return 0x0071;
            case 0x0072:
                return 0x0072;
            case 0x0073:
                return 0x0073;
            case 0x0074:
                return 0x0074;
            case 0x0075:
                return 0x0075;
            case 0x0076:
                return 0x0076;
            case 0x0077:
                return 0x0077;
            case 0x0100:
                return 0x0100;
            case 0x0101:
                return 0x0101;
            case 0x0102:
                return 0x0102;
            case 0x0103:
                return 0x0103;
            case 0x0104:
                return 0x0104;
            case 0x0105:
                return 0x0105;
            case 0x0121:
                return 0x0121;
            case 0x0122:
                return 0x0122;
            case 0x0123:
                return 0x0123;
            case 0x0200:
                return 0x0200;
            case 0x0201:
                return 0x0201;
            case 0x0202:
                return 0x0202;
            case 0x0203:
                return 0x0203;
            case 0x0300:
                return 0x0300;
            case 0x0301:
                return 0x0301;
            case 0x0302:
                return 0x0302;
            case 0x0303:
                return 0x0303;
            case 0x0400:
                return 0x0400;
            case 0x0401:
                return 0x0401;
            case 0x0402:
                return 0x0402;
            case 0x0403:
                return 0x0403;
            case 0x0500:
                return 0x0500;
            case 0x0501:
                return 0x0501;
            case 0x0502:
                return 0x0502;
            case 0x0503:
                return 0x0503;
            case 0x0504:
                return 0x0504;
            case 0x0505:
                return 0x0505;
            case 0x0506:
                return 0x0506;
            case 0x0507:
                return 0x0507;
            case 0x0521:
                return 0x0521;
            case 0x0600:
                return 0x0600;
            case 0x0601:
                return 0x0601;
            case 0x0602:
                return 0x0602;
            case 0x0603:
                return 0x0603;
            case 0x0604:
                return 0x0604;
            case 0x0700:
                return 0x0700;
            case 0x0701:
                return 0x0701;
            case 0x0702:
                return 0x0702;
            case 0x0703:
                return 0x0703;
            case 0x0722:
                return 0x0722;
            case 0x0800:
                return 0x0800;
            case 0x0802:
                return 0x0804;
            case 0x0803:
                return 0x0805;
            case 0x0821:
                return 0x0821;
            case 0x0822:
                return 0x0822;
            case 0x0823:
                return 0x0823;
            case 0x0900:
                return 0x0900;
            case 0x0902:
                return 0x0904;
            case 0x0903:
                return 0x0905;
            case 0x0921:
                return 0x0921;
            case 0x0922:
                return 0x0922;
            case 0x0923:
                return 0x0923;
            case 0x0A00:
                return 0x0A00;
            case 0x0A01:
                return 0x0A04;
            case 0x0A21:
                return 0x0A21;
            case 0x0A22:
                return 0x0A22;
            case 0x0A23:
                return 0x0A23;
            case 0x0B00:
                return 0x0B00;
            case 0x0B01:
                return 0x0B04;
            case 0x0B21:
                return 0x0B21;
            case 0x0B22:
                return 0x0B22;
            case 0x0B23:
                return 0x0B23;
            case 0x0C00:
                return 0x0C00;
            case 0x0C01:
                return 0x0C01;
            case 0x0C02:
                return 0x0C02;
            case 0x0C03:
                return 0x0C03;
            case 0x0C04:
                return 0x0C04;
            case 0x0C06:
                return 0x0C06;
            case 0x0D00:
                return 0x0D00;
            case 0x0D01:
                return 0x0D01;
            case 0x0D02:
                return 0x0D02;
            case 0x0D03:
                return 0x0D03;
            case 0x0D21:
                return 0x0D21;
            case 0x0D22:
                return 0x0D22;
            case 0x0E00:
                return 0x0E00;
            case 0x0F00:
                return 0x0F00;
            case 0x1000:
                return 0x1000;
            case 0x1001:
                return 0x1001;
            case 0x1002:
                return 0x1002;
            case 0x1003:
                return 0x1003;
            case 0x1101:
                return 0x1101;
            case 0x1102:
                return 0x1102;
            case 0x1103:
                return 0x1103;
            case 0x1121:
                return 0x1100;
            case 0x1200:
                return 0x1200;
            case 0x1201:
                return 0x1201;
            case 0x1202:
                return 0x1202;
            case 0x1203:
                return 0x1203;
            case 0x1300:
                return 0x1300;
            case 0x1500:
                return 0x1500;
            case 0x1501:
                return 0x1501;
            case 0x1502:
                return 0x1502;
            case 0x1503:
                return 0x1503;
            case 0x1600:
                return 0x1600;
            case 0x1601:
                return 0x1601;
            case 0x1602:
                return 0x1602;
            case 0x1603:
                return 0x1603;
            case 0x1700:
                return 0x1700;
            case 0x1701:
                return 0x1701;
            case 0x1702:
                return 0x1702;
            case 0x1703:
                return 0x1703;
            case 0x1721:
                return 0x1721;
            case 0x1800:
                return 0x1800;
            case 0x1900:
                return 0x1900;
            case 0x1A00:
                return 0x1A00;
            case 0x1A21:
                return 0x1A21;
            case 0x1B00:
                return 0x1B00;
            case 0x1C00:
                return 0x1C00;
            case 0x1D00:
                return 0x1D00;
            case 0x1E00:
                return 0x1E00;
            case 0x1F01:
                return 0x1F01;
            case 0x1F02:
                return 0x1F02;
            case 0x1F03:
                return 0x1F03;
            case 0x2000:
                return 0x2000;
            case 0x2200:
                return 0x2200;
            case 0x2221:
                return 0x2221;
            case 0x2300:
                return 0x2300;
            case 0x2301:
                return 0x2301;
            case 0x2302:
                return 0x2302;
            case 0x2303:
                return 0x2303;
            case 0x2304:
                return 0x2304;
            case 0x2305:
                return 0x2305;
            case 0x3221:
                return 0x3221;
            case 0x3222:
                return 0x3222;
            case 0x3300:
                return 0x3300;
            case 0x3301:
                return 0x3301;
            case 0x3302:
                return 0x3302;
            case 0x3303:
                return 0x3303;
            case 0x3400:
                return 0x3400;
            case 0x3500:
                return 0x3500;
            case 0x3501:
                return 0x3501;
            case 0x3502:
                return 0x3502;
            case 0x3503:
                return 0x3503;
            case 0x3504:
                return 0x3504;
            case 0x3505:
                return 0x3505;
            case 0x3600:
                return 0x3600;
            case 0x3601:
                return 0x3601;
            case 0x3602:
                return 0x3602;
            case 0x3603:
                return 0x3603;
            case 0x3604:
                return 0x3604;
            case 0x3700:
                return 0x3700;
            case 0x3701:
                return 0x3701;
            case 0x3702:
                return 0x3702;
            case 0x3703:
                return 0x3703;
            case 0x3704:
                return 0x3704;
            case 0x3800:
                return 0x3800;
            case 0x3801:
                return 0x3801;
            case 0x3802:
                return 0x3802;
            case 0x3803:
                return 0x3803;
            case 0x3900:
                return 0x3900;
            case 0x3901:
                return 0x3901;
            case 0x3902:
                return 0x3902;
            case 0x3903:
                return 0x3903;
            case 0x3904:
                return 0x3904;
            case 0x3905:
                return 0x3905;
            case 0x3906:
                return 0x3906;
            case 0x3A00:
                return 0x3A00;
            case 0x3A01:
                return 0x3A01;
            case 0x3A02:
                return 0x3A02;
            case 0x3A03:
                return 0x3A03;
            case 0x3B01:
                return 0x3B01;
            case 0x3B02:
                return 0x3B02;
            case 0x3B03:
                return 0x3B03;
            case 0x3B04:
                return 0x3B04;
            case 0x3B05:
                return 0x3B05;
            case 0x3B06:
                return 0x3B06;
            case 0x3B07:
                return 0x3B07;
            case 0x3B08:
                return 0x3B08;
            case 0x3B09:
                return 0x3B09;
            case 0x3C00:
                return 0x3B0A;
            case 0x3F00:
                return 0x3F00;
            case 0x3F01:
                return 0x3F01;
            case 0x3F02:
                return 0x3F02;
            case 0x3F03:
                return 0x3F03;
            // No listed input maps to 0x0000; 0x0000 itself becomes 0x4001. A result of 0x0000
            // therefore means the input was not in the table.
            default:
                return 0x0000;
        }
    }

    /**
     * Reads one option from the given settings by property id. The parameter hides the settings
     * field of the same name, and the view helpers pass that field in. Each case returns a value,
     * and an id with no case returns 0 at the end.
     */
    public int getSettingH33Prop(int property, ScannerSettings settings) {
        switch (property) {
            //UPC_A
            case 0x0800:
                // Cases are grouped by symbology, and within a group the ids are not in numeric
                // order. These keys are the untranslated ids, not the outputs of exchangeH33Prop.
                return settings.codeOption.upcA.enabled ? 1 : 0;
            case 0x0821:
                return settings.codeOption.upcA.addon2Enabled ? 1 : 0;
            case 0x0822:
                return settings.codeOption.upcA.addon5Enabled ? 1 : 0;
            case 0x0823:
                return settings.codeOption.upcA.forcedAddonEnabled ? 1 : 0;
            case 0x0803:
                return settings.codeOption.upcA.leadingZeroEnabled ? 1 : 0;
            case 0x0802:
                // 0x0802 and 0x0803 are keys here even though exchangeH33Prop turns them into
                // 0x0804 and 0x0805. Passing a translated id would fall through to 0.
                return settings.codeOption.upcA.checkDigitTransmitted ? 1 : 0;

            //UPC_E
            case 0x0900:
                return settings.codeOption.upcE.enabled ? 1 : 0;
            case 0x0921:
                return settings.codeOption.upcE.addon2Enabled ? 1 : 0;
            case 0x0922:
                return settings.codeOption.upcE.addon5Enabled ? 1 : 0;
            case 0x0923:
                return settings.codeOption.upcE.forcedAddonEnabled ? 1 : 0;
            case 0x0903:
                return settings.codeOption.upcE.leadingZeroEnabled ? 1 : 0;
            case 0x0902:
                return settings.codeOption.upcE.checkDigitTransmitted ? 1 : 0;

            //EAN_13
            case 0x0A00:
                return settings.codeOption.ean13.enabled ? 1 : 0;
            case 0x0A21:
                return settings.codeOption.ean13.addon2Enabled ? 1 : 0;
            case 0x0A22:
                return settings.codeOption.ean13.addon5Enabled ? 1 : 0;
            case 0x0A23:
                return settings.codeOption.ean13.forcedAddonEnabled ? 1 : 0;
            case 0x0A01:
                // As with the UPC groups, EAN-13 and EAN-8 use the untranslated x01 id for
                // check-digit transmission; exchangeH33Prop maps it to x04.
                return settings.codeOption.ean13.checkDigitTransmitted ? 1 : 0;

            //EAN_8
            case 0x0B00:
                return settings.codeOption.ean8.enabled ? 1 : 0;
            case 0x0B21:
                return settings.codeOption.ean8.addon2Enabled ? 1 : 0;
            case 0x0B22:
                return settings.codeOption.ean8.addon5Enabled ? 1 : 0;
            case 0x0B23:
                return settings.codeOption.ean8.forcedAddonEnabled ? 1 : 0;
            case 0x0B01:
                return settings.codeOption.ean8.checkDigitTransmitted ? 1 : 0;

            //CODE 39
            case 0x0100:
                return settings.codeOption.code39.enabled ? 1 : 0;
            case 0x0101:
                return settings.codeOption.code39.length1;
            case 0x0102:
                return settings.codeOption.code39.length2;
            case 0x0103:
                // setViewCheckLength uses this lengthControl id as an index into
                // check_length_array.
                return settings.codeOption.code39.lengthControl.getId();
            case 0x0104:
                return settings.codeOption.code39.checkDigitCalculated ? 1 : 0;
            case 0x0105:
                return settings.codeOption.code39.checkDigitTransmitted ? 1 : 0;
            case 0x0121:
                // setViewCodeMode uses this mode id as the index into code_mode_code39.
                return settings.codeOption.code39.mode.getId();
            case 0x0122:
                return settings.codeOption.code39.concatenated ? 1 : 0;
            case 0x0123:
                // A boolean, so the Code 39 stsp row can only select entry 0 or 1 of its array.
                return settings.codeOption.code39.stSpTransmitted ? 1 : 0;

            //CODABAR
            case 0x0500:
                return settings.codeOption.codabar.enabled ? 1 : 0;
            case 0x0501:
                return settings.codeOption.codabar.length1;
            case 0x0502:
                return settings.codeOption.codabar.length2;
            case 0x0503:
                return settings.codeOption.codabar.lengthControl.getId();
            case 0x0504:
                return settings.codeOption.codabar.checkDigitCalculated ? 1 : 0;
            case 0x0505:
                return settings.codeOption.codabar.spaceInsertion ? 1 : 0;
            case 0x0506:
                // Logs the Codabar stSpTransmit id at error level every time this row's value is
                // read, then returns that same id.
                Log.e("CODABAR_STSP:", settings.codeOption.codabar.stSpTransmit.getId() + "");
                return settings.codeOption.codabar.stSpTransmit.getId();
            case 0x0507:
                return settings.codeOption.codabar.checkDigitTransmitted ? 1 : 0;
            case 0x0521:
                // setViewCodeMode uses this mode id as the index into code_mode_codabar.
                return settings.codeOption.codabar.mode.getId();

            //D2of5
            case 0x0200:
                return settings.codeOption.industrial2of5.enabled ? 1 : 0;
            case 0x0201:
                return settings.codeOption.industrial2of5.length1;
            case 0x0202:
                return settings.codeOption.industrial2of5.length2;
            case 0x0203:
                return settings.codeOption.industrial2of5.lengthControl.getId();

            //I2of5
            case 0x0400:
                return settings.codeOption.interleaved2of5.enabled ? 1 : 0;
            case 0x0401:
                return settings.codeOption.interleaved2of5.length1;
            case 0x0402:
                return settings.codeOption.interleaved2of5.length2;
            case 0x0403:
                return settings.codeOption.interleaved2of5.lengthControl.getId();

            //M2of5
            case 0x0300:
                return settings.codeOption.matrix2of5.enabled ? 1 : 0;
            case 0x0301:
                return settings.codeOption.matrix2of5.length1;
            case 0x0302:
                return settings.codeOption.matrix2of5.length2;
            case 0x0303:
                return settings.codeOption.matrix2of5.lengthControl.getId();

            //Code 93
            case 0x0600:
                return settings.codeOption.code93.enabled ? 1 : 0;
            case 0x0601:
                return settings.codeOption.code93.length1;
            case 0x0602:
                return settings.codeOption.code93.length2;
            case 0x0603:
                return settings.codeOption.code93.lengthControl.getId();
            case 0x0604:
                return settings.codeOption.code93.checkDigitCalculated ? 1 : 0;

            //Code 128
            case 0x0700:
                return settings.codeOption.code128.enabled ? 1 : 0;
            case 0x0701:
                return settings.codeOption.code128.length1;
            case 0x0702:
                return settings.codeOption.code128.length2;
            case 0x0703:
                return settings.codeOption.code128.lengthControl.getId();
            case 0x0722:
                return settings.codeOption.code128.concatenated ? 1 : 0;

            //Pdf 417
            case 0x1000:
                return settings.codeOption.pdf417.enabled ? 1 : 0;
            case 0x1001:
                return settings.codeOption.pdf417.length1;
            case 0x1002:
                return settings.codeOption.pdf417.length2;
            case 0x1003:
                return settings.codeOption.pdf417.lengthControl.getId();

            //DataMatrix
            case 0x1101:
                return settings.codeOption.dataMatrix.length1;
            case 0x1102:
                return settings.codeOption.dataMatrix.length2;
            case 0x1103:
                return settings.codeOption.dataMatrix.lengthControl.getId();
            case 0x1121:
                // Unlike most groups, DataMatrix keeps its enabled flag under 0x1121 rather than
                // an id ending in 00. exchangeH33Prop maps 0x1121 to 0x1100.
                return settings.codeOption.dataMatrix.enabled ? 1 : 0;

            //Qr
            case 0x1600:
                return settings.codeOption.qrCode.enabled ? 1 : 0;
            case 0x1601:
                return settings.codeOption.qrCode.length1;
            case 0x1602:
                return settings.codeOption.qrCode.length2;
            case 0x1603:
                return settings.codeOption.qrCode.lengthControl.getId();

            //Micro Qr
            case 0x2000:
                return settings.codeOption.microQr.enabled ? 1 : 0;

            //Aztec
            case 0x1700:
                return settings.codeOption.aztec.enabled ? 1 : 0;
            case 0x1701:
                return settings.codeOption.aztec.length1;
            case 0x1702:
                return settings.codeOption.aztec.length2;
            case 0x1703:
                return settings.codeOption.aztec.lengthControl.getId();
            case 0x1721:
                return settings.codeOption.aztec.aztecRuneEnabled ? 1 : 0;

            //DotCode
            case 0x3F00:
                return settings.codeOption.dotCode.enabled ? 1 : 0;
            case 0x3F01:
                return settings.codeOption.dotCode.length1;
            case 0x3F02:
                return settings.codeOption.dotCode.length2;
            case 0x3F03:
                return settings.codeOption.dotCode.lengthControl.getId();

            //MaxiCode
            case 0x1200:
                return settings.codeOption.maxiCode.enabled ? 1 : 0;
            case 0x1201:
                return settings.codeOption.maxiCode.length1;
            case 0x1202:
                return settings.codeOption.maxiCode.length2;
            case 0x1203:
                return settings.codeOption.maxiCode.lengthControl.getId();

            //GS1 Databar
            case 0x0D00:
                return settings.codeOption.gs1Databar.enabled ? 1 : 0;
            case 0x0D01:
                return settings.codeOption.gs1Databar.length1;
            case 0x0D02:
                return settings.codeOption.gs1Databar.length2;
            case 0x0D03:
                return settings.codeOption.gs1Databar.lengthControl.getId();
            case 0x0D21:
                return settings.codeOption.gs1Databar.aiTransmitted ? 1 : 0;
            case 0x0D22:
                return settings.codeOption.gs1Databar.checkDigitTransmitted ? 1 : 0;
            case 0x0E00:
                return settings.codeOption.gs1Databar.limitedCodeEnabled ? 1 : 0;
            case 0x0F00:
                return settings.codeOption.gs1Databar.expandedCodeEnabled ? 1 : 0;

            //MicroPdf
            case 0x1500:
                return settings.codeOption.microPdf417.enabled ? 1 : 0;
            case 0x1501:
                return settings.codeOption.microPdf417.length1;
            case 0x1502:
                return settings.codeOption.microPdf417.length2;
            case 0x1503:
                return settings.codeOption.microPdf417.lengthControl.getId();

            //TRIOPTIC
            case 0x1300:
                return settings.codeOption.trioptic.enabled ? 1 : 0;

            //TELEPEN
            case 0x3600:
                return settings.codeOption.telepen.enabled ? 1 : 0;
            case 0x3601:
                return settings.codeOption.telepen.length1;
            case 0x3602:
                return settings.codeOption.telepen.length2;
            case 0x3603:
                return settings.codeOption.telepen.lengthControl.getId();
            case 0x3604:
                // setViewCodeMode uses this mode id as the index into code_mode_telepen.
                return settings.codeOption.telepen.mode.getId();

            //UK PLESSEY
            case 0x3700:
                return settings.codeOption.ukPlessey.enabled ? 1 : 0;
            case 0x3701:
                return settings.codeOption.ukPlessey.length1;
            case 0x3702:
                return settings.codeOption.ukPlessey.length2;
            case 0x3703:
                return settings.codeOption.ukPlessey.lengthControl.getId();
            case 0x3704:
                return settings.codeOption.ukPlessey.checkDigitTransmitted ? 1 : 0;

            //CODABLOCK F
            case 0x3800:
                return settings.codeOption.codaBlockF.enabled ? 1 : 0;
            case 0x3801:
                return settings.codeOption.codaBlockF.length1;
            case 0x3802:
                return settings.codeOption.codaBlockF.length2;
            case 0x3803:
                return settings.codeOption.codaBlockF.lengthControl.getId();

            //GS1128
            case 0x1F01:
                // GS1-128 has cases only for its lengths and length control, so any other GS1-128
                // id returns the default 0.
                return settings.codeOption.gs1_128.length1;
            case 0x1F02:
                return settings.codeOption.gs1_128.length2;
            case 0x1F03:
                return settings.codeOption.gs1_128.lengthControl.getId();

            //GS1CC
            case 0x3900:
                // The composite on/off flag read here is gs1CompositeEnabled.
                // eanUpaCompositeEnabled is a separate flag at 0x3904.
                return settings.codeOption.gs1Composite.gs1CompositeEnabled ? 1 : 0;
            case 0x3901:
                return settings.codeOption.gs1Composite.length1;
            case 0x3902:
                return settings.codeOption.gs1Composite.length2;
            case 0x3903:
                return settings.codeOption.gs1Composite.lengthControl.getId();
            case 0x3904:
                return settings.codeOption.gs1Composite.eanUpaCompositeEnabled ? 1 : 0;
            case 0x3905:
                return settings.codeOption.gs1Composite.linkFlagEnabled ? 1 : 0;
            case 0x3906:
                // The composite mode is returned as its id. setViewOutputMode can use it as an
                // index into composite_output_mode.
                return settings.codeOption.gs1Composite.mode.getId();

            //CHINESE
            case 0x3A00:
                return settings.codeOption.chineseSensibleCode.enabled ? 1 : 0;
            case 0x3A01:
                return settings.codeOption.chineseSensibleCode.length1;
            case 0x3A02:
                return settings.codeOption.chineseSensibleCode.length2;
            case 0x3A03:
                return settings.codeOption.chineseSensibleCode.lengthControl.getId();

            //POSTAL GENERAL
            case 0x1800:
                return settings.codeOption.planet.enabled ? 1 : 0;
            case 0x1900:
                return settings.codeOption.postnet.enabled ? 1 : 0;
            case 0x1A00:
                return settings.codeOption.mailMark4StatePostal.enabled ? 1 : 0;
            case 0x1A21:
                // 0x1A21 reads intelligentMailBarcode.enabled, not the mailMark4StatePostal object
                // used for 0x1A00.
                return settings.codeOption.intelligentMailBarcode.enabled ? 1 : 0;
            case 0x1B00:
                return settings.codeOption.ukPostal.enabled ? 1 : 0;
            case 0x1C00:
                return settings.codeOption.australianPostal.enabled ? 1 : 0;
            case 0x1D00:
                return settings.codeOption.netherlandsKixCode.enabled ? 1 : 0;
            case 0x1E00:
                return settings.codeOption.japanesePostal.enabled ? 1 : 0;
            case 0x2200:
                return settings.codeOption.koreanPostalAuthority.enabled ? 1 : 0;
            case 0x2221:
                return settings.codeOption.koreanPostalAuthority.checkDigitTransmitted ? 1 : 0;

            //IATA
            case 0x3500:
                return settings.codeOption.iata.enabled ? 1 : 0;
            case 0x3501:
                return settings.codeOption.iata.length1;
            case 0x3502:
                return settings.codeOption.iata.length2;
            case 0x3503:
                return settings.codeOption.iata.lengthControl.getId();
            case 0x3504:
                // setViewCdCalculation uses the IATA checkDigitCalculate id as the index into
                // cd_calculation_iata.
                return settings.codeOption.iata.checkDigitCalculate.getId();
            case 0x3505:
                return settings.codeOption.iata.checkDigitTransmitted ? 1 : 0;

            //CODE 11
            case 0x2300:
                return settings.codeOption.code11.enabled ? 1 : 0;
            case 0x2301:
                return settings.codeOption.code11.length1;
            case 0x2302:
                return settings.codeOption.code11.length2;
            case 0x2303:
                return settings.codeOption.code11.lengthControl.getId();
            case 0x2304:
                // setViewCdCalculation uses the Code 11 checkDigitCalculate id as the index into
                // cd_calculation_code11.
                return settings.codeOption.code11.checkDigitCalculate.getId();
            case 0x2305:
                return settings.codeOption.code11.checkDigitTransmitted ? 1 : 0;

            //S CODE
            case 0x3300:
                return settings.codeOption.sCode.enabled ? 1 : 0;
            case 0x3301:
                return settings.codeOption.sCode.length1;
            case 0x3302:
                return settings.codeOption.sCode.length2;
            case 0x3303:
                return settings.codeOption.sCode.lengthControl.getId();

            //MSI PLESSEY
            case 0x0C00:
                return settings.codeOption.msiPlessey.enabled ? 1 : 0;
            case 0x0C01:
                return settings.codeOption.msiPlessey.length1;
            case 0x0C02:
                return settings.codeOption.msiPlessey.length2;
            case 0x0C03:
                return settings.codeOption.msiPlessey.lengthControl.getId();
            case 0x0C04:
                // setViewCdCalculation uses the MSI Plessey checkDigitCalculate id as the index
                // into cd_calculation_msi_plessey.
                return settings.codeOption.msiPlessey.checkDigitCalculate.getId();
            case 0x0C06:
                // setViewCdTransmission uses the checkDigitTransmit id as the index into
                // cd_transmission_msi.
                return settings.codeOption.msiPlessey.checkDigitTransmit.getId();

            //CHINESE POST 2 of 5
            case 0x3400:
                return settings.codeOption.chinesePostMatrix2of5.enabled ? 1 : 0;

        }
        // Ids with no case end here. A checkbox row then shows unticked, a length row shows "0",
        // and an indexed row shows entry 0 of its array.
        return 0;
    }
}
