/*
 * Fixed table of the 54 characters a position can allow, each with its position index, the
 * resource id of its dialog key, the character and its default enable flag. Indexes run from 0x00
 * to 0x35 in declaration order: letters 0–25, digits 26–35, symbols 36–52 and space 53. Other
 * classes loop over these ranges through CHAR_0, CHAR_9, CHAR_0x23, CHAR_0x5c and CHAR_0x20.
 * indexOf and charOf find entries by a linear scan.
 */
package com.eltevio.opticonscan.Ocr3;

import com.eltevio.opticonscan.R;

public enum EnumCharList{
    CHAR_A(0x00, R.id.checkBoxKeyA, 'A', true),
    CHAR_B(0x01, R.id.checkBoxKeyB, 'B', true),
    CHAR_C(0x02, R.id.checkBoxKeyC, 'C', true),
    CHAR_D(0x03, R.id.checkBoxKeyD, 'D', true),
    CHAR_E(0x04, R.id.checkBoxKeyE, 'E', true),
    CHAR_F(0x05, R.id.checkBoxKeyF, 'F', true),
    CHAR_G(0x06, R.id.checkBoxKeyG, 'G', true),
    CHAR_H(0x07, R.id.checkBoxKeyH, 'H', true),
    CHAR_I(0x08, R.id.checkBoxKeyI, 'I', true),
    CHAR_J(0x09, R.id.checkBoxKeyJ, 'J', true),
    CHAR_K(0x0A, R.id.checkBoxKeyK, 'K', true),
    CHAR_L(0x0B, R.id.checkBoxKeyL, 'L', true),
    CHAR_M(0x0C, R.id.checkBoxKeyM, 'M', true),
    CHAR_N(0x0D, R.id.checkBoxKeyN, 'N', true),
    /**
     * O is off by default, and CharSettingLayout treats the letter group with only O off as the
     * default state.
     */
    CHAR_O(0x0E, R.id.checkBoxKeyO, 'O', false),
    CHAR_P(0x0F, R.id.checkBoxKeyP, 'P', true),
    CHAR_Q(0x10, R.id.checkBoxKeyQ, 'Q', true),
    CHAR_R(0x11, R.id.checkBoxKeyR, 'R', true),
    CHAR_S(0x12, R.id.checkBoxKeyS, 'S', true),
    CHAR_T(0x13, R.id.checkBoxKeyT, 'T', true),
    CHAR_U(0x14, R.id.checkBoxKeyU, 'U', true),
    CHAR_V(0x15, R.id.checkBoxKeyV, 'V', true),
    CHAR_W(0x16, R.id.checkBoxKeyW, 'W', true),
    CHAR_X(0x17, R.id.checkBoxKeyX, 'X', true),
    CHAR_Y(0x18, R.id.checkBoxKeyY, 'Y', true),
    CHAR_Z(0x19, R.id.checkBoxKeyZ, 'Z', true),
    CHAR_0(0x1A, R.id.checkBoxKey0, '0', true),
    CHAR_1(0x1B, R.id.checkBoxKey1, '1', true),
    CHAR_2(0x1C, R.id.checkBoxKey2, '2', true),
    CHAR_3(0x1D, R.id.checkBoxKey3, '3', true),
    CHAR_4(0x1E, R.id.checkBoxKey4, '4', true),
    CHAR_5(0x1F, R.id.checkBoxKey5, '5', true),
    CHAR_6(0x20, R.id.checkBoxKey6, '6', true),
    CHAR_7(0x21, R.id.checkBoxKey7, '7', true),
    CHAR_8(0x22, R.id.checkBoxKey8, '8', true),
    CHAR_9(0x23, R.id.checkBoxKey9, '9', true),
    /**
     * Symbol constants are named after the character's hex code, for example '#' is 0x23. The
     * first argument is the list position, here 0x24, which is 36.
     */
    CHAR_0x23(0x24, R.id.checkBoxKeyAscii_0x23, '#', true),
    CHAR_0x24(0x25, R.id.checkBoxKeyAscii_0x24, '$', true),
    CHAR_0x26(0x26, R.id.checkBoxKeyAscii_0x26, '&', false),
    CHAR_0x28(0x27, R.id.checkBoxKeyAscii_0x28, '(', true),
    CHAR_0x29(0x28, R.id.checkBoxKeyAscii_0x29, ')', true),
    CHAR_0x2a(0x29, R.id.checkBoxKeyAscii_0x2a, '*', true),
    CHAR_0x2b(0x2A, R.id.checkBoxKeyAscii_0x2b, '+', true),
    CHAR_0x2d(0x2B, R.id.checkBoxKeyAscii_0x2d, '-', true),
    CHAR_0x2f(0x2C, R.id.checkBoxKeyAscii_0x2f, '/', true),
    CHAR_0x40(0x2D, R.id.checkBoxKeyAscii_0x40, '@', true),
    CHAR_0x3c(0x2E, R.id.checkBoxKeyAscii_0x3c, '<', false),
    CHAR_0x3e(0x2F, R.id.checkBoxKeyAscii_0x3e, '>', false),
    CHAR_0x5b(0x30, R.id.checkBoxKeyAscii_0x5b, '[', false),
    CHAR_0x5d(0x31, R.id.checkBoxKeyAscii_0x5d, ']', false),
    CHAR_0x7b(0x32, R.id.checkBoxKeyAscii_0x7b, '{',  false),
    CHAR_0x7d(0x33, R.id.checkBoxKeyAscii_0x7d, '}',  false),
    CHAR_0x5c(0x34, R.id.checkBoxKeyAscii_0x5c, '\\',  true),
    /**
     * Space must stay last, because several loops use its index as the end of the whole list.
     */
    CHAR_0x20(0x35, R.id.checkBoxKeyAscii_0x20, ' ', false),
    ;

    int index;
    int id;
    char value;
    boolean enable;

    EnumCharList(int index, int id, char value, boolean defaultEnable){
        this.index = index;
        this.id = id;
        this.value = value;
        this.enable = defaultEnable;
    }

    /**
     * Scans by position. An unmatched index such as 54 or -1 returns CHAR_A instead of failing.
     */
    public static EnumCharList indexOf(int index){
        EnumCharList ret = CHAR_A;
        for(EnumCharList enumChar : EnumCharList.values()){
            if(enumChar.index == index){
                ret = enumChar;
                break;
            }
        }

        return ret;
    }

    /**
     * Scans by character in the same way. An unknown character, for example '%', also yields
     * CHAR_A and cannot be told apart from a real 'A'.
     */
    public static EnumCharList charOf(char value){
        EnumCharList ret = CHAR_A;
        for(EnumCharList enumChar : EnumCharList.values()){
            if(enumChar.value == value){
                ret = enumChar;
                break;
            }
        }

        return ret;
    }
}
