/*
 * Wraps one character cell inflated from a layout. The constructor inflates the cell and caches
 * its child views. setDefaultValue, setIndex and setTextSize then change the shown character, its
 * index label and its text size, and getView hands the root view to a parent to add.
 */
package com.eltevio.opticonscan.Ocr3;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.eltevio.opticonscan.R;

public class LayoutOneChar {
    private Context context;
    private String defaultValue;
    private String value;
    private View view;
    private ConstraintLayout constraintLayout;
    private TextView textViewOneChar;
    TextView textViewCharIndex;
    private View lineTop;
    private View lineBottom;
    private View lineLeftIn;
    private View lineLeftOut;
    private View lineRightIn;
    private View lineRightOut;

    /**
     * createViewDigit runs here, so the text views exist before any setter writes to them.
     */
    LayoutOneChar(Context context){
        this.context = context;
        createViewDigit(this.context);
    }
    public String getValue(){
        return value;
    }
    private void setValue(String value){
        this.value = value;
        textViewOneChar.setText(getValue());
        // "?" gets the colorNotActivation colour and any other text gets colorDisableOcrKeyChar; a
        // null value throws NullPointerException at equals, after setText has already run.
        if(value.equals("?")){
            textViewOneChar.setTextColor(context.getColor(R.color.colorNotActivation));
        }else {
            textViewOneChar.setTextColor(context.getColor(R.color.colorDisableOcrKeyChar));
        }
    }
    /**
     * The default is stored and also becomes the current value.
     */
    public void setDefaultValue(String defaultValue){
        this.defaultValue = defaultValue;
        setValue(defaultValue);
    }
    public void setIndex(int index){
        // Index 0 hides the label with GONE, so it takes no space. A later non-zero index sets the
        // text but does not make the label visible again.
        if(index == 0) {
            textViewCharIndex.setVisibility(View.GONE);
        }
        else {
            textViewCharIndex.setText(index + "");
        }
    }
    public View getView(){
        return view;
    }
    public void setTextSize(int dp){
        // The size is read in dp, so 20 gives the same physical size on every screen density.
        textViewOneChar.setTextSize(TypedValue.COMPLEX_UNIT_DIP, dp);
    }
    private void createViewDigit(Context context) {
        // Inflated with no parent, so the cell has no layout params until a parent adds it.
        view = View.inflate(context, R.layout.layout_digit_numberpicker, null);
        constraintLayout = view.findViewById(R.id.constraintLayout_char);
        textViewOneChar = view.findViewById(R.id.textViewOneChar);
        textViewCharIndex = view.findViewById(R.id.textViewCharIndex);
        lineTop = view.findViewById(R.id.line_top);
        lineBottom = view.findViewById(R.id.line_bottom);
        lineLeftIn = view.findViewById(R.id.line_left);
        lineLeftOut = view.findViewById(R.id.line_left_out);
        lineRightIn = view.findViewById(R.id.line_right);
        lineRightOut = view.findViewById(R.id.line_right_out);
    }
}
