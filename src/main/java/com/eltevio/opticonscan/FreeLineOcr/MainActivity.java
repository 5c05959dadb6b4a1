package com.eltevio.opticonscan.FreeLineOcr;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.eltevio.opticonscan.BarcodeSettings;
import com.eltevio.opticonscan.R;

import java.util.ArrayList;

/**
 * Listens for every settings fragment and for dialog results, so every settings change comes back
 * through this activity.
 */
public class MainActivity extends AppCompatActivity implements
        TopMenuFragment.OnFragmentInteractionListener,
        LineDigitFragment.OnFragmentInteractionListener,
        SelectingLine_SettingCharFragment.OnFragmentInteractionListener,
        SuffixFragment.OnFragmentInteractionListener,
        DialogFragmentResultListener{

    private FragmentManager fragmentManager;
    /**
     * Reassigned whenever the top menu is rebuilt; the Digit and Suffix callbacks update the
     * arguments of whichever instance is current.
     */
    private TopMenuFragment topMenuFragment;
    /**
     * These settings screens are created lazily on first request and reused on later visits;
     * setFragment gives each a fresh bundle every time it is shown.
     */
    private LineDigitFragment lineDigitFragment;
    private SelectingLine_SettingCharFragment selectingLine_settingCharFragment;
    private ListCharFragment listCharFragment;
    private SuffixFragment suffixFragment;

    private TextView tv_preview1;
    private TextView tv_preview2;

    /**
     * Display models for each line; each preview is rebuilt with digit+1 positions when that
     * line's digit count changes.
     */
    private PreviewString previewString1;
    private PreviewString previewString2;

    /**
     * Overwritten on each use, so it carries no state from one call to the next.
     */
    private Bundle bundle;
    /**
     * onFragmentInteraction_Default replaces this object wholesale, so a reference taken earlier
     * would still point at the old values.
     */
    public Param param;

    /**
     * onPause deinitialises this and onResume calls initScan on it again.
     */
    private BarcodeSettings barcodeSettings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ocr_activity_main);

        tv_preview1 = findViewById(R.id.tv_menu_preview1);
        tv_preview2 = findViewById(R.id.tv_menu_preview2);

        barcodeSettings = new BarcodeSettings(getApplicationContext());

        /*Paramクラスのインスタンス生成 getInstanceに親クラスのContextを渡して共有プリファレンスから値をロード*/
        param = Param.getInstance(getApplicationContext());

        /*保存されている値をもとにプレビュー作成*/
        setDefaultPreviews();

        /*フラグメントをセットするため、フラグメントマネージャを取得*/
        fragmentManager = getSupportFragmentManager();
        /*トップのメニューをフラグメントにしてセット*/
        if (savedInstanceState == null) {
            /*フラグメントの作成 トップメニュー*/
            /*フラグメントにセットされた時に使用する値を渡すためのバンドル作成 0 -> TOP_MENU*/
            FragmentTransaction fragmentTransaction_top = fragmentManager.beginTransaction();
            // Index 0 is stored as LINE=1, and the bundle carries every current Param value.
            bundle = setParamBundle(0);
            /*フラグメントインスタンス生成*/
            topMenuFragment = new TopMenuFragment();
            topMenuFragment.setArguments(bundle);
            /*FrameLayoutにフラグメントをセット*/
            fragmentTransaction_top.replace(R.id.frame_menu_main, topMenuFragment, "TopMenuFragment");
            fragmentTransaction_top.commit();
        }
        else {
            // After a rotation the fragment manager brings the top menu back, shown or on the
            // back stack, and the callbacks keep its arguments current.
            topMenuFragment = (TopMenuFragment) fragmentManager.findFragmentByTag("TopMenuFragment");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Released while the screen is not in the foreground; onResume sets scanning up again.
        barcodeSettings.deInit();
    }

    /**
     * 画面に戻った時にスキャン設定を再初期化
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (barcodeSettings == null) barcodeSettings = new BarcodeSettings(this);
        barcodeSettings.initScan();
    }

    /**
     * Builds both previews from the saved digit counts and enables the line-2 preview only for
     * lineCount 1, the two-line value.
     */
    private void setDefaultPreviews() {
        /*読み取る桁数からそれぞれのプレビュー（PreviewString）を生成*/
        previewString1 = new PreviewString(param.getLineDigit1()+1);
        previewString2 = new PreviewString(param.getLineDigit2()+1);
        /*プレビュを表示*/
        setPreview();
        /*ライン２は設定が無ければ無効*/
        tv_preview1.setEnabled(true);
        tv_preview2.setEnabled(false);
        /*ラインが2つの場合は2も有効*/
        if (param.getLineCount() == 1) tv_preview2.setEnabled(true);
    }

    /**
     * Every option item, including the up button, pops one back-stack entry before the default
     * handling runs. With an empty back stack the pop has no effect.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        /*戻るボタンでバックスタックを削除*/
        fragmentManager.popBackStack();

        return super.onOptionsItemSelected(item);
    }

    /**
     * 各セッティングフラグメントへのコール
     * @param position
     */
    @Override
    public void onFragmentInteraction_TopMenu_setting(int position) {
        // Positions 2, 3 and 4 open the digit, line-selection and suffix screens, each pushed on
        // the back stack with line index 0. Any other position is ignored.
        switch (position) {
            case 2:
                if (lineDigitFragment == null) {
                    /* 各セッティングフラグメントをセットする処理 */
                    lineDigitFragment = new LineDigitFragment();
                }
                setFragment(lineDigitFragment, 0);
                break;

            case 3:
                if (selectingLine_settingCharFragment == null) {
                    selectingLine_settingCharFragment = new SelectingLine_SettingCharFragment();
                }
                setFragment(selectingLine_settingCharFragment, 0);
                break;

            case 4:
                if (suffixFragment == null) {
                    suffixFragment = new SuffixFragment();
                }
                setFragment(suffixFragment, 0);
                break;

            default:
                break;
        }
    }

    /**
     * 必要なラインの設定
     * 数値は同じだけど意味合いは異なる
     *  Param内の定数であればどちらで呼び出しても結果は変わらないのだが
     *  イメージだと・・このように
     *
     * @param count
     */
    @Override
    public void onFragmentInteraction_LineCount(int count) {
        // Only 0 and 1 are stored. Any other count leaves Param unchanged but still rebuilds the
        // top menu below.
        switch (count){
            /*0番目は1ライン設定*/
            case 0:
                param.setLineCount(0);
                param.saveInstance(getApplicationContext());
                tv_preview2.setEnabled(false);
                break;
            /*1番目は2ライン設定*/
            case 1:
                param.setLineCount(1);
                param.saveInstance(getApplicationContext());
                tv_preview2.setEnabled(true);
                break;
        }
        // The top menu is replaced by a new instance so its arguments carry the new LINE_COUNT.
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction_top = fragmentManager.beginTransaction();
        bundle = setParamBundle(0);
        topMenuFragment = new TopMenuFragment();
        topMenuFragment.setArguments(bundle);
        /*FrameLayoutにフラグメントをセット*/
        fragmentTransaction_top.replace(R.id.frame_menu_main, topMenuFragment, "TopMenuFragment");
        fragmentTransaction_top.commit();
    }

    /**
     * フォント設定を登録
     * @param font
     */
    @Override
    public void onFragmentInteraction_Font(int font) {
        param.setFont(font);
        param.saveInstance(getApplicationContext());
    }

    /**
     * 各設定最大桁数の設定
     * @param line
     * @param digit
     */
    @Override
    public void onFragmentInteraction_Digit(int line, int digit) {
        // Updates the digit count and resizes the matching character list to digit+1 entries.
        param.setLineDigit(line, digit);
        // A line other than 0 or 1 is neither saved nor given a new preview.
        switch (line){
            case 0:
                param.setLineDigit1(digit);
                param.saveInstance(getApplicationContext());
                // The new preview gets digit+1 positions; for example, digit 7 gives 8.
                previewString1 = new PreviewString(digit + 1);
                break;
            case 1:
                param.setLineDigit2(digit);
                param.saveInstance(getApplicationContext());
                previewString2 = new PreviewString(digit + 1);
                break;
        }
        setPreview();
        // Replaces the current top menu's arguments with a fresh snapshot so they hold the new
        // digit count.
        topMenuFragment.setArguments(setParamBundle(0));
    }

    /**
     * 各設定フラグメントへのコール
     * @param line
     */
    @Override
    public void onFragmentInteraction_SelectingLine(int line) {
        // One instance serves both lines. setFragment stores line as LINE=line+1, so each call
        // gives it a different LINE value.
        if (listCharFragment == null) listCharFragment = new ListCharFragment();
        setFragment(listCharFragment, line);
    }

    /**
     * 各設定Suffix選択
     * @param line
     * @param suffix
     */
    @Override
    public void onFragmentInteraction_Suffix(int line, String suffix) {
        // Here line is 0-based: 0 sets suffix1 and 1 sets suffix2. Any other value changes nothing
        // but still refreshes the top menu arguments.
        switch (line){
            case 0:
                param.setSuffix1(suffix);
                param.saveInstance(getApplicationContext());
                break;
            case 1:
                param.setSuffix2(suffix);
                param.saveInstance(getApplicationContext());
                break;
        }
        topMenuFragment.setArguments(setParamBundle(0));
    }

    /**
     * ダイアログでリストを選択した際の処理
     *  各リストの更新をここでやってるから他のロケーションに
     *  同じような処理書かないとダイアログから戻ってきた際に反映されている
     *  ように見えるが再びを切り替えると戻るのでParam内の各プロパティを更新する
     *   必要があるから注意
     *
     * @param line
     * @param position
     * @param data
     */
    @Override
    public void onDialogFragmentResult(int line, int position, String data) {
        // Unlike the other callbacks, line is 1-based here (1 or 2), matching the LINE value
        // setParamBundle stores. position must be a valid index into that line's list, or set
        // throws IndexOutOfBoundsException.
        switch (line) {
            case 1:
                param.getListCharLine1().set(position, data);
                param.saveInstance(getApplicationContext());
                break;

            case 2:
                param.getListCharLine2().set(position, data);
                param.saveInstance(getApplicationContext());
                break;

            default:
                break;
        }
        // ConvertPreview rebuilds both previews from the lists, so the changed character shows at
        // once.
        setPreview();
    }

    /**
     * スクリプト設定呼び出し
     */
    @Override
    public void onFragmentInteraction_setScript() {
        setScript();
    }

    /**
     * スクリプトオールクリア
     */
    @Override
    public void onFragmentInteraction_clearScript() {
        clearScript();
    }

    /**
     * デフォルト設定
     */
    @Override
    public void onFragmentInteraction_Default() {
        /*デフォルトのインスタンス取得*/
        param = Param.getDefaultInstance();
        // Saved at once so the defaults survive a restart.
        param.saveInstance(getApplicationContext());

        // Also resets the scanner settings. The existing PreviewString objects are kept because
        // ConvertPreview sizes each preview by its list, so they show the default five positions.
        clearScript();

        /*プレビュ表示*/
        setPreview();
        /*ラインが１つのモードにして２のプレビュー無効化*/
        tv_preview2.setEnabled(false);
        /*バックスタックを解放*/
        fragmentManager.popBackStack();

        /*Top（設定）*/
        topMenuFragment = new TopMenuFragment();
        // After the back stack is popped, a new top menu is built from the default Param, so no
        // settings screen stays on top.
        FragmentTransaction fragmentTransaction_top = fragmentManager.beginTransaction();
        bundle = setParamBundle(0);    //  この0は1（line1)のメニューダヨ
        topMenuFragment.setArguments(bundle);
        /*FrameLayoutにフラグメントをセット*/
        fragmentTransaction_top.replace(R.id.frame_menu_main, topMenuFragment, "TopMenuFragment");
        fragmentTransaction_top.commit();
    }

    /**
     * Renders both previews from the current lists and picks the text size by length: under 30
     * characters it uses 16sp, otherwise 12sp. For example, 29 characters stay at 16 and 30 drop
     * to 12.
     */
    private void setPreview() {
        previewString1.ConvertPreview(param.getListCharLine1());
        previewString2.ConvertPreview(param.getListCharLine2());
        /*プレビュー文字数でテキストサイズを変える*/
        if (previewString1.getPreviewString().length() < 30) {
            tv_preview1.setTextSize(16.0f);
        }
        else {
            tv_preview1.setTextSize(12.0f);
        }
        if (previewString2.getPreviewString().length() < 30) {
            tv_preview2.setTextSize(16.0f);
        }
        else {
            tv_preview2.setTextSize(12.0f);
        }
        tv_preview1.setText(previewString1.getPreviewString());
        tv_preview2.setText(previewString2.getPreviewString());
    }

    /**
     * Replaces the frame content with a settings screen and adds a back-stack entry, so popping
     * returns to the top menu. The fragment's arguments are replaced with a bundle for line before
     * the commit.
     */
    private void setFragment(Fragment fragment, int line) {
        /*フラグメントトランザクションにセットしたフラグメントにはバックスタックを使いたい*/
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.addToBackStack(null);
        /*フラグメントにバンドル渡してフラグメントセット*/
        bundle = setParamBundle(line);
        fragment.setArguments(bundle);
        fragmentTransaction.replace(R.id.frame_menu_main, fragment);
        fragmentTransaction.commit();
    }

    /**
     * バンドルに各param値をセット
     * @param line
     * @return
     */
    private Bundle setParamBundle(int line) {
        // A new bundle is built on each call, so its values reflect Param at that moment.
        Bundle bundle = new Bundle();
        bundle.putInt("LINE",line+1);
        bundle.putInt("FONT", param.getFont());
        bundle.putInt("LINE_COUNT",param.getLineCount());
        bundle.putInt("LINE_DIGIT_1",param.getLineDigit1());
        bundle.putInt("LINE_DIGIT_2",param.getLineDigit2());
        // These casts need the lists to be ArrayList instances, which setListChar creates and Gson
        // produces for List fields.
        bundle.putStringArrayList("CHAR_LINE_1", (ArrayList<String>) param.getListCharLine1());
        bundle.putStringArrayList("CHAR_LINE_2", (ArrayList<String>) param.getListCharLine2());
        bundle.putString("SUFFIX_1",param.getSuffix1());
        bundle.putString("SUFFIX_2",param.getSuffix2());

        return bundle;
    }

    /**
     * Saves Param first so stored and scanner settings agree, then writes each value through
     * mAllSettings. The two script strings come from the builder methods below, whose output
     * depends on lineCount.
     */
    private void setScript() {

        param.saveInstance(getApplicationContext());

        // When serverconnect is false, a new BarcodeSettings replaces the old one before any value
        // is written; clearScript opens with the same guard.
        if(!barcodeSettings.serverconnect) barcodeSettings = new BarcodeSettings(getApplicationContext());

        /*OCRの認識を有効*/
        barcodeSettings.mAllSettings.setValue(15360, 1);

        /*必要に応じて値は変更*/
        barcodeSettings.mAllSettings.setValue(15361, param.getMinDigit());
        barcodeSettings.mAllSettings.setValue(15362, 64);
        barcodeSettings.mAllSettings.setValue(15363, 3);

        /*ファンクションの有効に*/
        barcodeSettings.mAllSettings.setValue(128, 1);

        /*kf切り出し漢字スクリプトをセット*/
        barcodeSettings.mAllSettings.setStrValue(129, createFreeLineCutScripts(param));

        /*kf貼り付け漢字スクリプトをセット*/
        barcodeSettings.mAllSettings.setStrValue(130, createFreeLinePasteScripts(param));

        /*OCRフォントをセット*/
        barcodeSettings.mAllSettings.setValue(15364, param.font);
        Log.e("font param", "" + param.font);

        /*トーストにてセット完了メッセージを表示*/
        Toast.makeText(getApplicationContext(), R.string.set_script_toast, Toast.LENGTH_SHORT).show();
    }

    /**
     * Works on the scanner side only: Param is neither changed nor saved, so the stored settings
     * stay as they were. It also empties setting 119, which setScript never writes.
     */
    private void clearScript() {

        if(!barcodeSettings.serverconnect) barcodeSettings = new BarcodeSettings(getApplicationContext());

        /*OCRの認識を無効に*/
        barcodeSettings.mAllSettings.setValue(15360, 0);

        /*ファンクションの有効に*/
        barcodeSettings.mAllSettings.setValue(128, 1);

        /*kf切り出し漢字スクリプトをクリア*/
        barcodeSettings.mAllSettings.setStrValue(129, "");

        /*kf貼り付け漢字スクリプトをクリア*/
        barcodeSettings.mAllSettings.setStrValue(130, "");

        /*設定119のスクリプトをクリア*/
        barcodeSettings.mAllSettings.setStrValue(119, "");

        /*トーストにてクリア完了メッセージを表示*/
        Toast.makeText(getApplicationContext(), R.string.clear_script_toast,  Toast.LENGTH_SHORT).show();
    }

    /**
     * 書き込むスクリプトの文字列を作成
     * @param param
     * @return
     */
    private String createFreeLineScripts(Param param) {
        String script = "";
        String cut_script = "";
        String paste_script ="";
        int min_digit = 0;

        int digit1 = param.getListCharLine1().size();
        int digit2 = param.getListCharLine2().size();
        min_digit = digit1;

        switch (param.getLineCount()) {
            /*ライン設定が1の場合*/
            case 0:

                /*カット用のスクリプトを作成*/
                cut_script = CreatingScripts.MakeCutScripts((ArrayList<String>) param.getListCharLine1());
                Log.e("cut", cut_script);
                /*ペースト用のスクリプトを作成*/
                paste_script = CreatingScripts.MakePasteScripts(param.getSuffix1());
                Log.e("paste", paste_script);
                break;

            case 1:
                cut_script = CreatingScripts.MakeCutScripts((ArrayList<String>) param.getListCharLine1())
                        + "/" + CreatingScripts.MakeCutScripts((ArrayList<String>) param.getListCharLine2());
                Log.e("cut", cut_script);
                paste_script = CreatingScripts.MakePasteScripts(param.getSuffix1() ,param.getSuffix2());
                Log.e("paste", paste_script);
                min_digit = digit1 <= digit2 ? digit1 : digit2;
                break;

            default:
                break;
        }

        /*Digを決定*/
        String digits = "";
        if (min_digit < 10) {
            digits = "Q" + min_digit;
        }
        else {
            digits = "Q" + (min_digit/10) + "Q" + (min_digit%10);
        }

        script = "[ED0'" + cut_script + "'" +
                "[ED1'" + paste_script + "'" +
                "[ED2Q1" +
                "[DKF" + "[DKI" + digits +
                "[DLTQ0";
        return script;
    }

    /**
     * 切り出し用スクリプトの文字列を作成
     * @param param
     * @return
     */
    private String createFreeLineCutScripts(Param param) {
        String cut_script = "";

        switch (param.getLineCount()) {
            /*ライン設定が1の場合*/
            case 0:

                /*カット用のスクリプトを作成*/
                cut_script = CreatingScripts.MakeCutScripts((ArrayList<String>) param.getListCharLine1());
                break;

            case 1:
                cut_script = CreatingScripts.MakeCutScripts((ArrayList<String>) param.getListCharLine1())
                        + "/" + CreatingScripts.MakeCutScripts((ArrayList<String>) param.getListCharLine2());
                break;

            default:
                break;
        }

        return cut_script;
    }

    /**
     * 貼り付け用スクリプトの文字列を作成
     * @param param
     * @return
     */
    private String createFreeLinePasteScripts(Param param) {
        // Follows the same lineCount split as the cut script: one suffix for one line, both
        // suffixes for two, and an empty string otherwise.
        String paste_script ="";


        switch (param.getLineCount()) {
            /*ライン設定が1の場合*/
            case 0:
                /*ペースト用のスクリプトを作成*/
                paste_script = CreatingScripts.MakePasteScripts(param.getSuffix1());
                break;

            case 1:
                paste_script = CreatingScripts.MakePasteScripts(param.getSuffix1() ,param.getSuffix2());
                break;

            default:
                break;
        }

        return paste_script;
    }
}
