/*
 * Holds fixed lookup tables from key names to integer key codes and modifier flag values, filled
 * once when the class loads and then read through static methods. Three tables hold key codes and
 * one holds modifier flags. getKeyCode looks up a name in the character, system and other tables
 * in that order, and getKeyCodeMeta looks up modifier names. The reverse lookups take a number and
 * scan one table for the first name that holds it. All state is the four static maps, shared by
 * every caller, and the getters hand out those same map objects.
 */
package com.eltevio.opticonscan.KeyRemap;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Every member is static, so callers use the class directly and never need an instance.
 */
public class KeycodeType {

	/**
	 * Printable-character keys, created at the declaration and filled at the top of the static
	 * block. LinkedHashMap keeps insertion order, which fixes the order of the scans below and of
	 * any iteration a caller does over the map.
	 */
	static LinkedHashMap<String, Integer> MapCharacterInput = new LinkedHashMap<String, Integer>();
	/**
	 * Starts as null and is replaced inside the static block. Field initializers and static blocks
	 * run in textual order, so this null is set before the block runs and the block's map
	 * survives. Moving the block above these declarations would leave the maps null.
	 */
	static LinkedHashMap<String, Integer> MapSystemKey = null;
	/**
	 * Table for the remaining named keys, created in the static block after the system table.
	 */
	static LinkedHashMap<String, Integer> MapOtherKey = null;
	/**
	 * Modifier flag table, created last in the static block and read only by getKeyCodeMeta and
	 * getMapModify.
	 */
	static LinkedHashMap<String, Integer> MapModify = null;
	
