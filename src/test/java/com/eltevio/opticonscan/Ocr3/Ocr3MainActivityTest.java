/*
 * Drives the OCR settings screen under Robolectric against the simulated scanner and checks two
 * things: what the screen shows, and the decode command it leaves in SimulatedDevice.settings.
 * Each test opens the activity, either through open() or through its own controller. It then acts
 * on views, dialogs and menu items, running the main looper after every step so that posted work
 * has happened before it asserts. The command string is the state the screen and the scanner
 * share. The screen chooses its tab from it on opening and rewrites it on each change. Tests
 * therefore preset it to pick a starting tab and read it back to see what was sent.
 */
package com.eltevio.opticonscan.Ocr3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.eltevio.device.SimulatedDevice;
import com.eltevio.device.TestDevice;
import com.eltevio.opticonscan.R;
import com.eltevio.scannersdk.scanner.ScannerManager;
import com.eltevio.settings.ScannerSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * The OCR settings screen, opened as the main screen opens it in the Japanese locale: an explicit
 * intent without extras.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "ja")
public class Ocr3MainActivityTest {
    /**
     * Kept in a field so a test can drive the lifecycle itself and pause the screen to check what
     * stays on the scanner after leaving; tests that do so set it to null afterwards.
     */
    private ActivityController<Ocr3MainActivity> controller;

    @Before
    public void setUp() {
        // Runs before every test, so TestDevice is installed before any screen is built; tests
        // that preset the decode command do so after this and before open().
        TestDevice.install();
    }

    // --- helpers: the screen, its tabs, dialogs, the device ---

    private Ocr3MainActivity open() {
        // The intent carries no extras, so the starting tab can come only from the scanner's
        // current command.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Ocr3MainActivity.class);
        // setup() runs create, start, postCreate and resume and makes the window visible; idle()
        // then runs what those callbacks posted before the activity is handed back.
        controller = Robolectric.buildActivity(Ocr3MainActivity.class, intent).setup();
        idle();
        return controller.get();
    }

    private static void idle() {
        // Runs every task queued on the paused main looper; without it, work the screen posts
        // after a click or a callback would not yet have happened at the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String command() {
        // Read straight from the simulated scanner's settings rather than from the screen, so
        // assertions see what was actually sent.
        return SimulatedDevice.settings.readOption.decodeCommand;
    }

    private static Fragment shown(Ocr3MainActivity a) {
        // Each tab's content is the one fragment in this frame, so an instanceof check on it tells
        // which tab is showing.
        return a.getSupportFragmentManager().findFragmentById(R.id.frameLayout_ocr3_fragment);
    }

    private static void click(View view) {
        view.performClick();
        idle();
    }

    private static void touch(View view, int action) {
        // A single event at (1, 1) with zero down and event times; views that act on press and
        // release separately need both events, which tap() sends.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
        idle();
    }

    /** A finger put on a view and lifted. */
    private static void tap(View view) {
        // The scan-template button and the expiry-date rows are driven by DOWN then UP rather than
        // performClick, with idle() after each event.
        touch(view, MotionEvent.ACTION_DOWN);
        touch(view, MotionEvent.ACTION_UP);
    }

