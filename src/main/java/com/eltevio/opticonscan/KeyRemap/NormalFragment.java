/*
 * Key-remap settings screen: it shows one button per hardware key over a background image. Tapping
 * a key button swaps the image, hides the buttons and scales in a settings panel inside that key's
 * frame. The panel's switch reads and writes the enable state through the shared KeyRemapParam
 * instance and calls Kapi.keyremap with that frame's key code. Frame indices 0–3 serve both as
 * positions in frameList and as KeyRemapParam arguments, so the constants and the list order must
 * stay aligned. The back button, or a tap on the background, closes the panel and restores the key
 * buttons.
 */
package com.eltevio.opticonscan.KeyRemap;

import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.eltevio.keyapi.Kapi;
import com.eltevio.opticonscan.R;

import java.util.ArrayList;

public class NormalFragment extends Fragment {

    private OnFragmentInteractionListener mListener;
    ContentResolver cr;
    Kapi kapi;
    /**
     * Shared singleton obtained in onCreateView and refreshed through reacquireData there and on
     * every resume.
     */
    KeyRemapParam keyRemapParam;

    public NormalFragment() {
        // Required empty public constructor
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
        View view = inflater.inflate(R.layout.keyremap_fragment_normal, container, false);

        view.setFocusableInTouchMode(true);
        // The content resolver and Kapi are built from the application context, and cr is passed
        // to every keyremap call.
        cr = getActivity().getApplicationContext().getContentResolver();
        //keyapi
        kapi = new Kapi(getActivity().getApplicationContext());

        keyRemapParam = KeyRemapParam.getInstance();
        // Refreshed before findView and the first showFrame, so any panel opened later reads
        // current values.
        keyRemapParam.reacquireData(getActivity());

        this.findView(view);

        // FRAME_INITIAL fades out any visible frame and opens no panel; the next call shows the
        // key buttons and hides the back controls.
        showFrame(FRAME_INITIAL, 0);

        setVisibilityButton(false);

        return view;
    }

    @Override
    public void onResume() {
        // Panels opened after returning read the re-acquired values; a panel that is already on
        // screen keeps the switch state it was built with.
        keyRemapParam.reacquireData(getActivity());
        super.onResume();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the listener, otherwise attaching throws a
        // RuntimeException; onDetach clears the reference.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction();
    }



    /**
     * Looks up the views and wires every key button, the reset button and the back button to one
     * listener that dispatches on view id.
     */
    private void findView(View view){

        imageViewBackGround = view.findViewById(R.id.imageView_background);
        imageViewBackGround.setOnClickListener(onClickListener_ImageViewBackGround);

        Button buttonLeftScan = view.findViewById(R.id.button_leftscan);
        buttonLeftScan.setOnClickListener(onClickListener_buttonKeyRemap);
        Button buttonRightScan = view.findViewById(R.id.button_rightscan);
        buttonRightScan.setOnClickListener(onClickListener_buttonKeyRemap);
        Button buttonMiddleScan = view.findViewById(R.id.button_middlescan);
        buttonMiddleScan.setOnClickListener(onClickListener_buttonKeyRemap);
        Button buttonVol = view.findViewById(R.id.button_vol_plus);
        buttonVol.setOnClickListener(onClickListener_buttonKeyRemap);
        Button buttonReset = view.findViewById(R.id.button_reset);
        buttonReset.setOnClickListener(onClickListener_buttonKeyRemap);
        // All five buttons, reset included, are hidden and shown together by setVisibilityButton.
        buttonList = new ArrayList<>();
        buttonList.add(buttonLeftScan);
        buttonList.add(buttonRightScan);
        buttonList.add(buttonMiddleScan);
        buttonList.add(buttonVol);
        buttonList.add(buttonReset);

        FrameLayout frameLeft = view.findViewById(R.id.frame_leftScan);
        FrameLayout frameRight = view.findViewById(R.id.frame_rightScan);
        FrameLayout frameMiddle = view.findViewById(R.id.frame_middleScan);
        FrameLayout frameVol = view.findViewById(R.id.frame_vol_plus);
        // The list order must match FRAME_LEFTSCAN=0, FRAME_RIGHTSCAN=1, FRAME_MIDDLESCAN=2 and
        // FRAME_VOL=3, because showFrame indexes this list with those constants.
        frameList = new ArrayList<>();
        frameList.add(frameLeft);
        frameList.add(frameRight);
        frameList.add(frameMiddle);
        frameList.add(frameVol);

        imageViewBack = view.findViewById(R.id.imageView_back);
        buttonBack = view.findViewById(R.id.button_keyremap_back);
        buttonBack.setOnClickListener(onClickListener_buttonKeyRemap);
    }

