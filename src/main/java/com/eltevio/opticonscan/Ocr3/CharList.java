/*
 * Holds which characters are allowed at one digit position of one format, as 54 CharEnable entries
 * copied from EnumCharList in index order. The constructor fills the entries only for format 0,
 * and setDefault rebuilds them from the enum defaults for any format.
 */
package com.eltevio.opticonscan.Ocr3;

import java.util.ArrayList;
import java.util.List;

public class CharList {
    /**
     * Mutable copy of one enum entry, so toggling a position never alters EnumCharList itself.
     */
    public class CharEnable{
        public int index;
        public int id;
        public char value;
        public boolean enable;

        public CharEnable(int index, int id, char value, boolean enable){
            this.index = index;
            this.id = id;
            this.value = value;
            this.enable = enable;
        }
    }

    public int formatIndex;
    public int digitIndex;
    List<CharEnable> charLists;
    /**
     * Default flag per enum index, with 54 slots to match the enum's 54 entries.
     */
    boolean[] defaultEnableLists = new boolean[54];

    public CharList(int formatIndex, int digitIndex){
        this.formatIndex = formatIndex;
        this.digitIndex = digitIndex;

        for(int i = 0; i < defaultEnableLists.length; i++){
            defaultEnableLists[i] = EnumCharList.indexOf(i).enable;
        }

        // For any other format, charLists stays null until setDefault is called.
        if(formatIndex == 0){
            charLists = new ArrayList<CharEnable>();
            for(int i = 0; i < 54; i++){
                EnumCharList enumChar = EnumCharList.indexOf(i);
                charLists.add(new CharEnable(enumChar.index, enumChar.id, enumChar.value, enumChar.enable));
            }
        }
    }

    public List<CharEnable> getCharLists(){
        return charLists;
    }

    public void setDefault(){
        charLists = new ArrayList<CharEnable>();
        for(int i = 0; i < 54; i++){
            EnumCharList enumChar = EnumCharList.indexOf(i);
            charLists.add(new CharEnable(enumChar.index, enumChar.id, enumChar.value, enumChar.enable));
        }
    }
}
