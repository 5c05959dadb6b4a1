/*
 * Holds fixed lookup tables that translate between key names and integer codes: key names to key
 * codes, modifier names to meta-state bit values, six programmable keys to scan codes and settings
 * identifiers, and display labels to internal key names. All five maps are static. They are filled
 * once in the static initializer and read only through static methods, so no instance is needed.
 * Forward lookups from name to value are direct hash lookups. Reverse lookups scan a map's entries
 * for a matching value. The six programmable key names tie the tables together: a label passed to
 * getWakeUpKeyName yields a name that getNameScanCodeValue, getSettingsString and getValue all
 * accept.
 */
package com.eltevio.opticonscan.KeyRemap;

import java.util.HashMap;
import java.util.Map;

public class MapUtil {

    /**
     * Scan codes for the six programmable keys, used only to fill MapNameToScanCode. They are a
     * separate numbering from MapNameCode: VOLUME_UP is 115 here but 24 in MapNameCode, so a value
     * from one table must not be looked up in the other.
     */
    private final static int SCAN_CODE_VOLUME_UP = 115;
    private final static int SCAN_CODE_VOLUME_DOWN = 114;
    private final static int SCAN_CODE_SCAN_LEFT = 251;
    private final static int SCAN_CODE_SCAN_RIGHT = 252;
    private final static int SCAN_CODE_SCAN_CENTER = 173;
    private final static int SCAN_CODE_FUNCTION_KEY = 102;
    /**
     * Key name to key code. The values run without gaps from -1 to 289, so each code has exactly
     * one name and getKey's reverse lookup is unambiguous.
     */
    private static final HashMap<String, Integer> MapNameCode = new HashMap<>();
    /**
     * Modifier name to meta-state value. Single flags each hold one bit, the four mask entries
     * each hold the OR of three flags, and None holds 0. No two entries share a value, so
     * getMetaKey can map back, but only for values stored here.
     */
    private static final HashMap<String, Integer> MapMetaCode = new HashMap<>();
    /**
     * Programmable key name to scan code. Its six names are the same ones used as keys of
     * MapStringName and as values of MapNameChange.
     */
    private static final HashMap<String, Integer> MapNameToScanCode = new HashMap<>();
    /**
     * Programmable key name to settings identifier string, read only by getSettingsString.
     */
    private static final HashMap<String, String> MapStringName = new HashMap<>();
    /**
     * Display label to internal programmable key name, read by getWakeUpKeyName. Matching is
     * exact, so the label's case and spacing must match.
     */
    private static final HashMap<String, String> MapNameChange = new HashMap<>();

