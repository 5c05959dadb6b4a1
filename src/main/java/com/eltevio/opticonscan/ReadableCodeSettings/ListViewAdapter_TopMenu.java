/*
 * Feeds a ListView with the symbology settings menu: section headers, a checkbox row for each
 * symbology, and an option row after each symbology whose configuration list is non-empty.
 * makeItemList_EnableCodeType builds the rows from CodeType.EltevioCodeId, grouped by category and
 * optionally sorted alphabetically. getView inflates each row and reads its symbology's enabled
 * state from the ScannerSettings created in the constructor, via getEnableValueToPropertId. On
 * every getView call, checkItemEnable recomputes itemEnableList, which isEnabled and the
 * option-row styling use, so an option row is clickable only while its symbology is enabled.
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

import androidx.core.content.ContextCompat;

import com.eltevio.opticonscan.R;
import com.eltevio.scannerservice.BroadcastToScannerService;
import com.eltevio.settings.ScannerSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/** ListViewAdapter_TopMenu.java
 *<ul>
 *<li>概要</li>
 *<li>このファイルは、コードの種類のリストのトップメニューのアダプター</li>
 *</ul>
 *</p>
 */

public class ListViewAdapter_TopMenu extends BaseAdapter {
    final String TAG = "ListViewAdapter_TopMenu";

    private Context context;
    /**
     * Flat row list in display order. Each option row sits directly after its symbology's checkbox
     * row, and checkItemEnable relies on that placement.
     */
    private ArrayList<AdapterParamsTopMenu> listTopMenu;
    private LayoutInflater layoutInflater;
    /**
     * Compared against the resource ID R.string.sort_abc. Any other value, including the initial
     * 0, keeps enum declaration order.
     */
    private int sortId;
    BroadcastToScannerService broadcastToScannerService;
    /**
     * Per-row clickability, kept parallel to listTopMenu. It is null until the first getView or
     * setItemEnableList(boolean[]) call.
     */
    private boolean[] itemEnableList;
    ScannerSettings settings;

    /**
     * One row: the title shown and the layout resource that decides how getView fills the row.
     */
    public class AdapterParamsTopMenu{
        private String itemTitle;
        private int viewId;


        public AdapterParamsTopMenu(String itemTitle, int viewId){
            this.itemTitle = itemTitle;
            this.viewId = viewId;
        }

        public String getItemTitle(){
            return this.itemTitle;
        }
        public int getViewId(){return this.viewId;}
    }


    public ListViewAdapter_TopMenu(Context context, BroadcastToScannerService service){

        this.context = context;
        // Built while sortId is still 0, so the first list is in declaration order.
        this.listTopMenu = makeItemList_EnableCodeType();
        this.layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.broadcastToScannerService = service;
        this.settings = new ScannerSettings();
    }

    @Override
    public int getCount(){
        return this.listTopMenu.size();
    }

    @Override
    public Object getItem(int position){
        return this.listTopMenu.get(position).getItemTitle();
    }

    @Override
    public long getItemId(int position){
        return position;
    }

    /**
     * Only replaces the row list. notifyDataSetChanged is not called here, and itemEnableList
     * keeps the old list's values until the next getView.
     */
    public void setSortId(int sortId){
        this.sortId = sortId;
        this.listTopMenu = makeItemList_EnableCodeType();
    }

    public int getSortId(){
        return this.sortId;
    }

