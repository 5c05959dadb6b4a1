/*
 * Shows one character position of an OCR format as a compact tile and lets the user edit which
 * characters are allowed there. The owner sets the format and digit indexes and a CharList, and
 * setCharList condenses that list into three labels for letters, digits and symbols. Tapping the
 * tile inflates a dialog keyboard with one key per CharList entry, seeded from the current enable
 * flags, and bulk buttons switch whole key groups. On OK, provided at least one key is on, every
 * key's state is pushed to the registered listener index by index, followed by onSetCharList, so
 * the owner can store the change and redraw.
 */
package com.eltevio.opticonscan.Ocr3;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.eltevio.opticonscan.R;

import java.util.ArrayList;
import java.util.List;

public class CharSettingLayout extends LinearLayout {
    /**
     * Contract used on OK: onSetFormatCharListEnable is called once per key index in CharList
     * order, then onSetCharList once for the edited format and digit.
     */
    public interface CharSettingLayoutListener {
        public void onSetFormatCharListEnable(int formatIdx, int digit, int index, boolean enable);
        public void onSetCharList(int format, int digit);
    }

    private CharSettingLayoutListener charSettingLayoutListener;

    View layout;
    FrameLayout frameLayout;
    TextView textViewIndex;
    TextView textViewCharAlp;
    TextView textViewCharNum;
    TextView textViewCharMark;

    /**
     * Rebuilt on each tile tap. Position i holds the key for CharList entry i, which the bulk
     * buttons and the space listener rely on when they index by EnumCharList positions.
     */
    public List<KeyboardKeyLayout> keyboardKeyLayoutList = null;

    int formatIndex = 0;
    int digitIndex = 0;
    /**
     * Visibility flag mirrored by setEnable.
     */
    boolean enable = true;
    CharList charList;

    public CharSettingLayout(Context context) {
        super(context);

        init(context);
    }

    public CharSettingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public CharSettingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    public void setFormatIndex(int formatIndex){
        this.formatIndex = formatIndex;
    }

    public void setDigitIndex(int digitIndex){
        this.digitIndex = digitIndex;
        // Needs init to have run, which every constructor does, because textViewIndex is only
        // bound there.
        textViewIndex.setText("" + this.digitIndex);
    }

