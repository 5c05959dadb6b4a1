/*
 * Tracks which of six physical keys are still enabled and which have been redefined, rebuilding
 * both from the system's global settings and saving or loading the redefinition list as JSON.
 * reacquireData resets every key to enabled, then reads one global setting per entry of the
 * redefine_able_key resource. It parses the "SEP/"-separated value into a RedefinedKey and
 * disables the matching physical key. saveFileSettings writes the current list as one JSON line,
 * and readFileSettings parses that line back.
 */
package com.eltevio.opticonscan.KeyRemap;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.eltevio.opticonscan.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class KeyRemapParam {
    private static final String PARAM_PREF_FILE = "KEYREMAP";
    private static final String PARAM_PREF_KEY = "KEYREMAP_PARAM";

    /**
     * One flag per physical key, indexed by the FRAME_ constants (0 to 5); true means the key has
     * not been redefined.
     */
    boolean[] keyEnable;
    Context mContext;

    public static final int TYPE_NOCHANGE = 0;
    /** keycode: send specified keycode */
    public static final int TYPE_KEYCODE = 1;
    /** Unicode:  send specified Unicode */
    public static final int TYPE_UNICODE = 2;
    /**  launch an activity */
    public static final int TYPE_INTENT = 3;

    /**
     * Stays null until reacquireData runs, so getRedefinedKeyList and saveFileSettings see null on
     * a fresh instance.
     */
    private List<RedefinedKey> redefinedKeyList;
    private List<WakeUpKey> wakeUpList;

    /**
     * Indexes into keyEnable, matching the physical key names tested in reacquireData.
     */
    private static final int FRAME_LEFTSCAN = 0;
    private static final int FRAME_RIGHTSCAN = 1;
    private static final int FRAME_MIDDLESCAN = 2;
    private static final int FRAME_VOL_PLUS = 3;
    private static final int FRAME_VOL_MINUS = 4;
    private static final int FRAME_FUNCTION = 5;
    static String TAG = "KeyRemapParam";

    private KeyRemapParam(){  }
    /**
     * Starts with all six keys enabled and both lists null.
     */
    static KeyRemapParam getDefaultInstance(){
        KeyRemapParam kr = new KeyRemapParam();
        //keyEnable default
        kr.keyEnable = new boolean[]{true, true, true, true, true, true};
        return kr;
    }
    /**
     * Returns a new default instance on each call, so callers do not share state.
     */
    public static KeyRemapParam getInstance(){
        return getDefaultInstance();
    }


    public boolean[] getKeyEnable(){return keyEnable;}
    public List<RedefinedKey> getRedefinedKeyList(){return redefinedKeyList;}
    public List<WakeUpKey> getWakeUpList(){return wakeUpList; }
    //再定義したかみてキーの有効無効化するメソッド
    public boolean getKeyEnable(int _index){return keyEnable[_index];}
    /**
     * Valid indexes are 0 to 5, and any other index throws ArrayIndexOutOfBoundsException.
     */
    public void setKeyEnable(int _index, boolean _enable){keyEnable[_index]=_enable;}

    public void reacquireData(Context mContext){
        // All flags are reset first, so a key whose redefinition was removed becomes enabled again
        // on the next call.
        keyEnable = new boolean[]{true, true, true, true, true, true};
        String[] strings=mContext.getResources().getStringArray(com.eltevio.opticonscan.R.array.redefine_able_key);
        redefinedKeyList = new ArrayList<>();
        for (String string : strings) {
            RedefinedKey redefinedKey = parseDataToRedefinedKey(string,mContext);
            if (redefinedKey != null) {
                //just could not change the situation
                if(string.equals(redefinedKey.getDescription())
                        && "None".equals(redefinedKey.getModifier()))
                    continue;
                // Only entries that are kept reach this point, so an entry skipped just above
                // leaves its key enabled.
                redefinedKeyList.add(redefinedKey);
                // An unrecognised physical key name is kept in the list without changing any flag.
                switch (redefinedKey.getPhysicalKey()){
                    case "SCAN_LEFT":
                        keyEnable[FRAME_LEFTSCAN] = false;
                        break;
                    case "SCAN_RIGHT":
                        keyEnable[FRAME_RIGHTSCAN] = false;
                        break;
                    case "SCAN_CENTER":
                        keyEnable[FRAME_MIDDLESCAN] = false;
                        break;
                    case "VOLUME_UP":
                        keyEnable[FRAME_VOL_PLUS] = false;
                        break;
                    case "VOLUME_DOWN":
                        keyEnable[FRAME_VOL_MINUS] = false;
                        break;
                    case "FUNCTION":
                        keyEnable[FRAME_FUNCTION] = false;
                        break;
                }
            }
        }
    }

    //UI descriptionからシステムに定義されているキー名を取得
    //引数：再定義対象キー（String）
    //戻値：再定義キー情報を持つクラス
    private RedefinedKey parseDataToRedefinedKey(String description, Context mContext){
        // Each UI description is mapped to a global setting name, and a setting that is absent
        // (null) yields null, meaning the key is not redefined.
        String nameSettingValue = MapUtilH35.getNameSettingValue(description);
        String str = Settings.Global.getString(mContext.getContentResolver(), nameSettingValue);
        if (str != null) {
            Log.d(TAG, nameSettingValue +": " + str);
            // Field 0 is not read; field 1 is the type, field 2 the key code, text or class, and
            // field 3 the modifier or package.
            String[] data = str.split("SEP/");
            // With fewer than three fields the key counts as not redefined. A missing fourth field
            // reads as modifier 0 or an empty package. A non-numeric type or key code throws
            // NumberFormatException.
            if (data.length >= 3) {//対象radioボタンはWake ups不可なので、2以上を想定
                // Any type outside 0 to 3 still produces a RedefinedKey with empty strings,
                // through the default branch.
                int type = Integer.parseInt(data[1]);
                switch (type) {
                    case TYPE_NOCHANGE:
                        //UIにNoChangeという文言があるため、変換は不要
                        return new RedefinedKey(
                                description,
                                type,
                                "",
                                "");
                    case TYPE_KEYCODE:
                        int key = Integer.parseInt(data[2]);
                        // For example, the fields ["x", "1", "k", "m"] give type 1, with k and m
                        // passed to MapUtilH35 as key code and modifier after parsing.
                        int modifier = data.length > 3 ? Integer.parseInt(data[3]) : 0;
                        return new RedefinedKey(
                                description,
                                type,
                                MapUtilH35.getKey(key),
                                MapUtilH35.getMetaKey(modifier));
                    case TYPE_UNICODE:
                        // The text is wrapped in double quotes, so data[2] = a becomes "a".
                        String unicodeKey = "\"" + data[2] + "\"";
                        return new RedefinedKey(
                                description,
                                type,
                                unicodeKey,
                                "");
                    case TYPE_INTENT:
                        String strCls = data[2];
                        String strPkg = data.length > 3 ? data[3] : "";
                        Log.d(TAG, "packageName=" + strPkg + ", className=" + strCls);
                        // The package goes in the third constructor argument and the class in the
                        // fourth, the reverse of their order in the setting value.
                        return new RedefinedKey(
                                description,
                                type,
                                strPkg,
                                strCls);
                    default:
                        return new RedefinedKey(
                                description,
                                type,
                                "",
                                "");
                }
            }
        }
        return null;
    }

    //再定義情報(JSON）を指定したファイルに書き出すメソッド。
    //引数：ファイル
    //戻値：成否
    public boolean saveFileSettings(String _file){
        // Writes whatever list reacquireData last built.
        redefinedKeyList = getRedefinedKeyList();
        File file=new File(_file);
        Log.d(TAG,"saveFileKeySettings:"+file.getPath());
        Gson gson = new Gson();
        // FileWriter replaces any existing content, and the writer is closed even when writing
        // fails.
        try(FileWriter fileWriter = new FileWriter(file)){
            fileWriter.write(gson.toJson(redefinedKeyList));
            Log.d(TAG,"saveFileSettings:true");
            return true;
        }catch(IOException e){
            e.printStackTrace();
            Log.d(TAG, "saveFileSettings:false");
            return false;
        }
    }

    //再定義情報(JSON）を指定したファイルから読み込みするメソッド。
    //引数：ファイル名
    //戻値：再定義リスト
    public List<RedefinedKey> readFileSettings(String _file){
        List<RedefinedKey> redefinedKeyList;
        String str = "";
        File file=new File(_file);
        Log.d(TAG,"readFileSettings:"+file.getPath());
        if(file.exists()){
            try(BufferedReader fileReader = new BufferedReader(new FileReader(file))){
                // Only the first line is read, which works because Gson's default toJson output
                // contains no line breaks.
                str = fileReader.readLine();
            }catch (IOException e){
                e.printStackTrace();
            }
        }
        //空のファイルではreadLineがnullを返す
        if(str != null && !str.equals("")){
            redefinedKeyList = new ArrayList<>();
            Gson gson = new Gson();
            Type type = new TypeToken<Collection<RedefinedKey>>(){}.getType();
            // The whole list is decoded from that one line; the JSON produced by saveFileSettings
            // reads back as the same entries.
            redefinedKeyList= gson.fromJson(str, type);
            Log.d(TAG,"readFileSettings:success");
        }
        else{
            Log.d(TAG,"readFileSettings:null");
            // Null covers a missing file, an empty file, an empty first line and a read error, so
            // callers cannot tell these cases apart.
            return null;
        }
        return redefinedKeyList;
    }
}