    private static AlertDialog dialog() {
        // The latest dialog Robolectric saw shown, so call it right after the action that opens
        // the wanted dialog; after a dialog closes it still returns that dialog, which lets the QR
        // test check isShowing().
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void pick(AlertDialog dialog, int item) {
        ListView list = dialog.getListView();
        // Builds the item's view from the adapter and passes its position as both position and id,
        // which is the shape a real tap gives the dialog's listener.
        list.performItemClick(list.getAdapter().getView(item, null, list), item, item);
        idle();
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        idle();
    }

    private static void menu(Ocr3MainActivity a, int id) {
        // Goes through the activity's options-item handling by id, without opening the menu on
        // screen.
        shadowOf(a).clickMenuItem(id);
        idle();
    }

    private static String text(View root, int id) {
        // Reads a label inside a row, such as what a character position or the ordering row shows.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** What the OCR engine hands over: a picture and its JSON (read and output text, char corners). */
    private static void presentOcr(String text, String jsonPrefix) {
        // A blank 200 by 80 picture; the corner array marks a 50 by 50 square inside it, from (10,
        // 10) to (60, 60).
        Bitmap image = Bitmap.createBitmap(200, 80, Bitmap.Config.ARGB_8888);
        // jsonPrefix goes in front of the JSON object, so presentOcr("2025/03/31", "35[ms]") hands
        // over 35[ms]{"read_data":"2025/03/31",...}, and the expiry-date test expects the toast
        // Read Time:35 from it.
        String json = jsonPrefix + "{\"read_data\":\"" + text + "\",\"output_data\":\"" + text + "\","
                + "\"ocr_region\":[[10,10],[60,10],[60,60],[10,60]]}";
        SimulatedDevice.presentOcr(text, 0, json, image);
    }

    /** A settings file as the main screen's backup writes it. */
    private static void writeBackup(Ocr3MainActivity a, ScannerSettings settings) {
        // Placed in the app's external Documents directory under the name backup.json, where the
        // restore menus used by these tests look for it.
        File file = new File(a.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "backup.json");
        ScannerManager manager = ScannerManager.getInstance(a);
        // The first scanner of the manager's list writes the file, so it holds whatever
        // ScannerSettings the test built, including the decode command and the fixed-OCR flags.
        manager.getScanner(manager.getScannerInfoList().get(0)).saveFileSettings(file.getPath(), settings);
    }

    private static String readCells(View row) {
        StringBuilder chars = new StringBuilder();
        ViewGroup cells = (ViewGroup) row;
        for (int i = 0; i < cells.getChildCount(); i++) {
            TextView one = cells.getChildAt(i).findViewById(R.id.textViewOneChar);
            // Children without a textViewOneChar are skipped, so the result is only the read
            // characters in row order, for example AB12 for the four cells of a scanned template.
            if (one != null) chars.append(one.getText());
        }
        return chars.toString();
    }

    @Test
    public void open_choosesTheTabFromTheScannersCommand() {
        // the delivery-slip command also holds "[DPL", the expiry-date marker; fixed comes first
        SimulatedDevice.settings.readOption.decodeCommand = "[DPLQ0Q9";
        // Opened only after the command is preset, because the screen picks its tab from the
        // command while starting.
        Ocr3MainActivity a = open();

        assertTrue(shown(a) instanceof FixedFragment);
        assertTrue(((CheckBox) a.findViewById(R.id.checkBoxDeliverySlip)).isChecked());
        // Opening must leave alone the command that chose the tab.
        assertEquals("[DPLQ0Q9", command());
    }

    @Test
    public void tabs_switchBetweenTheThree() {
        Ocr3MainActivity a = open();
        // With the default simulated command the screen opens on the general OCR tab.
        assertTrue(shown(a) instanceof Ocr3Fragment);

        click(a.findViewById(R.id.tabMenu_ExpiryDate));
        assertTrue(shown(a) instanceof ExpiryDateFragment);
        // Each tab change rewrites the command: the expiry tab writes one starting [DPO[DPL, the
        // fixed tab with nothing ticked writes an empty command, and the general tab writes one
        // holding [DPHQ0Q1.
        assertTrue(command().startsWith("[DPO[DPL"));

        click(a.findViewById(R.id.tabMenu_fixed));
        assertTrue(shown(a) instanceof FixedFragment);
        assertEquals("", command());

        click(a.findViewById(R.id.tabMenu_Ocr3));
        assertTrue(shown(a) instanceof Ocr3Fragment);
        assertTrue(command().contains("[DPHQ0Q1"));
    }

    @Test
    public void general_positionKeyboardAndScannedTemplate_sendTheBuiltCommand() {
        Ocr3MainActivity a = open();

        // position 1: all keys off, then all digits
        click(a.findViewById(R.id.charSettingLayout1));
        // The click opened the keyboard dialog, so it is the latest dialog; it is held in a local
        // so that the same instance gets all three presses.
        AlertDialog keyboard = dialog();
        click(keyboard.findViewById(R.id.buttonAllDisable));
        click(keyboard.findViewById(R.id.buttonAllNumber));
        press(keyboard, DialogInterface.BUTTON_POSITIVE);
        // Clearing every key and then setting all digits leaves only the ten digits in position
        // 1's list.
        assertTrue(command().contains("{\"character_list\":[\"0123456789\"]}"));
        // Under the ja qualifier, the row's count label shows 数.
        assertEquals("数", text(a.findViewById(R.id.charSettingLayout1), R.id.textViewCharNum));

        // hold "scan a template" over an OCR result: it becomes the format's template
        presentOcr("AB12", "");
        View scan = a.findViewById(R.id.buttonScanSetting);
        // The button acts on press and release, so it gets DOWN and UP rather than a click; the
        // OCR result presented just before is what it reads.
        tap(scan);
        // The read AB12 becomes one key set per character, letters for A and B and digits for 1
        // and 2, followed by a fixed length of 4, its character count.
        assertTrue(command().contains("[\"ABCDEFGHIJKLMNOPQRSTUVWXYZ\",\"ABCDEFGHIJKLMNOPQRSTUVWXYZ\","
                + "\"0123456789\",\"0123456789\"]}\rset\"fixed_length/ocrg2_1\":{\"fix\":[4]}"));
        assertEquals("AB12", readCells(a.findViewById(R.id.lainerLayoutReadData)));
    }

    @Test
    public void expiryDate_rowSendsItsCommand_andAReadShowsItsTime() {
        // A command starting [DPO[DPL opens the expiry-date tab.
        SimulatedDevice.settings.readOption.decodeCommand = "[DPO[DPL";
        Ocr3MainActivity a = open();
        assertTrue(shown(a) instanceof ExpiryDateFragment);

        tap(a.findViewById(R.id.linearLayoutOrdering));
        AlertDialog ordering = dialog();
        // Item 3 of the ordering list is sent as ALL_ORDER and shown as 全ての形式.
        pick(ordering, 3);
        press(ordering, DialogInterface.BUTTON_POSITIVE);
        assertTrue(command().contains("\rset\"code/ocr/date_format/date_order\":\"ALL_ORDER\""));
        assertEquals("全ての形式", text(a.findViewById(R.id.linearLayoutOrdering), R.id.textViewOrdering));

        presentOcr("2025/03/31", "35[ms]");
        // Triggers a read of the OCR result presented just before, and idle() lets the screen's
        // handling of it run.
        SimulatedDevice.scan();
        idle();
        // The number in front of [ms] in the JSON prefix is what the toast shows as the read time.
        assertEquals("Read Time:35", ShadowToast.getTextOfLatestToast());
        assertEquals("2025/03/31", readCells(a.findViewById(R.id.linearLayoutReadData)));
    }

    @Test
    public void fixed_checkBoxesSetTheFixedFlagsAndTheDeliverySlipCommand() {
        Ocr3MainActivity a = open();
        // Reached by a tab click from the general tab, so no fixed flag is ticked yet and each
        // click below ticks its box once.
        click(a.findViewById(R.id.tabMenu_fixed));

        click(a.findViewById(R.id.checkBoxPassport));
        click(a.findViewById(R.id.checkBoxJapaneseDrivingLicense));
        click(a.findViewById(R.id.checkBoxDeliverySlip));

        assertTrue(SimulatedDevice.settings.ocr.fixedOcr.passportsEnabled);
        assertTrue(SimulatedDevice.settings.ocr.fixedOcr.japaneseDrivingLicenseEnabled);
        // Visa A was never clicked, so it stays off.
        assertFalse(SimulatedDevice.settings.ocr.fixedOcr.visaAEnabled);
        // Ticking the delivery slip gives the same command that, when preset, makes open() pick
        // this tab.
        assertEquals("[DPLQ0Q9", command());
    }

    @Test
    public void menus_activationSerialSaveRestoreAndKeep() throws Exception {
        Ocr3MainActivity a = open();

        // The activation menu shows the simulated device's state in the dialog's text view; the
        // negative button closes it before the next menu opens.
        menu(a, R.id.menu_ocr_activation);
        assertEquals("OCR is not activated.", ((TextView) dialog().findViewById(R.id.textView_dialog_text)).getText().toString());
        press(dialog(), DialogInterface.BUTTON_NEGATIVE);
        menu(a, R.id.menu_ocr_serial);
        // The serial dialog shows TestDevice.SERIAL after S/N:.
        assertEquals("S/N:" + TestDevice.SERIAL, ((TextView) dialog().findViewById(R.id.textView_dialog_text)).getText().toString());
        press(dialog(), DialogInterface.BUTTON_NEGATIVE);

        // save under a name
        menu(a, R.id.menu_ocr_save);
        ((EditText) dialog().findViewById(R.id.edittext_dialog)).setText("label");
        // OK stores the current command in the preferences file
        // com.eltevio.opticonscan.OcrSettings under the typed name.
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(command(), a.getSharedPreferences("com.eltevio.opticonscan.OcrSettings", 0).getString("label", null));

        // restore a backup file written by the main screen: it holds expiry-date settings
        ScannerSettings backup = new ScannerSettings();
        // A command starting [DPO[DPL is an expiry-date one, so restoring it must move the screen
        // to that tab.
        backup.readOption.decodeCommand = "[DPO[DPL[DPPQ2Q1";
        writeBackup(a, backup);
        menu(a, R.id.menu_ocr_3_restore);
        // Confirming the restore applies the file; the command then starts with the backup's
        // command.
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(shown(a) instanceof ExpiryDateFragment);
        assertTrue(command().startsWith("[DPO[DPL[DPPQ2Q1"));

        // keep: the command stays on the scanner after leaving
        tap(a.findViewById(R.id.linearLayoutTargetSeparator));
        // Item 0 of the target-separator dialog puts [DPPQ0Q0 into the command, as the cancel test
        // also shows.
        pick(dialog(), 0);
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        menu(a, R.id.menu_date_save);
        String kept = command();
        // Leaving after the save menu must not change the command the scanner holds.
        controller.pause();
        controller = null;
        assertEquals(kept, command());
        assertTrue(kept.contains("[DPPQ0Q0"));
    }

    @Test
    public void beforeTheScannerConnects_aTabTapWaitsAndLeavingKeepsTheSettings() {
        SimulatedDevice.settings.readOption.decodeCommand = "[DPO[DPL";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Ocr3MainActivity.class);
        // Leaves out the postCreate, visible and idle steps of open(), so the tab is tapped before
        // the work the screen queued on starting has run.
        controller = Robolectric.buildActivity(Ocr3MainActivity.class, intent).create().start().resume();
        Ocr3MainActivity a = controller.get();
        a.findViewById(R.id.tabMenu_fixed).performClick();
        idle();
        // Even after idle the tap did not switch away from the expiry tab.
        assertTrue(shown(a) instanceof ExpiryDateFragment);
        controller.pause();
        String left = command();

        // A second screen built with the same intent and paused at once must leave the first
        // screen's command as it is.
        controller = Robolectric.buildActivity(Ocr3MainActivity.class, intent).create().start().resume();
        controller.pause();
        idle();
        assertEquals(left, command());
    }

    @Test
    public void qrDialogClosedWithBack_putsTheSettingsBack() {
        Ocr3MainActivity a = open();
        String before = command();
        boolean qrBefore = SimulatedDevice.settings.codeOption.qrCode.enabled;

        menu(a, R.id.menu_ocr_qr);
        // The command stays empty while the QR dialog is shown.
        assertEquals("", command());
        // Back on the dialog closes it and must restore both the command and the QR enabled flag
        // captured before.
        dialog().onBackPressed();
        idle();
        assertFalse(dialog().isShowing());
        assertEquals(before, command());
        assertEquals(qrBefore, SimulatedDevice.settings.codeOption.qrCode.enabled);
    }

    // --- rules ---

    @Test
    public void expiryDateDialogs_cancelDropsTheTapsMadeInThem() {
        SimulatedDevice.settings.readOption.decodeCommand = "[DPO[DPL";
        Ocr3MainActivity a = open();

        tap(a.findViewById(R.id.linearLayoutOrdering));
        // ALL_ORDER picked and then cancelled must be neither sent nor shown.
        pick(dialog(), 3);
        press(dialog(), DialogInterface.BUTTON_NEGATIVE);
        tap(a.findViewById(R.id.linearLayoutOmit));
        // Items 0 and 1 of the omit dialog are tapped and then cancelled as well.
        pick(dialog(), 0);
        pick(dialog(), 1);
        press(dialog(), DialogInterface.BUTTON_NEGATIVE);
        // a later OK in another dialog sends only its own change
        tap(a.findViewById(R.id.linearLayoutTargetSeparator));
        pick(dialog(), 0);
        // OK in the separator dialog sends only that row's change; neither cancelled choice may
        // ride along.
        press(dialog(), DialogInterface.BUTTON_POSITIVE);

        assertTrue(command().contains("[DPPQ0Q0"));
        assertFalse(command().contains("ALL_ORDER"));
        // The ordering label still shows its default, 20YY MM DD(日本).
        assertEquals("20YY MM DD(日本)", text(a.findViewById(R.id.linearLayoutOrdering), R.id.textViewOrdering));
        tap(a.findViewById(R.id.linearLayoutOmit));
        // The reopened omit dialog has items 0 and 1 checked, so the cancelled taps on them left
        // nothing behind.
        assertTrue(dialog().getListView().isItemChecked(0));
        assertTrue(dialog().getListView().isItemChecked(1));
    }

    @Test
    public void charCase_setsEveryKeyOfEachPosition_spaceToo() {
        Ocr3MainActivity a = open();
        click(a.findViewById(R.id.charSettingLayout1));
        // Position 1 is first narrowed to the space key alone.
        click(dialog().findViewById(R.id.buttonSpace));
        press(dialog(), DialogInterface.BUTTON_POSITIVE);

        click(a.findViewById(R.id.textViewCharCase));
        // Item 1 of the case dialog resets every key of each position, the space included, so
        // position 1's list becomes the ten digits.
        pick(dialog(), 1);
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(command().contains("{\"character_list\":[\"0123456789\"]}"));
    }

    @Test
    public void generalCommand_symbolsReadBackAsThemselves() {
        // as the general tab wrote it: position 1 only "#", "$", "]" and "\" (written as \xE5),
        // position 2 "0" to "3"
        SimulatedDevice.settings.readOption.decodeCommand = "[DPO[DPHQ0Q1\rset\"code/ocrg2/ocrg2_1\":"
                + "{\"character_list\":[\"#$]\\xE5\",\"0123\"]}\r";
        // Opening reads this command back into the general tab's positions.
        Ocr3MainActivity a = open();

        assertTrue(shown(a) instanceof Ocr3Fragment);
        // Rewriting keeps the symbol list exactly, \xE5 included, and adds a fixed length of 2,
        // one per position.
        assertTrue(command().contains("{\"character_list\":[\"#$]\\xE5\",\"0123\"]}\rset\"fixed_length/ocrg2_1\":{\"fix\":[2]}"));
        // Position 1 has no letter keys, so its letter label is empty.
        assertEquals("", text(a.findViewById(R.id.charSettingLayout1), R.id.textViewCharAlp));
    }

    @Test
    public void fixedRestore_isKeptOnLeaving() {
        SimulatedDevice.settings.readOption.decodeCommand = "[DPO[DPL";
        Ocr3MainActivity a = open();
        ScannerSettings backup = new ScannerSettings();
        backup.readOption.decodeCommand = "[DPLQ0Q9";
        backup.ocr.fixedOcr.passportsEnabled = true;
        writeBackup(a, backup);

        // Restoring from the expiry tab through the date menu must switch to the fixed tab.
        menu(a, R.id.menu_date_restore);
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(shown(a) instanceof FixedFragment);
        controller.pause();
        controller = null;

        // After leaving, both the command and the passports flag remain as the backup set them.
        assertEquals("[DPLQ0Q9", command());
        assertTrue(SimulatedDevice.settings.ocr.fixedOcr.passportsEnabled);
    }

    @Test
    public void charKeyboard_spaceButtonLeavesOnlySpace_andOkNeedsOneKey() {
        Ocr3MainActivity a = open();
        click(a.findViewById(R.id.charSettingLayout1));
        AlertDialog keyboard = dialog();

        click(keyboard.findViewById(R.id.buttonAllDisable));
        // OK with no key left is refused: the dialog stays open and the error message turns
        // colorError.
        press(keyboard, DialogInterface.BUTTON_POSITIVE);
        assertTrue(keyboard.isShowing());
        assertEquals(a.getColor(R.color.colorError), ((TextView) keyboard.findViewById(R.id.textViewErrorMessage)).getCurrentTextColor());

        click(keyboard.findViewById(R.id.buttonSpace));
        // A single space key is enough, so OK closes the dialog, sends [" "] and labels the
        // position SP.
        press(keyboard, DialogInterface.BUTTON_POSITIVE);
        assertFalse(keyboard.isShowing());
        assertTrue(command().contains("{\"character_list\":[\" \"]}"));
        assertEquals("SP", text(a.findViewById(R.id.charSettingLayout1), R.id.textViewCharMark));
    }

    @Test
    public void enumCharList_indexIsTheListPositionOfEachKey() {
        for (EnumCharList c : EnumCharList.values()) {
            // Each constant's index equals its ordinal, and lookup by index or by value returns
            // the same constant, so the index is its position in the list.
            assertEquals(c.ordinal(), c.index);
            assertEquals(c, EnumCharList.indexOf(c.index));
            assertEquals(c, EnumCharList.charOf(c.value));
        }
        assertEquals(54, EnumCharList.values().length);
    }

    @Test
    public void expiryDateCommand_readsBackAsTheSameSettings() {
        Ocr3MainActivity a = open();
        ExpiryDateSettings settings = new ExpiryDateSettings();
        settings.enableTargetSeparator = false;
        settings.ordering = 2;
        settings.enableFull = false;
        settings.limitMinDate = "20240301";
        settings.enableReverse180 = true;
        settings.enableReverseBlackWhite = false;
        settings.outputFormat = 2;
        settings.outputSeparator = 3;
        settings.start20 = 1;
        settings.startMD0 = 2;

        // Sends these settings the way the expiry tab's listener would, then rebuilds settings
        // from what the scanner now holds.
        a.onSendSettings_expiryDateListener(settings);
        ExpiryDateSettings back = a.makeExpiryDateSettings(SimulatedDevice.settings);

        assertEquals(false, back.enableTargetSeparator);
        assertEquals(2, back.ordering);
        assertEquals(false, back.enableFull);
        // enableOmit and limitMaxDate are not set here, yet they still come back as true and
        // 20291231.
        assertEquals(true, back.enableOmit);
        assertEquals("20240301", back.limitMinDate);
        assertEquals("20291231", back.limitMaxDate);
        assertEquals(true, back.enableReverse180);
        assertEquals(false, back.enableReverseBlackWhite);
        assertEquals(2, back.outputFormat);
        assertEquals(3, back.outputSeparator);
        assertEquals(1, back.start20);
        assertEquals(2, back.startMD0);
    }
}
