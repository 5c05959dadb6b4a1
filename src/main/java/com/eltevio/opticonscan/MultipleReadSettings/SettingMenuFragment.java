/*
 * Shows the multiple-read settings menu: a label count row, per-label configuration rows, a
 * separator row, script buttons and a one-image checkbox. Values are read from and written into
 * the fragment's arguments Bundle under LABEL_COUNT and LABEL_ONE_IMAGE, and user choices are
 * forwarded to the host activity through OnFragmentInteractionListener. onAttach binds that
 * listener and immediately calls onFragmentInteraction_codeChecker. onViewCreated then takes the
 * arguments before building the lists and buttons, all of which read them.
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.eltevio.opticonscan.R;

/**
 * A simple {@link Fragment} subclass.
 * 項目選択のフラグメントです。
 */
public class SettingMenuFragment extends Fragment {
    private OnFragmentInteractionListener mListener;
    private AlertDialog alertDialog;
    private Bundle bundle;
    /**
     * Reassigned for each of the three lists in setListViews, so after setup it holds the
     * separator list's adapter, which is the one the clear button refreshes.
     */
    ListViewAdapter arrayAdapterSetting;

    public SettingMenuFragment() {
        // Required empty public constructor
    }

    private AdapterView.OnItemClickListener onItemClickListener_label_count = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            final TextView textViewData = (TextView) view.findViewById(R.id.tv_line_data);
            // The same list_1to4 array fills the dialog and supplies the row's new text, so dialog
            // index which matches checkbox[which].
            final String checkbox[] = getContext().getResources().getStringArray(R.array.list_1to4);
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle(getString(R.string.dialog_message));

            DialogInterface.OnClickListener onDialogClickListenerLineCount = new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Dialog indexes are zero-based while LABEL_COUNT is one-based: choosing the
                    // second entry (which 1) stores 2, but the listener receives the raw index 1.
                    bundle.putInt("LABEL_COUNT", (which + 1));
                    textViewData.setText(checkbox[which]);
                    mListener.onFragmentInteraction_label_count(which);
                    alertDialog.dismiss();
                }
            };
            //リストアダプタの作成
            ArrayAdapter adapter = new ArrayAdapter(getContext(),
                    android.R.layout.simple_list_item_single_choice);
            String list_count[] = getContext().getResources().getStringArray(R.array.list_1to4);
            for (String list_str : list_count) {
                adapter.add(list_str);
            }

            // Preselects the entry for the stored count, so LABEL_COUNT 3 checks index 2.
            builder.setSingleChoiceItems(adapter, bundle.getInt("LABEL_COUNT") - 1, onDialogClickListenerLineCount);
            // Kept in the field so the choice handler above can dismiss this dialog.
            alertDialog = builder.create();
            alertDialog.show();
        }
    };
    private AdapterView.OnItemClickListener onItemClickListener_label_config = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Passes the tapped row position to the host as the label index.
            mListener.onFragmentInteraction_label_config_select(position);
        }
    };
    private AdapterView.OnItemClickListener onItemClickListener_label_separator = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            mListener.onFragmentInteraction_SeparatorSetting();
        }
    };
    private AdapterView.OnItemClickListener onItemClickListener_other = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            CreateOkCancelAlertDialog();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.multi_fragment_setting_menu, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bundle = getArguments();
        setListViews(view);
        setButton(view);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
        // Runs only after mListener is assigned, so the host is consulted on every attach, before
        // the fragment's view is created.
        mListener.onFragmentInteraction_codeChecker();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach, so the listener is only usable while the fragment is attached.
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction_label_count(int select_label_count);

        void onFragmentInteraction_label_config_select(int label);

        void onFragmentInteraction_setScript();

        void onFragmentInteraction_clearScript();

        void onFragmentInteraction_oneImage(boolean oneImageChecked);

        void onFragmentInteraction_Default();

        void onFragmentInteraction_SeparatorSetting();

        void onFragmentInteraction_codeChecker();
    }

    private void setListViews(View view) {
        // ListView_label_count
        ListView listView_label_count = (ListView) view.findViewById(R.id.lv_label_count);
        arrayAdapterSetting = new ListViewAdapter(getContext(), getResources().getStringArray(R.array.list_label_count), bundle, "SettingMenuFragment_label_count");
        listView_label_count.setAdapter(arrayAdapterSetting);
        listView_label_count.setOnItemClickListener(onItemClickListener_label_count);
        // ListView_label_config
        boolean listViewAdapterItemEnable[] = new boolean[4];
        for (int i = 0; i < 4; i++) {
            listViewAdapterItemEnable[i] = (bundle.getInt("LABEL_COUNT")) > i ? true : false;
            if (bundle.getInt("LABEL_COUNT") == 1) {
                listViewAdapterItemEnable[i] = false;
            }
        }
        ListView listView_label_config = (ListView) view.findViewById(R.id.lv_label_config);
        arrayAdapterSetting = new ListViewAdapter(getContext(), listViewAdapterItemEnable, getResources().getStringArray(R.array.list_select_label_config), bundle, "SettingMenuFragment_label_config");
        listView_label_config.setAdapter(arrayAdapterSetting);
        listView_label_config.setOnItemClickListener(onItemClickListener_label_config);
        // ListView_label_separator
        ListView listView_label_separator = (ListView) view.findViewById(R.id.lv_separator);
        arrayAdapterSetting = new ListViewAdapter(getContext(), getResources().getStringArray(R.array.list_separator), bundle, "SettingMenuFragment_separator");
        listView_label_separator.setAdapter(arrayAdapterSetting);
        listView_label_separator.setOnItemClickListener(onItemClickListener_label_separator);
    }

    private void setButton(View view) {
        // button_setScript
        final Button buttonSet = (Button) view.findViewById(R.id.button_setScript);
        buttonSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onFragmentInteraction_setScript();
            }
        });
        // Asks for confirmation, then restores defaults through the host and refreshes the adapter
        // left in arrayAdapterSetting; cancelling does nothing.
        final Button buttonClear = (Button) view.findViewById(R.id.button_clearScript);
        buttonClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //DefaultへんこのCreateOkCancelAlertDialogと同じ動作をする
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage(R.string.dialog_message_return_multi_default);
                builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        mListener.onFragmentInteraction_Default();
                        arrayAdapterSetting.notifyDataSetChanged();
                    }
                });
                builder.setNegativeButton(R.string.cancel, null);
                builder.show();
            }
        });
        final CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkBoxOneImage);
        final TextView textView = (TextView) view.findViewById(R.id.tvOneImage);
        // Tapping the label text toggles the checkbox, which in turn fires the change listener
        // below.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkBox.setChecked(!checkBox.isChecked());
            }
        });
        // The initial state is applied before the change listener is attached, so restoring
        // LABEL_ONE_IMAGE does not echo back to the host.
        checkBox.setChecked(bundle.getBoolean("LABEL_ONE_IMAGE"));
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Keeps the arguments in step with the checkbox before the host is notified.
                bundle.putBoolean("LABEL_ONE_IMAGE", isChecked);
                mListener.onFragmentInteraction_oneImage(isChecked);
            }
        });
    }

    /**
     * Same confirmation flow as the clear button, but OK only calls onFragmentInteraction_Default
     * and refreshes no adapter.
     */
    private void CreateOkCancelAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(R.string.dialog_message_return_multi_default);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                mListener.onFragmentInteraction_Default();
            }
        });
        builder.setNegativeButton(R.string.cancel, null);
        builder.show();
    }
}
