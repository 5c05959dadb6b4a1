/*
 * Shows one row per OCR line with its current suffix, using ListViewAdapter fed by the arguments
 * bundle. Tapping a row opens a single-choice dialog of four suffixes. The choice is written into
 * the arguments bundle and the row's text, then sent to the host activity with the row position as
 * the 0-based line. The host must implement OnFragmentInteractionListener or attaching fails.
 */
package com.eltevio.opticonscan.FreeLineOcr;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.eltevio.opticonscan.R;

public class SuffixFragment extends Fragment {

    /**
     * Each label is also the value stored in Param; "ENTER(CR)" matches Param's default.
     */
    private final String[] suffixList = {"ENTER(CR)", "ENTER(LF)", "TAB(HT)", "None"};

    ListView listViewSuffix;

    private OnFragmentInteractionListener mListener;
    private AlertDialog alertDialog;

    private Bundle bundle;

    public static SuffixFragment newInstance() {
        return new SuffixFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getArguments();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ocr_fragment_suffix, container, false);

        /*ListViewを取得*/
        listViewSuffix = view.findViewById(R.id.lv_suffix);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Keeps the arguments bundle itself, so a choice written into it later preselects that
        // choice the next time the dialog opens.
        bundle = getArguments();
        /*リストをセット*/
        setListViews(view);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws a RuntimeException when the host activity does not implement the callback
        // interface.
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

    private void setListViews(View view) {
        /*選択の有効を無効か取得--> Listの行の文字色が変化する*/
        boolean[] isItemEnabled = {true, 1 <= bundle.getInt("LINE_COUNT")};
        /*各リストの１行目のタイトルを取得*/
        String[] options_line_title = this.getActivity().getApplicationContext().getResources().getStringArray(R.array.row_number);
        /*カスタマイズしたListViewAdapterを生成*/
        ListViewAdapter arrayAdapterSetting = new ListViewAdapter(getContext(), isItemEnabled, options_line_title , bundle, "SuffixFragment");
        /*リストにアダプターをセット*/
        listViewSuffix.setAdapter(arrayAdapterSetting);
        /*リスト選択時のリスナーをセット*/
        listViewSuffix.setOnItemClickListener(onItemClickListenner_Suffix);
    }

    /**
     * Builds a new dialog on every tap, with position identifying the tapped line row.
     */
    private AdapterView.OnItemClickListener onItemClickListenner_Suffix = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

            // The row's own data view, updated directly when a suffix is picked.
            TextView textViewData = view.findViewById(R.id.tv_line_data);
            /*アレイアダプタを作成*/
            ArrayAdapter<String>    arrayAdapter =
                    new ArrayAdapter<>(
                            getContext(),
                            android.R.layout.simple_list_item_single_choice);

            for (String suffix : suffixList) {
                arrayAdapter.add(suffix);
            }

            /*ダイアログビルダーを生成*/
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            /*ダイアログのタイトルを設定*/
            builder.setTitle(getString(R.string.dialog_message));
            /*ダイアログ単一選択の選択リスナー*/
            DialogInterface.OnClickListener onDialogClickListenerSuffix = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    /*選択されたSuffixをバンドルに保存*/
                    bundle.putString("SUFFIX_" + (position + 1), suffixList[which]);
                    /*メインレイアウト内の現時のListの値を変更*/
                    textViewData.setText(suffixList[which]);

                    /*選択された値をフラグメントから Activityにコール*/
                    mListener.onFragmentInteraction_Suffix(position, suffixList[which]);
                    /*ダイアログ閉じる*/
                    alertDialog.dismiss();
                }
            };


            // Stays 0, the "ENTER(CR)" choice, when the stored suffix matches none of the labels,
            // for example when it is null.
            int select_suffix = 0;

            for (int i = 0; i < suffixList.length; i++) {
                if (suffixList[i].equals(bundle.getString("SUFFIX_" + (position + 1)))) select_suffix = i;
            }
            /*単一選択ダイアログの設定*/
            builder.setSingleChoiceItems(arrayAdapter, select_suffix, onDialogClickListenerSuffix);

            /*ダイアログの作成*/
            alertDialog = builder.create();

            /*ダイアログの表示*/
            alertDialog.show();
        }
    };

    /**
     * The host activity implements this to receive each chosen suffix.
     */
    public interface OnFragmentInteractionListener {
        /*選択されたラインとSuffixをコールさせる*/
        void onFragmentInteraction_Suffix(int line, String suffix);
    }

}