    @Override
    public boolean isEnabled(int position) {
        boolean itemEnable = true;
        if(this.itemEnableList != null){
            itemEnable = this.itemEnableList[position];
        }
        return itemEnable;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Recomputed on every row draw so that option rows follow the current settings. This also
        // discards any values set earlier through setItemEnableList.
        this.itemEnableList = checkItemEnable();

        AdapterParamsTopMenu lineParams = this.listTopMenu.get(position);
        // A fresh view is inflated every time; the recycled view passed in is not reused.
        view = layoutInflater.inflate(lineParams.getViewId(), parent, false);       //ここで、右側パラメータ表示を埋め込む

        Log.d("adapter", "getView");

        switch (lineParams.getViewId()){

            case R.layout.readable_layout_line_checkbox:

                TextView textViewTitle = (TextView) view.findViewById(R.id.tv_line_title);
                textViewTitle.setText(lineParams.getItemTitle());

                CheckBox checkBoxReadable = (CheckBox) view.findViewById(R.id.checkbox_line);

                // The title is a display name, so it maps back to the property ID.
                // getEnableValueToPropertId returns only 0 or 1, so one of the two branches always
                // sets the checkbox.
                int propertyId = CodeType.getPropertyId(lineParams.getItemTitle());

                Log.d(TAG, ""+settings.codeOption.upcA.enabled);
                int checkInt = getEnableValueToPropertId(propertyId, settings);

                if (checkInt == 0) {
                    checkBoxReadable.setChecked(false);
                }
                else if (checkInt == 1) {
                    checkBoxReadable.setChecked(true);
                }
                break;

            case R.layout.readable_layout_line_title:
                TextView textViewTitle1 = (TextView) view.findViewById(R.id.tv_line_title);
                textViewTitle1.setText(lineParams.getItemTitle());
                break;

            case R.layout.readable_layout_line_two_textview:
                TextView textViewTitle2 = (TextView) view.findViewById(R.id.tv_line_title);
                textViewTitle2.setText(lineParams.getItemTitle());
                // Enabled option rows use the enable colour with both separators hidden. Disabled
                // ones use the disable colour and show both separators.
                if(itemEnableList[position]){
                    textViewTitle2.setTextColor(ContextCompat.getColor(context, R.color.colorEnable));
                    View separatorTop = view.findViewById(R.id.item_separator_top);
                    separatorTop.setVisibility(View.GONE);
                    View separatorBottom = view.findViewById(R.id.item_separator_bottom);
                    separatorBottom.setVisibility(View.GONE);

                }else{
                    textViewTitle2.setTextColor(ContextCompat.getColor(context, R.color.colorDisable));
                    View separatorTop = view.findViewById(R.id.item_separator_top);
                    separatorTop.setVisibility(View.VISIBLE);
                    View separatorBottom = view.findViewById(R.id.item_separator_bottom);
                    separatorBottom.setVisibility(View.VISIBLE);
                }
                break;
        }
        return view;
    }

    private ArrayList<AdapterParamsTopMenu> makeItemList_EnableCodeType(){
        ArrayList<AdapterParamsTopMenu> list = new ArrayList<>();
        ArrayList<AdapterParamsTopMenu> listCheckOnly =  new ArrayList<>();
        ArrayList<AdapterParamsTopMenu> list1D = new ArrayList<>();
        ArrayList<AdapterParamsTopMenu> list2D = new ArrayList<>();
        ArrayList<AdapterParamsTopMenu> listPostal = new ArrayList<>();
        ArrayList<AdapterParamsTopMenu> listGS1 = new ArrayList<>();

        // Category 1 to 4 picks the section; a constant with any other category would be left out
        // of the menu.
        for(CodeType.EltevioCodeId eltevioCodeId : CodeType.EltevioCodeId.values()){
            switch (eltevioCodeId.getDimension()){
                case 1:
                    list1D.add(new AdapterParamsTopMenu(eltevioCodeId.getSymbolName(), R.layout.readable_layout_line_checkbox));
                    break;
                case 2:
                    list2D.add(new AdapterParamsTopMenu(eltevioCodeId.getSymbolName(), R.layout.readable_layout_line_checkbox));
                    break;
                case 3:
                    listPostal.add(new AdapterParamsTopMenu(eltevioCodeId.getSymbolName(), R.layout.readable_layout_line_checkbox));
                    break;
                case 4:
                    listGS1.add(new AdapterParamsTopMenu(eltevioCodeId.getSymbolName(), R.layout.readable_layout_line_checkbox));
                    break;
            }
        }

        // Only the rows inside each section are sorted. The headers are inserted afterwards at
        // index 0, so they stay at the top of their sections.
        if(this.sortId == R.string.sort_abc) {
            Collections.sort(list1D, new AdapterParamsComparator());
            Collections.sort(listGS1, new AdapterParamsComparator());
            Collections.sort(list2D, new AdapterParamsComparator());
            Collections.sort(listPostal, new AdapterParamsComparator());
        }

        list1D.add(0, new AdapterParamsTopMenu(this.context.getString(R.string.codes_1d), R.layout.readable_layout_line_title));
        list2D.add(0, new AdapterParamsTopMenu(this.context.getString(R.string.codes_2d), R.layout.readable_layout_line_title));
        listPostal.add(0, new AdapterParamsTopMenu(this.context.getString(R.string.codes_postal), R.layout.readable_layout_line_title));
        listGS1.add(0, new AdapterParamsTopMenu(this.context.getString(R.string.codes_gs1), R.layout.readable_layout_line_title));

        // Sections always appear in this order: 1D, GS1, 2D, postal, whatever sortId is.
        listCheckOnly.addAll(list1D);
        listCheckOnly.addAll(listGS1);
        listCheckOnly.addAll(list2D);
        listCheckOnly.addAll(listPostal);

        // Header titles are looked up here too, through the 65535 fallback property ID. An option
        // row is appended after any row whose configuration list has at least one entry.
        for(AdapterParamsTopMenu param : listCheckOnly){
            list.add(param);
            if(CodeConfiguration.setConfigurationParamList(CodeType.getPropertyId(param.getItemTitle()), this.context).size() != 0) {
                list.add(new AdapterParamsTopMenu(this.context.getString(R.string.code_option), R.layout.readable_layout_line_two_textview));
            }
        }
        return list;
    }


