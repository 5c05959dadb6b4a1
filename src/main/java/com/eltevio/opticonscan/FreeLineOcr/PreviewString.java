/*
 * Turns a line's token list into a display string, one output character per entry. Numeric tokens
 * show the position digit, "[A]" shows a letter for that position, and literal tokens show as
 * written.
 */
package com.eltevio.opticonscan.FreeLineOcr;

import java.util.ArrayList;
import java.util.List;

public class PreviewString {

    private List<String> preview = new ArrayList<>();

    /*コンストラクタ*/
    public PreviewString(int digit) {
        this.preview = this.MakePreview(digit);
    }

    /*getter*/
    public List<String> getPreview(){
        return this.preview;
    }

    /**
     * プレビューを文字列に連結
     * @return
     */
    public String getPreviewString(){
        String str = "";

        for (String pre : preview) {
            str += pre;
        }

        return str;

    }

    /**
     * 正規を数列を作成
     * @param digit
     * @return
     */
    public List<String> MakePreview(int digit){

        List<String> list = new ArrayList<>();

        for (int i = 0; i < digit; i++) {
            // Positions count 1 to 9 and then wrap to 0, so digit 12 gives "123456789012".
            list.add(Integer.toString((i + 1) % 10));
        }

        return list;
    }

    /**
     * 0--9 + 0061--0106
     * @param char_list
     */
    public void ConvertPreview(List<String> char_list) {
        /*プレビューを一度初期化（も）*/
        this.preview = new ArrayList<>();

        int init_alphabet = 'A';
        int alpha_digit;
        int lineNo = 1;

        for (String CHAR : char_list) {
            int preDigit = lineNo % 10;

            // Position n maps to the letter A+((n-1) mod 10): positions 1 and 11 give 'A', and
            // position 10 gives 'J'.
            alpha_digit =  preDigit == 0 ?
                    10 : preDigit;

            switch (CHAR) {
                case "[N]": //->数値に変換
                    this.preview.add(Integer.toString(preDigit));
                    break;

                case "[A]": //->アルファベットに
                    this.preview.add(String.valueOf((char)(init_alphabet + alpha_digit - 1)));
                    break;

                case "[AN]":  //->[N]と同じだがなんかマーキングとしてぶち込む
                    this.preview.add(Integer.toString(preDigit));
                    break;

                default:
                    /*'を削除して追加*/
                    this.preview.add(CHAR.replace("'",""));
                    break;
            }
            lineNo++;
        }
    }
}
