/*
 * Drives MainActivity under Robolectric against the simulated scanner. Each test installs a
 * TestDevice, launches the screen the way the launcher does, and acts through clicks, touches,
 * list rows, dialog buttons and menu items. It then checks both the views and
 * SimulatedDevice.settings, the object the screen's values are read from and written back to.
 * Every acting helper runs the main looper until idle, so posted work such as dialog results and
 * device callbacks has landed before any assertion. Screens that get started are checked only by
 * the class name of the next started intent; they are never run.
 */
package com.eltevio.opticonscan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.eltevio.device.SimulatedDevice;
import com.eltevio.device.TestDevice;
import com.eltevio.settings.ScannerSettings;
import com.eltevio.settings.format.Format;
import com.eltevio.settings.readoption.ReadOption;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.time.Duration;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Kept so tests can drive the lifecycle themselves, for example pause and resume as a return
     * from a child screen, or pause, stop and destroy.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        // Runs before every test, so each one begins on a freshly installed device. Tests that
        // preset device() fields do it after this and before open(), so the screen picks those
        // values up on launch.
        TestDevice.install();
    }

    // ---- the main screen as its launcher starts it, and what a user does on it

    private void open() {
        // Uses the MAIN/LAUNCHER intent so the activity receives what a home-screen launch gives
        // it; setup() then takes it through create, start and resume.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
        activity = controller.get();
        // Lets anything the activity posted while starting finish, such as asking the device for
        // its settings, before the test looks.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private void touch(int id, int action) {
        // A bare event at time 0 and point (0,0) carries only its action. DOWN and UP go out as
        // separate calls, so a test can hold the button and release it later.
        activity.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
        idle();
    }

    private View row(int listId, int position) {
        ListView list = activity.findViewById(listId);
        // Builds a fresh row from the adapter instead of reading one on screen, so it shows the
        // adapter's current data even when the list has not been laid out.
        return list.getAdapter().getView(position, null, list);
    }

    private String value(int listId, int position) {
        return ((TextView) row(listId, position).findViewById(R.id.tv_line_data)).getText().toString();
    }

    private void pick(int listId, int position) {
        ListView list = activity.findViewById(listId);
        // The id passed equals the position, so listeners that read either one see the same row
        // number.
        list.performItemClick(row(listId, position), position, position);
        idle();
    }

    private static AlertDialog dialog() {
        // Always the most recently shown dialog. A step that opens a dialog must therefore come
        // before the steps that read it, and after one dialog gives way to another this returns
        // the new one.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void press(int button) {
        dialog().getButton(button).performClick();
        idle();
    }

    private static void pickInDialog(int position) {
        ListView list = dialog().getListView();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    private void menu(int id) {
        shadowOf(activity).clickMenuItem(id);
        idle();
    }

    private String started() {
        // Takes the next intent off the started queue, so each call checks the screen started
        // since the previous call.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private void backFromChildScreen() {
        // Pausing and resuming plays the return from a started screen, so the main screen runs its
        // resume path again before the next click.
        controller.pause().resume();
        idle();
    }

    private static ScannerSettings device() {
        // The same static object the simulated device answers with, so writing a field here is
        // what the screen will read, and reading one shows what the screen sent.
        return SimulatedDevice.settings;
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String dialogText(int id) {
        return ((TextView) dialog().findViewById(id)).getText().toString();
    }

    @Test
    public void openAsksTheDeviceAndShowsItsSettings() {
        // Preset before open() so the values can only reach the lists by being read from the
        // device at launch. Prefix "AB" shows in format row 0, and a disabled LED shows "Disabled"
        // in good-read row 0.
        device().format.prefix = "AB";
        device().indicator.goodReadLed.enabled = false;
        open();

        // The serial is asked for during open, with no user action.
        assertEquals(TestDevice.SERIAL, activity.receiver.serial);
        click(R.id.button_format);
        assertEquals("AB", value(R.id.listView_format, 0));
        assertEquals("Disabled", value(R.id.listView_goodRead, 0));
    }

    @Test
    public void holdingScanReadsThePresentedBarcode() {
        open();
        // The read area shows each CR as a newline and ends each read with a newline:
        // "4901234567894\r12" becomes "4901234567894\n12\n".
        SimulatedDevice.presentBarcode("4901234567894\r12", 'A');

        // A full press, down then up, is sent, and the text is checked only after the release.
        touch(R.id.button_scan, MotionEvent.ACTION_DOWN);
        touch(R.id.button_scan, MotionEvent.ACTION_UP);

        assertEquals("4901234567894\n12\n", text(R.id.tv_readData));
    }

    @Test
    public void clearEmptiesTheReadArea() {
        open();
        ((TextView) activity.findViewById(R.id.tv_readData)).setText("4901234567894\n");

        click(R.id.button_clear);

        assertEquals("", text(R.id.tv_readData));
    }

    @Test
    public void snapshotIsShownAndSavedAsJpegInTheMediaStore() throws Exception {
        open();
        // Row 0 of the image list selects snapshot mode; the preview test uses row 1.
        click(R.id.button_getImage);
        pick(R.id.listView_getImage, 0);
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        SimulatedDevice.presentPicture(picture);

        // In image mode a lone UP is enough to take the snapshot. The 40×30 red picture then shows
        // with its width of 40.
        touch(R.id.button_scan, MotionEvent.ACTION_UP);
        ImageView shown = activity.findViewById(R.id.imageView_snapshot);
        assertEquals(40, ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());

        click(R.id.button_clear); // "Save": asks for the storage permission first
        // The first requested permission is storage write. Nothing is saved until the result comes
        // back.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Robolectric shows no prompt, so the grant is recorded on the application first and the
        // result is then delivered by hand with request code 0.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(0, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});

        // Only one image may sit in the primary external collection, which shows that one Save
        // inserts exactly one entry.
        Uri images = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
        try (Cursor saved = activity.getContentResolver().query(images, null, null, null, null)) {
            assertEquals(1, saved.getCount());
            saved.moveToFirst();
            assertTrue(saved.getString(saved.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME)).endsWith(".jpg"));
            // IS_PENDING of 0 means the entry was published once writing finished, not left
            // hidden.
            assertEquals(0, saved.getInt(saved.getColumnIndex(MediaStore.MediaColumns.IS_PENDING)));
            Uri image = Uri.withAppendedPath(images, saved.getString(saved.getColumnIndex(MediaStore.MediaColumns._ID)));
            try (InputStream in = activity.getContentResolver().openInputStream(image)) {
                // Decoding the stored bytes gives back the width of the presented picture.
                assertEquals(40, BitmapFactory.decodeStream(in).getWidth());
            }
        }
        assertEquals(activity.getString(R.string.save_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void previewStartsAndStopsTheStream() {
        open();
        click(R.id.button_getImage);
        pick(R.id.listView_getImage, 1);
        ImageView shown = activity.findViewById(R.id.imageView_snapshot);

        touch(R.id.button_scan, MotionEvent.ACTION_UP);
        // Runs everything due in the next 250 ms of looper time, which must include at least one
        // preview frame.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        assertNotNull(shown.getDrawable());

        touch(R.id.button_scan, MotionEvent.ACTION_UP);
        // The image is cleared after the second UP. If streaming had continued, a frame within the
        // next 250 ms would set it again, so null shows the stream stopped.
        shown.setImageDrawable(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        assertNull(shown.getDrawable());
    }

    @Test
    public void backReturnsToBarcodeModeAndGivesTheScanKeysBack() {
        open();
        click(R.id.button_getImage);
        pick(R.id.listView_getImage, 0);
        // While image mode is on, the device's scan keys stay disabled. Back must turn them on
        // again.
        assertFalse(device().softwareScanner.h35.scanKeyIsEnable);

        click(R.id.button_backScan);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.scrollView_readData).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.constLayout_getImage).getVisibility());
        // The clear button is relabelled while in image mode, since the same button saves there.
        // Back restores its R.string.clear label.
        assertEquals(activity.getString(R.string.clear), text(R.id.button_clear));
        assertTrue(device().softwareScanner.h35.scanKeyIsEnable);
    }

    @Test
    public void formatListSendsEachSettingAndShowsIt() {
        open();
        click(R.id.button_format);

        pick(R.id.listView_format, 0);
        ((EditText) dialog().findViewById(R.id.edittext_dialog)).setText("AB");
        dialog().findViewById(R.id.buttonEnter).performClick();
        dialog().findViewById(R.id.buttonTab).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        // A single pick on row 2 turns the id on with no dialog. Row 7 opens a choice list, where
        // item 1 is Shift_JIS, applied with OK.
        pick(R.id.listView_format, 2);
        pick(R.id.listView_format, 7);
        pickInDialog(1);
        press(DialogInterface.BUTTON_POSITIVE);

        assertEquals("AB[LF][HT]", device().format.prefix);
        assertTrue(device().format.eltevioIdEnabled);
        assertEquals(Format.EncodingSet.SHIFT_JIS, device().format.encodingSet);
        assertEquals("AB[LF][HT]", value(R.id.listView_format, 0));
        assertEquals("Enabled", value(R.id.listView_format, 2));
        assertEquals("Shift_JIS", value(R.id.listView_format, 7));
    }

    @Test
    public void goodReadListSetsIndicatorsAndBeepAndOpensTheKeyScreens() {
        open();
        click(R.id.button_goodRead);
        // Rows 0 and 1 change their indicator on a single pick with no dialog; one pick each
        // leaves the installed LED and vibrator off.
        pick(R.id.listView_goodRead, 0);
        pick(R.id.listView_goodRead, 1);
        assertFalse(device().indicator.goodReadLed.enabled);
        assertFalse(device().indicator.goodReadVibrator.enabled);

        pick(R.id.listView_goodRead, 2);
        ((Switch) dialog().findViewById(R.id.switch_enable)).setChecked(false);
        // The High button sets the frequency to 3900. The duration 6000 is capped at 5000, and
        // this dialog applies its values through BUTTON_NEGATIVE.
        dialog().findViewById(R.id.buttonHigh).performClick();
        ((EditText) dialog().findViewById(R.id.editText_beeptime)).setText("6000");
        press(DialogInterface.BUTTON_NEGATIVE);
        idle();
        assertFalse(device().indicator.goodReadAudio.enabled);
        assertEquals(3900, device().indicator.goodReadAudio.frq);
        assertEquals(5000, device().indicator.goodReadAudio.duration);

        click(R.id.button_goodRead);
        pick(R.id.listView_goodRead, 3);
        // Rows 3 and 4 start other screens, so the main screen is resumed in between before the
        // list is opened again.
        assertEquals(com.eltevio.opticonscan.KeyRemap.MainActivity.class.getName(), started());
        backFromChildScreen();
        click(R.id.button_goodRead);
        pick(R.id.listView_goodRead, 4);
        assertEquals(com.eltevio.opticonscan.FloatScanButton.FloatScanButtonActivity.class.getName(), started());
    }

    @Test
    public void ocrButtonOpensTheOcrScreenInJapaneseElseTheOcrList() {
        open();
        click(R.id.button_ocrConfig);
        pick(R.id.listView_ocrConfig, 0);
        pickInDialog(1); // Visa A
        press(DialogInterface.BUTTON_POSITIVE);
        // One choice in the first row's list turns on Visa A, and row 1 starts the free-line OCR
        // screen.
        assertTrue(device().ocr.fixedOcr.visaAEnabled);
        click(R.id.button_ocrConfig);
        pick(R.id.listView_ocrConfig, 1);
        assertEquals(com.eltevio.opticonscan.FreeLineOcr.MainActivity.class.getName(), started());
        backFromChildScreen();

        Locale before = Locale.getDefault();
        // The locale is read when the button is clicked: in Japanese it opens the OCR screen
        // directly instead of the list. It is restored in finally so a failing click cannot leave
        // later tests in Japanese.
        Locale.setDefault(Locale.JAPAN);
        try {
            click(R.id.button_ocrConfig);
        } finally {
            Locale.setDefault(before);
        }
        assertEquals(com.eltevio.opticonscan.Ocr3.Ocr3MainActivity.class.getName(), started());
    }

    @Test
    public void readingActionListSendsEachSettingAndShowsIt() {
        open();
        click(R.id.button_readingAction);
        pick(R.id.listView_readingAction, 0);
        // Choosing Multiple with a maximum of 5 and confirming with BUTTON_NEGATIVE sends both the
        // mode and the count.
        dialog().findViewById(R.id.radioButtonMultiple).performClick();
        ((EditText) dialog().findViewById(R.id.editText_max_multiple_read)).setText("5");
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(ReadOption.ReadMode.MULTIPLE, device().readOption.readMode);
        assertEquals(5, device().readOption.maxUniqueRead);

        click(R.id.button_readingAction);
        // Rows 2 to 6 each change one setting on a single pick: central reading to regular area,
        // trigger repeat on, negative, illumination off, aimer off.
        for (int row = 2; row <= 6; row++) pick(R.id.listView_readingAction, row);
        assertEquals(ReadOption.CentralReading.REGULAR_AREA, device().readOption.centralReading);
        assertTrue(device().readOption.triggerRepeatEnabled);
        assertEquals(ReadOption.PositiveNegative.NEGATIVE, device().readOption.positiveNegative);
        assertEquals(ReadOption.CameraIllumination.OFF, device().readOption.cameraIllumination);
        assertFalse(device().readOption.aimerEnabled);
        assertEquals("Multiple", value(R.id.listView_readingAction, 0));
        assertEquals("Negative", value(R.id.listView_readingAction, 4));
        assertEquals("Off", value(R.id.listView_readingAction, 5));

        pick(R.id.listView_readingAction, 1);
        // Row 1 is the only row here that starts another screen.
        assertEquals(com.eltevio.opticonscan.MultipleReadSettings.MainActivity.class.getName(), started());
    }

    @Test
    public void readableCodesButtonOpensThatScreen() {
        open();
        click(R.id.button_readableCodes);
        assertEquals(com.eltevio.opticonscan.ReadableCodeSettings.MainActivity.class.getName(), started());
    }

    @Test
    public void backupRestoreAndDeleteASettingsFile() {
        open();
        // Changed after open(), so the backup must take the device's current value rather than
        // what the screen read at launch.
        device().format.prefix = "AB";
        menu(R.id.menu_backup_setting);
        ((EditText) dialog().findViewById(R.id.edittext_dialog)).setText("mine");
        press(DialogInterface.BUTTON_POSITIVE);
        // The backup lands in the app's external Documents folder, named from the typed text plus
        // ".json".
        File saved = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "mine.json");
        assertTrue(saved.exists());

        device().format.prefix = "";
        menu(R.id.menu_restore_setting);
        // With one file listed, OK restores it; the format list shows the restored prefix
        // afterwards.
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("AB", device().format.prefix);
        assertEquals(activity.getString(R.string.toast_restore_done), ShadowToast.getTextOfLatestToast());
        click(R.id.button_format);
        assertEquals("AB", value(R.id.listView_format, 0));

        menu(R.id.menu_restore_setting);
        // Neutral followed by positive deletes the listed file instead of restoring it.
        press(DialogInterface.BUTTON_NEUTRAL);
        press(DialogInterface.BUTTON_POSITIVE);
        assertFalse(saved.exists());
    }

    @Test
    public void factoryResetRestoresTheDefaults() {
        open();
        device().format.prefix = "AB";
        menu(R.id.menu_factory_reset);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("", device().format.prefix);
    }

    @Test
    public void menuCommandDialogShowsAndSetsAScannedMenuCode() {
        open();
        menu(R.id.menu_qr);
        // The dialog shows only the command taken from the scanned menu code, "[BBA", and OK
        // writes it to the device's decode command.
        SimulatedDevice.presentBarcode("@MENU_OPTO@ZZ@BBA@ZZ@OTPO_UNEM@", 'Q');
        Button scan = dialog().findViewById(R.id.button_scan);
        scan.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        idle();
        scan.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        idle();
        assertEquals("[BBA", dialogText(R.id.textView_qr_readdata));

        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("[BBA", device().readOption.decodeCommand);
    }

    @Test
    public void aboutSerialVersionAndOcrActivation() {
        open();
        menu(R.id.menu_copyright);
        // The about dialog's button starts the open-source licence list screen.
        assertEquals("1.0", dialogText(R.id.textViewVer));
        dialog().findViewById(R.id.buttonShowOpenSourceLibraly).performClick();
        assertEquals(com.google.android.gms.oss.licenses.OssLicensesMenuActivity.class.getName(), started());

        menu(R.id.menu_serial);
        // The serial shows with an "S/N:" prefix, and the scanner version is the service version
        // string.
        assertEquals("S/N:" + TestDevice.SERIAL, dialogText(R.id.textView_dialog_text));
        menu(R.id.menu_scanner_ver);
        assertEquals(TestDevice.SERVICE_VERSION, dialogText(R.id.textView_dialog_text));
        menu(R.id.menu_ocr_activation);
        assertEquals(activity.getString(R.string.menu_activation_false), dialogText(R.id.textView_dialog_text));
    }

    @Test
    public void dropDownListsOpenAndCloseWithTheirButtons() {
        open();
        click(R.id.button_format);
        // Opening one drop-down list hides any other open one, and a second click on the same
        // button closes it.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.frame_format).getVisibility());
        click(R.id.button_goodRead);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.frame_format).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.frame_goodRead).getVisibility());
        click(R.id.button_goodRead);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.frame_goodRead).getVisibility());
    }

    // ---- rules and error paths

    @Test
    public void formatTextIsSentUpToSixteenCharactersAndLongerIsDropped() {
        open();
        click(R.id.button_format);
        pick(R.id.listView_format, 1);
        ((EditText) dialog().findViewById(R.id.edittext_dialog)).setText("0123456789ABCDEF");
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("0123456789ABCDEF", device().format.suffix);

        pick(R.id.listView_format, 1);
        ((EditText) dialog().findViewById(R.id.edittext_dialog)).setText("0123456789ABCDEFG");
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("0123456789ABCDEF", device().format.suffix);
        assertEquals("0123456789ABCDEF", value(R.id.listView_format, 1));
    }

    @Test
    public void settingsFilesNoOkWithoutFilesOrAtSixteen() throws Exception {
        open();
        menu(R.id.menu_restore_setting);
        // With no settings files there is nothing to restore, so the OK button is removed.
        assertEquals(View.GONE, dialog().getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());

        File documents = activity.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        // Sixteen files are the limit: backup loses its OK button and explains why in its
        // description.
        for (int i = 0; i < 16; i++) new File(documents, "s" + i + ".json").createNewFile();
        menu(R.id.menu_backup_setting);
        assertEquals(View.GONE, dialog().getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
        assertEquals(activity.getString(R.string.menu_backup_description_error), dialogText(R.id.textViewDescription));
    }

    @Test
    public void scanKeyTakesOneSnapshotPerPressAndARefusedPermissionClosesTheScreen() {
        open();
        click(R.id.button_getImage);
        pick(R.id.listView_getImage, 0);
        ImageView shown = activity.findViewById(R.id.imageView_snapshot);
        // Key code 293 goes straight to the activity's key handlers, bypassing any view.
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, 293);

        activity.onKeyDown(293, down);
        idle();
        shown.setImageDrawable(null);
        activity.onKeyDown(293, down); // the key held: a repeat takes no picture
        idle();
        assertNull(shown.getDrawable());
        // Only a key up re-arms the snapshot, so the next down takes a picture again.
        activity.onKeyUp(293, new KeyEvent(KeyEvent.ACTION_UP, 293));
        activity.onKeyDown(293, down);
        idle();
        assertNotNull(shown.getDrawable());

        click(R.id.button_clear);
        // A refused storage permission does not just skip the save; it finishes the screen.
        activity.onRequestPermissionsResult(0, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(activity.isFinishing());
    }

    @Test
    public void menuCodeDialogRejectsAnOrdinaryBarcodeAndKeepsTheCommand() {
        device().readOption.decodeCommand = "[ABC";
        open();
        menu(R.id.menu_qr);
        // While the menu-code dialog is open, the device command is replaced with "[BCD". The
        // earlier "[ABC" is kept and written back when no menu code was accepted.
        assertEquals("[BCD", device().readOption.decodeCommand);
        SimulatedDevice.presentBarcode("4901234567894", 'A');
        Button scan = dialog().findViewById(R.id.button_scan);
        scan.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        idle();
        TextView shown = dialog().findViewById(R.id.textView_qr_readdata);
        // An ordinary barcode is turned down on the press alone, with the refusal text in the
        // error colour.
        assertEquals(activity.getString(R.string.menu_qr_readdata_disable), shown.getText().toString());
        assertEquals(activity.getColor(R.color.colorError), shown.getCurrentTextColor());

        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("[ABC", device().readOption.decodeCommand);
    }

    @Test
    public void dialogsClampTheBeepAndResetBeepAndReadMode() {
        open();
        click(R.id.button_goodRead);
        pick(R.id.listView_goodRead, 2);
        ((EditText) dialog().findViewById(R.id.editText_frq)).setText("100");
        ((EditText) dialog().findViewById(R.id.editText_beeptime)).setText("10");
        press(DialogInterface.BUTTON_NEGATIVE);
        // Entries below the range are raised to its floor: frequency 100 becomes 500 and duration
        // 10 becomes 30.
        assertEquals(500, device().indicator.goodReadAudio.frq);
        assertEquals(30, device().indicator.goodReadAudio.duration);

        pick(R.id.listView_goodRead, 2);
        // Reset writes the default frequency to the device and to the field at once, without
        // confirming the dialog.
        dialog().findViewById(R.id.button_reset).performClick();
        assertEquals(2750, device().indicator.goodReadAudio.frq);
        assertEquals("2750", dialogText(R.id.editText_frq));

        device().readOption.readMode = ReadOption.ReadMode.CONTINUOUS;
        device().readOption.fastMultipleReadEnable = false;
        click(R.id.button_readingAction);
        pick(R.id.listView_readingAction, 0);
        dialog().findViewById(R.id.button_reset).performClick();
        press(DialogInterface.BUTTON_NEGATIVE);
        // The read-mode reset returns to single read and turns fast multiple read back on, both
        // applied through BUTTON_NEGATIVE.
        assertEquals(ReadOption.ReadMode.SINGLE, device().readOption.readMode);
        assertTrue(device().readOption.fastMultipleReadEnable);
    }

    @Test
    public void screenPausesAndClosesOnADeviceWithoutASoftwareScanner() {
        open();
        // Without a scanner object, pausing, stopping and destroying must still complete without
        // an exception.
        activity.scanner = null;
        controller.pause().stop().destroy();
        assertTrue(activity.isDestroyed());
    }
}
