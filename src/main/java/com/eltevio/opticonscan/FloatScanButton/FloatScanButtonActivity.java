/*
 * Settings screen for a floating scan button that another component displays; it talks to that
 * component only through broadcasts, and no settings are persisted here. Each switch or tap row
 * sends an action string with at most one extra. onResume broadcasts a state request, and the
 * inner FloatReceiver, registered in onCreate, applies the STATE_SEND reply to the switches, the
 * size label and the enabled state of the dependent rows. The size field is shared: the receiver
 * sets it from the reply, and the size tap listener advances it before sending.
 */
package com.eltevio.opticonscan.FloatScanButton;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.eltevio.opticonscan.R;

public class FloatScanButtonActivity extends AppCompatActivity {

    /**
     * Action names of the broadcasts this screen sends; an extra, when present, is keyed by the
     * same name without the package prefix, e.g. action ...FLOAT_SCAN_BUTTON_TRANS carries boolean
     * extra FLOAT_SCAN_BUTTON_TRANS.
     */
    final String FLOAT_SCAN_BUTTON_STATE = "com.eltevio.scannerservice.FLOAT_SCAN_BUTTON_STATE";
    final String FLOAT_SCAN_BUTTON_SHOW = "com.eltevio.scannerservice.FLOAT_SCAN_BUTTON_SHOW";
    final String FLOAT_SCAN_BUTTON_SIZE = "com.eltevio.scannerservice.FLOAT_SCAN_BUTTON_SIZE";
    final String FLOAT_SCAN_BUTTON_MODE = "com.eltevio.scannerservice.FLOAT_SCAN_BUTTON_MODE";
    final String FLOAT_SCAN_BUTTON_TRANS = "com.eltevio.scannerservice.FLOAT_SCAN_BUTTON_TRANS";
    final String FLOAT_SCAN_BUTTON_HIDE_FN_KEY = "com.eltevio.scannerservice.FLOAT_SCAN_BUTTON_HIDE_FN_KEY";
    final String FLOAT_SCAN_BUTTON_POSITION = "com.eltevio.scannerservice.FLOAT_SCAN_BUTTON_POSITION";
    /**
     * STATE, which asks for a reply, and DEFAULT are sent with no extras; SIZE and MODE carry an
     * int, the rest a boolean.
     */
    final String FLOAT_SCAN_BUTTON_DEFAULT = "com.eltevio.scannerservice.FLOAT_SCAN_BUTTON_DEFAULT";

