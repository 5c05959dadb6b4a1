/*
 * Shows the character-type settings for the OCR line chosen by the "LINE" argument: it builds a
 * CharData list from that line's string list in the fragment arguments and hands it to a
 * ListAdapter. Three buttons apply one code ("[N]", "[A]" or "[AN]") to every row by calling the
 * hosting activity's DialogFragmentResultListener once per position. They then rebuild the list
 * from the current arguments and redraw it. The hosting activity must implement that listener, and
 * the arguments must hold "LINE" and the matching "CHAR_LINE_1" or "CHAR_LINE_2" list.
 */
package com.eltevio.opticonscan.FreeLineOcr;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.eltevio.opticonscan.R;

import java.util.ArrayList;

public class ListCharFragment extends Fragment {

    ListView listView;
    TextView textView;

    Bundle bundle;
    private int listLength;

    private DialogFragmentResultListener listener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.ocr_fragment_list_char, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast throws ClassCastException if the activity does not implement the listener.
        listener = (DialogFragmentResultListener) getActivity();
        listView = (ListView) view.findViewById(R.id.list_char);
        // The title view must be found before GetListFromBundle runs, since that method sets its
        // text.
        textView = (TextView)view.findViewById(R.id.tv_list_char_title);
        bundle = getArguments();

        ArrayList<String> listChar = new ArrayList<String>();
        // The adapter receives the same LINE value, which it passes back in every per-row
        // callback.
        ListAdapter listAdapter = new ListAdapter(getActivity(), bundle.getInt("LINE"));
        listAdapter.setCharDataList(GetListFromBundle());
        listView.setAdapter(listAdapter);

        Button allNum = (Button)view.findViewById(R.id.buttonAllNum);
        allNum.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // Each position from 0 to the adapter's current count gets the same code.
               for (int i = 0; i < listView.getAdapter().getCount(); i++){
                   listener.onDialogFragmentResult(bundle.getInt("LINE"), i, "[N]");
               }
               // The list is then rebuilt from the arguments and notifyDataSetChanged redraws
               // every row, so the rows show what the arguments now hold rather than the adapter's
               // previous CharData objects.
               bundle = getArguments();
               ((ListAdapter)listView.getAdapter()).setCharDataList(GetListFromBundle());
               ((ListAdapter) listView.getAdapter()).notifyDataSetChanged();
           }
        });
        Button allEng = (Button)view.findViewById(R.id.buttonAllEng);
        allEng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as the digits button, with "[A]" for every position.
                for (int i = 0; i < listView.getAdapter().getCount(); i++){
                    listener.onDialogFragmentResult(bundle.getInt("LINE"), i, "[A]");
                }
                bundle = getArguments();
                ((ListAdapter)listView.getAdapter()).setCharDataList(GetListFromBundle());
                ((ListAdapter) listView.getAdapter()).notifyDataSetChanged();
            }
        });
        Button allNumEng = (Button)view.findViewById(R.id.buttonAllNumEng);
        allNumEng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as the digits button, with "[AN]" for every position.
                for (int i = 0; i < listView.getAdapter().getCount(); i++){
                    listener.onDialogFragmentResult(bundle.getInt("LINE"), i, "[AN]");
                }
                bundle = getArguments();
                ((ListAdapter)listView.getAdapter()).setCharDataList(GetListFromBundle());
                ((ListAdapter) listView.getAdapter()).notifyDataSetChanged();
            }
        });

    }

    /**
     * 現在のbundleからArrayList<CharData>を組み立てる
     *
     * @return 現在のbundleに従って組み立てられたArrayList<CharData>
     */
    private ArrayList<CharData> GetListFromBundle(){
        ArrayList<CharData> listCharData = new ArrayList<>();

        // Only LINE values 1 and 2 are handled; any other value, including 0 when the key is
        // absent, returns an empty list and leaves the title and listLength as they were.
        switch (bundle.getInt("LINE")){
            case 1:
                ArrayList<String> listBundle1 = bundle.getStringArrayList("CHAR_LINE_1");
                listLength = listBundle1.size();
                for (int i = 0; i < listBundle1.size(); i++){
                    // Each entry's id is its index and its symbolId is looked up from the stored
                    // string, so a symbol entry reopens the dialog on its own symbol.
                    CharData charData =new CharData(i, checkSymbolId(listBundle1.get(i)), listBundle1.get(i));
                    listCharData.add(charData);
                }
                textView.setText(R.string.charsetting_1);
                break;
            case 2:
                ArrayList<String> listBundle2 = bundle.getStringArrayList("CHAR_LINE_2");
                listLength = listBundle2.size();
                for (int i = 0; i < listBundle2.size(); i++){
                    CharData charData =new CharData(i, checkSymbolId(listBundle2.get(i)), listBundle2.get(i));
                    listCharData.add(charData);
                }
                textView.setText(R.string.charsetting_2);
                break;
        }
        return listCharData;
    }

    // 文字から記号のIDを返す。記号一覧に無ければ0を返す。
    private int checkSymbolId(String charactor) {
        // A throwaway CharData is built here just to read the symbol array.
        CharData charData = new CharData(0, 0, "");
        int returnInt =0;
        // The scan does not stop at a match, so if the string occurs more than once the last
        // matching index wins; a code such as "[N]" that matches nothing gives 0, the same as a
        // match at index 0.
        for (int i =0; i < charData.getSymbol().length; i++) {
            if (charactor.equals(charData.getSymbol()[i])) {
                returnInt = i;
            }
        }
        return returnInt;
    }

    /**
     * Holds the length of the list built most recently by GetListFromBundle. It is 0 before
     * onViewCreated, and an unknown LINE leaves it unchanged.
     */
    public int getListLength(){
        return listLength;
    }
}
