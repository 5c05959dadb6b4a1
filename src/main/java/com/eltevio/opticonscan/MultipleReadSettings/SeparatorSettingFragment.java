/*
 * Lets the user pick a separator for each label position from a list of 32 control-code names
 * followed by symbol entries. Which rows are enabled depends on the LABEL_COUNT argument. Tapping
 * a row opens a single-choice dialog preselected from the LABEL_SEPARATOR array. A choice is
 * written back into that array in the fragment's arguments and reported to the host activity
 * through OnFragmentInteractionListener, which onAttach requires the host to implement. The
 * alertDialog field links the row click that opens the dialog with the choice handler that closes
 * it.
 */
package com.eltevio.opticonscan.MultipleReadSettings;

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

import java.util.ArrayList;

public class SeparatorSettingFragment extends Fragment {
    private OnFragmentInteractionListener mListener;
    private Bundle bundle;
    private ArrayList<String> listSeparator;
    /**
     * Holds the dialog opened by the row click handler so the choice handler can dismiss it; it
     * only refers to a live dialog while that dialog is open.
     */
    private AlertDialog alertDialog;
    private TextView textViewData;

    public SeparatorSettingFragment() {
        // Required empty public constructor
    }

    private AdapterView.OnItemClickListener onItemClickListener_separator_setting = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            String checkbox[] = getResources().getStringArray(R.array.list_separator_setting);
            textViewData = (TextView) view.findViewById(R.id.tv_line_data);
            AlertDialog.Builder builder = createDialog_DialogSpinner_SeparatorSetting(position);
            alertDialog = builder.create();
            alertDialog.show();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.multi_fragment_separator_setting, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getResources().getStringArray(R.array.list_separator_setting);
        TextView textview = (TextView) view.findViewById(R.id.tv_title_separator_setting);
        textview.setText(R.string.tv_title_separator_setting);
        listSeparator = makeSeparatorList();
        // Arguments must be taken before setListViews runs, because it reads LABEL_COUNT from this
        // bundle.
        bundle = getArguments();
        setListViews(view);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only the host activity can receive callbacks; attaching to any other context fails at
        // once with a RuntimeException.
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

    public interface OnFragmentInteractionListener {
        /**
         * separator carries the stored value (a list index below 32 or a symbol's asciiValue), and
         * selectSetting is the row position it applies to.
         */
        void onFragmentInteraction_SeparatorSetting(int separator, int selectSetting);
    }

    private void setListViews(View view) {
        // Enables rows 0 through LABEL_COUNT inclusive, one more row than the count: with
        // LABEL_COUNT 2, rows 0, 1 and 2 are enabled and rows 3 and 4 are not.
        boolean listViewAdapterItemEnable[] = new boolean[5];
        for (int i = 0; i < 5; i++) {
            if (bundle.getInt("LABEL_COUNT") >= i) {
                listViewAdapterItemEnable[i] = true;
            } else {
                listViewAdapterItemEnable[i] = false;
            }
        }
        ListView listView_separator_setting = (ListView) view.findViewById(R.id.lv_separator_setting);
        ListViewAdapter arrayAdapterSetting = new ListViewAdapter(getContext(), listViewAdapterItemEnable, getResources().getStringArray(R.array.list_separator_setting), bundle, "SeparatorSettingFragment");
        listView_separator_setting.setAdapter(arrayAdapterSetting);
        listView_separator_setting.setOnItemClickListener(onItemClickListener_separator_setting);
    }

    private AlertDialog.Builder createDialog_DialogSpinner_SeparatorSetting(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(getString(R.string.dialog_message));

        DialogInterface.OnClickListener onDialogClickListener_SeparatorSetting = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                int separator_setting[] = bundle.getIntArray("LABEL_SEPARATOR");
                // Dialog indexes below 32 are the control-code names and are stored as the index
                // itself. Later indexes map to Ascii.asciiSymbol in declaration order, so which 35
                // selects the fourth symbol and stores that symbol's asciiValue.
                if (which < 32) {
                    separator_setting[position] = which;
                    mListener.onFragmentInteraction_SeparatorSetting(which, position);
                } else {
                    // Entries after the 32 control codes are symbols
                    which -= 32;
                    Ascii.asciiSymbol asciiSymbol = Ascii.asciiSymbol.values()[which];
                    separator_setting[position] = asciiSymbol.asciiValue;
                    mListener.onFragmentInteraction_SeparatorSetting(asciiSymbol.asciiValue, position);
                }
                // Writes the array back under the same key so the next dialog for any row
                // preselects from the updated values.
                bundle.putIntArray("LABEL_SEPARATOR", separator_setting);
                alertDialog.dismiss();
            }
        };

        ArrayAdapter adapter = new ArrayAdapter(getContext(),
                android.R.layout.simple_list_item_single_choice);
        ArrayList<String> separatorList = makeSeparatorList();
        for (String separator : separatorList) {
            adapter.add(separator);
        }

        // Stored values below 32 are already list indexes. Larger values are symbol codes, turned
        // into a list position by getOrdinal plus 32, which matches makeSeparatorList appending
        // the symbols after the 32 control names.
        int select = bundle.getIntArray("LABEL_SEPARATOR")[position];
        if (select < 32) {
            builder.setSingleChoiceItems(adapter, select, onDialogClickListener_SeparatorSetting);
        } else {
            select = Ascii.asciiSymbol.ASCII_SPACE.getOrdinal(select) + 32;
            builder.setSingleChoiceItems(adapter, select, onDialogClickListener_SeparatorSetting);
        }
        return builder;
    }

    /**
     * This list order is the index contract shared with both dialog handlers: entries 0 to 31 are
     * the ascii32 names, followed by one entry per asciiSymbol.
     */
    private ArrayList<String> makeSeparatorList() {
        ArrayList<String> separatorList = new ArrayList<String>();
        for (int i = 0; i < 32; i++) {
            separatorList.add(Ascii.ascii32.values()[i].name());
        }
        for (Ascii.asciiSymbol symbol : Ascii.asciiSymbol.values()) {
            separatorList.add(symbol.symbolViewString);
        }
        return separatorList;
    }

}
