/*
 * Supplies the rows of a settings list, one per string in a resource array chosen by the button id
 * that opened it, and draws each row's current value next to its title. The value comes from one
 * of two sources picked by the hardware field: numeric keys in barcodeSettings.mAllSettings for
 * H33, or typed fields of a ScannerSettings for H35. getView picks a layout branch from layoutId,
 * then, for two-text rows, routes by parentId to one of three value getters, which map stored
 * numbers or booleans onto display arrays by index. Rows whose shown value is none of a set of
 * default strings get a highlight color.
 */
package com.eltevio.opticonscan;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.eltevio.settings.ScannerSettings;

class ListViewAdapter extends BaseAdapter {
    /**
     * Selects the source the value getters read: H33 reads barcodeSettings.mAllSettings by numeric
     * key, H35 reads the fields of settings.
     */
    enum Hardware {
        H33,
        H35
    }
    private Context context=null;
    private LayoutInflater layoutInflater=null;
    /**
     * Row titles; their length is the row count, and a row position indexes this array directly.
     */
    private String[] listItems=null;
    /**
     * Row layout resource; getView switches on it, so only the three layouts set in the
     * constructors have a drawing branch.
     */
    private int layoutId=0;

    /**
     * Id of the button that opened the list; besides choosing the titles, it routes two-text rows
     * to their value getter in getView.
     */
    private int parentId=0;
    /**
     * Left null by the ScannerSettings constructor. Under H35 that null is the condition that lets
     * row values be filled in; under H33 the value getters dereference it.
     */
    private BarcodeSettings barcodeSettings=null;

    private ScannerSettings settings=null;
    /**
     * Package-visible and H35 by default, so code in the package can switch to H33 before rows are
     * drawn.
     */
    Hardware hardware = Hardware.H35;


    /**
     * Builds the adapter around a BarcodeSettings source. The switch has no default branch, so
     * parentId must be one of the five button ids handled, otherwise listItems stays null and
     * layoutId stays 0.
     */
    public ListViewAdapter(Context context, int parentId, BarcodeSettings barcodeSettings) {
        this.context = context;
        this.parentId = parentId;
        this.barcodeSettings =barcodeSettings;

        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        switch (parentId) {
            case R.id.button_goodRead:
                listItems=context.getResources().getStringArray(R.array.good_read);
                layoutId=R.layout.layout_line_two_textview;
                break;

            case R.id.button_format:
                listItems=context.getResources().getStringArray(R.array.format);
                layoutId=R.layout.layout_line_two_textview;
                break;

            case R.id.button_readingAction:
                listItems=context.getResources().getStringArray(R.array.reading_action);
                layoutId=R.layout.layout_line_two_textview;
                break;

            case R.id.button_getImage:
                listItems=context.getResources().getStringArray(R.array.get_image);
                layoutId=R.layout.layout_line_img_textview;
                break;

            case R.id.button_ocrConfig:
                listItems=context.getResources().getStringArray(R.array.ocr_config);
                layoutId=R.layout.layout_line_textview;
                break;
        }
    }

    /**
     * Same title and layout selection as the other constructor, but keeps a ScannerSettings and
     * leaves barcodeSettings null, which is what the H35 branch of getView checks before filling
     * in values.
     */
    public ListViewAdapter(Context context, int parentId, ScannerSettings settings) {
        this.context = context;
        this.parentId = parentId;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.settings = settings;
        switch (parentId) {
            case R.id.button_goodRead:
                listItems=context.getResources().getStringArray(R.array.good_read);
                layoutId=R.layout.layout_line_two_textview;
                break;

            case R.id.button_format:
                listItems=context.getResources().getStringArray(R.array.format);
                layoutId=R.layout.layout_line_two_textview;
                break;

            case R.id.button_readingAction:
                listItems=context.getResources().getStringArray(R.array.reading_action);
                layoutId=R.layout.layout_line_two_textview;
                break;

            case R.id.button_getImage:
                listItems=context.getResources().getStringArray(R.array.get_image);
                layoutId=R.layout.layout_line_img_textview;
                break;

            case R.id.button_ocrConfig:
                listItems=context.getResources().getStringArray(R.array.ocr_config);
                layoutId=R.layout.layout_line_textview;
                break;
        }
    }
    /**
     * Only swaps the reference; nothing here calls notifyDataSetChanged, so rows already on screen
     * keep their old values until the list asks for them again.
     */
    public void setSettings(ScannerSettings settings) {
        this.settings = settings;
    }

    @Override
    public int getCount() {
        return listItems.length;
    }