	static {
	    // Keys are exact, case-sensitive strings: "A" maps to 29 but "a" is found in no table, so
	    // getKeyCode returns -1 for it.
	    MapCharacterInput.put("TAB", 61);
	    MapCharacterInput.put("SPACE", 62);
	    MapCharacterInput.put("ENTER", 66);
	    MapCharacterInput.put("DEL", 67);
	    MapCharacterInput.put("0", 7);
	    MapCharacterInput.put("1", 8);
	    MapCharacterInput.put("2", 9);
	    MapCharacterInput.put("3", 10);
	    MapCharacterInput.put("4", 11);
	    MapCharacterInput.put("5", 12);
	    MapCharacterInput.put("6", 13);
	    MapCharacterInput.put("7", 14);
	    MapCharacterInput.put("8", 15);
	    MapCharacterInput.put("9", 16);
	    MapCharacterInput.put("A", 29);
	    MapCharacterInput.put("B", 30);
	    MapCharacterInput.put("C", 31);
	    MapCharacterInput.put("D", 32);
	    MapCharacterInput.put("E", 33);
	    MapCharacterInput.put("F", 34);
	    MapCharacterInput.put("G", 35);
	    MapCharacterInput.put("H", 36);
	    MapCharacterInput.put("I", 37);
	    MapCharacterInput.put("J", 38);
	    MapCharacterInput.put("K", 39);
	    MapCharacterInput.put("L", 40);
	    MapCharacterInput.put("M", 41);
	    MapCharacterInput.put("N", 42);
	    MapCharacterInput.put("O", 43);
	    MapCharacterInput.put("P", 44);
	    MapCharacterInput.put("Q", 45);
	    MapCharacterInput.put("R", 46);
	    MapCharacterInput.put("S", 47);
	    MapCharacterInput.put("T", 48);
	    MapCharacterInput.put("U", 49);
	    MapCharacterInput.put("V", 50);
	    MapCharacterInput.put("W", 51);
	    MapCharacterInput.put("X", 52);
	    MapCharacterInput.put("Y", 53);
	    MapCharacterInput.put("Z", 54);
	    MapCharacterInput.put(",", 55);
	    MapCharacterInput.put(".", 56);
	    MapCharacterInput.put("*", 17);
	    MapCharacterInput.put("#", 18);
	    MapCharacterInput.put("`", 68);
	    MapCharacterInput.put("-", 69);
	    MapCharacterInput.put("=", 70);
	    MapCharacterInput.put("[", 71);
	    MapCharacterInput.put("]", 72);
	    MapCharacterInput.put("\\", 73);
	    MapCharacterInput.put(";", 74);
	    MapCharacterInput.put("'", 75);
	    MapCharacterInput.put("/", 76);
	    MapCharacterInput.put("@", 77);
	    MapCharacterInput.put("+", 81);
	    
	 ///////////////////////////////////////////MapSystemKey/////////////////////////////////////////////  
	    MapSystemKey = new LinkedHashMap<String, Integer>();
	    
	    // getKeyCode also returns -1 for a name found nowhere, so a result of -1 does not tell a
	    // caller whether the name was DISABLE_KEY or unknown.
	    MapSystemKey.put("DISABLE_KEY", -1);
	    
	    MapSystemKey.put("UNKNOWN", 0);
	    
	    // These groups come right after DISABLE_KEY and UNKNOWN and carry the highest values in
	    // this table (277 to 293). Because the map is ordered, they come out before the numbered
	    // system keys when a caller iterates it.
	    MapSystemKey.put("SCAN_LEFT", 291);
	    MapSystemKey.put("SCAN_RIGHT", 293);
	    
	    MapSystemKey.put("CUT", 277);
	    MapSystemKey.put("COPY", 278);
	    MapSystemKey.put("PASTE", 279);
	    
	    MapSystemKey.put("LEFT", 1);
	    MapSystemKey.put("RIGHT", 2);
	    MapSystemKey.put("HOME", 3);
	    MapSystemKey.put("BACK", 4);
	    MapSystemKey.put("CALL", 5);
	    MapSystemKey.put("ENDCALL", 6);
	    MapSystemKey.put("DPAD_UP", 19);
	    MapSystemKey.put("DPAD_DOWN", 20);
	    MapSystemKey.put("DPAD_LEFT", 21);
	    MapSystemKey.put("DPAD_RIGHT", 22);
	    MapSystemKey.put("DPAD_CENTER", 23);
	    MapSystemKey.put("VOLUME_UP", 24);
	    MapSystemKey.put("VOLUME_DOWN", 25);
	    MapSystemKey.put("POWER", 26);
	    MapSystemKey.put("CAMERA", 27);
	    MapSystemKey.put("CLEAR", 28);
	    MapSystemKey.put("ALT_LEFT", 57);
	    MapSystemKey.put("ALT_RIGHT", 58);
	    MapSystemKey.put("SHIFT_LEFT", 59);
	    MapSystemKey.put("SHIFT_RIGHT", 60);
	    MapSystemKey.put("SYM", 63);
	    MapSystemKey.put("NUM", 78);
	    MapSystemKey.put("HEADSETHOOK", 79);
	    MapSystemKey.put("FOCUS", 80);// *Camera* focus
	    MapSystemKey.put("MENU", 82);
	    MapSystemKey.put("NOTIFICATION", 83);
	    MapSystemKey.put("SEARCH", 84);
	    MapSystemKey.put("MEDIA_PLAY_PAUSE", 85);
	    MapSystemKey.put("MEDIA_STOP", 86);
	    MapSystemKey.put("MEDIA_NEXT", 87);
	    MapSystemKey.put("MEDIA_PREVIOUS", 88);
	    MapSystemKey.put("MEDIA_REWIND", 89);
	    MapSystemKey.put("MEDIA_FAST_FORWARD", 90);
	    MapSystemKey.put("MUTE", 91);
	    
	    
	///////////////////////////MapOther////////////////////////
	    MapOtherKey = new LinkedHashMap<String, Integer>();
	    
	    // No name in this table is also a key of the character or system table. The search order
	    // in getKeyCode therefore changes no result for the current entries; it matters only if a
	    // duplicate name is added.
	    MapOtherKey.put("PAGE_UP", 92);
	    MapOtherKey.put("PAGE_DOWN", 93);
	    MapOtherKey.put("PICTSYMBOLS", 94);// switch symbol-sets (Emoji,Kao-moji)
	    MapOtherKey.put("SWITCH_CHARSET", 95);// switch char-sets (Katakana..)
	    MapOtherKey.put("ESCAPE", 111);
	    MapOtherKey.put("FORWARD_DEL", 112);
	    MapOtherKey.put("CTRL_LEFT", 113);
	    MapOtherKey.put("CTRL_RIGHT", 114);
	    MapOtherKey.put("CAPS_LOCK", 115);
	    MapOtherKey.put("SCROLL_LOCK", 116);
	    MapOtherKey.put("META_LEFT", 117);
	    MapOtherKey.put("META_RIGHT", 118);
	    MapOtherKey.put("FUNCTION", 119);	// Function modifier
	    MapOtherKey.put("SYSRQ", 120);	// System Request/Print Screen
	    MapOtherKey.put("BREAK", 121);	// Break/Pause
	    MapOtherKey.put("MOVE_HOME", 122);
	    MapOtherKey.put("MOVE_END", 123);
	    MapOtherKey.put("INSERT", 124);
	    MapOtherKey.put("FORWARD", 125);// Forward key
	    MapOtherKey.put("MEDIA_PLAY", 126);
	    MapOtherKey.put("MEDIA_PAUSE", 127);
	    MapOtherKey.put("MEDIA_CLOSE", 128);
	    MapOtherKey.put("MEDIA_EJECT", 129);
	    MapOtherKey.put("MEDIA_RECORD", 130);
	    MapOtherKey.put("F1", 131);
	    MapOtherKey.put("F2", 132);
	    MapOtherKey.put("F3", 133);
	    MapOtherKey.put("F4", 134);
	    MapOtherKey.put("F5", 135);
	    MapOtherKey.put("F6", 136);
	    MapOtherKey.put("F7", 137);
	    MapOtherKey.put("F8", 138);
	    MapOtherKey.put("F9", 139);
	    MapOtherKey.put("F10", 140);
	    MapOtherKey.put("F11", 141);
	    MapOtherKey.put("F12", 142);
	    // Entries are not in numeric order: buttons 96 to 110 follow F12 at 142. Iteration follows
	    // this insertion order, not the codes.
	    MapOtherKey.put("BUTTON_A", 96);
	    MapOtherKey.put("BUTTON_B", 97);
	    MapOtherKey.put("BUTTON_C", 98);
	    MapOtherKey.put("BUTTON_X", 99);
	    MapOtherKey.put("BUTTON_Y", 100);
	    MapOtherKey.put("BUTTON_Z", 101);
	    MapOtherKey.put("BUTTON_L1", 102);
	    MapOtherKey.put("BUTTON_R1", 103);
	    MapOtherKey.put("BUTTON_L2", 104);
	    MapOtherKey.put("BUTTON_R2", 105);
	    MapOtherKey.put("BUTTON_THUMBL", 106);
	    MapOtherKey.put("BUTTON_THUMBR", 107);
	    MapOtherKey.put("BUTTON_START", 108);
	    MapOtherKey.put("BUTTON_SELECT", 109);
	    MapOtherKey.put("BUTTON_MODE", 110);
	    MapOtherKey.put("NUM_LOCK", 143); //numpad num lock
	    MapOtherKey.put("NUMPAD_0", 144); //numpad 0
	    MapOtherKey.put("NUMPAD_1", 145); //numpad 1
	    MapOtherKey.put("NUMPAD_2", 146); //numpad 2
	    MapOtherKey.put("NUMPAD_3", 147); //numpad 3
	    MapOtherKey.put("NUMPAD_4", 148); //numpad 4
	    MapOtherKey.put("NUMPAD_5", 149); //numpad 5
	    MapOtherKey.put("NUMPAD_6", 150); //numpad 6
	    MapOtherKey.put("NUMPAD_7", 151); //numpad 7
	    MapOtherKey.put("NUMPAD_8", 152); //numpad 8
	    MapOtherKey.put("NUMPAD_9", 153); //numpad 9
	    MapOtherKey.put("NUMPAD_DIVIDE", 154); //numpad /
	    MapOtherKey.put("NUMPAD_MULTIPLY", 155); //numpad *
	    MapOtherKey.put("NUMPAD_SUBTRACT", 156); //numpad -
	    MapOtherKey.put("NUMPAD_ADD", 157); //numpad +
	    MapOtherKey.put("NUMPAD_DOT", 158); //numpad .
	    MapOtherKey.put("NUMPAD_COMMA", 159); //numpad ,
	    MapOtherKey.put("NUMPAD_ENTER", 160); //numpad enter
	    MapOtherKey.put("NUMPAD_EQUALS", 161); //numpad =
	    MapOtherKey.put("NUMPAD_LEFT_PAREN", 162); //numpad (
	    MapOtherKey.put("NUMPAD_RIGHT_PAREN", 163); //numpad )
	    MapOtherKey.put("VOLUME_MUTE", 164);// Mute key control
	    MapOtherKey.put("INFO", 165);// Info key control
	    MapOtherKey.put("CHANNEL_UP", 166);
	    MapOtherKey.put("CHANNEL_DOWN", 167);
	    MapOtherKey.put("ZOOM_IN", 168);
	    MapOtherKey.put("ZOOM_OUT", 169);
	    MapOtherKey.put("TV", 170);// TV mode key control
	    MapOtherKey.put("WINDOW", 171);// Window mode key control
	    MapOtherKey.put("GUIDE", 172);// Guide key control
	    MapOtherKey.put("DVR", 173);// DVR mode key control
	    MapOtherKey.put("BOOKMARK", 174);// Bookmark key control
	    MapOtherKey.put("CAPTIONS", 175);// Caption key control
	    MapOtherKey.put("SETTINGS", 176);// Setting key control
	    MapOtherKey.put("TV_POWER", 177);// TV power
	    MapOtherKey.put("TV_INPUT", 178);// TV Input key control
	    MapOtherKey.put("STB_POWER", 179);// Set-top-box power key control
	    MapOtherKey.put("STB_INPUT", 180);// Set-top-box input key control
	    MapOtherKey.put("AVR_POWER", 181);// A/V Receiver power key control
	    MapOtherKey.put("AVR_INPUT", 182);// A/V Receiver input key control
	    MapOtherKey.put("PROG_RED", 183);
	    MapOtherKey.put("PROG_GREEN", 184);
	    MapOtherKey.put("PROG_YELLOW", 185);
	    MapOtherKey.put("PROG_BLUE", 186);
	    MapOtherKey.put("APP_SWITCH", 187);
	    MapOtherKey.put("BUTTON_1", 188);
	    MapOtherKey.put("BUTTON_2", 189);
	    MapOtherKey.put("BUTTON_3", 190);
	    MapOtherKey.put("BUTTON_4", 191);
	    MapOtherKey.put("BUTTON_5", 192);
	    MapOtherKey.put("BUTTON_6", 193);
	    MapOtherKey.put("BUTTON_7", 194);
	    MapOtherKey.put("BUTTON_8", 195);
	    MapOtherKey.put("BUTTON_9", 196);
	    MapOtherKey.put("BUTTON_10", 197);
	    MapOtherKey.put("BUTTON_11", 198);
	    MapOtherKey.put("BUTTON_12", 199);
	    MapOtherKey.put("BUTTON_13", 200);
	    MapOtherKey.put("BUTTON_14", 201);
	    MapOtherKey.put("BUTTON_15", 202);
	    MapOtherKey.put("BUTTON_16", 203);
	    MapOtherKey.put("LANGUAGE_SWITCH", 204);// Language Switch
	    MapOtherKey.put("MANNER_MODE", 205);// Manner Mode Toggle
	    MapOtherKey.put("3D_MODE", 206);// 3D Mode Toggle
	    MapOtherKey.put("CONTACTS", 207);
	    MapOtherKey.put("CALENDAR", 208);
	    MapOtherKey.put("MUSIC", 209);
	    MapOtherKey.put("CALCULATOR", 210);
	    MapOtherKey.put("ZENKAKU_HANKAKU", 211);
	    MapOtherKey.put("EISU", 212);
	    MapOtherKey.put("MUHENKAN", 213);
	    MapOtherKey.put("HENKAN", 214);
	    MapOtherKey.put("KATAKANA_HIRAGANA", 215);
	    MapOtherKey.put("YEN", 216);
	    MapOtherKey.put("RO", 217);
	    MapOtherKey.put("KANA", 218);
	    MapOtherKey.put("ASSIST", 219);
	    MapOtherKey.put("BRIGHTNESS_DOWN", 220);
	    MapOtherKey.put("BRIGHTNESS_UP", 221);
	    MapOtherKey.put("MEDIA_AUDIO_TRACK", 222);
	    MapOtherKey.put("SLEEP", 223);
	    MapOtherKey.put("WAKEUP", 224);
	    MapOtherKey.put("PAIRING", 225);
	    MapOtherKey.put("MEDIA_TOP_MENU", 226);
	    // Name strings such as "11" sit alongside the single digits of the character table.
	    // getKeyCode("1") returns 8 from the character table, while getKeyCode("11") falls through
	    // to this table and returns 227.
	    MapOtherKey.put("11", 227);
	    MapOtherKey.put("12", 228);
	    MapOtherKey.put("LAST_CHANNEL", 229);
	    MapOtherKey.put("TV_DATA_SERVICE", 230);
	    MapOtherKey.put("VOICE_ASSIST", 231);
	    MapOtherKey.put("TV_RADIO_SERVICE", 232);
	    MapOtherKey.put("TV_TELETEXT", 233);// Teletext (Closed Caption)
	    MapOtherKey.put("TV_NUMBER_ENTRY", 234);
	    MapOtherKey.put("TV_TERRESTRIAL_ANALOG", 235);
	    MapOtherKey.put("TV_TERRESTRIAL_DIGITAL", 236);// Terrestrial digital tv
	    MapOtherKey.put("TV_SATELLITE", 237);
	    MapOtherKey.put("TV_SATELLITE_BS", 238);// BS digital
	    MapOtherKey.put("TV_SATELLITE_CS", 239);// CS digital
	    MapOtherKey.put("TV_SATELLITE_SERVICE", 240);// BS/CS dual, Toggle
	    MapOtherKey.put("TV_NETWORK", 241);
	    MapOtherKey.put("TV_ANTENNA_CABLE", 242);
	    MapOtherKey.put("TV_INPUT_HDMI_1", 243);// HDMI port #1
	    MapOtherKey.put("TV_INPUT_HDMI_2", 244);// HDMI port #2
	    MapOtherKey.put("TV_INPUT_HDMI_3", 245);// HDMI port #3
	    MapOtherKey.put("TV_INPUT_HDMI_4", 246);// HDMI port #4
	    MapOtherKey.put("TV_INPUT_COMPOSITE_1", 247);// Composite switch #1
	    MapOtherKey.put("TV_INPUT_COMPOSITE_2", 248);// Composite switch #2
	    MapOtherKey.put("TV_INPUT_COMPONENT_1", 249);// Component switch #1
	    MapOtherKey.put("TV_INPUT_COMPONENT_2", 250);// Component switch #2
	    MapOtherKey.put("TV_INPUT_VGA_1", 251);
	    MapOtherKey.put("TV_AUDIO_DESCRIPTION", 252);
	    MapOtherKey.put("TV_AUDIO_DESCRIPTION_MIX_UP", 253);// Audio Description mixing volume, Increase
	    MapOtherKey.put("TV_AUDIO_DESCRIPTION_MIX_DOWN", 254);// Audio Description mixing volume, Decrease
	    MapOtherKey.put("TV_ZOOM_MODE", 255);
	    MapOtherKey.put("TV_CONTENTS_MENU", 256);// Contents Menu
	    MapOtherKey.put("TV_MEDIA_CONTEXT_MENU", 257);// Context menu
	    MapOtherKey.put("TV_TIMER_PROGRAMMING", 258);
	    MapOtherKey.put("HELP", 259);
	    MapOtherKey.put("NAVIGATE_PREVIOUS", 260);// Navigate to previous item
	    MapOtherKey.put("NAVIGATE_NEXT", 261);// Navigate to next item
	    MapOtherKey.put("NAVIGATE_IN", 262);// Navigate in to an item
	    MapOtherKey.put("NAVIGATE_OUT", 263);// Navigate out of an item
	    MapOtherKey.put("STEM_PRIMARY", 264);// Primary stem key for Wear
	    MapOtherKey.put("STEM_1", 265);// Generic stem key 1 for Wear
	    MapOtherKey.put("STEM_2", 266);// Generic stem key 2 for Wear
	    MapOtherKey.put("STEM_3", 267);// Generic stem key 3 for Wear
	    MapOtherKey.put("DPAD_UP_LEFT", 268);// Directional Pad Up-Left
	    MapOtherKey.put("DPAD_DOWN_LEFT", 269);// Directional Pad Down-Left
	    MapOtherKey.put("DPAD_UP_RIGHT", 270);// Directional Pad Up-Right
	    MapOtherKey.put("DPAD_DOWN_RIGHT", 271);// Directional Pad Down-Right
	    MapOtherKey.put("MEDIA_SKIP_FORWARD", 272);// Skip forward media key
	    MapOtherKey.put("MEDIA_SKIP_BACKWARD", 273);// Skip backward media key
	    MapOtherKey.put("MEDIA_STEP_FORWARD", 274);// Step forward media key
	    MapOtherKey.put("MEDIA_STEP_BACKWARD", 275);// Step backward media key
	    MapOtherKey.put("SOFT_SLEEP", 276);
	    MapOtherKey.put("SYSTEM_NAVIGATION_UP", 280);
	    MapOtherKey.put("SYSTEM_NAVIGATION_DOWN", 281);
	    MapOtherKey.put("SYSTEM_NAVIGATION_LEFT", 282);
	    MapOtherKey.put("SYSTEM_NAVIGATION_RIGHT", 283);
	    MapOtherKey.put("ALL_APPS", 284);
	    MapOtherKey.put("REFRESH", 285);// Refresh key
	    MapOtherKey.put("FUNCTION_KEY", 290);
	    
	    ///////////////////////////////////////////MapModify///////////////////////
	    MapModify = new LinkedHashMap<String, Integer>();
	    // Values in this table are bit flags rather than key codes, so they are combined with OR
	    // rather than compared as codes.
	    MapModify.put("None", 0);
	    MapModify.put("ALT_ON", 2);
	    MapModify.put("SHIFT_ON", 1);
	    MapModify.put("SHIFT_LEFT_ON", 0x00000040);
	    MapModify.put("SHIFT_RIGHT_ON", 0x00000080);
	    MapModify.put("SYM_ON", 0x00000004);
	    MapModify.put("CTRL_ON", 0x00001000);
	    MapModify.put("CTRL_LEFT_ON", 0x00002000);
	    MapModify.put("CTRL_RIGHT_ON", 0x00004000);
	    MapModify.put("ON", 0x00010000);
	    MapModify.put("LEFT_ON", 0x00020000);
	    MapModify.put("RIGHT_ON", 0x00040000);
	    MapModify.put("CAPS_LOCK_ON", 0x00100000);
	    MapModify.put("NUM_LOCK_ON", 0x00200000);
	    MapModify.put("SCROLL_LOCK_ON", 0x00400000);
	    // Combined mask equal to the OR of the three shift flags: SHIFT_ON 0x01 | SHIFT_LEFT_ON
	    // 0x40 | SHIFT_RIGHT_ON 0x80 = 0xc1.
	    MapModify.put("SHIFT_MASK", 0x000000c1);
	    // 0x1000 | 0x2000 | 0x4000 = 0x7000, the CTRL_ON, CTRL_LEFT_ON and CTRL_RIGHT_ON bits
	    // together.
	    MapModify.put("CTRL_MASK", 0x00007000);
	    // 0x10000 | 0x20000 | 0x40000 = 0x70000, the ON, LEFT_ON and RIGHT_ON bits together.
	    MapModify.put("MASK", 0x00070000);
	    // The three locked flags occupy 0x100 to 0x400, above the shift bits and below the CTRL
	    // bits, and share no bit with any other single flag here.
	    MapModify.put("SYM_LOCKED", 0x00000400);
	    MapModify.put("CAP_LOCKED", 0x00000100);
	    MapModify.put("ALT_LOCKED", 0x00000200);
	    
	}
	