    static {
        // DISABLE_KEY is stored as -1, the same number getValue returns for an unknown name, so a
        // caller cannot tell the two apart by the result.
        MapNameCode.put("DISABLE_KEY", -1);
        MapNameCode.put("UNKNOWN", 0);
        MapNameCode.put("LEFT", 1);
        MapNameCode.put("RIGHT", 2);
        MapNameCode.put("HOME", 3);
        MapNameCode.put("BACK", 4);
        MapNameCode.put("CALL", 5);
        MapNameCode.put("ENDCALL", 6);
        // Digit names are strings, so getValue("0") returns 7 and getKey(7) returns "0". Passing a
        // digit's own number, such as getKey(0), returns a different name (UNKNOWN).
        MapNameCode.put("0", 7);
        MapNameCode.put("1", 8);
        MapNameCode.put("2", 9);
        MapNameCode.put("3", 10);
        MapNameCode.put("4", 11);
        MapNameCode.put("5", 12);
        MapNameCode.put("6", 13);
        MapNameCode.put("7", 14);
        MapNameCode.put("8", 15);
        MapNameCode.put("9", 16);
        MapNameCode.put("STAR", 17);
        MapNameCode.put("POUND", 18);
        MapNameCode.put("DPAD_UP", 19);
        MapNameCode.put("DPAD_DOWN", 20);
        MapNameCode.put("DPAD_LEFT", 21);
        MapNameCode.put("DPAD_RIGHT", 22);
        MapNameCode.put("DPAD_CENTER", 23);
        MapNameCode.put("VOLUME_UP", 24);
        MapNameCode.put("VOLUME_DOWN", 25);
        MapNameCode.put("POWER", 26);
        MapNameCode.put("CAMERA", 27);
        MapNameCode.put("CLEAR", 28);
        MapNameCode.put("A", 29);
        MapNameCode.put("B", 30);
        MapNameCode.put("C", 31);
        MapNameCode.put("D", 32);
        MapNameCode.put("E", 33);
        MapNameCode.put("F", 34);
        MapNameCode.put("G", 35);
        MapNameCode.put("H", 36);
        MapNameCode.put("I", 37);
        MapNameCode.put("J", 38);
        MapNameCode.put("K", 39);
        MapNameCode.put("L", 40);
        MapNameCode.put("M", 41);
        MapNameCode.put("N", 42);
        MapNameCode.put("O", 43);
        MapNameCode.put("P", 44);
        MapNameCode.put("Q", 45);
        MapNameCode.put("R", 46);
        MapNameCode.put("S", 47);
        MapNameCode.put("T", 48);
        MapNameCode.put("U", 49);
        MapNameCode.put("V", 50);
        MapNameCode.put("W", 51);
        MapNameCode.put("X", 52);
        MapNameCode.put("Y", 53);
        MapNameCode.put("Z", 54);
        MapNameCode.put("COMMA", 55);
        MapNameCode.put("PERIOD", 56);
        MapNameCode.put("ALT_LEFT", 57);
        MapNameCode.put("ALT_RIGHT", 58);
        MapNameCode.put("SHIFT_LEFT", 59);
        MapNameCode.put("SHIFT_RIGHT", 60);
        MapNameCode.put("TAB", 61);
        MapNameCode.put("SPACE", 62);
        MapNameCode.put("SYM", 63);
        MapNameCode.put("EXPLORER", 64);
        MapNameCode.put("ENVELOPE", 65);
        MapNameCode.put("ENTER", 66);
        MapNameCode.put("DEL", 67);
        MapNameCode.put("GRAVE", 68);
        MapNameCode.put("MINUS", 69);
        MapNameCode.put("EQUALS", 70);
        MapNameCode.put("LEFT_BRACKET", 71);
        MapNameCode.put("RIGHT_BRACKET", 72);
        MapNameCode.put("BACKSLASH", 73);
        MapNameCode.put("SEMICOLON", 74);
        MapNameCode.put("APOSTROPHE", 75);
        MapNameCode.put("SLASH", 76);
        MapNameCode.put("AT", 77);
        MapNameCode.put("NUM", 78);
        MapNameCode.put("HEADSETHOOK", 79);
        MapNameCode.put("FOCUS", 80);
        MapNameCode.put("PLUS", 81);
        MapNameCode.put("MENU", 82);
        MapNameCode.put("NOTIFICATION", 83);
        MapNameCode.put("SEARCH", 84);
        MapNameCode.put("MEDIA_PLAY_PAUSE", 85);
        MapNameCode.put("MEDIA_STOP", 86);
        MapNameCode.put("MEDIA_NEXT", 87);
        MapNameCode.put("MEDIA_PREVIOUS", 88);
        MapNameCode.put("MEDIA_REWIND", 89);
        MapNameCode.put("MEDIA_FAST_FORWARD", 90);
        MapNameCode.put("MUTE", 91);
        MapNameCode.put("PAGE_UP", 92);
        MapNameCode.put("PAGE_DOWN", 93);
        MapNameCode.put("PICTSYMBOLS", 94);
        MapNameCode.put("SWITCH_CHARSET", 95);
        MapNameCode.put("BUTTON_A", 96);
        MapNameCode.put("BUTTON_B", 97);
        MapNameCode.put("BUTTON_C", 98);
        MapNameCode.put("BUTTON_X", 99);
        MapNameCode.put("BUTTON_Y", 100);
        MapNameCode.put("BUTTON_Z", 101);
        MapNameCode.put("BUTTON_L1", 102);
        MapNameCode.put("BUTTON_R1", 103);
        MapNameCode.put("BUTTON_L2", 104);
        MapNameCode.put("BUTTON_R2", 105);
        MapNameCode.put("BUTTON_THUMBL", 106);
        MapNameCode.put("BUTTON_THUMBR", 107);
        MapNameCode.put("BUTTON_START", 108);
        MapNameCode.put("BUTTON_SELECT", 109);
        MapNameCode.put("BUTTON_MODE", 110);
        MapNameCode.put("ESCAPE", 111);
        MapNameCode.put("FORWARD_DEL", 112);
        MapNameCode.put("CTRL_LEFT", 113);
        MapNameCode.put("CTRL_RIGHT", 114);
        MapNameCode.put("CAPS_LOCK", 115);
        MapNameCode.put("SCROLL_LOCK", 116);
        MapNameCode.put("META_LEFT", 117);
        MapNameCode.put("META_RIGHT", 118);
        MapNameCode.put("FUNCTION", 119);
        MapNameCode.put("SYSRQ", 120);
        MapNameCode.put("BREAK", 121);
        MapNameCode.put("MOVE_HOME", 122);
        MapNameCode.put("MOVE_END", 123);
        MapNameCode.put("INSERT", 124);
        MapNameCode.put("FORWARD", 125);
        MapNameCode.put("MEDIA_PLAY", 126);
        MapNameCode.put("MEDIA_PAUSE", 127);
        MapNameCode.put("MEDIA_CLOSE", 128);
        MapNameCode.put("MEDIA_EJECT", 129);
        MapNameCode.put("MEDIA_RECORD", 130);
        MapNameCode.put("F1", 131);
        MapNameCode.put("F2", 132);
        MapNameCode.put("F3", 133);
        MapNameCode.put("F4", 134);
        MapNameCode.put("F5", 135);
        MapNameCode.put("F6", 136);
        MapNameCode.put("F7", 137);
        MapNameCode.put("F8", 138);
        MapNameCode.put("F9", 139);
        MapNameCode.put("F10", 140);
        MapNameCode.put("F11", 141);
        MapNameCode.put("F12", 142);
        MapNameCode.put("NUM_LOCK", 143);
        MapNameCode.put("NUMPAD_0", 144);
        MapNameCode.put("NUMPAD_1", 145);
        MapNameCode.put("NUMPAD_2", 146);
        MapNameCode.put("NUMPAD_3", 147);
        MapNameCode.put("NUMPAD_4", 148);
        MapNameCode.put("NUMPAD_5", 149);
        MapNameCode.put("NUMPAD_6", 150);
        MapNameCode.put("NUMPAD_7", 151);
        MapNameCode.put("NUMPAD_8", 152);
        MapNameCode.put("NUMPAD_9", 153);
        MapNameCode.put("NUMPAD_DIVIDE", 154);
        MapNameCode.put("NUMPAD_MULTIPLY", 155);
        MapNameCode.put("NUMPAD_SUBTRACT", 156);
        MapNameCode.put("NUMPAD_ADD", 157);
        MapNameCode.put("NUMPAD_DOT", 158);
        MapNameCode.put("NUMPAD_COMMA", 159);
        MapNameCode.put("NUMPAD_ENTER", 160);
        MapNameCode.put("NUMPAD_EQUALS", 161);
        MapNameCode.put("NUMPAD_LEFT_PAREN", 162);
        MapNameCode.put("NUMPAD_RIGHT_PAREN", 163);
        MapNameCode.put("VOLUME_MUTE", 164);
        MapNameCode.put("INFO", 165);
        MapNameCode.put("CHANNEL_UP", 166);
        MapNameCode.put("CHANNEL_DOWN", 167);
        MapNameCode.put("ZOOM_IN", 168);
        MapNameCode.put("ZOOM_OUT", 169);
        MapNameCode.put("TV", 170);
        MapNameCode.put("WINDOW", 171);
        MapNameCode.put("GUIDE", 172);
        MapNameCode.put("DVR", 173);
        MapNameCode.put("BOOKMARK", 174);
        MapNameCode.put("CAPTIONS", 175);
        MapNameCode.put("SETTINGS", 176);
        MapNameCode.put("TV_POWER", 177);
        MapNameCode.put("TV_INPUT", 178);
        MapNameCode.put("STB_POWER", 179);
        MapNameCode.put("STB_INPUT", 180);
        MapNameCode.put("AVR_POWER", 181);
        MapNameCode.put("AVR_INPUT", 182);
        MapNameCode.put("PROG_RED", 183);
        MapNameCode.put("PROG_GREEN", 184);
        MapNameCode.put("PROG_YELLOW", 185);
        MapNameCode.put("PROG_BLUE", 186);
        MapNameCode.put("APP_SWITCH", 187);
        MapNameCode.put("BUTTON_1", 188);
        MapNameCode.put("BUTTON_2", 189);
        MapNameCode.put("BUTTON_3", 190);
        MapNameCode.put("BUTTON_4", 191);
        MapNameCode.put("BUTTON_5", 192);
        MapNameCode.put("BUTTON_6", 193);
        MapNameCode.put("BUTTON_7", 194);
        MapNameCode.put("BUTTON_8", 195);
        MapNameCode.put("BUTTON_9", 196);
        MapNameCode.put("BUTTON_10", 197);
        MapNameCode.put("BUTTON_11", 198);
        MapNameCode.put("BUTTON_12", 199);
        MapNameCode.put("BUTTON_13", 200);
        MapNameCode.put("BUTTON_14", 201);
        MapNameCode.put("BUTTON_15", 202);
        MapNameCode.put("BUTTON_16", 203);
        MapNameCode.put("LANGUAGE_SWITCH", 204);
        MapNameCode.put("MANNER_MODE", 205);
        MapNameCode.put("3D_MODE", 206);
        MapNameCode.put("CONTACTS", 207);
        MapNameCode.put("CALENDAR", 208);
        MapNameCode.put("MUSIC", 209);
        MapNameCode.put("CALCULATOR", 210);
        MapNameCode.put("ZENKAKU_HANKAKU", 211);
        MapNameCode.put("EISU", 212);
        MapNameCode.put("MUHENKAN", 213);
        MapNameCode.put("HENKAN", 214);
        MapNameCode.put("KATAKANA_HIRAGANA", 215);
        MapNameCode.put("YEN", 216);
        MapNameCode.put("RO", 217);
        MapNameCode.put("KANA", 218);
        MapNameCode.put("ASSIST", 219);
        MapNameCode.put("BRIGHTNESS_DOWN", 220);
        MapNameCode.put("BRIGHTNESS_UP", 221);
        MapNameCode.put("MEDIA_AUDIO_TRACK", 222);
        MapNameCode.put("SLEEP", 223);
        MapNameCode.put("WAKEUP", 224);
        MapNameCode.put("PAIRING", 225);
        MapNameCode.put("MEDIA_TOP_MENU", 226);
        MapNameCode.put("11", 227);
        MapNameCode.put("12", 228);
        MapNameCode.put("LAST_CHANNEL", 229);
        MapNameCode.put("TV_DATA_SERVICE", 230);
        MapNameCode.put("VOICE_ASSIST", 231);
        MapNameCode.put("TV_RADIO_SERVICE", 232);
        MapNameCode.put("TV_TELETEXT", 233);
        MapNameCode.put("TV_NUMBER_ENTRY", 234);
        MapNameCode.put("TV_TERRESTRIAL_ANALOG", 235);
        MapNameCode.put("TV_TERRESTRIAL_DIGITAL", 236);
        MapNameCode.put("TV_SATELLITE", 237);
        MapNameCode.put("TV_SATELLITE_BS", 238);
        MapNameCode.put("TV_SATELLITE_CS", 239);
        MapNameCode.put("TV_SATELLITE_SERVICE", 240);
        MapNameCode.put("TV_NETWORK", 241);
        MapNameCode.put("TV_ANTENNA_CABLE", 242);
        MapNameCode.put("TV_INPUT_HDMI_1", 243);
        MapNameCode.put("TV_INPUT_HDMI_2", 244);
        MapNameCode.put("TV_INPUT_HDMI_3", 245);
        MapNameCode.put("TV_INPUT_HDMI_4", 246);
        MapNameCode.put("TV_INPUT_COMPOSITE_1", 247);
        MapNameCode.put("TV_INPUT_COMPOSITE_2", 248);
        MapNameCode.put("TV_INPUT_COMPONENT_1", 249);
        MapNameCode.put("TV_INPUT_COMPONENT_2", 250);
        MapNameCode.put("TV_INPUT_VGA_1", 251);
        MapNameCode.put("TV_AUDIO_DESCRIPTION", 252);
        MapNameCode.put("TV_AUDIO_DESCRIPTION_MIX_UP", 253);
        MapNameCode.put("TV_AUDIO_DESCRIPTION_MIX_DOWN", 254);
        MapNameCode.put("TV_ZOOM_MODE", 255);
        MapNameCode.put("TV_CONTENTS_MENU", 256);
        MapNameCode.put("TV_MEDIA_CONTEXT_MENU", 257);
        MapNameCode.put("TV_TIMER_PROGRAMMING", 258);
        MapNameCode.put("HELP", 259);
        MapNameCode.put("NAVIGATE_PREVIOUS", 260);
        MapNameCode.put("NAVIGATE_NEXT", 261);
        MapNameCode.put("NAVIGATE_IN", 262);
        MapNameCode.put("NAVIGATE_OUT", 263);
        MapNameCode.put("STEM_PRIMARY", 264);
        MapNameCode.put("STEM_1", 265);
        MapNameCode.put("STEM_2", 266);
        MapNameCode.put("STEM_3", 267);
        MapNameCode.put("DPAD_UP_LEFT", 268);
        MapNameCode.put("DPAD_DOWN_LEFT", 269);
        MapNameCode.put("DPAD_UP_RIGHT", 270);
        MapNameCode.put("DPAD_DOWN_RIGHT", 271);
        MapNameCode.put("MEDIA_SKIP_FORWARD", 272);
        MapNameCode.put("MEDIA_SKIP_BACKWARD", 273);
        MapNameCode.put("MEDIA_STEP_FORWARD", 274);
        MapNameCode.put("MEDIA_STEP_BACKWARD", 275);
        MapNameCode.put("SOFT_SLEEP", 276);
        MapNameCode.put("CUT", 277);
        MapNameCode.put("COPY", 278);
        MapNameCode.put("PASTE", 279);
        MapNameCode.put("SYSTEM_NAVIGATION_UP", 280);
        MapNameCode.put("SYSTEM_NAVIGATION_DOWN", 281);
        MapNameCode.put("SYSTEM_NAVIGATION_LEFT", 282);
        MapNameCode.put("SYSTEM_NAVIGATION_RIGHT", 283);
        MapNameCode.put("ALL_APPS", 284);
        MapNameCode.put("REFRESH", 285);
        // These names match the programmable keys in MapNameToScanCode, but the numbers differ:
        // getValue("SCAN_CENTER") gives 289 while getNameScanCodeValue("SCAN_CENTER") gives 173.
        MapNameCode.put("FUNCTION_KEY", 286);
        MapNameCode.put("SCAN_LEFT", 287);
        MapNameCode.put("SCAN_RIGHT", 288);
        MapNameCode.put("SCAN_CENTER", 289);

        //Meta Codes.
        MapMetaCode.put("None", 0);

        MapMetaCode.put("ALT_ON", 0x02);
        MapMetaCode.put("ALT_LEFT_ON", 0x10);
        MapMetaCode.put("ALT_RIGHT_ON", 0x20);

        MapMetaCode.put("SHIFT_ON", 0x01);
        MapMetaCode.put("SHIFT_LEFT_ON", 0x40);
        MapMetaCode.put("SHIFT_RIGHT_ON", 0x80);

        MapMetaCode.put("SYM_ON", 0x04);
        MapMetaCode.put("FUNCTION_ON", 0x08);
        MapMetaCode.put("CTRL_ON", 0x1000);
        MapMetaCode.put("CTRL_LEFT_ON", 0x2000);
        MapMetaCode.put("CTRL_RIGHT_ON", 0x4000);
        MapMetaCode.put("ON", 0x10000);
        MapMetaCode.put("LEFT_ON", 0x20000);
        MapMetaCode.put("RIGHT_ON", 0x40000);
        MapMetaCode.put("CAPS_LOCK_ON", 0x100000);
        MapMetaCode.put("NUM_LOCK_ON", 0x200000);
        MapMetaCode.put("SCROLL_LOCK_ON", 0x400000);

        // Worked example: 0x01 | 0x40 | 0x80 = 0xc1, the three shift entries above combined.
        // getMetaKey returns SHIFT_MASK only for exactly 0xc1, while a partial combination such as
        // 0x41 is not stored and gives null.
        MapMetaCode.put("SHIFT_MASK", 0xc1); //META_SHIFT_ON | META_SHIFT_LEFT_ON | META_SHIFT_RIGHT_ON
        MapMetaCode.put("ALT_MASK", 0x32); //META_ALT_ON | META_ALT_LEFT_ON | META_ALT_RIGHT_ON
        MapMetaCode.put("CTRL_MASK", 0x7000); //KeyEvent.META_CTRL_ON | KeyEvent.META_CTRL_LEFT_ON | KeyEvent.META_CTRL_RIGHT_ON
        // 0x10000 | 0x20000 | 0x40000 = 0x70000, which combines the ON, LEFT_ON and RIGHT_ON
        // entries above.
        MapMetaCode.put("MASK", 0x70000); //KeyEvent.META_META_ON | KeyEvent.META_META_LEFT_ON | KeyEvent.META_META_RIGHT_ON
        MapMetaCode.put("SYM_LOCKED", 0x400); //KeyEvent.META_SYM_LOCKED
        MapMetaCode.put("SELECTING", 0x0800);
        MapMetaCode.put("CAP_LOCKED", 0x0100);
        MapMetaCode.put("ALT_LOCKED", 0x0200);

        //ScanCodes.
        MapNameToScanCode.put("VOLUME_UP", SCAN_CODE_VOLUME_UP);
        MapNameToScanCode.put("VOLUME_DOWN", SCAN_CODE_VOLUME_DOWN);
        MapNameToScanCode.put("SCAN_LEFT", SCAN_CODE_SCAN_LEFT);
        MapNameToScanCode.put("SCAN_RIGHT", SCAN_CODE_SCAN_RIGHT);
        MapNameToScanCode.put("SCAN_CENTER", SCAN_CODE_SCAN_CENTER);
        MapNameToScanCode.put("FUNCTION_KEY", SCAN_CODE_FUNCTION_KEY);

        // The keys here must match MapNameToScanCode's keys. A programmable name missing from this
        // map makes getSettingsString return null for it.
        MapStringName.put("VOLUME_UP", "programmable_key_volume_up");
        MapStringName.put("VOLUME_DOWN", "programmable_key_volume_down");
        MapStringName.put("SCAN_LEFT", "programmable_key_scan_left");
        MapStringName.put("SCAN_CENTER", "programmable_key_scan_center");
        MapStringName.put("SCAN_RIGHT", "programmable_key_scan_right");
        MapStringName.put("FUNCTION_KEY", "programmable_key_function_key");

        // Each label resolves to a name the other tables accept. For example, "Middle Scan" gives
        // SCAN_CENTER, which then gives scan code 173, settings identifier
        // programmable_key_scan_center and key code 289.
        MapNameChange.put("Volume Up", "VOLUME_UP");
        MapNameChange.put("Volume Down", "VOLUME_DOWN");
        MapNameChange.put("Left Scan", "SCAN_LEFT");
        MapNameChange.put("Right Scan", "SCAN_RIGHT");
        MapNameChange.put("Middle Scan", "SCAN_CENTER");
        MapNameChange.put("Function Key", "FUNCTION_KEY");
    }

