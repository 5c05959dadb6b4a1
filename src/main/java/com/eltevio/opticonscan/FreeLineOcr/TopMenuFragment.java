/*
 * Builds the free-line OCR top menu: a list of setting rows plus buttons for setting a script and
 * restoring defaults, and forwards each choice to the hosting activity through
 * OnFragmentInteractionListener. The fragment's argument Bundle holds the current state: the font
 * and line-count dialogs read it to preselect an entry and write the new choice back into it. The
 * host must implement the listener by onAttach, and the arguments are read in onViewCreated before
 * the list is built. Font and line count are picked in local single-choice dialogs, position 5 is
 * ignored, and every other row goes straight to the host.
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
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.eltevio.opticonscan.R;

public class TopMenuFragment extends Fragment implements LineDigitFragment.OnFragmentInteractionListener {
    /**
     * Holds whichever choice dialog is showing so its click handler can dismiss it, because
     * picking a single-choice item does not close an AlertDialog by itself.
     */
    private AlertDialog alertDialog;
    /**
     * The argument Bundle, updated in place under "FONT" and "LINE_COUNT" and also handed to the
     * list adapter, so the rows and dialogs read the same values.
     */
    private Bundle bundle;
    //UI的 listViewエントリ
    ListViewAdapter arrayAdapterSetting;

    /**
     * Set in onAttach and cleared in onDetach; every row, dialog and button callback calls through
     * it.
     */
    private OnFragmentInteractionListener mListener;

    public TopMenuFragment() {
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
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.ocr_fragment_top_menu, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must be assigned before setListViews, because the adapter is built with this bundle.
        bundle = getArguments();
        setListViews(view);
        setButton(view);

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host activity that does not implement the listener fails here with a RuntimeException,
        // not later at the first click.
        if (context instanceof TopMenuFragment.OnFragmentInteractionListener) {
            mListener = (TopMenuFragment.OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped so the fragment does not keep the detached activity.
        mListener = null;
    }

    /**
     * Implements LineDigitFragment's callback with no action in this fragment.
     */
    @Override
    public void onFragmentInteraction_Digit(int _line, int _digit) {

    }

    //ListviewエントリをUI(arrayListTopMenu)から作成
    private void setListViews(View child) {
        //set Top menu
        ListView menu_setting = (ListView)child.findViewById(R.id.lv_menu_top_setting);
        // Row order comes from the freeline_topmenu string array, and the positions in the click
        // switch depend on that order.
        String[] arrayListTopMenu = getActivity().getApplicationContext().getResources().getStringArray(R.array.freeline_topmenu);
        arrayAdapterSetting = new ListViewAdapter(getContext(),arrayListTopMenu,bundle,"TopMenuFragment");
        menu_setting.setAdapter(arrayAdapterSetting);
        menu_setting.setOnItemClickListener(onItemClickListenner_Setting);
    }

    //menu setting button click listener
    private AdapterView.OnItemClickListener onItemClickListenner_Setting = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The clicked row's value text, which each dialog overwrites with the label just
            // picked.
            TextView text = view.findViewById(R.id.tv_line_data);
            switch (position){
                case 0://FONT
                    ArrayAdapter<String> adaptor = new ArrayAdapter<>(getContext(),
                            android.R.layout.simple_list_item_single_choice);

                    // Dialog index and stored font value differ only for MICR: indexes 0, 1 and 2
                    // store 0, 1 and 4.
                    final String[] list_OCR = {"OCR-B","OCR-A","MICR"};
                    for (String item : list_OCR) {
                        adaptor.add(item);
                    }

                    AlertDialog.Builder builderFont = new AlertDialog.Builder(getContext());
                    builderFont.setTitle(getString(R.string.dialog_message));
                    DialogInterface.OnClickListener onDialogClickListenerFont = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            text.setText(list_OCR[which]);
                            int font = which;
                            // For example, picking MICR gives which = 2, so 4 is stored and sent
                            // to the host, while OCR-A gives which = 1 and stores 1 unchanged.
                            if(which == 2)//MICRの場合は4に変換
                                font = 4;//Dialogの並びと設定値が合っていない

                            bundle.putInt("FONT", font);
                            mListener.onFragmentInteraction_Font(font);
                            alertDialog.dismiss();
                        }
                    };
                    // Bundle.getInt returns 0 for a missing key, so with no saved font OCR-B is
                    // preselected; a stored 4 is mapped back to index 2 so MICR shows checked.
                    int checkedItem = bundle.getInt("FONT");
                    if(checkedItem == 4)
                        checkedItem = 2;//MICRの設定値4をDialogの並び2に合わせる
                    builderFont.setSingleChoiceItems(adaptor, checkedItem, onDialogClickListenerFont);

                    alertDialog = builderFont.create();
                    alertDialog.show();
                    break;
                case 1://LineCount
                    ArrayAdapter<String> adaptorLine = new ArrayAdapter<>(getContext(),
                            android.R.layout.simple_list_item_single_choice);

                    //strings（非スプレッドシートだけど文字列）と合わせること
                    final String[] list_LineCount = {"1"+getString(R.string.row), "2"+getString(R.string.row)};
                    for (String item : list_LineCount) {
                        adaptorLine.add(item);
                    }

                    AlertDialog.Builder builderLine = new AlertDialog.Builder(getContext());
                    builderLine.setTitle(getString(R.string.dialog_message));
                    DialogInterface.OnClickListener onDialogClickListenerLineCount = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // LINE_COUNT is zero-based: index 0 ("1" + row) stores 0 and index 1
                            // stores 1, and the same index is sent to the host.
                            bundle.putInt("LINE_COUNT", which);//line数を更新
                            text.setText(list_LineCount[which]);
                            mListener.onFragmentInteraction_LineCount(which);
                            alertDialog.dismiss();
                        }
                    };

                    // The stored zero-based count doubles as the preselected index, defaulting to
                    // one line when the key is absent.
                    builderLine.setSingleChoiceItems(adaptorLine, bundle.getInt("LINE_COUNT"), onDialogClickListenerLineCount);

                    alertDialog = builderLine.create();
                    alertDialog.show();
                    break;
                // Position 5 is deliberately ignored, so it neither opens a dialog nor reaches the
                // host.
                case 5://何もしない
                    break;
                default:
                    // Positions 2 to 4 and any position above 5 are handled by the host, which
                    // receives the raw list position.
                    mListener.onFragmentInteraction_TopMenu_setting(position);
                    break;
            }
        }
    };

    /*
        ボタンの実装 SCRIPT SET/DELETE CLick リスナー
    */
    private void setButton(View view){
        final Button buttonSet = (Button) view.findViewById(R.id.button_setScript);
        buttonSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting the script is left entirely to the host.
                mListener.onFragmentInteraction_setScript();
            }
        });
        //Default Script Clickリスナー
        final Button buttonClear = (Button) view.findViewById(R.id.button_clearScript);
        buttonClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //リセット確認
                CreateOkCancelAlertDialog();
            }
        });

    }

    private void CreateOkCancelAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(R.string.dialog_message_return_freeline_default);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id){
                mListener.onFragmentInteraction_Default();
                // After the host restores defaults, this redraws the rows so they show the
                // adapter's current data.
                arrayAdapterSetting.notifyDataSetChanged();

            }});
        builder.setNegativeButton(R.string.cancel,null);
        builder.show();
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction_TopMenu_setting(int position);
        void onFragmentInteraction_Font(int font);
        void onFragmentInteraction_setScript();
        void onFragmentInteraction_LineCount(int count);
        void onFragmentInteraction_clearScript();
        void onFragmentInteraction_Default();
    }
}
