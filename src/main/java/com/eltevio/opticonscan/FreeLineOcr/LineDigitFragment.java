/*
 * Fragment that lists one digit-count setting per OCR line and lets the user change it.
 * ListViewAdapter builds the rows from the row_number string array and the arguments bundle;
 * tapping a row opens a single-choice dialog of 1 to 40 digits. The choice is written back into
 * the arguments bundle under LINE_DIGIT_n as a zero-based index, shown on the row, and reported to
 * the host activity, which must implement OnFragmentInteractionListener or onAttach throws.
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

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link LineDigitFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class LineDigitFragment extends Fragment {

    private OnFragmentInteractionListener mListener;

    /**
     * The same object as the fragment's arguments, so values the dialog puts here are read back
     * the next time that row is opened.
     */
    private Bundle bundle; // Arguments holding the line settings
    ListView listViewSetting; // List of lines
    private AlertDialog alertDialog;  // the dialog


    public LineDigitFragment() {
        // Required empty public constructor
    }

    public static LineDigitFragment newInstance() {
        return new LineDigitFragment();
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
        return inflater.inflate(R.layout.ocr_fragment_line_digit, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        listViewSetting = (ListView) view.findViewById(R.id.lv_menu_line_digit_setting);
        // getInt returns 0 for missing keys, so a bundle without LINE_DIGIT_n preselects 1 digit
        // and one without LINE_COUNT enables only the first row.
        bundle = getArguments();
        setListViews(view);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            // Fails at attach time so that a host without the callback cannot reach the dialog's
            // mListener call.
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * ListView Created.
     * */
    private void setListViews(View view) {

        // Adjust grayed-out items
        boolean[] enableItems = new boolean[2]; // 2 is array size
        enableItems[0] = true;
        enableItems[1] = 1 <= bundle.getInt("LINE_COUNT"); // Enable second row if LINE_COUNT >= 1

        String[] titleArray_Line_Digit = getActivity().getApplicationContext().getResources().getStringArray(R.array.row_number);

        ListViewAdapter arrayAdapterSetting = new ListViewAdapter(getContext(), enableItems, titleArray_Line_Digit, bundle,
                "LineDigitFragment");
        listViewSetting.setAdapter(arrayAdapterSetting);

        listViewSetting.setOnItemClickListener(onItemClickListenner_Line_Digit);
    }


    /**
     * Listener for selecting the digit count of a line
     * */
    private ListView.OnItemClickListener onItemClickListenner_Line_Digit = new ListView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id)
        {
            // Captured from the tapped row so the dialog callback can update that row's value
            // text.
            final TextView textViewData = (TextView) view.findViewById(R.id.tv_line_data);

            // Set digit list
            final ArrayAdapter<String> adapter =
                    new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_single_choice);

            // Index i is labelled i + 1, so entries run from 1 to 40 digits and the chosen index
            // is always the digit count minus one.
            for (int i = 0; i < 40; i++) adapter.add((i+1) + getString(R.string.digit));

            // Set dialog
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle(getString(R.string.dialog_message));

            // On click digit item
            final DialogInterface.OnClickListener onDialogClickListenerLineDigit =
                    new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Row 0 maps to LINE_DIGIT_1; the stored value is zero-based, e.g. choosing 12
                    // digits stores 11.
                    bundle.putInt("LINE_DIGIT_" + (position+1), which);
                    textViewData.setText((which+1) + getString(R.string.digit)); // Set text on list
                    // Passes the zero-based row and the zero-based digit index, not the digit
                    // count.
                    mListener.onFragmentInteraction_Digit(position, which);
                    // Read from the field because this listener is built before builder.create
                    // assigns the dialog.
                    alertDialog.dismiss();
                }
            };

            // Preselects from the same LINE_DIGIT_n key the click handler writes, so the dialog
            // opens on the last choice.
            builder.setSingleChoiceItems(adapter, bundle.getInt("LINE_DIGIT_" + (position+1)), onDialogClickListenerLineDigit);
            alertDialog = builder.create();
            alertDialog.show();

        }

    };


    /**
     * Implemented by the host activity; it receives the zero-based line and the zero-based digit
     * index, e.g. (0, 11) for 12 digits on the first line.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction_Digit(int line, int digit);
    }
}
