/*
 * A toggleable character key. Each click flips its enabled flag and recolours the key with the
 * matching enabled or disabled colour pair. Only a space key reports to its listener, passing the
 * new state; other keys just hold their state for getEnable. While pressed, four edge views around
 * the key show an outline, as in InputKeyboardKeyLayout.
 */
package com.eltevio.opticonscan.Ocr3;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltevio.opticonscan.R;

public class KeyboardKeyLayout extends LinearLayout {
    View layout;
    FrameLayout frameLayout;
    TextView textViewKeyChar;
    LinearLayout linearLayoutKey;

    View viewTop, viewBottom, viewStart, viewEnd;
    char keyChar = 'A';
    /**
     * Starts true, but colours are applied only through setEnable, so until that is called the
     * layout's own colours show.
     */
    boolean enable = true;

    private KeyboardKeyLayoutListener keyboardKeyLayoutListener;
    public KeyboardKeyLayout(Context context) {
        super(context);
        init(context);
    }

    public KeyboardKeyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public KeyboardKeyLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * A space is displayed as "SP", while keyChar stays ' ', which is the value the click handler
     * tests.
     */
    public void setChar(char keyCharX) {
        keyChar = keyCharX;
        textViewKeyChar.setText("" + keyChar);
        if(keyCharX == ' ') {
            textViewKeyChar.setText("SP");
        }
        textViewKeyChar.setWidth(48);
    }

    /**
     * Stores the flag and recolours in one step, so state and appearance stay matched.
     */
    public void setEnable(boolean enableX) {
        enable = enableX;
        setView(enable);
    }

    public boolean getEnable() {
        return  enable;
    }

    private void init(final Context context) {
        layout = LayoutInflater.from(context).inflate(R.layout.layout_char_key, this);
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

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle happens before the listener call, so the listener gets the state
                // after the click: an enabled space key clicked once reports false.
                setEnable(!enable);

                // Only keys set to ' ' call the listener, so other keys can run without one.
                if(keyChar == ' ') {
                    keyboardKeyLayoutListener.onClickSpace(enable);
                }
            }
        });

        // Returning false keeps the touch unconsumed, so the click handler above still runs.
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
     * Chooses the enabled or disabled pair of text and background colours from resources.
     */
    private void setView(boolean enablex) {
        if(enablex) {
            textViewKeyChar.setTextColor(getResources().getColor(R.color.colorEnableOcrKeyChar, null));
            linearLayoutKey.setBackgroundColor(getResources().getColor(R.color.colorEnableOcrKeyBack, null));
        }
        else {
            textViewKeyChar.setTextColor(getResources().getColor(R.color.colorDisableOcrKeyChar, null));
            linearLayoutKey.setBackgroundColor(getResources().getColor(R.color.colorDisableOcrKeyBack, null));
        }
    }

    public void setKeyboardKeyLayoutListener(KeyboardKeyLayoutListener keyboardKeyLayoutListener) {
        this.keyboardKeyLayoutListener = keyboardKeyLayoutListener;
    }

    public interface KeyboardKeyLayoutListener {
        void onClickSpace(boolean enable);
    }
}
