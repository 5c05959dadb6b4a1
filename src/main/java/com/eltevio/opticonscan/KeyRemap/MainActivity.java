/*
 * Runs a key-remapping screen that keeps saved key settings as .json files in a KeySettings folder
 * under the app's external documents directory, and shows an ExtendedFragment that holds the
 * actual settings. The options menu offers save and restore. Save asks for a file name and passes
 * a .json path to the fragment's saveSettings. Restore lists the folder's .json files, then either
 * passes the chosen path to readSettings or deletes that file after a confirmation. Both dialogs
 * rely on folderPath and extendedFragment, which onCreate sets before the menu can be used.
 */
package com.eltevio.opticonscan.KeyRemap;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.eltevio.opticonscan.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity
        implements NormalFragment.OnFragmentInteractionListener, ExtendedFragment.OnFragmentInteractionListener {

    private FragmentManager fragmentManager;
    /**
     * setFrame creates a new instance on each call, and the menu dialogs call into whichever
     * instance was created last.
     */
    private ExtendedFragment extendedFragment;

    /**
     * Stays empty until onCreate runs; getJsonFiles strips folderPath plus "/" from each listed
     * path, so it must have the same form that File.getPath returns.
     */
    String folderPath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.keyremap_activity_main);

        // Gives a path such as .../files/Documents/KeySettings; getExternalFilesDir creates the
        // Documents level, so the single mkdir below is enough for the last level.
        folderPath = getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getPath() + "/KeySettings";
        File newDir = new File(folderPath);

        if (!newDir.exists()) {
            newDir.mkdir();
        }

        // Must be assigned before setFrame, which begins its transaction on it.
        fragmentManager = getSupportFragmentManager();
        setFrame();
    }

    @Override  // オプションメニューの作成時に呼ばれる
    public boolean onCreateOptionsMenu(Menu menu) {
        // menu_key_remap.xmlからオプションメニューを作成する。
        getMenuInflater().inflate(R.menu.menu_key_remap, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override  // オプションメニューのアイテムが選択された時に呼ばれる
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.menu_key_remap_restore:

                final String[] readFiles = getJsonFiles();
                // A one-element list holds the selection because the anonymous listeners can only
                // capture effectively final variables. It starts at 0 to match the default checked
                // index passed to setSingleChoiceItems.
                final List<Integer> checkedItem = new ArrayList<>();
                checkedItem.add(0);

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                final AlertDialog.Builder builderOkNg = new AlertDialog.Builder(this);

                // With no files, only the title and Cancel are set, so readFiles[0] is never read
                // by an OK or Delete handler.
                if (readFiles.length == 0) {
                    builder.setTitle(getString(R.string.empty_restore_settings));
                } else {
                    builder.setPositiveButton(getString(R.string.dialog_ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // For example, selecting index 1 of {"a.json", "b.json"} reads
                            // folderPath/b.json.
                            File file = new File(folderPath, readFiles[checkedItem.get(0)]);
                            String path = file.getPath();
                            extendedFragment.readSettings(path);
                        }
                    });
                    builder.setNeutralButton(R.string.delete, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                            // The name is captured when Delete is pressed, so changing the
                            // selection afterwards does not change which file the confirmation
                            // removes.
                            final String targetFile = readFiles[checkedItem.get(0)];

                            builderOkNg.setMessage(R.string.delete_message);
                            //ボタンクリック時の処理<削除>
                            builderOkNg.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    File targetFileObj = new File(folderPath, targetFile);
                                    // The list already on screen is not rebuilt; the deleted name
                                    // drops out the next time restore is opened, because
                                    // getJsonFiles rescans the folder each time.
                                    if (targetFileObj.exists()) {
                                        targetFileObj.delete();
                                    }
                                }
                            });

                            //ボタンクリック時の処理<キャンセル>
                            builderOkNg.setNegativeButton(R.string.dialog_cancel, null);

                            //ダイアログの作成と表示
                            builderOkNg.show();
                        }
                    });

                    builder.setTitle(getString(R.string.select_restore_settings));
                }

                builder.setSingleChoiceItems(readFiles, 0, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Clearing before adding keeps exactly one element, so get(0) is always
                        // the latest choice.
                        checkedItem.clear();
                        checkedItem.add(i);
                    }
                });

                builder.setNegativeButton(getString(R.string.cancel), null);
                builder.show();
                break;
            case R.id.menu_key_remap_save:
                // Only the count is used here, to enforce the eight-file limit below.
                String[] getFiles = getJsonFiles();

                LayoutInflater inflater = getLayoutInflater();
                View editBoxView = inflater.inflate(R.layout.dialog_editbox, null, false);
                final EditText editText = (EditText) editBoxView.findViewById(R.id.edittext_dialog);
                editText.setHint("KeySettings");
                editText.setMaxLines(1);
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
                TextView description = (TextView) editBoxView.findViewById(R.id.textViewDescription);
                description.setVisibility(View.VISIBLE);

                AlertDialog.Builder inputFileName = new AlertDialog.Builder(this);
                inputFileName.setView(editBoxView);
                inputFileName.setTitle(R.string.menu_backup_settings);

                // 保存できる設定ファイルは8件まで
                if (8 <= getFiles.length) {
                    // With 8 or more files, the input is hidden and no OK button is added, so the
                    // dialog can only be cancelled.
                    editText.setVisibility(View.INVISIBLE);
                    inputFileName.setMessage(R.string.input_backup_settings_error);
                    description.setText(R.string.menu_backup_description_error);

                } else {
                    inputFileName.setMessage(R.string.input_backup_settings);
                    description.setText(R.string.menu_key_backup_description);
                    inputFileName.setPositiveButton(getString(R.string.dialog_ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                            String fileName = editText.getText().toString();
                            // An empty entry falls back to the same name shown as the hint.
                            if (fileName.equals("")) {
                                fileName = "KeySettings";
                            }
                            // The .json suffix is what getJsonFiles filters on, so a saved file
                            // appears in the restore list under that full name.
                            File newFile = new File(folderPath, fileName + ".json");
                            // For example, typing "work" saves to folderPath/work.json.
                            extendedFragment.saveSettings(newFile.getPath());
                            Toast.makeText(getApplicationContext(),
                                    "キー設定を保存しました。", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                inputFileName.setNegativeButton(getString(R.string.cancel), null);
                inputFileName.show();
                break;
            default:
                break;
        }
        // Both handled items still return the superclass result, not true.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Left empty; one method with this signature satisfies both fragment listener interfaces.
     */
    @Override
    public void onFragmentInteraction() {

    }

    /**
     * replace removes whatever fragment is already in the frame. commit only schedules the change,
     * so the new fragment is not attached as soon as this method returns.
     */
    void setFrame() {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        extendedFragment = new ExtendedFragment();
        fragmentTransaction.replace(R.id.frame_keyRemapActivity, extendedFragment);
        fragmentTransaction.commit();
    }

    /**
     * listFiles returns null when the folder is missing or unreadable, which yields an empty
     * array. Only regular files ending in .json are kept, in the order listFiles returns them.
     */
    private String[] getJsonFiles() {
        ArrayList<String> fileName = new ArrayList<>();

        File folder = new File(folderPath);
        File[] files = folder.listFiles();

        if (files != null) {
            for (File file : files) {
                if (file.isFile() && file.getName().endsWith(".json")) {
                    // Turns a full path such as folderPath/a.json into "a.json", which is the name
                    // shown in the list and later rejoined with folderPath.
                    fileName.add(file.getPath().replace(folderPath + "/", ""));
                }
            }
        }
        return fileName.toArray(new String[fileName.size()]);
    }
}