	/**
	 * Returns the live static map, not a copy, typed as HashMap, of which LinkedHashMap is a
	 * subclass. A put or remove through it changes what getKeyCode and the reverse lookups see for
	 * every caller.
	 */
	public static HashMap<String, Integer> getMapCharacterInput() {
		return MapCharacterInput;
	}
	
	/**
	 * containsValue first returns null for codes absent from the table. The entry scan then
	 * returns the first name, in insertion order, whose value equals the argument; for example, 66
	 * gives "ENTER". Each code in this table is held by one name, so the first match is the only
	 * one.
	 */
	public static String getMapCharacterInputKey(int value) {
		if (!MapCharacterInput.containsValue(value)) {
			return null;
		}
		for (Map.Entry<String, Integer> entry : MapCharacterInput.entrySet()) {
			// The Integer from the map is unboxed for == against the int argument, so this
			// compares numeric values rather than object identity.
			if (entry.getValue() == value) {
				return entry.getKey();
			}
		}
		return null;
	}
	
	/**
	 * Overloaded with the int form below: this form returns the live map, the other does the
	 * reverse lookup.
	 */
	public static HashMap<String, Integer> getMapSystemKey() {
		return MapSystemKey;
	}
	
	/**
	 * Same guarded scan over the system table: -1 gives "DISABLE_KEY", 0 gives "UNKNOWN" and 291
	 * gives "SCAN_LEFT".
	 */
	public static String getMapSystemKey(int value) {
		if (!MapSystemKey.containsValue(value)) {
			return null;
		}
		for (Map.Entry<String, Integer> entry : MapSystemKey.entrySet()) {
			if (entry.getValue() == value) {
				return entry.getKey();
			}
		}
		return null;
	}
	