    /**
     * Reverse lookup from key code to name. containsValue first scans every entry, so an unknown
     * code returns null early; otherwise the loop returns the name whose value equals the code.
     * Because values are unique, the HashMap's unspecified iteration order does not change the
     * result. Examples: getKey(24) returns VOLUME_UP, getKey(-1) returns DISABLE_KEY and
     * getKey(290) returns null. Each call can walk the map twice, so its cost grows with the map's
     * size.
     */
    public static String getKey(int value) {
        if (!MapNameCode.containsValue(value)) {
            return null;
        }
        for (Map.Entry<String, Integer> entry : MapNameCode.entrySet()) {
            // Because value is an int, getValue() is unboxed and this compares numbers, not
            // Integer object identity.
            if (entry.getValue() == value) {
                return entry.getKey();
            }
        }
        return null;
    }

    /**
     * Returns the live static map, not a copy, so any change a caller makes is seen by getMetaKey
     * and getMetaValue afterwards.
     */
    public static HashMap<String, Integer> getMapMetaCode() {
        return MapMetaCode;
    }

    /**
     * Returns the same live map that getKey and getValue read, so callers that modify it change
     * their results.
     */
    public static HashMap<String, Integer> getMapNameCode() {
        return MapNameCode;
    }

    /**
     * Returns the live map behind getNameScanCodeKey and getNameScanCodeValue; changes made
     * through it affect both.
     */
    public static HashMap<String, Integer> getMapNameToScanCode() {
        return MapNameToScanCode;
    }

