/*
 * Holds one character position's settings: a display title built from the position index, a chosen
 * symbol index and character, and the list of symbol characters to choose from. The title is
 * computed once in the constructor from the default locale, so a later locale change does not
 * alter it.
 */
package com.eltevio.opticonscan.FreeLineOcr;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 一文字のデータクラス
 */
public class CharData
{
    private String title;
    private int id;
    private String charactor;
    private int symbolId;
    private String[] symbol ;

    /**
     * The id argument only builds the title; the id field is set through setId.
     */
    public CharData(int id, int symbolId, String charactor) {

        // Each instance builds its own 33-entry symbol array.
        this.symbol = MakeSymbols();
        this.symbolId = symbolId;
        this.charactor = charactor;

        if (Locale.getDefault().equals(Locale.JAPAN)) {
            // The Japanese locale uses the 文字目 counter form, e.g. id 0 gives 1文字目.
            title = (id + 1) + "文字目";
        }
        else {

            // id 0 gives "1st character", id 3 gives "4th character", id 10 "11th", id 20 "21st".
            switch ((id + 1) % 100 / 10 == 1 ? 0 : (id + 1) % 10) {
                // The selector forces case 0 for 10 to 19 within each hundred: id 111 gives 112 %
                // 100 = 12 and 12 / 10 = 1, hence 112th rather than 112nd.
                case 1: title = (id + 1) + "st"; break;
                case 2: title = (id + 1) + "nd"; break;
                case 3: title = (id + 1) + "rd"; break;
                default: title = (id + 1) + "th"; break;
            }

            title += " character";

        }
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSymbolId() {
        return symbolId;
    }

    public void setSymbolId(int symbolId) {
        this.symbolId = symbolId;
    }

    public String getCharactor() {
        return charactor;
    }

    public void setCharactor(String charactor) {
        this.charactor = charactor;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String[] getSymbol() {
        return symbol;
    }

    public void setSymbol(String[] symbol) {
        this.symbol = symbol;
    }

    /**
     * Create array of symbols
     * */
    private String[] MakeSymbols(){

        // The space comes first, then four ascending ranges that skip 0x30–0x39, 0x41–0x5A and
        // 0x61–0x7A, giving 1 + 15 + 7 + 6 + 4 = 33 entries in code order.
        ArrayList<String> symbolList = new ArrayList<String>();

        // Add space in list
        symbolList.add(Character.toString((char) 0x20));

        // Add symbols in list
        for(int val = 0x21; val <= 0x2F; ++val){
            symbolList.add(Character.toString((char) val));
        }

        // Add symbols in list
        for(int val = 0x3A; val <= 0x40; ++val){
            symbolList.add(Character.toString((char) val));
        }

        // Add symbols in list
        for(int val = 0x5B; val <= 0x60; ++val){
            symbolList.add(Character.toString((char) val));
        }

        // Add symbols in list
        for(int val = 0x7B; val <= 0x7E; ++val){
            symbolList.add(Character.toString((char) val));
        }

        // Convert to array from ArrayList
        return symbolList.toArray(new String[symbolList.size()]);

    }


}
