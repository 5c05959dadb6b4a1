/*
 * Drives the share-settings dialogs and starts the matching UDPController sequence for the chosen
 * role. Choosing local starts the broadcast and the listener, then shows a waiting dialog.
 * Choosing host lists the .xml files in the app's documents directory, builds a FileProvider Uri
 * for the selected one and starts the UDP listener. The handler built in the constructor receives
 * the controller's message once a file has been applied, swaps in the finish dialog and restarts
 * scanning. The dialog field always holds the most recently shown dialog, which is the one the
 * handler dismisses.
 */
package com.eltevio.opticonscan.ShareSettings;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.eltevio.opticonscan.BarcodeSettings;
import com.eltevio.opticonscan.R;

import java.io.File;
import java.util.ArrayList;

public class UDPDialog {
    UDPController udpController;
    AlertDialog dialog;
    Handler handler;
    File requestFile;
    Uri uri;
    private Context context;
    private BarcodeSettings barcodeSettings;
    final String BUTTON_CANCEL = "CANCEL";
    final String BUTTON_HOST = "HOST";
    final String BUTTON_LOCAL = "LOCAL";
    final String BUTTON_START = "START";
    final String BUTTON_STOP = "STOP";
    final String BUTTON_CLOSE = "CLOSE";
    final String BUTTON_OK = "OK";
    public UDPDialog(Context context, BarcodeSettings barcodeSettings) {
        this.context = context;
        this.barcodeSettings = barcodeSettings;
        // A no-argument Handler uses the Looper of the thread that builds this object, so the
        // controller's background threads hand their result back to that thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Log.e("Handler",""+ msg.what);
                // 296: settings file received from the host
                if(msg.what == 296) {
                    // Dismisses whatever dialog was shown last, which on the local path is the
                    // waiting dialog from createLocalDialog.
                    dialog.dismiss();
                    createLocalFinishDialog();
                    // Scanning is shut down and started again so the restored settings take
                    // effect.
                    barcodeSettings.deInit();
                    barcodeSettings.initScan();
                }
            }
        };
        udpController = new UDPController(context,handler);
    }

    /**dialogSelect機能のダイアログの表示されている
     * HOSTを選ぶとcreateHostFileSelectDialogの呼び出し*/
    public void createTopDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.menu_share_settings_title));
        builder.setMessage(context.getString(R.string.menu_share_settings_top_message));
        builder.setPositiveButton(BUTTON_HOST, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                createHostFileSelectDialog();
            }
        });
        builder.setNeutralButton(BUTTON_CANCEL, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setNegativeButton(BUTTON_LOCAL, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Must run before the broadcast starts, because the controller needs context and
                // barcodeSettings to save and apply the file it receives.
                udpController.initLocalInfo(context, barcodeSettings);
                udpController.sendBroadcast();
                udpController.receivedHostIp();
                createLocalDialog();
            }
        });
        dialog = builder.create();
        dialog.show();
    }

/*__________________________HOST___________________________*/
    /**HOSTを選んだ際に呼び出される
     * ファイル選択ダイアログ表示*/
    void createHostFileSelectDialog() {
        String[] xmlFiles = getXmlFiles();
        // The first file is preselected, so a Uri exists even if the user taps START without
        // choosing.
        int check = 0;

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.menu_share_settings_title));
        // With no files, no START button is added, and the dialog offers only the message and
        // cancel.
        if(xmlFiles.length == 0) {
            builder.setMessage(context.getString(R.string.empty_restore_settings));
        } else {
            // Builds the Uri for the preselected item now, since the selection listener only runs
            // when the user changes the choice.
            createUri(xmlFiles,check);
            builder.setPositiveButton(BUTTON_START, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // The Uri must be set before the UDP listener starts, because a reply can lead
                    // to readXmlFile soon after.
                    udpController.initHostInfo(context, uri);
                    udpController.createReceiveUdpSocket();
                    createHostConnectDialog();
                }
            });
            builder.setSingleChoiceItems(xmlFiles, check, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Rebuilds uri on each change, so START sends the most recently picked file.
                    createUri(xmlFiles,which);
                }
            });
        }
        builder.setNegativeButton(BUTTON_CANCEL, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
    });
        dialog = builder.create();
        dialog.show();
    }

    /**通信を受けるまでのダイアログの表示*/
    void createHostConnectDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.menu_share_settings_title));
        builder.setMessage(context.getString(R.string.menu_share_settings_host_message));
        builder.setNegativeButton(BUTTON_STOP,new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only stops the loops; a socket that is already blocked stays open until it
                // returns.
                udpController.disconnect();
            }
        });
        dialog = builder.create();
        dialog.show();
    }
/*_______________________LOCAL__________________*/
    /**通信を受けるまでのダイアログの表示*/
    void createLocalDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.menu_share_settings_title));
        builder.setMessage(context.getString(R.string.menu_share_settings_local_message));
        builder.setNegativeButton(BUTTON_CANCEL,new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                udpController.disconnect();
            }
    });
        dialog = builder.create();
        dialog.show();
    }

    /**通信が行われ終えた際のダイアログの表示*/
    void createLocalFinishDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.menu_share_settings_title));
        builder.setMessage(context.getString(R.string.menu_share_settings_local_finish_message));
        builder.setNegativeButton(BUTTON_CLOSE,new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        dialog = builder.create();
        dialog.show();
    }
/***************************SHARED**********************/
    /**xmlFileの一覧取得*/
    private String[] getXmlFiles() {
        File file;
        ArrayList<String> stringList = new ArrayList<>();
        // Only files directly in this directory are listed; subdirectories are not searched.
        file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getPath());
        File[] fileList = file.listFiles();
        // listFiles returns null when the directory is missing or cannot be read, which gives an
        // empty array here.
        if (fileList != null) {
            for (File value : fileList) {
                if (value.isFile() && value.getName().endsWith(".xml")) {
                    // Strips the directory prefix so only the file name is shown; createUri joins
                    // it back onto the same directory.
                    stringList.add(value.getPath().replace(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getPath()+"/",""));
                }
            }
        }
        return stringList.toArray(new String[stringList.size()]);
    }

    /**uriを作成している*/
    private void createUri(String[] xmlFiles, int check) {
        File getDir = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        requestFile = new File(getDir, xmlFiles[check]);
        Log.e("path",requestFile.getPath());
        try {
            uri = FileProvider.getUriForFile(context, "com.eltevio.opticonscan.fileprovider", requestFile);
        } catch (IllegalArgumentException e) {
            Log.e("File Selector",
                    "The selected file can't be shared: " + requestFile.toString());
        }
    }
}