    FloatReceiver floatReceiver;
    /**
     * Last size index, 0 to 2; starts at 0 and is overwritten by each state reply, so a tap
     * advances from the size the service reported.
     */
    int size = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_float_scan_button);


        // レシーバー初期化
        floatReceiver = new FloatReceiver();
        IntentFilter filter = new IntentFilter();
        // setFilter adds the reply action to the empty filter, so it must run before
        // registerReceiver.
        floatReceiver.setFilter(filter);
        // Registered here rather than in onResume, so the receiver is already listening when
        // onResume sends the state request.
        registerReceiver(floatReceiver, filter);

        /*-------------------
         * ボタンサイズの変更
         * ------------------*/
        TextView textViewFloatSizeTitle = findViewById(R.id.textViewFloatSizeTitle);
        TextView textViewFloatSizeValue = findViewById(R.id.textViewFloatSizeValue);
        // Title and value rows share one listener, so a tap on either does the same thing.
        textViewFloatSizeTitle.setOnClickListener(onClickListenerFloatSize);
        textViewFloatSizeValue.setOnClickListener(onClickListenerFloatSize);

        /*-------------------
         * フローティングボタンの位置移動
         * ------------------*/
        TextView textViewFloatPositionTitle = findViewById(R.id.textViewFloatPositionTitle);
        TextView textViewFloatPositionValue = findViewById(R.id.textViewFloatPositionValue);
        textViewFloatPositionTitle.setOnClickListener(onClickListenerFloatPosition);
        textViewFloatPositionValue.setOnClickListener(onClickListenerFloatPosition);

        /*-------------------
         * フローティングボタンの位置を初期化
         * ------------------*/
        TextView textViewFloatDefaultTitle = findViewById(R.id.textViewFloatDefaultTitle);
        TextView textViewFloatDefaultValue = findViewById(R.id.textViewFloatDefaultValue);
        textViewFloatDefaultTitle.setOnClickListener(onClickListenerFloatDefault);
        textViewFloatDefaultValue.setOnClickListener(onClickListenerFloatDefault);

        /*-----------------
         * フローティングボタンの透過
         ----------------*/
        Switch floatSwitchTrans = findViewById(R.id.switchFloatScanButtonTrans);
        floatSwitchTrans.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                Intent intent = new Intent();
                intent.setAction(FLOAT_SCAN_BUTTON_TRANS);
                intent.putExtra("FLOAT_SCAN_BUTTON_TRANS", isChecked);
                sendBroadcast(intent);
            }
        });

        /*-----------------
         * フローティングボタンのFnキーを非表示
         ----------------*/
        Switch floatSwitchHideFnKey = findViewById(R.id.switchFloatScanButtonHideFnKey);
        floatSwitchHideFnKey.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                Intent intent = new Intent();
                intent.setAction(FLOAT_SCAN_BUTTON_HIDE_FN_KEY);
                intent.putExtra("FLOAT_SCAN_BUTTON_HIDE_FN_KEY", isChecked);
                sendBroadcast(intent);
            }
        });

        /*-------------------
         * フローティングボタンの表示/非表示
         * ActivityおよびServiceでの表示設定はインテントでサービスに伝播する
         * ------------------*/
        Switch floatSwitch = findViewById(R.id.switchFloatScanButton);
        floatSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                // フローティングボタン表示制御
                Intent intent = new Intent();
                // This listener also runs when FloatReceiver calls setChecked with a changed
                // value, so syncing from a reply re-sends SHOW; the transparency and Fn key
                // switches behave the same way.
                intent.setAction(FLOAT_SCAN_BUTTON_SHOW);
                intent.putExtra("FLOAT_SCAN_BUTTON_SHOW", isChecked);
                sendBroadcast(intent);

                // フローティングボタンの設定グレー表示処理
                textViewFloatSizeTitle.setEnabled(isChecked);
                textViewFloatSizeValue.setEnabled(isChecked);
                textViewFloatPositionTitle.setEnabled(isChecked);
                textViewFloatPositionValue.setEnabled(isChecked);
                floatSwitchTrans.setEnabled(isChecked);
                floatSwitchHideFnKey.setEnabled(isChecked);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every return to the foreground, so the screen resyncs with changes made
        // elsewhere; the reply arrives later in FloatReceiver.
        Intent intent = new Intent();
        intent.setAction(FLOAT_SCAN_BUTTON_STATE);
        this.sendBroadcast(intent);
    }

    @Override
    protected void onDestroy() {
        // The receiver registered in onCreate is released here.
        unregisterReceiver(floatReceiver);
        super.onDestroy();
    }

    // フローティングボタン サイズの設定 増加タップリスナー
    View.OnClickListener onClickListenerFloatSize = new View.OnClickListener()
    {
        public void onClick(View v)
        {
            // Cycles 0, 1, 2, 0: from 2 the increment gives 3, which wraps to 0. The label is not
            // updated here; only a state reply changes it.
            size = size + 1;
            if (size == 3) size = 0;

            Intent intent = new Intent();
            intent.setAction(FLOAT_SCAN_BUTTON_SIZE);
            intent.putExtra("FLOAT_SCAN_BUTTON_SIZE", size);
            sendBroadcast(intent);
        }
    };

    // フローティングボタン 移動のタップリスナー
    View.OnClickListener onClickListenerFloatPosition = new View.OnClickListener()
    {
        public void onClick(View v)
        {
            Intent intent = new Intent();
            intent.setAction(FLOAT_SCAN_BUTTON_MODE);
            // The mode extra is always 1; this screen sends no other value.
            intent.putExtra("FLOAT_SCAN_BUTTON_MODE", 1);
            sendBroadcast(intent);
        }
    };

    // フローティングボタン 位置リセットのタップリスナー
    View.OnClickListener onClickListenerFloatDefault = new View.OnClickListener()
    {
        public void onClick(View v)
        {
            Intent intent = new Intent();
            // Carries no extras; the action alone requests the position reset.
            intent.setAction(FLOAT_SCAN_BUTTON_DEFAULT);
            sendBroadcast(intent);
        }
    };

    class FloatReceiver extends BroadcastReceiver {

        /**
         * The only action in the receiver's filter, added through setFilter.
         */
        final String FLOAT_SCAN_BUTTON_STATE_SEND = "com.eltevio.scannerservice.FLOAT_SCAN_BUTTON_STATE_SEND";

        public void setFilter(IntentFilter filter)
        {
            filter.addAction(FLOAT_SCAN_BUTTON_STATE_SEND);
        }

        @Override
        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();
            // Only the reply action is handled; any other action passes through the switch with no
            // effect.
            switch(action) {

                case FLOAT_SCAN_BUTTON_STATE_SEND:

                    // フローティングボタンの表示/非表示/透過率
                    boolean showing = intent.getBooleanExtra("FLOAT_STATE_SHOWING", false);
                    // Missing extras default to hidden, size 0, not transparent and Fn key not
                    // hidden.
                    int rcvSize = intent.getIntExtra("FLOAT_STATE_SIZE", 0);
                    boolean rcvTrans = intent.getBooleanExtra("FLOAT_STATE_BUTTON_TRANS", false);
                    boolean rcvHideFnKey = intent.getBooleanExtra("FLOAT_STATE_HIDE_FN_KEY", false);

                    // 表示設定状態
                    Switch floatSwitch = findViewById(R.id.switchFloatScanButton);
                    // setChecked runs the onCreate listener only when the value changes, which
                    // re-broadcasts SHOW and applies the enabled states.
                    floatSwitch.setChecked(showing);
                    TextView textViewFloatSizeValue = findViewById(R.id.textViewFloatSizeValue);
                    String strSize = "";
                    // A size outside 0 to 2 leaves the label empty, but the value is still stored
                    // in size below.
                    switch (rcvSize){
                        case 0: strSize = getString(R.string.small); break;
                        case 1: strSize = getString(R.string.medium); break;
                        case 2: strSize = getString(R.string.large); break;
                    }
                    textViewFloatSizeValue.setText(strSize);
                    // Keeps the tap cycle in step with the reported size, e.g. a reply of 1 makes
                    // the next tap send 2.
                    size = rcvSize;
                    Switch floatSwitchTrans = findViewById(R.id.switchFloatScanButtonTrans);
                    floatSwitchTrans.setChecked(rcvTrans);
                    Switch floatSwitchHideFnKey = findViewById(R.id.switchFloatScanButtonHideFnKey);
                    floatSwitchHideFnKey.setChecked(rcvHideFnKey);

                    // フローティングボタンの設定グレー表示処理
                    TextView textViewFloatSizeTitle = findViewById(R.id.textViewFloatSizeTitle);
                    TextView textViewFloatPositionTitle = findViewById(R.id.textViewFloatPositionTitle);
                    TextView textViewFloatPositionValue = findViewById(R.id.textViewFloatPositionValue);
                    // Applies the enabled states here as well, because when the show switch
                    // already held this value its listener did not run.
                    textViewFloatSizeTitle.setEnabled(showing);
                    textViewFloatSizeValue.setEnabled(showing);
                    textViewFloatPositionTitle.setEnabled(showing);
                    textViewFloatPositionValue.setEnabled(showing);
                    floatSwitchTrans.setEnabled(showing);
                    floatSwitchHideFnKey.setEnabled(showing);

                    break;
            }
        }
    }

}
