/*
 * Supplies two-text rows, a title and a value, for several settings menus that share this adapter.
 * The parentString given to the constructor picks how the value text is built from the shared
 * settings Bundle: a summary per top menu item, a line's digit count, a line's character-type
 * class or a line's suffix. Any other parentString leaves the value text as inflated. An optional
 * boolean array marks rows as disabled, which stops them being clickable through isEnabled and
 * greys them out in getView.
 */
package com.eltevio.opticonscan.FreeLineOcr;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.eltevio.opticonscan.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class ListViewAdapter extends BaseAdapter {

    /**
     * Fixed-size list from Arrays.asList, backed by the caller's array.
     */
    private List<String> titleList;
    private LayoutInflater layoutInflater;
    private Context context;
    /**
     * Settings are read on every getView call, so rows show the bundle's values at the time they
     * are drawn.
     */
    private Bundle bundle;
    private boolean itemEnableList[];
    private String parentString;

    // 項目全て有効用
    public ListViewAdapter(Context context, String[] titleList, Bundle bundle, String parentString){
        this.bundle = bundle;
        this.context = context;
        this.parentString = parentString;

        this.titleList = Arrays.asList(titleList);
        layoutInflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
    }

    // 項目の有効/無効可能
    public ListViewAdapter(Context context, boolean[] itemEnableList, String[] titleList, Bundle bundle, String parentString){
        this.bundle = bundle;
        // When given, itemEnableList must be at least as long as titleList, because isEnabled
        // and getView index it by position.
        this.itemEnableList = itemEnableList;
        this.context = context;
        this.parentString = parentString;

        this.titleList = Arrays.asList(titleList);
        layoutInflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return titleList.size();
    }

    @Override
    public Object getItem(int position) {
        return titleList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, since titles carry no id of their own.
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        // A null array means every row is enabled, as with the first constructor.
        return (itemEnableList == null) ? true : itemEnableList[position];
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on each call, so the disabled styling below never carries over
        // to an enabled row.
        View view = layoutInflater.inflate(R.layout.ocr_layout_line_two_textview, parent, false);
        TextView textViewTitle = (TextView)view.findViewById(R.id.tv_line_title);
        TextView textViewData = (TextView)view.findViewById(R.id.tv_line_data);

        if (itemEnableList != null){
            if (!itemEnableList[position]){
                // Disabled rows lose their separator and take the disable colour on both texts.
                view.findViewById(R.id.item_separator_line).setVisibility(View.GONE);
                textViewTitle.setTextColor(ContextCompat.getColor(context, R.color.colorDisable));
                textViewData.setTextColor(ContextCompat.getColor(context, R.color.colorDisable));
            }
        }

        textViewTitle.setText(titleList.get(position));

        switch (parentString){
            case "TopMenuFragment":
                textViewData.setText(CreateData_TopFragment(position));
                break;

            case "LineDigitFragment":
                // Row 0 reads LINE_DIGIT_1; the stored value is zero-based, so 9 is shown as 10
                // followed by the digit label.
                String key = "LINE_DIGIT_" + (position + 1);
                textViewData.setText((bundle.getInt(key) + 1) + context.getString(R.string.digit));
                break;

            case "SelectingLine_SettingCharFragment":
                // Rows map to one-based lines, so position 0 classifies CHAR_LINE_1.
                textViewData.setText(ClassifyCharacterSetting(position + 1));
                break;

            case "SuffixFragment":
                textViewData.setText(SuffixData(position + 1));
                break;
        }

        return view;
    }

    /**
     *   バンドルデータを特定の形のString型に変換。
     *
     * @param position リストビューのポジション
     * @return ビューに表示するデータのString型変数
     */
    private String CreateData_TopFragment(int position){
        String listData = "";
        switch (position){
            case 0:
                String[] list_OCR = new String[] {"OCR-B","OCR-A","MS-GOTHIC","MS-MINCHO","MICR"};
                // FONT is an index into these five names and must be 0 to 4.
                listData = list_OCR[bundle.getInt("FONT")];
                break;
            case 1:
                // Evaluated left to right with the integers first: LINE_COUNT 1 gives 1 + 1 = 2,
                // then the row label is appended, so LINE_COUNT is stored zero-based.
                listData = bundle.getInt("LINE_COUNT") + 1 + context.getString(R.string.row);
                break;

            case 2:
                // LINE_COUNT 0 means one line and 1 means two; any other value leaves this item
                // empty, as in items 3 and 4.
                int lineCount_digit = bundle.getInt("LINE_COUNT");
                if (lineCount_digit == 0){
                    listData = bundle.getInt("LINE_DIGIT_1") + 1 + context.getString(R.string.digit);
                }else if (lineCount_digit == 1){
                    // The second sum is in parentheses because by then the expression is a String;
                    // with LINE_DIGIT_1 = 4 and LINE_DIGIT_2 = 7 the text is 5, digit, separator,
                    // 8, digit, whereas without them it would show 71.
                    listData = bundle.getInt("LINE_DIGIT_1") + 1
                            + context.getString(R.string.digit)
                            + context.getString(R.string.separater)
                            + (bundle.getInt("LINE_DIGIT_2") + 1)
                            + context.getString(R.string.digit);
                }
                break;

            case 3:
                int lineCount_char = bundle.getInt("LINE_COUNT");
                if (lineCount_char == 0){
                    listData = ClassifyCharacterSetting(1);
                }else if (lineCount_char == 1){
                    listData = ClassifyCharacterSetting(1)
                            + context.getString(R.string.separater)
                            + ClassifyCharacterSetting(2);
                }
                break;

            case 4:
                int lineCount_suffix = bundle.getInt("LINE_COUNT");
                if (lineCount_suffix == 0){
                    // With one line only the first suffix is shown; with two, the second is joined
                    // on after the separator.
                    listData = bundle.getString("SUFFIX_1");
                }else if (lineCount_suffix == 1){
                    listData = bundle.getString("SUFFIX_1") + context.getString(R.string.separater) + bundle.getString("SUFFIX_2");
                        }
                break;
        }
        return listData;
    }

    /**
     * 各列がどのような文字種類設定にされたかを決定し、
     * それをstringにして返す。
     *
     * @param line 調べたい何列目
     * @return 設定された文字種類を表す文字列
     */
    private String ClassifyCharacterSetting(int line){
        // 数字のみ設定かを調べる
        boolean num = false;
        // 英字のみ設定かを調べる
        boolean alp = false;
        // 数字・アルファベット両方の設定かを調べる
        boolean both = false;
        // 特殊記号もあるかを調べる
        boolean mark = false;

        String returnString = "";

        // The line's list must be present in the bundle, since getStringArrayList returns null for
        // a missing key and the loop cannot iterate over null.
        ArrayList<String> charLine_row = bundle.getStringArrayList("CHAR_LINE_" + line);
        for (String str: charLine_row) {
            // Each entry sets one of four flags; any string other than the three codes counts as a
            // symbol.
            switch (str) {
                case "[N]":
                    // 数字のみ設定
                    num = true;
                    break;
                case "[A]":
                    // アルファベットのみ設定
                    alp = true;
                    break;
                case "[AN]":
                    // 両方設定
                    both =true;
                    break;
                default:
                    // その他の記号
                    mark = true;
                    break;
            }
        }
        // 上記の種類が何個あるかを判別して、対応するstringをreturnする。
        if ((num && !alp) && (!both && !mark)) {
            returnString = context.getString(R.string.num_only);
        } else if ((num == false && alp == true) && (both == false && mark == false)) {
            returnString = context.getString(R.string.alp_only);
        } else {
            returnString = context.getString(R.string.custom_char);
        }

        return returnString;
    }

    /**
     * バンドルのsuffixを返す。
     */
    private String SuffixData(int line) {
        String returnString = "";

        switch (line){
            case 1:
                returnString = bundle.getString("SUFFIX_1");
                break;
            case 2:
                returnString = bundle.getString("SUFFIX_2");
                break;
        }

        return returnString;
    }
}