    /**
     * Reverse lookup of a meta value to its name, using the same two-pass scan as getKey. Only
     * stored values resolve: 0x02 gives ALT_ON and 0x32 gives ALT_MASK. A combined state such as
     * 0x03 (SHIFT_ON | ALT_ON) gives null, because the value is not split into bits.
     */
    public static String getMetaKey(int value) {
        if (!MapMetaCode.containsValue(value)) {
            return null;
        }
        for (Map.Entry<String, Integer> entry : MapMetaCode.entrySet()) {
            if (entry.getValue() == value) {
                return entry.getKey();
            }
        }
        return null;
    }

    /**
     * Returns -1 for an unknown or null name. No meta entry holds -1, so here -1 reliably means
     * not found.
     */
    public static Integer getMetaValue(String key) {
        return !MapMetaCode.containsKey(key) ? -1 : MapMetaCode.get(key);
    }

    /**
     * Maps a scan code back to its programmable key name; for example, 252 gives SCAN_RIGHT. A
     * code outside the six stored ones, including a key code such as 24, gives null.
     */
    public static String getNameScanCodeKey(int value) {
        if (!MapNameToScanCode.containsValue(value)) {
            return null;
        }
        for (Map.Entry<String, Integer> entry : MapNameToScanCode.entrySet()) {
            if (entry.getValue() == value) {
                return entry.getKey();
            }
        }
        return null;
    }

    /**
     * Returns -1 for a name with no scan code, which covers every key name outside the six
     * programmable keys, such as "A".
     */
    public static Integer getNameScanCodeValue(String key) {
        return !MapNameToScanCode.containsKey(key) ? -1 : MapNameToScanCode.get(key);
    }

    /**
     * Returns null for any name outside the six programmable keys, unlike the numeric getters,
     * which return -1.
     */
    public static String getSettingsString(String key) {
        return MapStringName.get(key);
    }

    /**
     * Name to key code, returning -1 when the name is absent; note that DISABLE_KEY also maps to
     * -1. Matching is exact and case-sensitive: "a" gives -1 while "A" gives 29.
     */
    public static Integer getValue(String key) {
        return !MapNameCode.containsKey(key) ? -1 : MapNameCode.get(key);
    }
    /**
     * Maps a display label such as "Function Key" to FUNCTION_KEY. Returns null for any label not
     * listed, including the internal names themselves, so getWakeUpKeyName("FUNCTION_KEY") is
     * null.
     */
    public static String getWakeUpKeyName(String value){
        return MapNameChange.get(value);
    }
}
