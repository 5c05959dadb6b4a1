/*
 * Backs a list of per-character settings for one OCR line, with one row per CharData entry. Each
 * row shows the entry's title and a radio group that marks the character as digits only ("[N]"),
 * letters only ("[A]"), both ("[AN]") or a symbol. Any other stored string counts as a symbol and
 * enables a button that opens a single-choice symbol dialog. Every change is written into the
 * shared CharData list and then reported to the hosting activity through
 * DialogFragmentResultListener, with the line number and the row position.
 */
package com.eltevio.opticonscan.FreeLineOcr;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.eltevio.opticonscan.R;

import java.util.ArrayList;

class ListAdapter extends BaseAdapter {
    private DialogFragmentResultListener listener;
    private LayoutInflater layoutInflater;
    private Context context;
    private Activity activity;
    /**
     * Line number passed unchanged to every listener callback, so the receiver knows which line's
     * settings changed.
     */
    private int line;
    private ArrayList<CharData> charList;
    /**
     * Holds the most recently created symbol dialog so that its item click handler can dismiss it;
     * one field serves all rows.
     */
    private AlertDialog alertDialog;
    private int selectedRadioButtonId;

    public ListAdapter(Activity activity, int line) {
        context = activity;
        this.activity = activity;
        this.line = line;
        layoutInflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        // The activity is cast here, so an activity that does not implement
        // DialogFragmentResultListener makes the constructor throw ClassCastException.
        listener = (DialogFragmentResultListener) activity;
    }

    public void setCharDataList(ArrayList<CharData> charList) {
        // The list is held by reference, so the setCharactor and setSymbolId calls in the row
        // listeners change the caller's objects; it must be set before the adapter is attached,
        // since getCount reads it.
        this.charList = charList;
        return;
    }

    @Override
    public int getCount() {
        return charList.size();
    }

    @Override
    public Object getItem(int position) {
        return charList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the entry's own id; ListCharFragment builds entries whose id equals their index.
        return charList.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused, so each listener
        // below captures this row's own views and position.
        final View view = layoutInflater.inflate(R.layout.ocr_line_settingchar, parent, false);
        final TextView textView = (TextView) view.findViewById(R.id.tv_count);
        final Button button = (Button) view.findViewById(R.id.btn_symbol);
        RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.rg_charType);
        button.setEnabled(false);

        textView.setText(charList.get(position).getTitle());


        // 数字のみ、英語のみ、両方、記号を判別し、
        // 対応するラジオボタンを選択状態にする。
        String charactor = charList.get(position).getCharactor();
        switch (charactor) {
            case "[N]":
                // 数字のみ
                radioGroup.check(R.id.rb_num_only);
                break;

            case "[A]":
                // 英語のみ
                radioGroup.check(R.id.rb_alp_only);
                break;

            case "[AN]":
                // 英数字
                radioGroup.check(R.id.rb_both);
                break;
            default:
                // 記号
                radioGroup.check(R.id.rb_symbol);
                // The button starts disabled, so only a symbol entry can open the symbol dialog
                // when the row is first drawn.
                button.setEnabled(true);
        }

        // 記号ボタンを選択した時のための設定
        if (radioGroup.getCheckedRadioButtonId() == R.id.rb_symbol) {
            // For a symbol entry the button label is the stored string itself.
            button.setText(charList.get(position).getCharactor());
        } else {
            button.setText("");
        }

        // The listener is attached after the initial check, so filling in the row does not report
        // a change back to the activity.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                switch (radioGroup.getCheckedRadioButtonId()) {
                    case R.id.rb_alp_only:
                        charList.get(position).setCharactor("[A]");
                        button.setEnabled(false);
                        selectedRadioButtonId = R.id.rb_alp_only;
                        break;
                    case R.id.rb_num_only:
                        charList.get(position).setCharactor("[N]");
                        button.setEnabled(false);
                        selectedRadioButtonId = R.id.rb_num_only;
                        break;
                    case R.id.rb_symbol:
                        // Switching back to symbol restores the symbol chosen earlier, read from
                        // the symbol array at the stored symbolId.
                        charList.get(position).setCharactor(charList.get(position).getSymbol()[charList.get(position).getSymbolId()]);
                        button.setEnabled(true);
                        selectedRadioButtonId = R.id.rb_symbol;
                        break;
                    case R.id.rb_both:
                        charList.get(position).setCharactor("[AN]");
                        button.setEnabled(false);
                        selectedRadioButtonId = R.id.rb_both;
                        break;
                    default:
                        break;
                }
                // Reported after every checked change, including the default branch, where the
                // code is left as it was.
                listener.onDialogFragmentResult(line, position, charList.get(position).getCharactor());
            }
        });

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 記号一覧を表示するダイアログ
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(R.string.dialog_message);
                DialogInterface.OnClickListener onDialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        button.setText("");
                        // The tapped index becomes the new symbolId; the character and the button
                        // label are both read back from the symbol array at that index before the
                        // result is reported and the dialog closed.
                        charList.get(position).setSymbolId(which);
                        charList.get(position).setCharactor(charList.get(position).getSymbol()[charList.get(position).getSymbolId()]);
                        button.setText(charList.get(position).getSymbol()[charList.get(position).getSymbolId()]);
                        listener.onDialogFragmentResult(line, position, charList.get(position).getCharactor());
                        alertDialog.dismiss();
                    }
                };
                // The current symbolId preselects an item, so reopening the dialog highlights the
                // last choice.
                builder.setSingleChoiceItems(charList.get(position).getSymbol(), charList.get(position).getSymbolId(), onDialogClickListener);
                alertDialog = builder.create();
                alertDialog.show();
            }
        });

        return view;
    }
}
