/*
 * Drives the readable-codes screen under Robolectric against the simulated scanner, checking that
 * its rows, dialogs and buttons both show and send the per-code settings in
 * SimulatedDevice.settings.codeOption. The top list holds group headers and, for each code, a
 * title row with a check box followed by an options row. Clicking the options row swaps in a
 * configuration list for that code, and back returns to the top list. Tests preset code flags
 * before opening, then act through helpers that idle the main looper after each step, and finally
 * read the scanner's state back.
 */
package com.eltevio.opticonscan.ReadableCodeSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.eltevio.device.SimulatedDevice;
import com.eltevio.device.TestDevice;
import com.eltevio.opticonscan.R;
import com.eltevio.settings.codeoption.Codabar;
import com.eltevio.settings.codeoption.CodeOption;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The readable-codes screen, started as the main screen starts it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        // Runs before every test, so tests preset code flags after this and before open().
        TestDevice.install();
    }

    static MainActivity open() {
        // Only the activity is kept; tests that recreate or destroy the screen call start() to
        // hold on to the controller.
        return start().get();
    }

    static ActivityController<MainActivity> start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        // visible() attaches the window so the lists are laid out and row() can reach their child
        // views; idle() then lets work posted during startup finish.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup().visible();
        idle();
        return controller;
    }

    static boolean registered(BroadcastReceiver receiver) {
        // Compares by identity against every receiver the application has registered, so true
        // means this very instance is still registered.
        for (ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (wrapper.broadcastReceiver == receiver) return true;
        }
        return false;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static CodeOption codes() {
        // The live code options of the simulated scanner; setting them before open() decides what
        // the screen first shows, and reading them after an action shows what it sent.
        return SimulatedDevice.settings.codeOption;
    }

    static ListView topMenu(MainActivity activity) {
        return activity.findViewById(R.id.lv_enable_code_type);
    }

    /** Opens the option list of a code through the options row under it. */
    static ListView options(MainActivity activity, String code) {
        ListView list = topMenu(activity);
        // A code's options row sits right after its title row, so position + 1 opens it; for
        // example, a title at row 5 has its options at row 6.
        click(list, position(list, code) + 1);
        return activity.findViewById(R.id.lv_configuration);
    }

    static int position(ListView list, String title) {
        for (int i = 0; i < list.getCount(); i++) {
            if (title.equals(list.getAdapter().getItem(i))) return i;
        }
        // A missing title fails the test and names the row, instead of passing -1 on.
        throw new AssertionError("no row " + title);
    }

    /** The row's view, scrolled into sight. */
    static View row(ListView list, int position) {
        // A ListView has child views only for visible rows, so the row is scrolled into sight
        // first; its child index is the position minus the first visible one, e.g. row 30 with row
        // 25 at the top is child 5.
        list.setSelection(position);
        idle();
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    static void click(ListView list, int position) {
        // Passes the row's view with its position as the id too, as a real tap would.
        list.performItemClick(row(list, position), position, position);
        idle();
    }

    static boolean isChecked(ListView list, int position) {
        return ((CheckBox) row(list, position).findViewById(R.id.checkbox_line)).isChecked();
    }

    static String shown(ListView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.tv_line_data)).getText().toString();
    }

    static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static void ok() {
        // Confirms the latest dialog, whether it is a confirmation, a value entry or a list
        // choice.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Picks an item of the row's list dialog; returns the item the dialog had preselected. */
    static int choose(ListView list, String row, int item) {
        click(list, position(list, row));
        ListView items = dialog().getListView();
        // Read before the pick, so it is the value the dialog opened with, taken from the scanner.
        int preselected = items.getCheckedItemPosition();
        // No view is passed; the list dialog acts on the position alone.
        items.performItemClick(null, item, item);
        idle();
        return preselected;
    }

    @Test
    public void openShowsTheGroupsWithTheScannersEnableStates() {
        codes().code39.enabled = false;
        codes().msiPlessey.enabled = true;
        MainActivity activity = open();
        ListView list = topMenu(activity);

        // The 1D header comes first, and GS1 comes before 2D, which comes before postal.
        assertEquals(0, position(list, activity.getString(R.string.codes_1d)));
        assertTrue(position(list, activity.getString(R.string.codes_gs1)) < position(list, activity.getString(R.string.codes_2d)));
        assertTrue(position(list, activity.getString(R.string.codes_2d)) < position(list, activity.getString(R.string.codes_postal)));
        int code39 = position(list, "Code 39");
        assertFalse(isChecked(list, code39));
        // A disabled code's options row is disabled too, so its options cannot be opened.
        assertFalse(list.getAdapter().isEnabled(code39 + 1));
        assertTrue(isChecked(list, position(list, "MSI/Plessey")));
    }

    @Test
    public void tickingACodeSendsItAndTheBoxKeepsItsState() {
        codes().code39.enabled = false;
        ListView list = topMenu(open());
        int code39 = position(list, "Code 39");

        // One click on the title row sends the code as enabled, keeps the box ticked and enables
        // the options row.
        click(list, code39);

        assertTrue(codes().code39.enabled);
        assertTrue(isChecked(list, code39));
        assertTrue(list.getAdapter().isEnabled(code39 + 1));
    }

    @Test
    public void optionsRowOpensTheCodesOptionList() {
        MainActivity activity = open();
        ListView list = options(activity, "Code 39");

        // The option list begins with the code's own title; for Code 39, length control is second
        // and concatenation last.
        assertEquals("Code 39", list.getAdapter().getItem(0));
        assertEquals(activity.getString(R.string.length_control), list.getAdapter().getItem(1));
        assertEquals(activity.getString(R.string.concatenation), list.getAdapter().getItem(list.getCount() - 1));
    }

    @Test
    public void sortOrdersEachGroupByNameAndBack() {
        MainActivity activity = open();
        Button sort = activity.findViewById(R.id.button_sort);
        // The button shows the current order: sort_default before a click and sort_abc after it.
        assertEquals(activity.getString(R.string.sort_default), sort.getText().toString());

        sort.performClick();
        idle();
        ListView list = topMenu(activity);
        assertEquals(activity.getString(R.string.sort_abc), sort.getText().toString());
        // Sorting is by name inside each group, so Codabar follows the 1D header at item 1 and
        // Code 11 is item 3.
        assertEquals("Codabar", list.getAdapter().getItem(1));
        assertEquals("Code 11", list.getAdapter().getItem(3));

        sort.performClick();
        idle();
        // A second click brings back the default order, with UPC-A at item 1.
        assertEquals("UPC-A", list.getAdapter().getItem(1));
    }

    @Test
    public void factoryResetAfterConfirmationResetsTheCodes() {
        codes().upcA.enabled = false;
        codes().msiPlessey.enabled = true;
        MainActivity activity = open();

        activity.findViewById(R.id.button_factoryReset).performClick();
        idle();
        // The reset asks first, and ok() confirms it.
        ok();

        // UPC-A is on and MSI/Plessey off again, the opposite of the preset, and the list shows
        // the new state.
        assertTrue(codes().upcA.enabled);
        assertFalse(codes().msiPlessey.enabled);
        assertEquals(activity.getString(R.string.toast_factoryReset), ShadowToast.getTextOfLatestToast());
        assertTrue(isChecked(topMenu(activity), position(topMenu(activity), "UPC-A")));
    }

    @Test
    public void disableAllAfterConfirmationTurnsEveryCodeOff() {
        MainActivity activity = open();

        activity.findViewById(R.id.button_allDisable).performClick();
        idle();
        ok();

        // Once confirmed, every code is off, UPC-A and QR Code included.
        assertFalse(codes().upcA.enabled);
        assertFalse(codes().qrCode.enabled);
        assertEquals(activity.getString(R.string.toast_allDisable), ShadowToast.getTextOfLatestToast());
        assertFalse(isChecked(topMenu(activity), position(topMenu(activity), "UPC-A")));
    }

    @Test
    public void codeCheckerShowsTheReadCodeAndRestoresTheSettingsOnClose() {
        // The whole scanner settings as JSON, to compare with after the checker closes.
        String before = new Gson().toJson(SimulatedDevice.settings);
        MainActivity activity = open();
        activity.findViewById(R.id.button_codeChecker).performClick();
        idle();
        AlertDialog checker = dialog();
        // Queued before the scan so that the touch reads it.
        SimulatedDevice.presentBarcode("ABC123\r", 'V');

        View scan = checker.findViewById(R.id.button_scan);
        // The scan button works on press and release, so DOWN and UP are both sent, with an idle
        // after each.
        scan.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        idle();
        scan.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        idle();

        assertEquals("Code 39", ((TextView) checker.findViewById(R.id.tv_codeChecker_symbol_output)).getText().toString());
        // The length counts ABC123 alone, 6, without the trailing carriage return, which the shown
        // data also leaves out.
        assertEquals("6", ((TextView) checker.findViewById(R.id.tv_codeChecker_codeLength_output)).getText().toString());
        assertEquals("ABC123", ((TextView) checker.findViewById(R.id.tv_codeChecker_data_output)).getText().toString());
        ok();
        // Closing the checker must leave every setting as it was, so anything changed for reading
        // is put back.
        assertEquals(before, new Gson().toJson(SimulatedDevice.settings));
    }

    @Test
    public void optionListSendsAndShowsEachKindOfOption() {
        codes().codabar.mode = Codabar.CodabarMode.CX_CODE_ONLY;
        codes().msiPlessey.enabled = true;
        MainActivity activity = open();
        ListView list = options(activity, "Codabar");

        // a list dialog preselects the scanner's value, sends the pick and shows it
        assertEquals(3, choose(list, activity.getString(R.string.code_mode), 1));
        // CX_CODE_ONLY makes the dialog preselect item 3, and picking item 1 sends ABC_CODE_ONLY,
        // shown as ABC code only.
        assertEquals(Codabar.CodabarMode.ABC_CODE_ONLY, codes().codabar.mode);
        assertEquals("ABC code only", shown(list, position(list, activity.getString(R.string.code_mode))));

        int space = position(list, activity.getString(R.string.space_insertion));
        // Check-box options toggle and send on a click.
        click(list, space);
        assertTrue(codes().codabar.spaceInsertion);
        assertTrue(isChecked(list, space));

        int length1 = position(list, activity.getString(R.string.length_1));
        click(list, length1);
        ((EditText) dialog().findViewById(R.id.edittext_dialog)).setText("25");
        // Value options open an entry dialog; the typed 25 is sent as a number and shown as text.
        ok();
        assertEquals(25, codes().codabar.length1);
        assertEquals("25", shown(list, length1));

        choose(list, activity.getString(R.string.length_control), 3);
        // Item 3 of length control is RANGE, and item 1 of start/stop transmission is ABCD_ABCD.
        assertEquals(CodeOption.LengthControl.RANGE, codes().codabar.lengthControl);
        choose(list, activity.getString(R.string.stsp_transmission), 1);
        assertEquals(Codabar.StSpTransmit.ABCD_ABCD, codes().codabar.stSpTransmit);

        // Back returns to the top list, so another code's options can be opened.
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
        list = options(activity, "MSI/Plessey");
        choose(list, activity.getString(R.string.cd_calculation), 2);
        // For MSI/Plessey, item 2 maps to METHOD_2 and to BOTH_DIGITS, the latter shown as Both
        // digits.
        assertEquals(CodeOption.CheckDigitCalculate.METHOD_2, codes().msiPlessey.checkDigitCalculate);
        choose(list, activity.getString(R.string.cd_transmission), 2);
        assertEquals(CodeOption.CheckDigitTransmit.BOTH_DIGITS, codes().msiPlessey.checkDigitTransmit);
        assertEquals("Both digits", shown(list, position(list, activity.getString(R.string.cd_transmission))));
    }

    @Test
    public void backReturnsToTheListWithTheScannersStatesThenLeaves() {
        codes().msiPlessey.enabled = true;
        MainActivity activity = open();
        // Done twice, so returning from the options works more than once and the top list still
        // shows the scanner's states each time.
        for (int i = 0; i < 2; i++) {
            options(activity, "Code 39");
            activity.getOnBackPressedDispatcher().onBackPressed();
            idle();
            ListView list = topMenu(activity);
            assertTrue(isChecked(list, position(list, "MSI/Plessey")));
        }

        // With the top list shown, back leaves the screen.
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
        assertTrue(activity.isFinishing());
    }

    /** After a turn of the screen the list, its sort and the option list go on working. */
    @Test
    public void turningTheScreenKeepsTheListTheSortAndTheOptionList() {
        codes().msiPlessey.enabled = true;
        ActivityController<MainActivity> controller = start();
        controller.recreate();
        idle();
        MainActivity activity = controller.get();
        // The sort is set after the first recreate and must survive the second.
        activity.findViewById(R.id.button_sort).performClick();
        idle();
        assertEquals("Codabar", topMenu(activity).getAdapter().getItem(1));

        options(activity, "Code 39");
        // Recreating while the options are shown keeps Code 39's option list.
        controller.recreate();
        idle();
        activity = controller.get();
        assertEquals("Code 39", ((ListView) activity.findViewById(R.id.lv_configuration)).getAdapter().getItem(0));
        // Back after recreating returns to the sorted top list with the scanner's states.
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
        ListView list = topMenu(activity);
        assertEquals("Codabar", list.getAdapter().getItem(1));
        assertTrue(isChecked(list, position(list, "MSI/Plessey")));
    }

    @Test
    public void theOptionListAndTheScreenReleaseTheirReceivers() {
        ActivityController<MainActivity> controller = start();
        MainActivity activity = controller.get();
        options(activity, "Code 39");
        // The option list lives in frame_main as a ConfigurationFragment.
        ConfigurationFragment fragment = (ConfigurationFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frame_main);
        // Its receiver is registered while the list is shown and released on back.
        assertTrue(registered(fragment.receiver));
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
        assertFalse(registered(fragment.receiver));

        // A full teardown also releases the activity's own receiver.
        controller.pause().stop().destroy();
        assertFalse(registered(activity.receiver));
    }
}