	/**
	 * Live other-key table; changes made through it reach getKeyCode and getMapOtherKey(int).
	 */
	public static HashMap<String, Integer> getMapOtherKey() {
		return MapOtherKey;
	}
	
	/**
	 * Reverse scan over the other-key table only. 227 gives "11", while 291 returns null here even
	 * though the system table holds it.
	 */
	public static String getMapOtherKey(int value) {
		if (!MapOtherKey.containsValue(value)) {
			return null;
		}
		for (Map.Entry<String, Integer> entry : MapOtherKey.entrySet()) {
			if (entry.getValue() == value) {
				return entry.getKey();
			}
		}
		return null;
	}
	
	/**
	 * Live modifier table; changes made through it reach getKeyCodeMeta and getMapModify(int).
	 */
	public static HashMap<String, Integer> getMapModify() {
		return MapModify;
	}
	
	/**
	 * Only exact matches are found. A combined value such as 0x41 (SHIFT_ON with SHIFT_LEFT_ON)
	 * returns null because no single name holds it, and bits are not split apart. 0xc1 returns
	 * "SHIFT_MASK" because that exact value is stored.
	 */
	public static String getMapModify(int value) {
		if (!MapModify.containsValue(value)) {
			return null;
		}
		for (Map.Entry<String, Integer> entry : MapModify.entrySet()) {
			if (entry.getValue() == value) {
				return entry.getKey();
			}
		}
		return null;
	}
	
