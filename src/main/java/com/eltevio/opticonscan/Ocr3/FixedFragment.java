/*
 * Presents ten document-type checkboxes and keeps their checked state in one ten-entry boolean
 * array, checkedList, indexed 0 passport, 1 visa A, 2 visa B, 3 travel document 1, 4 travel
 * document 2, 5 ISBN, 6 Japan book, 7 Japanese driving licence, 8 Japanese private number and 9
 * delivery slip. newInstance puts the initial states into the argument Bundle, and onCreate reads
 * them into the array. Each checkbox writes its own slot and then hands the whole array to the
 * FixedListener, so the host learns of every change. The host can replace the state with
 * setCheckedList and push it onto the boxes with redrawCheckBox. onResume re-applies the array
 * before it notifies the listener.
 */
package com.eltevio.opticonscan.Ocr3;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.eltevio.opticonscan.R;

public class FixedFragment extends Fragment {

    private String mParam1;
    private String mParam2;

    /**
     * Host callback. Set it through setFixedListener before the view is created, because the
     * checkbox handlers and onResume call it without a null check.
     */
    private FixedListener fixedListener;

    /**
     * Root of the inflated layout, set in onCreateView and set again in onViewCreated.
     */
    View viewFragment;

    /**
     * Assigned in onViewCreated, so it is null until the view exists. It is public so other code
     * can write to it directly.
     */
    public TextView textViewReadData;

    CheckBox
            checkBoxPassport,
            checkBoxVisaA,
            checkBoxVisaB,
            checkBoxTravelDocument1,
            checkBoxTravelDocument2,
            checkBoxISBN,
            checkBoxJapanBook,
            checkBoxJapaneseDrivingLicense,
            checkBoxJapanesePrivateNumber,
            checkBoxDeliverySlip;

    /**
     * Shared by every checkbox handler, by onResume and by redrawCheckBox. It stays null if the
     * fragment was created without arguments.
     */
    boolean[] checkedList;

    /**
     * Bundle keys, one per checkbox. newInstance stores the initial states under them and onCreate
     * reads them back, so each slot must use the same key in both places.
     */
    private static final String
            PASSPORT = "PASSPORT",
            VISA_A = "VISA_A",
            VISA_B = "VISA_B",
            TRAVEL1 = "TRAVEL1",
            TRAVEL2 = "TRAVEL2",
            ISBN = "ISBN",
            JAPAN_BOOK = "JAPAN_BOOK",
            JAPAN_DRIVING = "JAPAN_DRIVING",
            JAPAN_PRIVATE = "JAPAN_PRIVATE",
            DELIVERY_SLIP = "DELIVERY_SLIP";

    /**
     * The framework recreates fragments through a public no-argument constructor, so the initial
     * state travels in the argument Bundle rather than in constructor parameters.
     */
    public FixedFragment() {

    }

