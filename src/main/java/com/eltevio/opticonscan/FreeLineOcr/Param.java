/*
 * Holds the OCR line settings as one object, stored as a single Gson JSON string in a private
 * SharedPreferences file. getInstance restores it, or builds defaults when nothing is stored.
 * Setters only change memory, so a caller must call saveInstance to keep a change. Each character
 * list is kept at lineDigit+1 entries: the digit setters trim it or pad it with "[N]" so list size
 * and digit count stay in step.
 */
package com.eltevio.opticonscan.FreeLineOcr;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class Param {

    /*SharedPreferencesのファイル名*/
    private final static String PARAM_PREF_FILE = "FREELINE";
    /*SharedPreferencesに保存される値の名前*/
    private final static String PARAM_PREF_KEY = "FREELINE_PARAM";

    public int font;    //フォント
    public int lineCount;   //設定ライン数
    public int lineDigit1;  //ライン1読み取り桁
    public int lineDigit2;  //ライン2読み取り桁
    public long id;

    /**
     * Holds one token per character position, lineDigit+1 entries long; new positions are filled
     * with "[N]".
     */
    public List<String> listCharLine1;
    public List<String> listCharLine2;
    public String suffix1;
    public String suffix2;

    /*デフォルトのParamインスタンスの取得*/
    public static Param getDefaultInstance(){
        Param param = new Param();
        /*フォントを初期値に*/
        param.font = 0;
        /*設定ライン数を初期値に*/
        param.lineCount = 0;    //--> とりあえず1ラインのみ
        /*読み取り桁を初期値に*/
        param.lineDigit1 = 4;
        param.lineDigit2 = 4;
        /*id の初期値*/
        param.id = 0;
        /*listに選択可能肢を追加*/
        param.listCharLine1 = param.setListChar(param.lineDigit1);
        // The default digit value of 4 gives five "[N]" entries per line.
        param.listCharLine2 = param.setListChar(param.lineDigit2);
        /*suffixの初期値*/
        param.suffix1 = "ENTER(CR)";   //--> ENTER
        param.suffix2 = "ENTER(CR)";   //--> ENTER

        return param;
    }

    public static Param getInstance(Context context) {
        /*SharedPreferencesの取得*/
        SharedPreferences preferences = context.getSharedPreferences(PARAM_PREF_FILE, Context.MODE_PRIVATE);
        /*Gsonインスタンス*/
        Gson gson =new Gson();
        /*保存されているParamインスタンスを読み出し、または新しくParamインスタンス作成*/
        String stringParam =preferences.getString(PARAM_PREF_KEY, "");
        /*取得したParamインスタンスを返す*/
        return !TextUtils.isEmpty(stringParam) ? gson.fromJson(stringParam,Param.class) : getDefaultInstance();
    }

    /*Paramのインスタンスを保存*/
    public void saveInstance(Context context) {
        /*SharedPreferencesの取得*/
        SharedPreferences preferences =context.getSharedPreferences(PARAM_PREF_FILE, Context.MODE_PRIVATE);
        /*Gsonインスタンスを取得*/
        Gson gson =new Gson();
        /*instanceをJsonに変換してSharedPreferencesファイルに格納*/
        preferences.edit().putString(PARAM_PREF_KEY, gson.toJson(this)).apply();
    }

    public void setFont(int font) {
        this.font = font;
    }

    public int getFont() {
        return font;
    }

    public void setLineCount(int lineCount) {
        this.lineCount = lineCount;
    }

    public int getLineCount() {
        return this.lineCount;
    }

    /**
     * line is 0-based; values other than 0 and 1 change nothing.
     */
    public void setLineDigit(int line, int digit) {
        switch (line) {
            case 0:
                this.lineDigit1 = digit;
                /*ListをdigitのSizeに合わせる*/
                listCharLine1 = setListChar(this.lineDigit1, listCharLine1);
                break;

            case 1:
                this.lineDigit2 = digit;
                listCharLine2 = setListChar(this.lineDigit2, listCharLine2);
                break;

            default:
                break;
        }
    }

    public void setLineDigit1(int lineDigit) {
        this.lineDigit1 = lineDigit;
        /*ListをdigitのSizeに合わせる*/
        listCharLine1 = setListChar(this.lineDigit1, listCharLine1);
    }

    public int getLineDigit1() {
        return lineDigit1;
    }

    public void setLineDigit2(int lineDigit2) {
        this.lineDigit2 = lineDigit2;
        /*ListをdigitのSizeに合わせる*/
        listCharLine2 = setListChar(this.lineDigit2, listCharLine2);
    }

    public int getLineDigit2() {
        return lineDigit2;
    }

    public void setSuffix1(String suffix) {
        this.suffix1 = suffix;
    }

    public String getSuffix1() {
        return this.suffix1;
    }

    public void setSuffix2(String suffix) {
        this.suffix2 = suffix;
    }

    public String getSuffix2() {
        return this.suffix2;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this .id = id;
    }

    public void setListCharLine1(List<String> listCharLine1) {
        this.listCharLine1 = listCharLine1;
    }

    public List<String> getListCharLine1() {
        return this.listCharLine1;
    }

    public void setListCharLine2(List<String> listCharLine2) {
        this.listCharLine2 = listCharLine2;
    }

    public List<String> getListCharLine2() {
        return this.listCharLine2;
    }

    /**
     * Listを作成 Newの場合
     * @param digit
     * @return
     */
    private List<String> setListChar(int digit) {
        // Creates digit+1 entries; for example, digit 4 gives five "[N]".
        List<String> list = new ArrayList<>();

        for (int i = 0; i < digit + 1; i++) {
            list.add("[N]");
        }

        return list;
    }

    /**
     * ListのサイズをDigitに合わせて拡張または縮小する
     * @param digit
     * @param list
     * @return
     */
    private List<String> setListChar(int digit, List<String> list) {
        // Resizes the given list in place to digit+1 entries and returns the same list, trimming
        // from the end or padding with "[N]". For example, size 5 with digit 2 removes indices 4
        // and 3, leaving 3 entries; size 3 with digit 4 adds two. The list must be non-null.
        if (digit < list.size()) {
            for (int i = list.size(); digit + 1 < i; i--) {
                list.remove(i-1);
            }
        }
        else if (list.size() <= digit) {
            for (int i = list.size(); i < digit + 1; i++) {
                list.add("[N]");
            }
        }

        return list;
    }

    public int getMinDigit() {
        int result = 0;

        if (lineCount == 0) {
            return lineDigit1;
        }
        else {
            result = lineDigit1 < lineDigit2 ? lineDigit1 : lineDigit2;
            return result;
        }

    }
}
