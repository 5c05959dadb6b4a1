/*
 * A single on-screen character key that inflates a key layout, shows one character and reports
 * that character to its listener when clicked. While a finger is down, four edge views around the
 * key become visible as a pressed outline. They hide again on release or cancel.
 */
package com.eltevio.opticonscan.Ocr3;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltevio.opticonscan.R;

public class InputKeyboardKeyLayout extends LinearLayout {
    View layout;
    FrameLayout frameLayout;
    TextView textViewKeyChar;
    LinearLayout linearLayoutKey;

    View viewTop, viewBottom, viewStart, viewEnd;
    /**
     * The value reported on click. It is 'A' until setChar is called.
     */
    char keyChar = 'A';
    boolean enable = true;

    private InputKeyboardKeyLayoutListener inputKeyboardKeyLayoutListener;
    public InputKeyboardKeyLayout(Context context) {
        super(context);
        init(context);
    }

    public InputKeyboardKeyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public InputKeyboardKeyLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * A space is displayed with the label "<×", but the listener still receives ' '. The width of
     * 48 is in pixels, because TextView.setWidth takes pixels.
     */
    public void setChar(char keyCharX) {
        keyChar = keyCharX;
        textViewKeyChar.setText("" + keyChar);
        if(keyCharX == ' ') {
            textViewKeyChar.setText("<×");
        }
        textViewKeyChar.setWidth(48);
    }

    private void init(final Context context) {
        // Passing this as the root attaches the inflated views as children of this key.
        layout = LayoutInflater.from(context).inflate(R.layout.layout_char_key,this);
        frameLayout = layout.findViewById(R.id.frameLayoutCharKey);
        textViewKeyChar = layout.findViewById(R.id.textViewKeyChar);
        linearLayoutKey = layout.findViewById(R.id.linearLayout_key_horizontal);

        viewTop = layout.findViewById(R.id.viewTop);
        viewBottom = layout.findViewById(R.id.viewBottom);
        viewStart = layout.findViewById(R.id.viewStart);
        viewEnd = layout.findViewById(R.id.viewEnd);
        viewTop.setVisibility(INVISIBLE);
        viewBottom.setVisibility(INVISIBLE);
        viewStart.setVisibility(INVISIBLE);
        viewEnd.setVisibility(INVISIBLE);

        // The listener must be set before the first click, since it is called without a null
        // check.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.d("TEST","keyChar:" + keyChar);
                inputKeyboardKeyLayoutListener.onClick(keyChar);
            }
        });

        // Returning false leaves the event unconsumed, so the view's normal handling still runs
        // and the click listener above still fires. Consuming it here would swallow the click.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if(motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    viewTop.setVisibility(VISIBLE);
                    viewBottom.setVisibility(VISIBLE);
                    viewStart.setVisibility(VISIBLE);
                    viewEnd.setVisibility(VISIBLE);
                }
                if(motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                    viewTop.setVisibility(INVISIBLE);
                    viewBottom.setVisibility(INVISIBLE);
                    viewStart.setVisibility(INVISIBLE);
                    viewEnd.setVisibility(INVISIBLE);
                }

                return false;
            }
        });
    }

    /**
     * Applies black text on the enabled-key background. init applies no colours, so until this
     * runs the key shows the layout's own colours.
     */
    public void setView(){
        textViewKeyChar.setTextColor(getResources().getColor(R.color.colorBlack, null));
        linearLayoutKey.setBackgroundColor(getResources().getColor(R.color.colorEnableOcrKeyBack, null));
    }

    public void setInputKeyboardKeyLayoutListener(InputKeyboardKeyLayoutListener inputKeyboardKeyLayoutListener) {
        this.inputKeyboardKeyLayoutListener = inputKeyboardKeyLayoutListener;
    }

    public interface InputKeyboardKeyLayoutListener {
        void onClick(char keyChar);
    }
}