    /**
     * Stores the ten initial checkbox states as fragment arguments, which survive recreation,
     * unlike plain fields. The parameter order matches the array index order, so newInstance(true,
     * false, ..., false) leaves only checkedList[0], the passport box, checked.
     */
    public static FixedFragment newInstance(boolean passport
            ,boolean visaA
            ,boolean visaB
            ,boolean travel1
            ,boolean travel2
            ,boolean isbn
            ,boolean japanBook
            ,boolean japanDriving
            ,boolean japanPrivate
            ,boolean deliverySlip) {

        FixedFragment fragment = new FixedFragment();
        Bundle args = new Bundle();
        args.putBoolean(PASSPORT, passport);
        args.putBoolean(VISA_A, visaA);
        args.putBoolean(VISA_B, visaB);
        args.putBoolean(TRAVEL1, travel1);
        args.putBoolean(TRAVEL2, travel2);
        args.putBoolean(ISBN, isbn);
        args.putBoolean(JAPAN_BOOK, japanBook);
        args.putBoolean(JAPAN_DRIVING, japanDriving);
        args.putBoolean(JAPAN_PRIVATE, japanPrivate);
        args.putBoolean(DELIVERY_SLIP, deliverySlip);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the array is never allocated. A key absent from the Bundle reads as
        // false through getBoolean.
        if (getArguments() != null) {
            checkedList = new boolean[10];
            checkedList[0] = getArguments().getBoolean(PASSPORT);
            checkedList[1] = getArguments().getBoolean(VISA_A);
            checkedList[2] = getArguments().getBoolean(VISA_B);
            checkedList[3] = getArguments().getBoolean(TRAVEL1);
            checkedList[4] = getArguments().getBoolean(TRAVEL2);
            checkedList[5] = getArguments().getBoolean(ISBN);
            checkedList[6] = getArguments().getBoolean(JAPAN_BOOK);
            checkedList[7] = getArguments().getBoolean(JAPAN_DRIVING);
            checkedList[8] = getArguments().getBoolean(JAPAN_PRIVATE);
            checkedList[9] = getArguments().getBoolean(DELIVERY_SLIP);
        }
    }

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        viewFragment = inflater.inflate(R.layout.fragment_fixed, container, false);

