/*
 * Runs the readable-code settings screen: a top menu fragment and, one level down, an option list
 * fragment, both shown in R.id.frame_main and both reporting back through the listener callbacks
 * implemented here. At start it registers a ScannerServiceReceiver and asks the scanner service
 * for every setting. onGetAllSettings stores the answer in the settings field, hands separate
 * clones to each held fragment and its adapter, then refreshes whichever fragment is on screen.
 * Fragments read a value with onFragmentInteraction_getValue, which looks the property ID up in
 * settings, and write one with onFragmentInteraction_setValue, which maps the ID through
 * exchangeH33Prop and broadcasts it to the service.
 */
package com.eltevio.opticonscan.ReadableCodeSettings;

import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.eltevio.opticonscan.MainActivity.Hardware;
import com.eltevio.opticonscan.R;
import com.eltevio.scannerservice.BroadcastToScannerService;
import com.eltevio.scannerservice.IEltevioScannerService;
import com.eltevio.scannerservice.IScannerServiceReceiver;
import com.eltevio.scannerservice.ScannerServiceReceiver;
import com.eltevio.settings.ScannerSettings;

/**
 * One object serves as the listener for both fragment types and as the scanner-service callback.
 * The settings that the service delivers and the values the fragments ask for therefore pass
 * through the same settings field.
 */
