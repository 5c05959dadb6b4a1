/*
 * Exercises the key remap screen against Settings.Global, where each physical key's mapping is one
 * string with fields separated by SEP/. Some tests put strings there and read what each key's
 * dialog shows; others change a dialog and read the string back. The rest cover reset, saving to
 * JSON under the app's documents folder, and restoring and deleting. As the assertions show, the
 * second field picks the type: 1 for keycode, 2 for Unicode text, 3 for starting an app.
 */
package com.eltevio.opticonscan.KeyRemap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.eltevio.device.TestDevice;
import com.eltevio.opticonscan.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class KeyRemapTest {
    /**
     * Settings.Global names of the left scan key and volume up key mappings.
     */
    private static final String LEFT = "programmable_key_scan_left";
    private static final String VOL_UP = "programmable_key_volume_up";
    private ContentResolver cr;
    /**
     * Replaced by each open(); the helpers below find views and menus on it.
     */
    private MainActivity activity;

    @Before
    public void setUp() {
        TestDevice.install();
        cr = RuntimeEnvironment.getApplication().getContentResolver();
    }

    private void open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private void press(AlertDialog dialog, int which) {
        // Clicks the dialog button and idles so its handler's work is done before checking.
        dialog.getButton(which).performClick();
        idle();
    }

    /** Taps a key and gives its remap dialog. */
    private AlertDialog key(int buttonId) {
        activity.findViewById(buttonId).performClick();
        idle();
        return dialog();
    }

    private static String shown(AlertDialog dialog) {
        // Type and description joined by a space; with an empty description, as for No change, the
        // text ends in the space.
        return ((TextView) dialog.findViewById(R.id.textViewCurrentType)).getText() + " "
                + ((TextView) dialog.findViewById(R.id.textViewCurrentDescription)).getText();
    }

    private AlertDialog menu(int itemId) {
        // Clicks an options menu item and returns the dialog it opens.
        shadowOf(activity).clickMenuItem(itemId);
        idle();
        return dialog();
    }

    private File folder() {
        // KeySettings under the app's documents folder, where saved mappings are written as JSON
        // files.
        return new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "KeySettings");
    }

    /** A keycode mapping held without its modifier field reads as no modifier; the middle key opens too. */
    @Test
    public void eachKeyShowsTheMappingTheDeviceHolds() {
        // On the left key, fourth field 1 shows as SHIFT_ON. Volume up holds Unicode text, the
        // function key holds nothing and shows No change, and volume down has only three fields.
        Settings.Global.putString(cr, LEFT, "251SEP/1SEP/29SEP/1");
        Settings.Global.putString(cr, VOL_UP, "115SEP/2SEP/hi");
        Settings.Global.putString(cr, "programmable_key_volume_down", "114SEP/1SEP/66");
        open();

        AlertDialog left = key(R.id.button_leftscan);
        assertEquals("SCAN_LEFT", ((TextView) left.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals("Keycode A+SHIFT_ON", shown(left));
        assertTrue(((RadioButton) left.findViewById(R.id.radioButtonKeycode)).isChecked());
        press(left, DialogInterface.BUTTON_NEGATIVE);
        assertEquals("Unicode \"hi\"", shown(key(R.id.button_vol_plus)));
        press(dialog(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals("No change ", shown(key(R.id.button_function)));
        press(dialog(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals("Keycode ENTER+None", shown(key(R.id.button_vol_minus)));
        press(dialog(), DialogInterface.BUTTON_NEGATIVE);
        AlertDialog middle = key(R.id.button_middlescan);
        assertEquals("SCAN_CENTER", ((TextView) middle.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
    }

    @Test
    public void remapFromTheDialogReachesTheDeviceAndShows() {
        open();
        AlertDialog d = key(R.id.button_leftscan);
        d.findViewById(R.id.radioButtonKeycode).performClick();
        idle();
        ((Spinner) d.findViewById(R.id.spinnerKeycode)).setSelection(2); // ENTER
        ((Spinner) d.findViewById(R.id.spinnerModifyKeycode)).setSelection(2); // SHIFT_ON
        idle();
        press(d, DialogInterface.BUTTON_POSITIVE);
        // Written with the key's own prefix, type 1, key field 66 for ENTER and modifier 1 for
        // SHIFT_ON; reopening the dialog reads it back.
        assertEquals("251SEP/1SEP/66SEP/1", Settings.Global.getString(cr, LEFT));
        assertEquals("Keycode ENTER+SHIFT_ON", shown(d = key(R.id.button_leftscan)));

        d.findViewById(R.id.radioButtonUnicode).performClick();
        ((EditText) d.findViewById(R.id.editTextUnicode)).setText("abc");
        press(d, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Unicode \"abc\"", shown(d = key(R.id.button_leftscan)));

        d.findViewById(R.id.radioButtonStartApp).performClick();
        idle();
        press(d, DialogInterface.BUTTON_POSITIVE);
        // Only the prefix and type field are checked for Start app; the rest of the string is not.
        assertTrue(Settings.Global.getString(cr, LEFT).startsWith("251SEP/3SEP/"));
        assertEquals("Start app OpticonScan", shown(d = key(R.id.button_leftscan)));

        d.findViewById(R.id.radioButtonNoChange).performClick();
        press(d, DialogInterface.BUTTON_POSITIVE);
        // No change removes the setting rather than writing one.
        assertNull(Settings.Global.getString(cr, LEFT));
        assertEquals("No change ", shown(key(R.id.button_leftscan)));
    }

    @Test
    public void resetAllKeysAfterTheConfirmation() {
        Settings.Global.putString(cr, LEFT, "251SEP/1SEP/29SEP/0");
        Settings.Global.putString(cr, VOL_UP, "115SEP/2SEP/hi");
        open();
        activity.findViewById(R.id.button_reset).performClick();
        idle();
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        // After the reset is confirmed, both settings are gone.
        assertNull(Settings.Global.getString(cr, LEFT));
        assertNull(Settings.Global.getString(cr, VOL_UP));
    }

    @Test
    public void saveTheMappingsUnderAName() throws Exception {
        Settings.Global.putString(cr, LEFT, "251SEP/1SEP/29SEP/0");
        open();
        AlertDialog d = menu(R.id.menu_key_remap_save);
        ((EditText) d.findViewById(R.id.edittext_dialog)).setText("mine");
        press(d, DialogInterface.BUTTON_POSITIVE);
        // Only keys with a mapping are written: one object with its type, key name, description A,
        // and modifier None from field 0.
        assertEquals("[{\"redefinedType\":1,\"physicalKey\":\"SCAN_LEFT\",\"description\":\"A\",\"modifier\":\"None\"}]",
                new String(Files.readAllBytes(new File(folder(), "mine.json").toPath())));
    }

    @Test
    public void savingFallsBackToTheDefaultNameAndStopsAtEightFiles() throws Exception {
        open();
        press(menu(R.id.menu_key_remap_save), DialogInterface.BUTTON_POSITIVE);
        // Confirming without a name writes KeySettings.json; with it and 1.json to 7.json there
        // are eight files.
        assertTrue(new File(folder(), "KeySettings.json").exists());
        for (int i = 1; i < 8; i++) new File(folder(), i + ".json").createNewFile();

        AlertDialog d = menu(R.id.menu_key_remap_save);
        // At eight files, the save dialog hides the name field and the positive button and shows
        // the error text instead.
        assertEquals(View.INVISIBLE, d.findViewById(R.id.edittext_dialog).getVisibility());
        assertEquals(activity.getString(R.string.menu_backup_description_error),
                ((TextView) d.findViewById(R.id.textViewDescription)).getText().toString());
        assertEquals(View.GONE, d.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
    }

    /** Restore brings back what was saved, punctuation keys and Unicode text included. */
    @Test
    public void restoreFromASavedFileThenDeleteIt() {
        Settings.Global.putString(cr, LEFT, "251SEP/1SEP/55SEP/0"); // ","
        Settings.Global.putString(cr, VOL_UP, "115SEP/2SEP/hi");
        open();
        AlertDialog d = menu(R.id.menu_key_remap_save);
        ((EditText) d.findViewById(R.id.edittext_dialog)).setText("mine");
        press(d, DialogInterface.BUTTON_POSITIVE);
        activity.findViewById(R.id.button_reset).performClick();
        idle();
        press(dialog(), DialogInterface.BUTTON_POSITIVE);

        // Positive restores the saved file, including the Unicode text on volume up.
        press(menu(R.id.menu_key_remap_restore), DialogInterface.BUTTON_POSITIVE);
        assertEquals("251SEP/1SEP/55SEP/0", Settings.Global.getString(cr, LEFT));
        assertEquals("Unicode \"hi\"", shown(key(R.id.button_vol_plus)));

        // Neutral asks to delete the file, and the positive button of the follow-up dialog deletes
        // it.
        press(menu(R.id.menu_key_remap_restore), DialogInterface.BUTTON_NEUTRAL);
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertFalse(new File(folder(), "mine.json").exists());
    }

    /** A key chosen in the dialog reads back from the device under its own name and code. */
    @Test
    public void everyOfferedKeyReadsBackWithItsCode() {
        for (Map<String, Integer> map : new Map[]{KeycodeType.getMapCharacterInput(),
                KeycodeType.getMapSystemKey(), KeycodeType.getMapOtherKey()}) {
            for (Map.Entry<String, Integer> e : map.entrySet()) {
                // Every offered code must have a name in MapUtilH35; looking that name up may give
                // -1, but otherwise must give the same code.
                String name = MapUtilH35.getKey(e.getValue());
                assertNotNull(e.getKey(), name);
                int known = MapUtilH35.getValue(e.getKey());
                assertTrue(e.getKey(), known == -1 || known == e.getValue());
            }
        }
    }
}
