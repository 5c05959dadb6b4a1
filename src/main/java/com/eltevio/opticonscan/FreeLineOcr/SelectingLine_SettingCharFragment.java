/*
 * Shows one row per OCR line and passes the tapped row to the host activity. onAttach binds the
 * activity as the listener, and onCreateView inflates the layout and keeps the ListView.
 * onViewCreated then reads the arguments and fills the list, so the view lookup always comes
 * before the adapter is set. Whether the second row is enabled depends on LINE_COUNT.
 */
package com.eltevio.opticonscan.FreeLineOcr;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.eltevio.opticonscan.R;

/**
 * Lists the lines with the character types set for each. Tapping a row reports the zero-based line
 * to the activity, which opens the character list of that line.
 */
public class SelectingLine_SettingCharFragment extends Fragment {

    /**
     * Found in onCreateView and filled in setListViews; it is the only view this fragment keeps.
     */
    ListView listViewSelectingLine;

    /**
     * Set in onAttach and cleared in onDetach, so it is non-null only while the fragment is
     * attached.
     */
    private OnFragmentInteractionListener mListener;

    /**
     * Kept from getArguments in onViewCreated; setListViews reads LINE_COUNT from it and hands the
     * whole bundle to the adapter.
     */
    private Bundle bundle;

    public SelectingLine_SettingCharFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.ocr_fragment_selecting_line, container, false);

        /*ListViewを取得*/
        listViewSelectingLine = view.findViewById(R.id.lv_selecting_line);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Arguments come from MainActivity.setParamBundle. LINE_COUNT and the CHAR_LINE_ keys are
        // read from them.
        bundle = getArguments();
        /*リストをセット*/
        setListViews(view);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the listener, or attaching fails at once.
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
        // Dropped so the fragment no longer refers to an activity it has left.
        mListener = null;
    }

    /**
     * Builds the enabled flags, the row titles and the adapter, then sets the click listener. The
     * flags hold one entry per row: row 0 is always enabled, and row 1 only when LINE_COUNT is at
     * least 1. So LINE_COUNT 0 gives {true, false} and LINE_COUNT 1 gives {true, true}. The
     * fragment's name goes to the adapter as its last argument.
     */
    private void setListViews(View view) {
        /*選択の有効を無効か取得--> Listの行の文字色が変化する*/
        boolean[] isItemEnabled = {true, 1 <= bundle.getInt("LINE_COUNT")};
        /*各リストの１行目のタイトルを取得*/
        String[] options_line_title = this.getActivity().getApplicationContext().getResources().getStringArray(R.array.row_number);
        /*カスタマイズしたListViewAdapterを生成*/
        ListViewAdapter arrayAdapterSetting = new ListViewAdapter(getContext(), isItemEnabled, options_line_title, bundle, "SelectingLine_SettingCharFragment");
        /*リストにアダプターをセット*/
        listViewSelectingLine.setAdapter(arrayAdapterSetting);
        /*リスト選択時のリスナーをセット*/
        listViewSelectingLine.setOnItemClickListener(onItemClickListenner_SelectingLine);
    }

    private AdapterView.OnItemClickListener onItemClickListenner_SelectingLine = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            /*選択されたラインをフラグメントから Activityにコール*/
            mListener.onFragmentInteraction_SelectingLine(position);
        }
    };

    public interface OnFragmentInteractionListener {
        /*選択されたライン（0から）をコールさせる*/
        void onFragmentInteraction_SelectingLine(int line);
    }

}