    /**
     * Stores the list and redraws the three group labels. Black marks a group left in its default
     * or full state, and colorEnableOcrKeyChar marks a narrowed one. Expects at least 54 entries
     * ordered as in EnumCharList.
     */
    public void setCharList(CharList charList){
        this.charList = charList;

        // Letters occupy positions 0 to 25.
        int enableAlpCount = 0;
        boolean enable = false;
        for(int i = 0; i < 26; i++){
            if(charList.getCharLists().get(i).enable){
                enable = true;
                enableAlpCount++;
            }
        }
        if(enable){
            // A single allowed letter is shown as itself; for example, with only 'K' enabled the
            // label shows K.
            if(enableAlpCount == 1){
                for(int i = 0; i < 26; i++){
                    if(charList.getCharLists().get(i).enable){
                        textViewCharAlp.setText("" + charList.getCharLists().get(i).value);
                        textViewCharAlp.setTextColor(getResources().getColor(R.color.colorEnableOcrKeyChar, null));
                        break;
                    }
                }
            }
            else if(enableAlpCount == 25){
                // With 25 letters on, exactly one is off. If O is still on, some other letter was
                // dropped, so the label is highlighted. If O is the one off, the set equals the
                // enum defaults and the label shows black.
                if(charList.getCharLists().get(EnumCharList.CHAR_O.index).enable){
                    textViewCharAlp.setText("英");  // char = 2byte
                    textViewCharAlp.setTextColor(getResources().getColor(R.color.colorEnableOcrKeyChar, null));
                }
                else{
                    textViewCharAlp.setText("英");  // char = 2byte
                    textViewCharAlp.setTextColor(getResources().getColor(R.color.colorBlack, null));
                }
            }
            else if(enableAlpCount == 26){
                // All 26 letters on counts as unrestricted and shows black.
                textViewCharAlp.setText("英"); // char = 2byte
                textViewCharAlp.setTextColor(getResources().getColor(R.color.colorBlack, null));
            }
            else{
                // Any other partial set, for example 3 letters on, shows the group label
                // highlighted.
                textViewCharAlp.setText("英"); // char = 2byte
                textViewCharAlp.setTextColor(getResources().getColor(R.color.colorEnableOcrKeyChar, null));
            }
        }
        else{
            // With no letter allowed, the label is blanked.
            textViewCharAlp.setText("");
            textViewCharAlp.setTextColor(getResources().getColor(R.color.colorEnableOcrKeyChar, null));
        }

        int enableNumberCount = 0;
        enable = false;
        // Digits are the contiguous run CHAR_0 to CHAR_9, positions 26 to 35.
        for(int i = EnumCharList.CHAR_0.index; i <= EnumCharList.CHAR_9.index; i++){
            if(charList.getCharLists().get(i).enable){
                enable = true;
                enableNumberCount++;
            }
        }
        if(enable){
            if(enableNumberCount == 1){
                for(int i = EnumCharList.CHAR_0.index; i <= EnumCharList.CHAR_9.index; i++){
                    if(charList.getCharLists().get(i).enable){
                        textViewCharNum.setText("" + charList.getCharLists().get(i).value);
                        textViewCharNum.setTextColor(getResources().getColor(R.color.colorEnableOcrKeyChar, null));
                        break;
                    }
                }
            }
            else if(enableNumberCount == 10){
                // All ten digits on is the default and shows black. With 9 digits on, control
                // falls to the highlighted branch below.
                textViewCharNum.setText("数");  // char = 2byte
                textViewCharNum.setTextColor(getResources().getColor(R.color.colorBlack, null));
            }
            else{
                textViewCharNum.setText("数"); // char = 2byte
                textViewCharNum.setTextColor(getResources().getColor(R.color.colorEnableOcrKeyChar, null));
            }
        }
        else{
            textViewCharNum.setText("");
            textViewCharNum.setTextColor(getResources().getColor(R.color.colorEnableOcrKeyChar, null));
        }

        {
            // Symbols are positions 36 (CHAR_0x23) through 53 (CHAR_0x20), so space belongs to
            // this group. The group counts as customized when any flag differs from its enum
            // default, in either direction.
            boolean specificSettingMode = false;
            for(int i = EnumCharList.CHAR_0x23.index; i <= EnumCharList.CHAR_0x20.index; i++){
                if(charList.getCharLists().get(i).enable != EnumCharList.indexOf(i).enable){
                    specificSettingMode = true;
                }
            }
            if(specificSettingMode){
                int enableSymbolCount = 0;
                for(int i = EnumCharList.CHAR_0x23.index; i <= EnumCharList.CHAR_0x20.index; i++){
                    if(charList.getCharLists().get(i).enable){
                        enableSymbolCount++;
                    }
                }
                // With no symbol enabled the label is blanked, and its colour is left as it was.
                if(enableSymbolCount != 0){
                    if(enableSymbolCount == 1){
                        for(int i = EnumCharList.CHAR_0x23.index; i <= EnumCharList.CHAR_0x20.index; i++){
                            if(charList.getCharLists().get(i).enable){
                                // Space has no visible glyph, so a lone space shows as SP.
                                if(i == EnumCharList.CHAR_0x20.index){
                                    textViewCharMark.setText("SP");
                                    textViewCharMark.setTextColor(getResources().getColor(R.color.colorEnableOcrKeyChar, null));
                                }
                                else{
                                    textViewCharMark.setText("" + charList.getCharLists().get(i).value);
                                    textViewCharMark.setTextColor(getResources().getColor(R.color.colorEnableOcrKeyChar, null));
                                }
                                break;
                            }
                        }
                    }
                    else{
                        textViewCharMark.setText("記"); // char = 2byte
                        textViewCharMark.setTextColor(getResources().getColor(R.color.colorEnableOcrKeyChar, null));
                    }
                }
                else{
                    textViewCharMark.setText("");
                }
            }
            else{
                // Symbols exactly at their defaults show black, even though several of them are
                // off by default.
                textViewCharMark.setText("記"); // char = 2byte
                textViewCharMark.setTextColor(getResources().getColor(R.color.colorBlack, null));
            }
        }
    }

    public CharList getCharList(){
        return charList;
    }