    /**
     * Every row starts enabled. Only rows titled with the code_option string are switched off, and
     * only when the row just above them (their symbology) reads 0 from the settings.
     */
    public boolean[] checkItemEnable(){
        boolean[] enableList = new boolean[listTopMenu.size()];

        for(int i = 0; i < listTopMenu.size(); i++){
            enableList[i] = true;
            if(listTopMenu.get(i).getItemTitle().equals(this.context.getString(R.string.code_option))){

                int propertyId = CodeType.getPropertyId(listTopMenu.get(i-1).getItemTitle());

                int readable =  getEnableValueToPropertId(propertyId, settings);

                if(readable == 0){
                    enableList[i] = false;
                }
            }
        }
        return enableList;
    }

    public AdapterParamsTopMenu getAdapterParamsTopMenu(int position){
        return this.listTopMenu.get(position);
    }

    /**
     * Needs itemEnableList to exist, which means after getView or the array setter. The next
     * getView overwrites the change.
     */
    public void setItemEnableList(int position, boolean enable){
        this.itemEnableList[position] = enable;
    }

    public void setItemEnableList(boolean[] enableList){
        this.itemEnableList = enableList;
    }

    /**
     * Maps a property ID to its symbology's enabled flag in settings, as 1 or 0. Unknown IDs,
     * including 65535, give 0, so such rows show unchecked.
     */
    int getEnableValueToPropertId(int propertyId, ScannerSettings settings){
        int check = 0;
        switch (propertyId){
            case 0x0100:
                check = settings.codeOption.code39.enabled ? 1 : 0;
                break;
            case 0x0200:
                check = settings.codeOption.industrial2of5.enabled ? 1 : 0;
                break;
            case 0x0300:
                check = settings.codeOption.matrix2of5.enabled ? 1 : 0;
                break;
            case 0x0400:
                check = settings.codeOption.interleaved2of5.enabled ? 1 : 0;
                break;
            case 0x0500:
                check = settings.codeOption.codabar.enabled ? 1 : 0;
                break;
            case 0x0600:
                check = settings.codeOption.code93.enabled ? 1 : 0;
                break;
            case 0x0700:
                check = settings.codeOption.code128.enabled ? 1 : 0;
                break;
            case 0x0800:
                check = settings.codeOption.upcA.enabled ? 1 : 0;
                break;
            case 0x0900:
                check = settings.codeOption.upcE.enabled ? 1 : 0;
                break;
            case 0x0A00:
                check = settings.codeOption.ean13.enabled ? 1 : 0;
                break;
            case 0x0B00:
                check = settings.codeOption.ean8.enabled ? 1 : 0;
                break;
            case 0x0C00:
                check = settings.codeOption.msiPlessey.enabled ? 1 : 0;
                break;
            // Several variants share one row, so their flags are ORed. With only
            // expandedCodeEnabled true, check becomes 0|0|1 = 1 and the GS1 Databar row shows
            // checked.
            case 0x0D00:
                check |= settings.codeOption.gs1Databar.enabled ? 1 : 0;
                check |= settings.codeOption.gs1Databar.limitedCodeEnabled ? 1 : 0;
                check |= settings.codeOption.gs1Databar.expandedCodeEnabled ? 1 : 0;
                break;
            case 0x1000:
                check = settings.codeOption.pdf417.enabled ? 1 : 0;
                break;
            case 0x1121:
                check = settings.codeOption.dataMatrix.enabled ? 1 : 0;
                break;
            case 0x1200:
                check = settings.codeOption.maxiCode.enabled ? 1 : 0;
                break;
            case 0x1300:
                check = settings.codeOption.trioptic.enabled ? 1 : 0;
                break;
            case 0x1500:
                check = settings.codeOption.microPdf417.enabled ? 1 : 0;
                break;
            case 0x1600:
                check = settings.codeOption.qrCode.enabled ? 1 : 0;
                break;
            case 0x1700:
                check = settings.codeOption.aztec.enabled ? 1 : 0;
                break;
            // Aztec Runes has its own row but reads a flag inside the aztec settings.
            case 0x1721:
                check = settings.codeOption.aztec.aztecRuneEnabled ? 1 : 0;
                break;
            case 0x1800:
                check = settings.codeOption.planet.enabled ? 1 : 0;
                break;
            case 0x1900:
                check = settings.codeOption.postnet.enabled ? 1 : 0;
                break;
            case 0x1A00:
                check = settings.codeOption.mailMark4StatePostal.enabled ? 1 : 0;
                break;
            case 0x1A21:
                check = settings.codeOption.intelligentMailBarcode.enabled ? 1 : 0;
                break;
            case 0x1B00:
                check = settings.codeOption.ukPostal.enabled ? 1 : 0;
                break;
            case 0x1C00:
                check = settings.codeOption.australianPostal.enabled ? 1 : 0;
                break;
            case 0x1D00:
                check = settings.codeOption.netherlandsKixCode.enabled ? 1 : 0;
                break;
            case 0x1E00:
                check = settings.codeOption.japanesePostal.enabled ? 1 : 0;
                break;
            case 0x2000:
                check = settings.codeOption.microQr.enabled ? 1 : 0;
                break;
            case 0x2200:
                check = settings.codeOption.koreanPostalAuthority.enabled ? 1 : 0;
                break;
            case 0x2300:
                check = settings.codeOption.code11.enabled ? 1 : 0;
                break;
            case 0x3300:
                check = settings.codeOption.sCode.enabled ? 1 : 0;
                break;
            case 0x3400:
                check = settings.codeOption.chinesePostMatrix2of5.enabled ? 1 : 0;
                break;
            case 0x3500:
                check = settings.codeOption.iata.enabled ? 1 : 0;
                break;
            case 0x3600:
                check = settings.codeOption.telepen.enabled ? 1 : 0;
                break;
            case 0x3700:
                check = settings.codeOption.ukPlessey.enabled ? 1 : 0;
                break;
            case 0x3800:
                check = settings.codeOption.codaBlockF.enabled ? 1 : 0;
                break;
            // Either composite flag alone makes the GS1 Composite row checked.
            case 0x3900:
                check |= settings.codeOption.gs1Composite.gs1CompositeEnabled ? 1 : 0;
                check |= settings.codeOption.gs1Composite.eanUpaCompositeEnabled ? 1 : 0;
                break;
            case 0x3a00:
                check = settings.codeOption.chineseSensibleCode.enabled ? 1 : 0;
                break;
            case 0x3f00:
                check = settings.codeOption.dotCode.enabled ? 1 : 0;
                break;
            default :
                break;
        }
        return check;
    }