        return viewFragment;
    }

    /**
     * For each box it looks up the view, shows the stored state, then installs the handler.
     * Calling setChecked before the handler is attached keeps the initial state from triggering
     * onSetFixed.
     */
    public void onViewCreated(View view, Bundle savedInstanceState) {
        viewFragment = view;

        checkBoxPassport = view.findViewById(R.id.checkBoxPassport);
        checkBoxPassport.setChecked(checkedList[0]);
        // Every handler follows this pattern: record the new state in its own slot, then pass the
        // whole array to the listener with reset false. The array passed is the fragment's live
        // array, so the listener sees later changes, and anything it writes lands here.
        checkBoxPassport.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checkedList[0] = isChecked;
                fixedListener.onSetFixed(checkedList, false);
            }
        });

        checkBoxVisaA = view.findViewById(R.id.checkBoxVisaA);
        checkBoxVisaA.setChecked(checkedList[1]);
        checkBoxVisaA.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checkedList[1] = isChecked;
                fixedListener.onSetFixed(checkedList, false);
            }
        });

        checkBoxVisaB = view.findViewById(R.id.checkBoxVisaB);
        checkBoxVisaB.setChecked(checkedList[2]);
        checkBoxVisaB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checkedList[2] = isChecked;
                fixedListener.onSetFixed(checkedList, false);
            }
        });

        checkBoxTravelDocument1 = view.findViewById(R.id.checkBoxTravel1);
        checkBoxTravelDocument1.setChecked(checkedList[3]);
        checkBoxTravelDocument1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checkedList[3] = isChecked;
                fixedListener.onSetFixed(checkedList, false);
            }
        });

        checkBoxTravelDocument2 = view.findViewById(R.id.checkBoxTravel2);
        checkBoxTravelDocument2.setChecked(checkedList[4]);
        checkBoxTravelDocument2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checkedList[4] = isChecked;
                fixedListener.onSetFixed(checkedList, false);
            }
        });

        checkBoxISBN = view.findViewById(R.id.checkBoxISBN);
        checkBoxISBN.setChecked(checkedList[5]);
        checkBoxISBN.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checkedList[5] = isChecked;
                fixedListener.onSetFixed(checkedList, false);
            }
        });

        checkBoxJapanBook = view.findViewById(R.id.checkBoxJapanBook);
        checkBoxJapanBook.setChecked(checkedList[6]);
        checkBoxJapanBook.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checkedList[6] = isChecked;
                fixedListener.onSetFixed(checkedList, false);
            }
        });

        checkBoxJapaneseDrivingLicense = view.findViewById(R.id.checkBoxJapaneseDrivingLicense);
        checkBoxJapaneseDrivingLicense.setChecked(checkedList[7]);
        checkBoxJapaneseDrivingLicense.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checkedList[7] = isChecked;
                fixedListener.onSetFixed(checkedList, false);
            }
        });

        checkBoxJapanesePrivateNumber = view.findViewById(R.id.checkBoxJapanesePrivateNumber);
        checkBoxJapanesePrivateNumber.setChecked(checkedList[8]);
        checkBoxJapanesePrivateNumber.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checkedList[8] = isChecked;
                fixedListener.onSetFixed(checkedList, false);
            }
        });

        checkBoxDeliverySlip = view.findViewById(R.id.checkBoxDeliverySlip);
        checkBoxDeliverySlip.setChecked(checkedList[9]);
        checkBoxDeliverySlip.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checkedList[9] = isChecked;
                fixedListener.onSetFixed(checkedList, false);
            }
        });

        textViewReadData = view.findViewById(R.id.textViewReadData);

        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Re-applies the array to the boxes on each resume, so changes made through setCheckedList
     * while paused become visible. CompoundButton.setChecked notifies its listener only when the
     * state actually changes. A box that differs therefore runs its handler, which stores the same
     * value back and calls onSetFixed, while boxes already in sync stay silent.
     * onResume_fixedFragment is called only after all boxes match.
     */
    public void onResume() {
        checkBoxPassport.setChecked(checkedList[0]);
        checkBoxVisaA.setChecked(checkedList[1]);
        checkBoxVisaB.setChecked(checkedList[2]);
        checkBoxTravelDocument1.setChecked(checkedList[3]);
        checkBoxTravelDocument2.setChecked(checkedList[4]);
        checkBoxISBN.setChecked(checkedList[5]);
        checkBoxJapanBook.setChecked(checkedList[6]);
        checkBoxJapaneseDrivingLicense.setChecked(checkedList[7]);
        checkBoxJapanesePrivateNumber.setChecked(checkedList[8]);
        checkBoxDeliverySlip.setChecked(checkedList[9]);

        fixedListener.onResume_fixedFragment();

        super.onResume();
    }

    /**
     * Copies the first ten entries into a new array, so later edits to the caller's array do not
     * leak in. A shorter array throws ArrayIndexOutOfBoundsException, and extra entries are
     * ignored. The boxes are not updated here; redrawCheckBox or the next onResume does that.
     */
    public void setCheckedList(boolean[] list) {
        checkedList = new boolean[10];
        for (int i = 0; i < checkedList.length; i++) {
            checkedList[i] = list[i];
        }
    }

    /**
     * Returns the live array itself, so changes the caller makes alter the fragment's state
     * without updating the boxes.
     */
    public boolean[] getCheckedList() {
        return checkedList;
    }

    /**
     * Needs the view to exist, because the checkbox fields are set in onViewCreated. As in
     * onResume, each box whose state changes runs its handler and triggers onSetFixed.
     */
    public void redrawCheckBox() {
        checkBoxPassport.setChecked(checkedList[0]);
        checkBoxVisaA.setChecked(checkedList[1]);
        checkBoxVisaB.setChecked(checkedList[2]);
        checkBoxTravelDocument1.setChecked(checkedList[3]);
        checkBoxTravelDocument2.setChecked(checkedList[4]);
        checkBoxISBN.setChecked(checkedList[5]);
        checkBoxJapanBook.setChecked(checkedList[6]);
        checkBoxJapaneseDrivingLicense.setChecked(checkedList[7]);
        checkBoxJapanesePrivateNumber.setChecked(checkedList[8]);
        checkBoxDeliverySlip.setChecked(checkedList[9]);
    }

    /**
     * The host implements this. onSetFixed receives the array after each box change, and
     * onResume_fixedFragment runs at the end of the resync in onResume.
     */
    public interface FixedListener {
        void onSetFixed(boolean[] list, boolean reset);
        void onInitSettings_fixedFragment();
        void onResume_fixedFragment();
    }
    public void setFixedListener(FixedFragment.FixedListener fixedListener) {
        this.fixedListener = fixedListener;
    }
}