public class MainActivity extends AppCompatActivity implements
        TopMenuFragment.OnFragmentInteractionListener,
        ConfigurationFragment.OnFragmentInteractionListener,
        IScannerServiceReceiver {

    /**
     * Tag for the settings logs in onGetAllSettings; the lifecycle logs in onResume, onPause and
     * onDestroy use the literal "ReadableCode" instead.
     */
    final String TAG= "ReadableCodeSettings MainActivity";

    Hardware hardware = Hardware.H35;
    /**
     * The same Bundle object is reused by onFragmentInteraction_reDrawFragment and updated by
     * onFragmentInteraction_changeSortId, so the sort ID survives a redraw. It is assigned on
     * first creation in onCreate, and after recreation by onAttachFragment from the restored top
     * menu's arguments.
     */
    private Bundle bundle; // TopMenuFragmentを表示呼び出しに必要な情報を保持
    private boolean storeFrag;
    private int readMode;
    private int[] enableValues;

    /**
     * Assigned in onCreate before any transaction. callConfigurationFragment uses it without
     * fetching it again, so it must already be set when a fragment asks for the option list.
     */
    private FragmentManager fragmentManager;
    /**
     * Holds the latest top menu instance. It is replaced on every redraw and, after recreation, by
     * onAttachFragment. onDataChanged compares against it by identity, so it must point at the
     * instance actually shown.
     */
    private TopMenuFragment topMenuFragment;
    /**
     * Null until an option list is first opened or restored. onGetAllSettings skips it while it is
     * null, and each call to callConfigurationFragment replaces it with a new instance.
     */
    private ConfigurationFragment configurationFragment;

    /**
     * Title handed to the most recently opened option list.
     */
    private String lastTitle;

    /**
     * The activity's own settings, read by onFragmentInteraction_getValue. It starts as a new
     * ScannerSettings and is replaced by the object that onGetAllSettings receives. Every fragment
     * and adapter assignment in this class uses clone(), so a fragment changing its own settings
     * does not alter this object.
     */
    ScannerSettings settings;

    /**
     * Sends requests to the scanner service: the full settings request in onCreate and
     * single-value writes in onFragmentInteraction_setValue.
     */
    BroadcastToScannerService broadcastToScannerService;
    /**
     * Registered in onCreate and unregistered in onDestroy. It is built with this activity, which
     * implements IScannerServiceReceiver.
     */
    ScannerServiceReceiver receiver;

    IEltevioScannerService iEltevioScannerServiceActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.readable_activity_main);

        // A fresh settings object gives the top menu something to clone before the service has
        // answered.
        settings=new ScannerSettings();

        broadcastToScannerService=new BroadcastToScannerService(this);
        receiver=new ScannerServiceReceiver(this);
        // The filter starts empty and is handed to the receiver first. registerReceiver then
        // registers with that same filter object.
        IntentFilter filter = new IntentFilter();
        receiver.setFilter(filter);
        registerReceiver(receiver,filter);

        iEltevioScannerServiceActivity = new IEltevioScannerService() {
            @Override
            public void onReadData(String data) {

            }

            @Override
            public void onTimeout() {

            }

            @Override
            public void onImageData(Bitmap bitmap) {

            }
        };
        // Registers the scan-result callback with the receiver; its three handlers have empty
        // bodies.
        receiver.registerCallback_data_result(iEltevioScannerServiceActivity);

        // The request is sent only after registerReceiver, so the receiver is already in place for
        // a reply. onGetAllSettings is the callback that takes the full settings in.
        broadcastToScannerService.getAllSettings();

        storeFrag=false;


        // 最初にトップメニューを表示
        fragmentManager = getSupportFragmentManager();
        if (null == savedInstanceState) {
            // Only on first creation: topMenuFragment and bundle are assigned here. After
            // recreation the fragment manager restores the fragments itself, and onAttachFragment
            // takes them up again.
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            topMenuFragment = new TopMenuFragment();

            try {
                // If clone throws, only a stack trace is printed and the fragment keeps its own
                // field value until onGetAllSettings assigns a new clone.
                topMenuFragment.settings=settings.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }

            bundle = new Bundle();
            // The default sort key is a string resource ID. It lives in the bundle field so that
            // later redraws and sort changes reuse the same object.
            bundle.putInt("SORT_ID",R.string.sort_default); // ソートidを渡す
            topMenuFragment.setArguments(bundle);
            // replace discards whatever is in frame_main. commit only schedules the transaction,
            // so the fragment is not yet found in the container when onCreate returns.
            fragmentTransaction.replace(R.id.frame_main, topMenuFragment);
            fragmentTransaction.commit();
        } else {
            try {
                // The restored fragments start, like new ones, from a clone of the settings held
                // now, until onGetAllSettings replaces it.
                topMenuFragment.settings = settings.clone();
                if (configurationFragment != null) configurationFragment.settings = settings.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Restored fragments are attached inside super.onCreate, before onCreate goes on. They are
     * taken up here so that the settings reach them, and the top menu's arguments serve again as
     * the sort ID bundle.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        // super runs first so the framework finishes attaching before the references are taken.
        super.onAttachFragment(fragment);
        if (fragment instanceof TopMenuFragment) {
            topMenuFragment = (TopMenuFragment) fragment;
            // From here on, onFragmentInteraction_changeSortId writes straight into the restored
            // fragment's own arguments object.
            bundle = fragment.getArguments();
        } else if (fragment instanceof ConfigurationFragment) {
            configurationFragment = (ConfigurationFragment) fragment;
        }
    }

    public void onDataChanged() {
       // Looks up the fragment currently in frame_main and compares it by identity with the two
       // held references. Only the adapter of the visible one is notified. Because commit is
       // asynchronous, a fragment just committed may not yet be in the container. For example,
       // right after callConfigurationFragment the lookup can still return the top menu, and then
       // the top menu's adapter is the one refreshed.
       Fragment f = fragmentManager.findFragmentById(R.id.frame_main);

       if( f == topMenuFragment ) {
           topMenuFragment.adapter.notifyDataSetChanged();
       }
       else if( f == configurationFragment ) {
           configurationFragment.adapter.notifyDataSetChanged();
       }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("ReadableCode","onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e("ReadableCode","onPause");
    }

    @Override
    protected void onDestroy() {
        Log.e("ReadableCode","onDestroy");
        // Unregisters before super.onDestroy, pairing with the registerReceiver in onCreate. Each
        // creation registers a new receiver, so each destruction must release its own.
        unregisterReceiver(receiver);

        super.onDestroy();
    }



    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    /**
     * Reads from the activity's settings, not from the fragment's clone. A value written through
     * onFragmentInteraction_setValue is not stored here, so this keeps returning the old value
     * until onGetAllSettings replaces settings.
     */
    public int onFragmentInteraction_getValue(int propertyID) {
        return getSettingH33Prop(propertyID,settings);
    }

    @Override
    public void onFragmentInteraction_setValue(int propertyID, int value) {
        // The UI property ID is translated before sending. For example, setValue(2050, 1) goes out
        // as setSettings(2052, 1), and an ID that exchangeH33Prop does not list goes out as
        // property 0.
        broadcastToScannerService.setSettings(exchangeH33Prop(propertyID),value);
        // Logs the untranslated UI ID, not the one sent to the service.
        Log.e("prop","propertyID:"+propertyID+",value:"+value);
    }

    //再描画
    @Override
    public void onFragmentInteraction_reDrawFragment()   {
        // Builds a new top menu with the same bundle object, so a sort ID written by
        // onFragmentInteraction_changeSortId is what the new instance receives. The transaction is
        // not added to the back stack, so Back does not return to the previous top menu instance.
        fragmentManager = getSupportFragmentManager();

        FragmentTransaction fragmentTransaction =  fragmentManager.beginTransaction();
        topMenuFragment = new TopMenuFragment();
        topMenuFragment.setArguments(bundle);
        fragmentTransaction.replace(R.id.frame_main, topMenuFragment);
        fragmentTransaction.commit();
    }

    //画面遷移、第2階層のフラグメントに遷移
    @Override
    public void onFragmentInteraction_callConfigurationFragment(String title) {
        callConfigurationFragment(title);
    }


    //idを元にbundleにソートIDをセットする
    @Override
    public void onFragmentInteraction_changeSortId(int id) {
        // Nothing is redrawn here. bundle must already be set, which onCreate or onAttachFragment
        // does. The new ID reaches a fresh top menu when onFragmentInteraction_reDrawFragment
        // hands over this same object.
        bundle.putInt("SORT_ID",id);
    }

    @Override
    public void onFragmentInteraction_codeChecker() {
        storeFrag = false;
    }

    public void callConfigurationFragment(String title) {

        // Relies on the fragmentManager field set in onCreate.
        FragmentTransaction fragmentTransaction =  fragmentManager.beginTransaction();
        // A new option list is created on every call, and the field is pointed at it so that
        // onGetAllSettings and onDataChanged reach the current one.
        configurationFragment = new ConfigurationFragment();

        try {
            configurationFragment.settings=settings.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        // タイトルを渡す
        Bundle bundle = new Bundle();
        bundle.putString("TITLE", title);
        configurationFragment.setArguments(bundle);
        // The back-stack entry lets Back undo this replace and bring the top menu back into
        // frame_main. The name is just the fragment's toString().
        fragmentTransaction.addToBackStack(configurationFragment.toString());
        fragmentTransaction.replace(R.id.frame_main, configurationFragment);
        fragmentTransaction.commit();
        lastTitle =title;
    }

    @Override
    public void onGetAllSettings(ScannerSettings scannerSettings) {
        // The received object itself is kept, not a clone. Fragments and adapters below each get
        // their own clone.
        settings=scannerSettings;

        if (scannerSettings == null) {
            Log.d(TAG,"setting null");
        }

        try {
            Log.d(TAG,""+scannerSettings.codeOption.upcA.enabled);
            if( topMenuFragment != null ) {
                // A separate clone for the fragment means edits made inside the top menu stay
                // local to it.
                topMenuFragment.settings  = scannerSettings.clone();
                // The fragment and its adapter each get a separate clone, so both must be set for
                // the list and the fragment to agree. A top menu restored under the option list
                // has no adapter yet; it takes the fragment's clone when it is shown again.
                if (topMenuFragment.adapter != null) topMenuFragment.adapter.settings = (scannerSettings.clone());
            }

            if( configurationFragment != null ) {
                // The option list and its adapter also receive two distinct clones, like the top
                // menu.
                configurationFragment.settings = scannerSettings.clone();
                configurationFragment.adapter.settings  = scannerSettings.clone();
            }
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

       // Runs after every clone is assigned, so the visible adapter redraws from the new data.
       onDataChanged();
    }

    //設定項目IDをサービスが理解できる形に変換
    public int exchangeH33Prop(int prop){

        // Starts at 0 and keeps that value for any ID not listed. An unknown ID therefore returns
        // 0, which onFragmentInteraction_setValue passes to the service unchanged.
        int retProp=0;

        // Most cases return their own ID, so for them the switch only decides which IDs pass. A
        // few return a different service ID, for example 0 → 16385, 2050 → 2052 and 4385 → 4352.
        switch(prop){

            //一般
            case 0:
                // In the general group, 0, 18–20, 33, 34 and 38–41 are remapped. 4, 8, 9 and
                // 113–119 pass unchanged. getSettingH33Prop has no case for any of these, so
                // reading them returns 0.
                retProp=16385;
                break;

            case 4:
                retProp=4;
                break;

            case 8:
                retProp=8;
                break;

            case 9:
                retProp=9;
                break;

            case 18:
                retProp=16657;
                break;

            case 19:
                retProp=16641;
                break;

            case 20:
                retProp=16673;
                break;

            case 33:
                retProp=16391;
                break;

            case 34:
                retProp=16392;
                break;

            case 38:
                retProp=16393;
                break;

            case 39:
                retProp=16387;
                break;

            case 40:
                retProp=16388;
                break;

            case 41:
                retProp=16386;
                break;

            case 113:
                retProp=113;
                break;

            case 114:
                retProp=114;
                break;

            case 115:
                retProp=115;
                break;

            case 116:
                retProp=116;
                break;

            case 117:
                retProp=117;
                break;

            case 118:
                retProp=118;
                break;

            case 119:
                retProp=119;
                break;

            //認識コード

            //1Dコード
            case 256://Code39
                // From here the code-type IDs come in blocks, each opened by the ID that carries
                // the symbology's comment. The other IDs of a block are options of that symbology
                // as read in getSettingH33Prop; for example, 257 and 258 are code39.length1 and
                // length2.
                retProp=256;
                break;

            case 257:
                retProp=257;
                break;

            case 258:
                retProp=258;
                break;

            case 259:
                retProp=259;
                break;

            case 260:
                retProp=260;
                break;

            case 261:
                retProp=261;
                break;

            case 289:
                retProp=289;
                break;

            case 290:
                retProp=290;
                break;

            case 291:
                retProp=291;
                break;

            case 512://Industrial 2 of 5
                retProp=512;
                break;

            case 513:
                retProp=513;
                break;

            case 514:
                retProp=514;
                break;

            case 515:
                retProp=515;
                break;

            case 768://Matrix 2 of 5
                retProp=768;
                break;

            case 769:
                retProp=769;
                break;

            case 770:
                retProp=770;
                break;

            case 771:
                retProp=771;
                break;

            case 1024://Interleaved 2 of 5
                retProp=1024;
                break;

            case 1025:
                retProp=1025;
                break;

            case 1026:
                retProp=1026;
                break;

            case 1027:
                retProp=1027;
                break;

            case 1280://Codabar
                retProp=1280;
                break;

            case 1281:
                retProp=1281;
                break;

            case 1282:
                retProp=1282;
                break;

            case 1283:
                retProp=1283;
                break;

            case 1284:
                retProp=1284;
                break;

            case 1285:
                retProp=1285;
                break;

            case 1286:
                retProp=1286;
                break;

            case 1287:
                retProp=1287;
                break;

            case 1313:
                retProp=1313;
                break;

            case 1536://Code 93
                retProp=1536;
                break;

            case 1537:
                retProp=1537;
                break;

            case 1538:
                retProp=1538;
                break;

            case 1539:
                retProp=1539;
                break;

            case 1540:
                retProp=1540;
                break;

            case 1792://Code 128
                retProp=1792;
                break;

            case 1793:
                retProp=1793;
                break;

            case 1794:
                retProp=1794;
                break;

            case 1795:
                retProp=1795;
                break;

            case 1826:
                retProp=1826;
                break;

            case 2048://UPC-A
                retProp=2048;
                break;

            case 2050:
                // UPC-A: 2050, read as upcA.checkDigitTransmitted, is sent as 2052. 2051, read as
                // upcA.leadingZeroEnabled, is sent as 2053. The ID a fragment reads with therefore
                // differs from the one the service is written with.
                retProp=2052;
                break;

            case 2051:
                retProp=2053;
                break;

            case 2081:
                retProp=2081;
                break;

            case 2082:
                retProp=2082;
                break;

            case 2083:
                retProp=2083;
                break;

            case 2304://UPC-E
                retProp=2304;
                break;

            case 2306:
                // UPC-E follows the same pattern as UPC-A: 2306 is sent as 2308 and 2307 as 2309.
                // The add-on IDs 2337–2339 pass unchanged.
                retProp=2308;
                break;

            case 2307:
                retProp=2309;
                break;

            case 2337:
                retProp=2337;
                break;

            case 2338:
                retProp=2338;
                break;

            case 2339:
                retProp=2339;
                break;

            case 2560://EAN-13
                retProp=2560;
                break;

            case 2561:
                // EAN-13: only 2561, read as ean13.checkDigitTransmitted, is remapped, to 2564.
                retProp=2564;
                break;

            case 2593:
                retProp=2593;
                break;

            case 2594:
                retProp=2594;
                break;

            case 2595:
                retProp=2595;
                break;

            case 2816://EAN-8
                retProp=2816;
                break;

            case 2817:
                // EAN-8 mirrors EAN-13: 2817, read as ean8.checkDigitTransmitted, is sent as 2820.
                retProp=2820;
                break;

            case 2849:
                retProp=2849;
                break;

            case 2850:
                retProp=2850;
                break;

            case 2851:
                retProp=2851;
                break;

            case 3072://MSI/Plessey
                retProp=3072;
                break;

            case 3073:
                retProp=3073;
                break;

            case 3074:
                retProp=3074;
                break;

            case 3075:
                retProp=3075;
                break;

            case 3076://Verification, Calculate
                // 3076 and 3078 are read as enum IDs through getId(), not as 1/0 flags, but they
                // pass through here unchanged like the flag IDs.
                retProp=3076;
                break;

            case 3078://Verification, Transmit
                retProp=3078;
                break;

            case 3328://GS1 DataBar(RSS)
                retProp=3328;
                break;

            case 3329:
                retProp=3329;
                break;

            case 3330:
                retProp=3330;
                break;

            case 3331:
                retProp=3331;
                break;

            case 3361:
                retProp=3361;
                break;

            case 3362:
                retProp=3362;
                break;

            case 3584://GS1 DataBar Limited
                // 3584 and 3840 each stand alone. getSettingH33Prop reads them from gs1Databar's
                // limitedCodeEnabled and expandedCodeEnabled.
                retProp=3584;
                break;

            case 3840://GS1 DataBar Expanded
                retProp=3840;
                break;

            //2Dコード

            case 4096://Pdf417
                retProp=4096;
                break;
            case 4097:
                retProp=4097;
                break;
            case 4098:
                retProp=4098;
                break;
            case 4099:
                retProp=4099;
                break;

            case 4353://DataMatrix
                retProp=4353;
                break;
            case 4354:
                retProp=4354;
                break;
            case 4355:
                retProp=4355;
                break;
            case 4385:
                // DataMatrix: 4385 is the enable flag when read and is sent as 4352; 4353–4355
                // pass unchanged. Trace: setValue(4385, 1) becomes setSettings(4352, 1).
                retProp=4352;
                break;

            case 4608://MaxiCode
                retProp=4608;
                break;
            case 4609:
                retProp=4609;
                break;
            case 4610:
                retProp=4610;
                break;
            case 4611:
                retProp=4611;
                break;

            case 4864://Trioptic
                retProp=4864;
                break;

            case 5376://Micro PDF417
                retProp=5376;
                break;
            case 5377:
                retProp=5377;
                break;
            case 5378:
                retProp=5378;
                break;
            case 5379:
                retProp=5379;
                break;

            case 5632://QRコード
                retProp=5632;
                break;
            case 5633:
                retProp=5633;
                break;
            case 5634:
                retProp=5634;
                break;
            case 5635:
                retProp=5635;
                break;

            case 5888://Aztec
                retProp=5888;
                break;
            case 5889:
                retProp=5889;
                break;
            case 5890:
                retProp=5890;
                break;
            case 5891:
                retProp=5891;
                break;

            case 5921:
                retProp=5921;
                break;

            //郵便コード

            case 6144://PLANET
                retProp=6144;
                break;

            case 6400://POSTNET
                retProp=6400;
                break;

            case 6656://Mailmark
                retProp=6656;
                break;

            case 6689://Intelligent mail barcode
                retProp=6689;
                break;

            case 6912://UK postal
                retProp=6912;
                break;

            case 7168://Australian postal
                retProp=7168;
                break;

            case 7424://Netherlands KIX Code
                retProp=7424;
                break;

            case 7680://Japanese postal
                retProp=7680;
                break;

            //その他コード

            case 7937://GS1-128
                // 7937 carries the GS1-128 comment, but getSettingH33Prop reads it as
                // gs1_128.length1 and has no GS1-128 enable case.
                retProp=7937;
                break;

            case 7938:
                retProp=7938;
                break;

            case 7939:
                retProp=7939;
                break;

            case 8192://Micro QR
                retProp=8192;
                break;

            case 8704://Korean postal authority code
                retProp=8704;
                break;

            case 8737://Korean postal Transmit
                retProp=8737;
                break;

            case 8960://Code 11
                retProp=8960;
                break;

            case 8961:
                retProp=8961;
                break;

            case 8962:
                retProp=8962;
                break;

            case 8963:
                retProp=8963;
                break;

            case 8964:
                retProp=8964;
                break;

            case 8965:
                retProp=8965;
                break;

            case 12833:
                retProp=12833;
                break;

            case 12834:
                retProp=12834;
                break;

            case 13056://S-Code
                retProp=13056;
                break;

            case 13057:
                retProp=13057;
                break;

            case 13058:
                retProp=13058;
                break;

            case 13059:
                retProp=13059;
                break;

            case 13312://Chinese Post Matrix2of5
                retProp=13312;
                break;

            case 13568://IATA
                retProp=13568;
                break;

            case 13569:
                retProp=13569;
                break;

            case 13570:
                retProp=13570;
                break;

            case 13571:
                retProp=13571;
                break;

            case 13572:
                retProp=13572;
                break;

            case 13573:
                retProp=13573;
                break;

            case 13824://Telepen
                retProp=13824;
                break;

            case 13825:
                retProp=13825;
                break;

            case 13826:
                retProp=13826;
                break;

            case 13827:
                retProp=13827;
                break;

            case 13828:
                retProp=13828;
                break;

            case 14080://UK Plessey
                retProp=14080;
                break;

            case 14081:
                retProp=14081;
                break;

            case 14082:
                retProp=14082;
                break;

            case 14083:
                retProp=14083;
                break;

            case 14084:
                retProp=14084;
                break;

            case 14336://Codablock F
                retProp=14336;
                break;

            case 14337:
                retProp=14337;
                break;

            case 14338:
                retProp=14338;
                break;

            case 14339:
                retProp=14339;
                break;

            case 14592://GS1 composite
                retProp=14592;
                break;

            case 14593:
                retProp=14593;
                break;

            case 14594:
                retProp=14594;
                break;

            case 14595:
                retProp=14595;
                break;

            case 14596:
                retProp=14596;
                break;

            case 14597:
                retProp=14597;
                break;

            case 14598:
                retProp=14598;
                break;

            case 14848://Chinese Sensible(Han Xin)
                retProp=14848;
                break;

            case 14849:
                retProp=14849;
                break;

            case 14850:
                retProp=14850;
                break;

            case 14851:
                retProp=14851;
                break;

            case 15105:
                // 15105–15113 have no symbology comment here and no case in getSettingH33Prop, so
                // getValue returns 0 for them while setValue still sends them.
                retProp=15105;
                break;

            case 15106:
                retProp=15106;
                break;

            case 15107:
                retProp=15107;
                break;

            case 15108:
                retProp=15108;
                break;

            case 15109:
                retProp=15109;
                break;

            case 15110:
                retProp=15110;
                break;

            case 15111:
                retProp=15111;
                break;

            case 15112:
                retProp=15112;
                break;

            case 15113:
                retProp=15113;
                break;

            case 15360:
                // 15360 is the only remapped ID in this run; it becomes 15114, one past the last
                // pass-through ID, 15113.
                retProp=15114;
                break;

            case 16128://Dot Code
                retProp=16128;
                break;

            case 16129:
                retProp=16129;
                break;

            case 16130:
                retProp=16130;
                break;

            case 16131:
                retProp=16131;
                break;

            default:
                    // Same 0 as the initial value; it covers every ID not listed above.
                    retProp=0;
        }

        return retProp;

    }

    /**
     * Reads one UI property from the given settings and returns it as an int: flags as 1 or 0,
     * lengths as stored, and mode or control options as their getId(). The only caller here passes
     * the activity's settings field.
     */
    public int getSettingH33Prop(int propertyID,ScannerSettings settings) {
        // There is no default branch, so any ID without a case returns 0. That includes the
        // general IDs such as 0, 4 or 113, and it cannot be told apart from a false flag.
        int value=0;

        switch (propertyID) {
            //認識コード

            //1Dコード
            case 256:
                // Example: with code39.enabled true, getValue(256) returns 1.
                value = settings.codeOption.code39.enabled ? 1 : 0;
                break;
            case 257:
                value = settings.codeOption.code39.length1;
                break;
            case 258:
                value = settings.codeOption.code39.length2;
                break;
            case 259:
                // Option values like this one are enum-like objects, and the int the fragment sees
                // is whatever getId() returns.
                value = settings.codeOption.code39.lengthControl.getId();
                break;
            case 260:
                value = settings.codeOption.code39.checkDigitCalculated ? 1:0; //チェックディジット算出
                break;
            case 261:
                value = settings.codeOption.code39.checkDigitTransmitted ? 1:0; //チェックディジット送信
                break;
            case 289:
                value = settings.codeOption.code39.mode.getId();
                break;
            case 290:
                value = settings.codeOption.code39.concatenated ? 1:0; //読み取りバーコードを結合
                break;
            case 291:
                value = settings.codeOption.code39.stSpTransmitted ? 1:0; //Start/Stopキャラクタを出力
                break;
            case 512:
                value = settings.codeOption.industrial2of5.enabled ? 1 : 0;
                break;
            case 513:
                value = settings.codeOption.industrial2of5.length1;
                break;
            case 514:
                value = settings.codeOption.industrial2of5.length2;
                break;
            case 515:
                value = settings.codeOption.industrial2of5.lengthControl.getId();
                break;
            case 768:
                value = settings.codeOption.matrix2of5.enabled ? 1 : 0;
                break;
            case 769:
                value = settings.codeOption.matrix2of5.length1;
                break;
            case 770:
                value = settings.codeOption.matrix2of5.length2;
                break;
            case 771:
                value = settings.codeOption.matrix2of5.lengthControl.getId();
                break;
            case 1024:
                value = settings.codeOption.interleaved2of5.enabled ? 1 : 0;
                break;
            case 1025:
                value = settings.codeOption.interleaved2of5.length1;
                break;
            case 1026:
                value = settings.codeOption.interleaved2of5.length2;
                break;
            case 1027:
                value = settings.codeOption.interleaved2of5.lengthControl.getId();
                break;
            case 1280:
                value = settings.codeOption.codabar.enabled ? 1 : 0;
                break;
            case 1281:
                value = settings.codeOption.codabar.length1;
                break;
            case 1282:
                value = settings.codeOption.codabar.length2;
                break;
            case 1283:
                value = settings.codeOption.codabar.lengthControl.getId();
                break;
            case 1284:
                value = settings.codeOption.codabar.checkDigitCalculated ? 1:0; //チェックディジット算出
                break;
            case 1285:
                value = settings.codeOption.codabar.spaceInsertion ? 1 : 0; //Codabarのスペース送信
                break;
            case 1286:
                // Codabar's start/stop transmit setting is read through getId(), unlike Code39's
                // boolean stSpTransmitted at 291.
                value = settings.codeOption.codabar.stSpTransmit.getId();
                break;
            case 1287:
                value = settings.codeOption.codabar.checkDigitTransmitted ? 1:0; //チェックディジット送信
                break;
            case 1313:
                value = settings.codeOption.codabar.mode.getId();
                break;
            case 1536:
                value = settings.codeOption.code93.enabled ? 1 : 0;
                break;
            case 1537:
                value = settings.codeOption.code93.length1;
                break;
            case 1538:
                value = settings.codeOption.code93.length2;
                break;
            case 1539:
                value = settings.codeOption.code93.lengthControl.getId();
                break;
            case 1540:
                value = settings.codeOption.code93.checkDigitCalculated ? 1:0; //チェックディジット算出
                break;
            case 1792:
                value = settings.codeOption.code128.enabled ? 1 : 0;
                break;
            case 1793:
                value = settings.codeOption.code128.length1;
                break;
            case 1794:
                value = settings.codeOption.code128.length2;
                break;
            case 1795:
                value = settings.codeOption.code128.lengthControl.getId();
                break;
            case 1826:
                value = settings.codeOption.code128.concatenated ? 1 : 0; //読み取りバーコードを結合(CODE128)
                break;
            case 2048:
                value = settings.codeOption.upcA.enabled ? 1 : 0; //UPC-A Enabled
                break;
            case 2050:
                value = settings.codeOption.upcA.checkDigitTransmitted ? 1 : 0;
                break;
            case 2051:
                value = settings.codeOption.upcA.leadingZeroEnabled ? 1 : 0;
                break;
            case 2081:
                value = settings.codeOption.upcA.addon2Enabled ? 1 : 0;
                break;
            case 2082:
                value = settings.codeOption.upcA.addon5Enabled ? 1 : 0;
                break;
            case 2083:
                value = settings.codeOption.upcA.forcedAddonEnabled ? 1 : 0; //UPC-A Force Add-on
                break;
            case 2304:
                value = settings.codeOption.upcE.enabled ? 1 : 0; //UPC-E Enabled
                break;
            case 2306:
                value = settings.codeOption.upcE.checkDigitTransmitted ? 1 : 0;
                break;
            case 2307:
                value = settings.codeOption.upcE.leadingZeroEnabled ? 1 : 0; //UPC-E Leading 0
                break;
            case 2337:
                value = settings.codeOption.upcE.addon2Enabled ? 1 : 0;
                break;
            case 2338:
                value = settings.codeOption.upcE.addon5Enabled ? 1 : 0;
                break;
            case 2339:
                value = settings.codeOption.upcE.forcedAddonEnabled ? 1 : 0;
                break;
            case 2560:
                value = settings.codeOption.ean13.enabled ? 1 : 0;
                break; //EAN-13 Enabled
            case 2561:
                value = settings.codeOption.ean13.checkDigitTransmitted ? 1 : 0;
                break;
            case 2593:
                value = settings.codeOption.ean13.addon2Enabled ? 1 : 0;
                break;
            case 2594:
                value = settings.codeOption.ean13.addon5Enabled ? 1 : 0;
                break;
            case 2595:
                value = settings.codeOption.ean13.forcedAddonEnabled ? 1 : 0;
                break;
            case 2816:
                value = settings.codeOption.ean8.enabled ? 1 : 0;
                break; //EAN-8 Enabled
            case 2817:
                value = settings.codeOption.ean8.checkDigitTransmitted ? 1 : 0;
                break;
            case 2849:
                value = settings.codeOption.ean8.addon2Enabled ? 1 : 0;
                break;
            case 2850:
                value = settings.codeOption.ean8.addon5Enabled ? 1 : 0;
                break;
            case 2851:
                value = settings.codeOption.ean8.forcedAddonEnabled ? 1 : 0;
                break;
            case 3072:
                value = settings.codeOption.msiPlessey.enabled ? 1 : 0;
                break;
            case 3073:
                value = settings.codeOption.msiPlessey.length1;
                break;
            case 3074:
                value = settings.codeOption.msiPlessey.length2;
                break;
            case 3075:
                value = settings.codeOption.msiPlessey.lengthControl.getId();
                break;
            case 3076:
                // For MSI/Plessey, check-digit calculation and transmission are enum-like options
                // read through getId(), not booleans as for Code39 or Codabar.
                value = settings.codeOption.msiPlessey.checkDigitCalculate.getId(); //チェックディジットの算出
                break;
            case 3078:
                value = settings.codeOption.msiPlessey.checkDigitTransmit.getId(); //チェックディジットの送信
                break;
            case 3328:
                value = settings.codeOption.gs1Databar.enabled ? 1 : 0;
                break;
            case 3329:
                value = settings.codeOption.gs1Databar.length1;
                break;
            case 3330:
                value = settings.codeOption.gs1Databar.length2;
                break;
            case 3331:
                value = settings.codeOption.gs1Databar.lengthControl.getId();
                break;
            case 3361:
                value = settings.codeOption.gs1Databar.aiTransmitted ? 1 : 0;
                break;
            case 3362:
                value = settings.codeOption.gs1Databar.checkDigitTransmitted ? 1 : 0;
                break;
            case 3584:
                // Limited and expanded are flags on the gs1Databar object itself rather than
                // separate symbology objects.
                value = settings.codeOption.gs1Databar.limitedCodeEnabled ? 1:0;
                break;
            case 3840:
                value = settings.codeOption.gs1Databar.expandedCodeEnabled ? 1:0;
                break;

            //2Dコード
            case 4096:
                value = settings.codeOption.pdf417.enabled ? 1 : 0;
                break;
            case 4097:
                value = settings.codeOption.pdf417.length1;
                break;
            case 4098:
                value = settings.codeOption.pdf417.length2;
                break;
            case 4099:
                value = settings.codeOption.pdf417.lengthControl.getId();
                break;
            case 4353:
                // For DataMatrix the length and control IDs 4353–4355 come before the enable flag
                // at 4385, the reverse of the other blocks, where the first ID is the enable flag.
                value = settings.codeOption.dataMatrix.length1;
                break;
            case 4354:
                value = settings.codeOption.dataMatrix.length2;
                break;
            case 4355:
                value = settings.codeOption.dataMatrix.lengthControl.getId();
                break;
            case 4385:
                value = settings.codeOption.dataMatrix.enabled ? 1 : 0;
                break;
            case 4608:
                value = settings.codeOption.maxiCode.enabled ? 1 : 0;
                break;
            case 4609:
                value = settings.codeOption.maxiCode.length1;
                break;
            case 4610:
                value = settings.codeOption.maxiCode.length2;
                break;
            case 4611:
                value = settings.codeOption.maxiCode.lengthControl.getId();
                break;
            case 4864:
                value = settings.codeOption.trioptic.enabled ? 1 : 0;
                break;
            case 5376:
                value = settings.codeOption.microPdf417.enabled ? 1 : 0;
                break;
            case 5377:
                value = settings.codeOption.microPdf417.length1;
                break;
            case 5378:
                value = settings.codeOption.microPdf417.length2;
                break;
            case 5379:
                value = settings.codeOption.microPdf417.lengthControl.getId();
                break;
            case 5632:
                value = settings.codeOption.qrCode.enabled ? 1 : 0;
                break;
            case 5633:
                value = settings.codeOption.qrCode.length1;
                break;
            case 5634:
                value = settings.codeOption.qrCode.length2;
                break;
            case 5635:
                value = settings.codeOption.qrCode.lengthControl.getId();
                break;
            case 5888:
                value = settings.codeOption.aztec.enabled ? 1:0;
                break;
            case 5889:
                value = settings.codeOption.aztec.length1;
                break;
            case 5890:
                value = settings.codeOption.aztec.length2;
                break;
            case 5891:
                value = settings.codeOption.aztec.lengthControl.getId();
                break;
            case 5921:
                // Aztec runes are a separate flag under the same aztec object, read under 5921.
                value = settings.codeOption.aztec.aztecRuneEnabled ? 1:0;
                break;

            //郵便コード
            case 6144:
                value = settings.codeOption.planet.enabled ? 1 : 0;
                break;
            case 6400:
                value = settings.codeOption.postnet.enabled ? 1 : 0;
                break;
            case 6656:
                value = settings.codeOption.mailMark4StatePostal.enabled ? 1 : 0;
                break;
            case 6689:
                value = settings.codeOption.intelligentMailBarcode.enabled ? 1 : 0;
                break;
            case 6912:
                value = settings.codeOption.ukPostal.enabled ? 1 : 0;
                break;
            case 7168:
                value = settings.codeOption.australianPostal.enabled ? 1:0;
                break;
            case 7424:
                value = settings.codeOption.netherlandsKixCode.enabled ? 1 : 0;
                break;
            case 7680:
                value = settings.codeOption.japanesePostal.enabled ? 1 : 0;
                break;

            //その他コード
            case 7937:
                // The GS1-128 block starts with length1; there is no enable case, so no ID here
                // reads gs1_128's own enable state.
                value = settings.codeOption.gs1_128.length1;
                break;
            case 7938:
                value = settings.codeOption.gs1_128.length2;
                break;
            case 7939:
                value = settings.codeOption.gs1_128.lengthControl.getId();
                break;
            case 8192:
                value = settings.codeOption.microQr.enabled ? 1 : 0;
                break;
            case 8704:
                value = settings.codeOption.koreanPostalAuthority.enabled ? 1 : 0;
                break;
            case 8737:
                value = settings.codeOption.koreanPostalAuthority.checkDigitTransmitted ? 1:0;
                break;
            case 8960:
                value = settings.codeOption.code11.enabled ? 1 : 0;
                break;
            case 8961:
                value = settings.codeOption.code11.length1;
                break;
            case 8962:
                value = settings.codeOption.code11.length2;
                break;
            case 8963:
                value = settings.codeOption.code11.lengthControl.getId();
                break;
            case 8964:
                // Code 11 reads check-digit calculation as an enum through getId() and
                // transmission as a 1/0 flag.
                value = settings.codeOption.code11.checkDigitCalculate.getId();
                break;
            case 8965:
                value = settings.codeOption.code11.checkDigitTransmitted ? 1:0;
                break;
            case 13056:
                value = settings.codeOption.sCode.enabled ? 1 : 0;
                break;
            case 13057:
                value = settings.codeOption.sCode.length1;
                break;
            case 13058:
                value = settings.codeOption.sCode.length2;
                break;
            case 13059:
                value = settings.codeOption.sCode.lengthControl.getId();
                break;
            case 13312:
                value = settings.codeOption.chinesePostMatrix2of5.enabled ? 1:0;
                break;
            case 13568:
                value = settings.codeOption.iata.enabled ? 1 : 0;
                break;
            case 13569:
                value = settings.codeOption.iata.length1;
                break;
            case 13570:
                value = settings.codeOption.iata.length2;
                break;
            case 13571:
                value = settings.codeOption.iata.lengthControl.getId();
                break;
            case 13572:
                value = settings.codeOption.iata.checkDigitCalculate.getId();
                break;
            case 13573:
                value = settings.codeOption.iata.checkDigitTransmitted ? 1:0;
                break;
            case 13824:
                value = settings.codeOption.telepen.enabled ? 1 : 0;
                break;
            case 13825:
                value = settings.codeOption.telepen.length1;
                break;
            case 13826:
                value = settings.codeOption.telepen.length2;
                break;
            case 13827:
                value = settings.codeOption.telepen.lengthControl.getId();
                break;
            case 13828:
                // Telepen's mode is read through getId(), like the mode options of Code39, Codabar
                // and GS1 composite.
                value = settings.codeOption.telepen.mode.getId();
                break;
            case 14080:
                value = settings.codeOption.ukPlessey.enabled ? 1 : 0;
                break;
            case 14081:
                value = settings.codeOption.ukPlessey.length1;
                break;
            case 14082:
                value = settings.codeOption.ukPlessey.length2;
                break;
            case 14083:
                value = settings.codeOption.ukPlessey.lengthControl.getId();
                break;
            case 14084:
                value = settings.codeOption.ukPlessey.checkDigitTransmitted ? 1:0;
                break;
            case 14336:
                value = settings.codeOption.codaBlockF.enabled ? 1 : 0;
                break;
            case 14337:
                value = settings.codeOption.codaBlockF.length1;
                break;
            case 14338:
                value = settings.codeOption.codaBlockF.length2;
                break;
            case 14339:
                value = settings.codeOption.codaBlockF.lengthControl.getId();
                break;
            case 14592:
                // GS1 composite's main flag is gs1CompositeEnabled rather than enabled. 14596 and
                // 14597 are further flags on the same object, and 14598 is its mode.
                value = settings.codeOption.gs1Composite.gs1CompositeEnabled ? 1:0;
                break;
            case 14593:
                value = settings.codeOption.gs1Composite.length1;
                break;
            case 14594:
                value = settings.codeOption.gs1Composite.length2;
                break;
            case 14595:
                value = settings.codeOption.gs1Composite.lengthControl.getId();
                break;
            case 14596:
                value = settings.codeOption.gs1Composite.eanUpaCompositeEnabled ? 1:0;
                break;
            case 14597:
                value = settings.codeOption.gs1Composite.linkFlagEnabled ? 1:0;
                break;
            case 14598:
                value = settings.codeOption.gs1Composite.mode.getId();
                break;
            case 14848:
                // Han Xin reads from chineseSensibleCode under 14848–14851.
                value = settings.codeOption.chineseSensibleCode.enabled ? 1:0;
                break;
            case 14849:
                value = settings.codeOption.chineseSensibleCode.length1;
                break;
            case 14850:
                value = settings.codeOption.chineseSensibleCode.length2;
                break;
            case 14851:
                value = settings.codeOption.chineseSensibleCode.lengthControl.getId();
                break;
            case 16128:
                // Dot Code is the last block; IDs above 16131 reach no case and return 0.
                value = settings.codeOption.dotCode.enabled ? 1:0;
                break;
            case 16129:
                value = settings.codeOption.dotCode.length1;
                break;
            case 16130:
                value = settings.codeOption.dotCode.length2;
                break;
            case 16131:
                value = settings.codeOption.dotCode.lengthControl.getId();
                break;
        }

        // value holds either the one case's result or the initial 0.
        return value;
    }

}