    /**
     * Orders titles by raw char values, so uppercase letters sort before lowercase. For example,
     * "IATA" and "Industrial 2of5" first differ at index 1, where 'A' (65) < 'n' (110), so IATA
     * comes first.
     */
    class AdapterParamsComparator implements Comparator<AdapterParamsTopMenu>{

        @Override
        public int compare(AdapterParamsTopMenu p1, AdapterParamsTopMenu p2) {
            String p1Title = p1.getItemTitle();
            String p2Title = p2.getItemTitle();

            int p1Length = p1Title.length();
            int p2Length = p2Title.length();

            // Only the common prefix is compared. If one title is a prefix of the other the result
            // is 0, and the stable Collections.sort keeps their existing order.
            int length = 0;
            int ret = 0;
            if(p1Length < p2Length){
                length = p1Length;
            }
            else{
                length = p2Length;
            }

            // For example, "Code 39" and "Code 93" first differ at index 5, where '3' < '9',
            // giving -1.
            for(int i = 0; i < length; i++){
                char p1Head = p1Title.toCharArray()[i];
                char p2Head = p2Title.toCharArray()[i];

                if(p1Head != p2Head) {
                    if (p1Head < p2Head)
                        ret = -1;
                    else
                        ret = 1;
                    break;
                }
            }
            return ret;
        }
    }
}
