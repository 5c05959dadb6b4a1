/*
 * Wraps one inflated NumberPicker limited to the digits 0 to 9 and mirrors its value in a field.
 * setDefaultValue fixes a reference digit. When the user moves the picker away from it the
 * background turns pink, and it turns white again when the value matches. Each value change,
 * including setting the default, notifies the registered callback.
 */
package com.eltevio.opticonscan.Ocr3;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.NumberPicker;

import androidx.core.content.ContextCompat;

import com.eltevio.opticonscan.R;

public class LayoutDigitNumPick {

    private View view;
    private NumberPicker numberPicker;
    private int value;
    private int defaultValue;
    private ImageButton buttonUp, buttonDown;
    private Callback callbackNotify_onDataChanged;

    private Context context;

    /**
     * Inflates the view at once, so getView is usable right after construction.
     */
    LayoutDigitNumPick (Context contextx) {
        context = contextx;
        createViewDigit(context);
    }

    public int getValue() {
        return value;
    }

    /**
     * Keeps the field and the picker in step, then notifies the callback.
     */
    private void setValue(int value) {
        this.value = value;
        numberPicker.setValue(getValue());
        notifyCallback_onDataChanged();
    }

    public void setDefaultValue(int defaultValue) {
        this.defaultValue = defaultValue;
        setValue(defaultValue);
        numberPicker.setBackgroundColor(ContextCompat.getColor(context, R.color.colorWhite));
    }

    public View getView() {
        return view;
    }

    private void createViewDigit(Context context) {
        view = View.inflate(context, R.layout.layout_digit_numberpicker, null);
        numberPicker = view.findViewById(R.id.numberPicker);
        numberPicker.setMaxValue(9);
        numberPicker.setMinValue(0);

        numberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // The field is updated first, so the comparison below uses the new digit. With a
                // default of 3, turning to 5 gives pink, and turning back to 3 gives white.
                setValue(newVal);
                if(value != defaultValue)
                    numberPicker.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPink));
                else
                    numberPicker.setBackgroundColor(ContextCompat.getColor(context, R.color.colorWhite));
            }
        });
    }

    public void registerCallback_onDataChanged(Callback callbackX) {
        this.callbackNotify_onDataChanged = callbackX;
    }

    /**
     * The null check makes registering a callback optional.
     */
    private void notifyCallback_onDataChanged() {
        if(callbackNotify_onDataChanged != null) {
            callbackNotify_onDataChanged.call();
        }
    }
}