    @Override
    public Object getItem(int position) {
        return listItems[position];
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, as the rows have no other stable key.
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        // Every row is reported as selectable.
        return true;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // The passed-in view is replaced by a fresh inflation on every call, so no background
        // color or image set for an earlier row can carry over.
        view = layoutInflater.inflate(layoutId, parent, false);

        TextView textViewData=null;
        TextView textViewTitle=null;
        switch (layoutId) {
            case R.layout.layout_line_textview:
                textViewTitle = (TextView) view.findViewById(R.id.tv_line_title);
                textViewTitle.setText(listItems[position]);
                break;

            case R.layout.layout_line_two_textview:
                textViewTitle = (TextView) view.findViewById(R.id.tv_line_title);
                textViewData = (TextView) view.findViewById(R.id.tv_line_data);

                // Stays empty when values are not fetched, and an empty value counts as a default
                // below, so such rows are not highlighted.
                String data = "";
                boolean serverconnect = true;
                // For H33 the decision comes from barcodeSettings.serverconnect. For H35 values
                // are fetched only when barcodeSettings is null, as after the ScannerSettings
                // constructor; an adapter built with BarcodeSettings under H35 shows titles with
                // empty values.
                switch (hardware) {
                    case H33:
                        serverconnect = barcodeSettings.serverconnect;
                        break;

                    case H35:
                        if(barcodeSettings==null){
                            serverconnect = true;
                        }
                        else
                            serverconnect = false;
                        break;
                }

                if (serverconnect) {
                    switch (parentId) {
                        case R.id.button_format:
                            data = getTextViewData_format(position);
                            break;

                        case R.id.button_readingAction:
                            data = getTextViewData_readingAction(position);
                            break;

                        case R.id.button_goodRead:
                            data = getTextViewData_goodRead(position);
                            break;
                    }
                }

                textViewTitle.setText(listItems[position]);
                textViewData.setText(data);

                // Highlight rows whose value differs from the default
                if( data.contains("*")||
                    data.equals("") ||
                    data.equals(context.getString(R.string.notSetMultiCodes)) ||
                    data.equals(context.getString(R.string.nothing)) ||
                    data.equals(context.getString(R.string.call_multipleRead)) ||
                    data.equals("[GS]") ||
                    data.equals(context.getResources().getStringArray(R.array.format_StringEncode)[0])) {
                } else {
                    // Reached only when the value matches none of the default strings; for example
                    // a stored prefix of ABC has no asterisk and is none of the listed strings, so
                    // that row gets colorNotDefault.
                    view.setBackgroundColor(ContextCompat.getColor(context, R.color.colorNotDefault));
                }
                break;

            case R.layout.layout_line_img_textview:
                textViewTitle = (TextView) view.findViewById(R.id.tv_line_title);
                textViewTitle.setText(listItems[position]);

                // The match is by text, not position: the icon goes on whichever row's title
                // equals the third get_image entry.
                if (        parentId==R.id.button_getImage &&
                            listItems[position].equals(
                            context.getResources().getStringArray(R.array.get_image)[2])) {

                    Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.return_black, null);
                    ImageView imageView = (ImageView) view.findViewById(R.id.img_line);
                    imageView.setImageDrawable(drawable);
                }
                break;
        }