    /**
     * true means a panel is open, so the key buttons are hidden and the back image and button are
     * shown; false reverses both.
     */
    private void setVisibilityButton(boolean isAfterPress){
        if(isAfterPress){
            for(Button button : buttonList)
                button.setVisibility(View.INVISIBLE);
            imageViewBack.setVisibility(View.VISIBLE);
            buttonBack.setVisibility(View.VISIBLE);
        }
        else{
            for(Button button : buttonList)
                button.setVisibility(View.VISIBLE);
            imageViewBack.setVisibility(View.INVISIBLE);
            buttonBack.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Fades out every visible frame first, so at most one panel is on screen. For a real frame
     * index it inflates a fresh config layout, binds it, places it in that frame and scales it in.
     */
    void showFrame(int FRAME_SELECTED, int buttonID){
        for(FrameLayout frame : frameList) {
            fadeout(frame);
        }
        if(FRAME_SELECTED != FRAME_INITIAL) {
            FrameLayout frame = frameList.get(FRAME_SELECTED);
            View constLayout = View.inflate(getActivity(), R.layout.keyremap_frame_config, null);

            Switch switchKeyEnable = constLayout.findViewById(R.id.switch_key_enable);
            // The checked state is set before the listener is attached, so filling in the initial
            // value does not trigger a remap call.
            switchKeyEnable.setChecked(keyRemapParam.getKeyEnable(FRAME_SELECTED));
            // The volume frame has no wake-up row, and its enable label uses a volume-specific
            // string.
            if(FRAME_SELECTED == FRAME_VOL){
                ConstraintLayout constLayout_keyWakeUp = constLayout.findViewById(R.id.constLayout_keyWakeup);
                constLayout_keyWakeUp.setVisibility(View.GONE);
                TextView textView = constLayout.findViewById(R.id.textView_key_enable);
                textView.setText(getString(R.string.key_enable_vol));
            }

            switchKeyEnable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Stores the new state in KeyRemapParam, then applies it through Kapi for the
                    // same frame.
                    keyRemapParam.setKeyEnable(FRAME_SELECTED, isChecked);
                    setKeyEnable(FRAME_SELECTED, isChecked);
                }
            });
            ConstraintLayout constraintLayoutEnable = constLayout.findViewById(R.id.constLayout_keyEnable);
            // Tapping anywhere on the enable row toggles the switch, which fires the listener
            // above.
            constraintLayoutEnable.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    switchKeyEnable.setChecked(!switchKeyEnable.isChecked());
                }
            });

            //フレーム内のタッチを受け止め、背景へ伝わらないようにする
            ConstraintLayout constraintLayout_frame = constLayout.findViewById(R.id.frame_keyConfig);
            constraintLayout_frame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });

            // Clearing the frame first means reopening a key replaces the old panel instead of
            // stacking another; the Z value raises it above the other views.
            frame.removeAllViews();
            frame.addView(constLayout);
            frame.setZ(100);
            fadein(frame, FRAME_SELECTED);
        }
    }

    /**
     * VOLUME_DOWN has no frame of its own and is only toggled alongside VOLUME_UP.
     */
    public static final int LEFT_SCAN = 212, RIGHT_SCAN = 211, CENTER_SCAN = 173, VOLUME_UP = 115, VOLUME_DOWN = 114;

    /**
     * Maps a frame index to its key code; for example FRAME_RIGHTSCAN (1) gives RIGHT_SCAN, while
     * FRAME_INITIAL or any other value gives -1.
     */
    int getKeyCode(int FRAME_SELECTED){
        int keyCode = -1;
        switch (FRAME_SELECTED) {
            case FRAME_LEFTSCAN:
                keyCode = LEFT_SCAN;
                break;
            case FRAME_RIGHTSCAN:
                keyCode = RIGHT_SCAN;
                break;
            case FRAME_MIDDLESCAN:
                keyCode = CENTER_SCAN;
                break;
            case FRAME_VOL:
                keyCode = VOLUME_UP;
                break;
        }
        return keyCode;
    }

    /**
     * Enabling a key sends the "delete" action and disabling sends "add", with the remaining
     * arguments fixed at -1, 0, "", null and TYPE_KEYCODE. For the volume frame the same action is
     * also applied to VOLUME_DOWN, so both volume keys change together.
     */
    void setKeyEnable(int FRAME_SELECTED, boolean keyEnable){
        String act;
        int keyCode = getKeyCode(FRAME_SELECTED);
        if(keyEnable) act = "delete";
        else act = "add";
        kapi.keyremap(act, cr, keyCode, -1, 0, "", null, KeyRemapParam.TYPE_KEYCODE);
        //音量アップと同時に音量ダウンも切り替える
        if(keyCode == VOLUME_UP) kapi.keyremap(act, cr, VOLUME_DOWN, -1, 0, "", null, KeyRemapParam.TYPE_KEYCODE);
    }

    void setKeyWakeup(int FRAME_SELECTED, KeyRemapParam keyRemapParam){
    }

    void resetKetSettings(){
    }



    /**************************   アニメーション関連   **************************/

    private void fadeout(View banner){
        // Only frames that are currently visible are animated and hidden; the others are left
        // untouched.
        if(banner.getVisibility() == View.VISIBLE){
            final AlphaAnimation anim = new AlphaAnimation(1f,0f);
            anim.setDuration(100);
            banner.startAnimation(anim);
            banner.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The scale pivot depends on the frame: top-left for left scan and volume, top-right for right
     * scan, and bottom-centre for middle scan.
     */
    private void fadein(View frame, int FRAME_SELECTED){
        frame.setVisibility(View.VISIBLE);
        ScaleAnimation anim;
        switch (FRAME_SELECTED){
            case FRAME_LEFTSCAN  :
            case FRAME_VOL : anim = new ScaleAnimation(0f,1f,0f,1f,Animation.RELATIVE_TO_SELF,0f,Animation.RELATIVE_TO_SELF,0f); break;
            case FRAME_RIGHTSCAN : anim = new ScaleAnimation(0f,1f,0f,1f,Animation.RELATIVE_TO_SELF,1f,Animation.RELATIVE_TO_SELF,0f); break;
            case FRAME_MIDDLESCAN : anim = new ScaleAnimation(0f,1f,0f,1f,Animation.RELATIVE_TO_SELF,.5f,Animation.RELATIVE_TO_SELF,1f); break;
            // Here only the height grows, from the top centre; showFrame passes only indices 0–3,
            // so it never reaches this branch.
            default : anim = new ScaleAnimation(1f,1f,0f,1f,Animation.RELATIVE_TO_SELF,.5f,Animation.RELATIVE_TO_SELF,0f); break;
        }
        anim.setDuration(300);
        anim.setRepeatCount(0);
        // Fill-after keeps the panel at full scale once the animation ends.
        anim.setFillAfter(true);
        frame.startAnimation(anim);
    }

    /**
     * FRAME_INITIAL (-1) means no frame is selected; the other values are frameList positions.
     */
    private final int FRAME_LEFTSCAN = 0,FRAME_RIGHTSCAN = 1,FRAME_MIDDLESCAN = 2,FRAME_INITIAL = -1, FRAME_VOL = 3;

    ArrayList<FrameLayout> frameList;
    ArrayList<Button> buttonList;

    ImageView imageViewBackGround;
    ImageView imageViewBack;
    Button buttonBack;

    /**
     * While a panel is open the back button is visible, so a tap on the background acts as back;
     * at other times the tap is ignored.
     */
    public View.OnClickListener onClickListener_ImageViewBackGround = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if(buttonBack.getVisibility() == View.VISIBLE) buttonBack.performClick();
        }
    };

    /**
     * Each key button shows its frame and hides the buttons. Reset and back leave isAfterPress
     * false, so the buttons remain or become visible again.
     */
    View.OnClickListener onClickListener_buttonKeyRemap = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            boolean isAfterPress = true;
            switch (view.getId()){
                case R.id.button_leftscan :
                    imageViewBackGround.setImageDrawable(getActivity().getDrawable(R.drawable.keyconfig_leftscan));
                    showFrame(FRAME_LEFTSCAN,view.getId());
                    break;
                case R.id.button_rightscan :
                    imageViewBackGround.setImageDrawable(getActivity().getDrawable(R.drawable.keyconfig_rightscan));
                    showFrame(FRAME_RIGHTSCAN,view.getId());
                    break;
                case R.id.button_middlescan :
                    imageViewBackGround.setImageDrawable(getActivity().getDrawable(R.drawable.keyconfig_middlescan));
                    showFrame(FRAME_MIDDLESCAN,view.getId());
                    break;
                case R.id.button_vol_plus :
                    imageViewBackGround.setImageDrawable(getActivity().getDrawable(R.drawable.keyconfig_vol));
                    showFrame(FRAME_VOL,view.getId());
                    break;
                // The reset button only opens a confirmation dialog; OK calls resetKetSettings and
                // Cancel just dismisses it.
                case R.id.button_reset:
                    isAfterPress = false;
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle(R.string.dialog_keyReset_title);
                    builder.setMessage(R.string.dialog_keyReset_message);
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            resetKetSettings();
                        }
                    });
                    builder.setNegativeButton("Cancel", null);
                    builder.show();
                    break;
                // Restores the unselected background and fades out the open panel without opening
                // another.
                case R.id.button_keyremap_back :
                    imageViewBackGround.setImageDrawable(getActivity().getDrawable(R.drawable.keyconfig_nonselect));
                    isAfterPress = false;
                    showFrame(FRAME_INITIAL,0);
                    break;
            }
            // Runs after every branch, so button visibility always matches whether a panel is
            // open.
            setVisibilityButton(isAfterPress);
        }
    };
}