	/**
	 * Tries the character, system and other tables in that order and returns the first hit. For
	 * example, "F1" misses the first two tables and returns 131 from the third. A null or
	 * unmatched name fails all three containsKey checks and reaches -1. The modifier table is
	 * never searched here; getKeyCodeMeta covers those names.
	 */
	public static int getKeyCode(String key) {
		
		// The containsKey guard means the loop runs only when a matching entry exists, so once
		// entered it always returns from inside the loop.
		if (MapCharacterInput.containsKey(key)) {
			for (Map.Entry<String, Integer> entry : MapCharacterInput.entrySet()) {
				if (entry.getKey().equals(key)) {
					return entry.getValue();
				}
			}
		}

		// Reached only when the name is not a character key, so a character key never gets a
		// system-table value.
		if (MapSystemKey.containsKey(key)) {
			for (Map.Entry<String, Integer> entry : MapSystemKey.entrySet()) {
				if (entry.getKey().equals(key)) {
					return entry.getValue();
				}
			}
		}
		// Last table tried; names such as "PAGE_UP" and "11" resolve here.
		if (MapOtherKey.containsKey(key)) {
			for (Map.Entry<String, Integer> entry : MapOtherKey.entrySet()) {
				if (entry.getKey().equals(key)) {
					return entry.getValue();
				}
			}
		}
		
		return -1;
	}
	
	/**
	 * Resolves a modifier name such as "CTRL_ON" to its flag value, 0x1000. Names are matched
	 * exactly, so "none" in lower case misses "None". The fallback of 0 equals the value of
	 * "None", so the result alone cannot tell an unknown name from "None".
	 */
	public static int getKeyCodeMeta(String key) {
		if (MapModify.containsKey(key)) {
			for (Map.Entry<String, Integer> entry : MapModify.entrySet()) {
				if (entry.getKey().equals(key)) {
					return entry.getValue();
				}
			}
		}
		return 0;
	}
	
}