        if (!isEnabled(position)) {
            view.setBackgroundColor(ContextCompat.getColor(context, R.color.colorDisableList));
        }
        return view;
    }

    /**
     * Maps a format row to its display text. The default label shares case 0, so any position
     * outside 0 to 7 shows the prefix row's value.
     */
    private String getTextViewData_format(int position){
        int val=0;
        String data = "";

        switch(position){
            default:
            case 0:
                switch (hardware) {
                    case H33:
                        // H33 values are read from mAllSettings by a numeric key per row, with
                        // getStrValue for text settings and getValue for numeric ones.
                        data = barcodeSettings.mAllSettings.getStrValue(33);
                        break;

                    case H35:
                        if( settings.format==null)
                            Log.e("exception","Format is null");
                        data = settings.format.prefix;
                        break;
                }
                // An empty prefix is shown as the nothing string, which getView also counts as a
                // default and does not highlight.
                if (data.equals(""))
                    data = context.getString(R.string.nothing);
                break;

            case 1:
                switch (hardware) {
                    case H33:
                        data = barcodeSettings.mAllSettings.getStrValue(34);
                        break;

                    case H35:
                        data = settings.format.suffix;
                        break;
                }
                if (data.equals(""))
                    data = context.getString(R.string.nothing);
                break;

            case 2:
                switch (hardware) {
                    case H33:
                        val = barcodeSettings.mAllSettings.getValue(39);
                        break;

                    case H35:
                        // A boolean becomes 0 or 1 to index the disable array, so false shows
                        // entry 0 and true shows entry 1.
                        val = settings.format.eltevioIdEnabled ? 1 : 0;
                        break;
                }
                // The H33 number is used as the index directly, so it must lie within the disable
                // array.
                data = context.getResources().getStringArray(R.array.disable)[val];
                break;

            case 3:
                switch (hardware) {
                    case H33:
                        val = barcodeSettings.mAllSettings.getValue(40);
                        break;

                    case H35:
                        val = settings.format.aimIdEnabled ? 1 : 0;
                        break;
                }
                data = context.getResources().getStringArray(R.array.disable)[val];
                break;

            case 4:
                switch (hardware) {
                    case H33:
                        data = barcodeSettings.mAllSettings.getStrValue(38);
                        break;

                    case H35:
                        // H33 shows the stored replacement string, while H35 shows only the on or
                        // off text for the same row.
                        val = settings.format.gsReplaceEnable ? 1 : 0;
                        data = context.getResources().getStringArray(R.array.disable)[val];
                        break;
                }
                // An empty H33 replacement string is shown as the nothing string.
                if (data.equals(""))
                    data = context.getString(R.string.nothing);
                break;

            case 5:
                switch (hardware) {
                    case H33:
                        val = barcodeSettings.mAllSettings.getValue(36);
                        break;

                    case H35:
                        val = settings.format.controlCharRemoved ? 1 : 0;
                        break;
                }
                data = context.getResources().getStringArray(R.array.disable)[val];
                break;

            case 6:
                switch (hardware) {
                    case H33:
                        val = barcodeSettings.mAllSettings.getValue(37);
                        break;

                    case H35:
                        val = settings.format.controlCharReplaced ? 1 : 0;
                        break;
                }
                data = context.getResources().getStringArray(R.array.disable)[val];
                break;

            case 7:
                switch (hardware) {
                    case H33:
                        data = barcodeSettings.mAllSettings.getStrValue(41);
                        break;

                    case H35:
                        // The H35 encoding is compared by its enum constant name.
                        data = settings.format.encodingSet.name();

                        break;
                }
                // Finds the position of the stored encoding among the setting values; for example
                // a value equal to setData[2] leaves num at 2.
                String[] setData=context.getResources().getStringArray(R.array.format_StringEncode_setData);
                int num=0;
                for(int i=0;i<setData.length;i++){
                    if(data.equals(setData[i])){
                        num=i;
                        break;
                    }
                }

                // Relies on format_StringEncode listing display names in the same order as
                // format_StringEncode_setData. An unmatched value keeps num at 0, and entry 0 is
                // one of the defaults getView does not highlight.
                data = context.getResources().getStringArray(R.array.format_StringEncode)[num];
                break;
        }

        return data;
    }

    /**
     * Maps a reading-action row to its display text. Position 0 and any position without its own
     * case show the read mode; row 1 summarises the data-edit scripts.
     */
    private String getTextViewData_readingAction(int position){
        int val=0;
        String data;
        //create string data
        switch(position){
            case 1:
                // Any non-empty cut or paste script, or a nonzero flag on H33, counts as
                // configured; H35 has no such flag, so it uses 0.
                int scriptSize1 = 0, scriptSize2 = 0, flag = 0;
                switch (hardware) {
                    case H33:
                        scriptSize1 = barcodeSettings.mAllSettings.getStrValue(129).length();
                        scriptSize2 = barcodeSettings.mAllSettings.getStrValue(130).length();
                        flag = barcodeSettings.mAllSettings.getValue(15360);
                        break;

                    case H35:
                        scriptSize1 = settings.readOption.dataEditProgramming.cutScript.length();
                        scriptSize2 = settings.readOption.dataEditProgramming.pasteScript.length();
                        flag = 0;
                        break;
                }

                if (scriptSize1 != 0 ||
                        scriptSize2 != 0||
                        flag != 0) {
                    // A cut script of ".*$" with a paste script of "[0]" is still reported as not
                    // set. The scripts are read from the same source as their sizes.
                    if (hardware == Hardware.H33 ? barcodeSettings.mAllSettings.getStrValue(129).equals(".*$") &&
                            barcodeSettings.mAllSettings.getStrValue(130).equals("[0]") :
                        settings.readOption.dataEditProgramming.cutScript.equals(".*$") &&
                        settings.readOption.dataEditProgramming.pasteScript.equals("[0]")){
                        data = context.getString(R.string.notSetMultiCodes);
                    } else {
                        data = context.getString(R.string.setMultiCodes);
                    }
                } else {
                    // Both scripts empty and no flag set means data editing is off.
                    data = context.getString(R.string.notSetMultiCodes);
                }
                break;

            case 0:
            default:
                switch (hardware) {
                    case H33:
                        val = barcodeSettings.mAllSettings.getValue(113);
                        // Drawing this row writes back to mAllSettings: a stored 2 is rewritten as
                        // 1, so readMode is indexed with 1 for that case and the settings keep the
                        // rewritten value.
                        if (val == 2) {
                            barcodeSettings.mAllSettings.setValue(113, 1);
                            val = 1;
                        }
                        break;

                    case H35:
                        val = settings.readOption.readMode.getId();
                        break;
                }
                // The H35 read mode id indexes readMode directly, so ids must stay within that
                // array.
                data = context.getResources().getStringArray(R.array.readMode)[val];
                break;

            case 2:
                switch (hardware) {
                    case H33:
                        val = barcodeSettings.mAllSettings.getValue(120);
                        break;

                    case H35:
                        val = settings.readOption.centralReading.getId();
                        break;
                }
                // Same index rule: the central reading id or H33 value must fall within
                // centralReadArea.
                data = context.getResources().getStringArray(R.array.centralReadArea)[val];
                break;

            case 3:
                boolean switchVal = false;
                switch (hardware) {
                    case H33:
                        // On H33 only a stored 1 counts as on; any other number reads as off.
                        switchVal = barcodeSettings.mAllSettings.getValue(118) == 1;
                        break;

                    case H35:
                        switchVal = settings.readOption.triggerRepeatEnabled;
                        break;
                }
                // True maps to entry 1 of the disable array, as in the format rows.
                data = context.getResources().getStringArray(R.array.disable)[switchVal ? 1 : 0];
                break;

            case 4:
                switch (hardware) {
                    case H33:
                        val = barcodeSettings.mAllSettings.getValue(117);
                        break;

                    case H35:
                        val = settings.readOption.positiveNegative.getId();
                        break;
                }
                // The positive/negative id or H33 number indexes positiveNegative directly.
                data = context.getResources().getStringArray(R.array.positiveNegative)[val];
                break;

            case 5:
                switch (hardware) {
                    case H33:
                        val = barcodeSettings.mAllSettings.getValue(9);
                        break;

                    case H35:
                        val = settings.readOption.cameraIllumination.getId();
                        break;
                }
                // The illumination id or H33 number indexes floodlight directly.
                data = context.getResources().getStringArray(R.array.floodlight)[val];
                break;

            case 6:
                switch (hardware) {
                    case H33:
                        val = barcodeSettings.mAllSettings.getValue(8);
                        break;

                    case H35:
                        val = settings.readOption.aimerEnabled ? 1 : 0;
                        break;
                }
                // The aimer row uses the enable array rather than disable; the H33 number is used
                // as the index unchanged.
                data = context.getResources().getStringArray(R.array.enable)[val];
                break;
        }
        return data;
    }

    /**
     * Maps a good-read row to its display text. Position 0 and any position without its own case
     * show the LED row; rows 1 and 2 cover vibration and audio.
     */
    private String getTextViewData_goodRead(int position){
        int val=0;
        String data;
        switch(position){
            case 0:
            default:
                switch (hardware) {
                    case H33:
                        val = barcodeSettings.mAllSettings.getValue(18);
                        break;

                    case H35:
                        val = settings.indicator.goodReadLed.enabled ? 1 : 0;
                        break;
                }
                // A true flag selects entry 1 of the enable array, false entry 0; the H33 value
                // must be within that array.
                data = context.getResources().getStringArray(R.array.enable)[val];
                break;

            case 1:
                switch (hardware) {
                    case H33:
                        val = barcodeSettings.mAllSettings.getValue(19);
                        break;

                    case H35:
                        val = settings.indicator.goodReadVibrator.enabled ? 1 : 0;
                        break;
                }
                data = context.getResources().getStringArray(R.array.enable)[val];
                break;

            case 2:
                switch (hardware) {
                    case H33:
                        val = barcodeSettings.mAllSettings.getValue(20);
                        break;

                    case H35:
                        val = settings.indicator.goodReadAudio.enabled ? 1 : 0;
                        break;
                }
                data = context.getResources().getStringArray(R.array.enable)[val];
                break;

            case 3:
                // Rows 3 and 4 show no value; the empty string also keeps them out of the
                // highlight in getView.
                data="";
                break;

            case 4:
                data="";
                break;
        }
        return data;
    }

}
