/*
 * Lets the user pick one of the app's saved .xml settings files and returns it to the caller as a
 * content Uri. getXmlFiles lists the files in the app's external Documents folder. Each choice in
 * the dialog calls createUri to turn the chosen name into a FileProvider Uri, and OK puts that
 * Uri, with read and write grants, into the result intent. Cancel, or OK with no Uri, sets
 * RESULT_CANCELED, and any dismissal finishes the activity.
 */
package com.eltevio.opticonscan;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;

public class FileSelectActivity extends AppCompatActivity {
    Intent intent;
    File requestFile;
    Uri uri;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_select);
        // The result always carries this action; only its data, type and flags are set later.
        intent = new Intent("com.eltevio.opticonscan.ACTION_RETURN_FILE");
        String files[] = getXmlFiles();

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // With no files, only a title and Cancel are shown, so the caller can only receive
        // RESULT_CANCELED.
        if (files.length == 0) {
            // xmlファイルが無い時
            builder.setTitle(getString(R.string.empty_restore_settings));
        } else {

            builder.setPositiveButton(getString(R.string.dialog_ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (uri != null) {
                        intent.setDataAndType(uri, getContentResolver().getType(uri));
                        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        setResult(RESULT_OK, intent);
                    } else {
                        intent.setDataAndType(null, "");
                        setResult(RESULT_CANCELED, intent);
                    }
                }
            });
            builder.setTitle(getString(R.string.select_restore_settings));
            builder.setSingleChoiceItems(files, 0, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int checkId) {
                    createUri(files,checkId);
                }
            });
            // Pre-selects the first file, so pressing OK without touching the list returns it.
            createUri(files,0);
        }
        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                intent.setDataAndType(null, "");
                setResult(RESULT_CANCELED, intent);
            }
        });
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                finish();
            }
        });
        builder.show();
    }

    /**
     * On failure it only logs and leaves uri as it was. If no choice has succeeded yet, uri is
     * null and OK returns RESULT_CANCELED.
     */
    private void createUri(String[] _files, int _checkId) {
        File path = getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        requestFile = new File(path, _files[_checkId]);
        Log.e("path", requestFile.getPath());
        try {
            uri = FileProvider.getUriForFile(this, "com.eltevio.opticonscan.fileprovider", requestFile);
        } catch (IllegalArgumentException e) {
            Log.e("File Selector",
                    "The selected file can't be shared: " + requestFile.toString());
        }
    }

    private String[] getXmlFiles() {
        ArrayList<String> xmlFiles = new ArrayList<>();
        File[] files = new File(getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getPath()).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    if (file.getName().endsWith(".xml")) {
                        // Strips the folder path and its slash, leaving the bare file name that
                        // createUri resolves against the same folder. The match is case-sensitive,
                        // so "A.XML" is skipped.
                        xmlFiles.add(file.getPath().replace(getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getPath() + "/", ""));
                    }
                }
            }
        }
        // listFiles gives no fixed order, and a missing or unreadable folder yields an empty
        // array.
        return xmlFiles.toArray(new String[xmlFiles.size()]);
    }
}