    public void setEnable(boolean enable){
        // A disabled tile is set to GONE rather than INVISIBLE, so it takes no room in its parent.
        this.enable = enable;
        if(enable){
            this.setVisibility(View.VISIBLE);
        }
        else{
            this.setVisibility(View.GONE);
        }
    }

    public boolean getEnable(){
        return enable;
    }

    private void init(Context context){
        // Attaching to this makes inflate return this view, so the click listener below covers the
        // whole tile.
        layout = LayoutInflater.from(context).inflate(R.layout.layout_char_setting, this);
        frameLayout = (FrameLayout)layout.findViewById(R.id.frameLayoutCharSetting);
        textViewIndex = (TextView)layout.findViewById(R.id.textViewCharIndex);
        textViewCharAlp = (TextView)layout.findViewById(R.id.textViewCharAlp);
        textViewCharNum = (TextView)layout.findViewById(R.id.textViewCharNum);
        textViewCharMark = (TextView)layout.findViewById(R.id.textViewCharMark);

        layout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick (View view){
                // A fresh dialog view is inflated on every tap, so key states always start from
                // the current charList and not from an earlier dialog.
                LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                final View dialogView = inflater.inflate(R.layout.dialog_char_setting_keyboard, null, false);

                keyboardKeyLayoutList = new ArrayList<KeyboardKeyLayout>();
                // Each key is found by the resource id copied from EnumCharList into CharEnable,
                // so the dialog layout must contain a KeyboardKeyLayout for every id. charList
                // must have been set before the first tap.
                for(int i = 0; i < charList.getCharLists().size(); i++){
                    KeyboardKeyLayout keyboardKeyLayout = (KeyboardKeyLayout)dialogView.findViewById(charList.getCharLists().get(i).id);
                    keyboardKeyLayout.setChar(charList.getCharLists().get(i).value);
                    keyboardKeyLayout.setEnable(charList.getCharLists().get(i).enable);

                    // Only the space key gets a listener. Turning space on switches off every
                    // other key, which makes space an exclusive choice.
                    if(i == EnumCharList.CHAR_0x20.index){
                        KeyboardKeyLayout.KeyboardKeyLayoutListener spaceKeyboardKeyLayoutListener = new KeyboardKeyLayout.KeyboardKeyLayoutListener(){
                            @Override
                            public void onClickSpace(boolean enable){
                                if(enable){
                                    // This runs on a later click, after the list is filled, so all
                                    // 54 keys are present when it indexes positions 0 to 52.
                                    for(int i = 0; i < EnumCharList.CHAR_0x20.index; i++){
                                        keyboardKeyLayoutList.get(i).setEnable(false);
                                    }
                                    keyboardKeyLayoutList.get(EnumCharList.CHAR_0x20.index).setEnable(true);
                                }
                            }
                        };
                        keyboardKeyLayout.setKeyboardKeyLayoutListener(spaceKeyboardKeyLayoutListener);
                    }

                    keyboardKeyLayoutList.add(keyboardKeyLayout);
                }

                TextView buttonAllAlp = (TextView)dialogView.findViewById(R.id.buttonAllAlp);
                buttonAllAlp.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View view){
                        // Turns on letters 0 to 25. O is matched by its label and set to the
                        // opposite of digit 0, so O and 0 are not both switched on; with 0 on, for
                        // example, O ends off.
                        for(int i = 0; i < EnumCharList.CHAR_0.index; i++){
                            KeyboardKeyLayout keyboardKeyLayout = keyboardKeyLayoutList.get(i);
                            if(keyboardKeyLayout.textViewKeyChar.getText().toString().equals("O")){
                                keyboardKeyLayout.setEnable(!keyboardKeyLayoutList.get(EnumCharList.CHAR_0.index).getEnable());    // O
                            }
                            else{
                                keyboardKeyLayout.setEnable(true);
                            }
                        }
                    }
                });

                TextView buttonAllNumber = (TextView)dialogView.findViewById(R.id.buttonAllNumber);
                buttonAllNumber.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View view){
                        // Switches on positions 26 to 35 and leaves every other key untouched.
                        for(int i = EnumCharList.CHAR_0.index; i <= EnumCharList.CHAR_9.index; i++){
                            keyboardKeyLayoutList.get(i).setEnable(true);
                        }
                    }
                });

                TextView buttonAllMark = (TextView)dialogView.findViewById(R.id.buttonAllMark);
                buttonAllMark.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View view){
                        // Covers positions 36 to 52, which is every symbol except space.
                        for(int i = EnumCharList.CHAR_0x23.index; i <= EnumCharList.CHAR_0x5c.index; i++){
                            keyboardKeyLayoutList.get(i).setEnable(true);
                        }
                    }
                });

                TextView buttonAllDisable = (TextView)dialogView.findViewById(R.id.buttonAllDisable);
                buttonAllDisable.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View view){
                        // The upper bound is space's index plus one, so the loop switches off
                        // every key, space included.
                        for(int i = 0; i < EnumCharList.CHAR_0x20.index + 1; i++){
                            keyboardKeyLayoutList.get(i).setEnable(false);
                        }
                    }
                });

                TextView buttonSpace = (TextView)dialogView.findViewById(R.id.buttonSpace);
                buttonSpace.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View view){
                        // Clears all 54 keys before the space key is re-enabled.
                        for(int i = 0; i < EnumCharList.CHAR_0x20.index + 1; i++){
                            keyboardKeyLayoutList.get(i).setEnable(false);
                        }
                        // Ends with space as the only enabled key, matching the space key's own
                        // listener.
                        keyboardKeyLayoutList.get(EnumCharList.CHAR_0x20.index).setEnable(true);

                    }
                });

                TextView buttonAllDefault = (TextView)dialogView.findViewById(R.id.buttonAllDefault);
                buttonAllDefault.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View view){
                        // Resets positions 0 to 52 to the enum defaults and leaves the space key
                        // as it is.
                        for(int i = 0; i < EnumCharList.CHAR_0x20.index; i++){
                            KeyboardKeyLayout keyboardKeyLayout = keyboardKeyLayoutList.get(i);
                            keyboardKeyLayout.setEnable(EnumCharList.indexOf(i).enable);
                        }
                    }
                });

                // Only its colour is changed, on a refused OK; its text is not set here.
                TextView textViewErrorMessage = (TextView)dialogView.findViewById(R.id.textViewErrorMessage);

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setView(dialogView);
                // The title is built from the current digitIndex.
                builder.setTitle(digitIndex + "文字目の設定");
                // The listeners are null here, and the positive button's real handler is attached
                // after show. getButton returns null before the dialog is shown, and a handler
                // attached this way does not dismiss the dialog by itself.
                builder.setPositiveButton("OK", null);
                builder.setNegativeButton("CANCEL", null);
                final AlertDialog alertDialog = builder.create();
                // Window attributes are edited before show, so the dialog opens anchored to the
                // bottom of the screen.
                WindowManager.LayoutParams pLayoutParam = alertDialog.getWindow().getAttributes();
                pLayoutParam.gravity = Gravity.BOTTOM;
                alertDialog.getWindow().setAttributes(pLayoutParam);
                alertDialog.show();
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // OK is refused while no key is enabled, so a position always allows at
                        // least one character.
                        boolean enable = false;
                        for(int i = 0; i < keyboardKeyLayoutList.size(); i++){
                            if(keyboardKeyLayoutList.get(i).getEnable()){
                                enable = true;
                            }
                        }
                        if(enable){
                            for(int i = 0; i < keyboardKeyLayoutList.size(); i++){
                                // setCharSettingLayoutListener must have been called before OK is
                                // pressed. Key i maps to CharList index i because the list was
                                // built in that order.
                                charSettingLayoutListener.onSetFormatCharListEnable(formatIndex, digitIndex, i, keyboardKeyLayoutList.get(i).getEnable());
                            }
                            // Sent after all the per-key updates, so the receiver sees the
                            // complete new set.
                            charSettingLayoutListener.onSetCharList(formatIndex, digitIndex);

                            // The dialog closes only on this successful path.
                            alertDialog.dismiss();
                        }
                        else{
                            // The dialog stays open, and the error text is recoloured to
                            // colorError.
                            textViewErrorMessage.setTextColor(getResources().getColor(R.color.colorError, null));
                        }
                    }
                });
            }
        });
    }

    public void setCharSettingLayoutListener(CharSettingLayoutListener charSettingLayoutListener){
        this.charSettingLayoutListener = charSettingLayoutListener;
    }
}
