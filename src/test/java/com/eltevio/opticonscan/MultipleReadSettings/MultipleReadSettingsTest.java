/*
 * Drives the multiple-read settings screen under Robolectric. The screen edits a Param that is
 * saved with saveInstance and loaded with getInstance: a label count of 1 to 4, each label's code
 * type, digit rule and top and last strings, the separators, and a one-image flag. On Set it turns
 * these into the cut and paste scripts of the simulated device's dataEditProgramming. Tests save a
 * Param before opening so the screen starts from it, then act through list rows and dialog items
 * found by their text. They check the rows, the stored Param and the device's scripts. The same
 * list views switch between a menu and the label and separator sub-views, and Back and Up leave a
 * sub-view before they leave the screen.
 */
package com.eltevio.opticonscan.MultipleReadSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.eltevio.device.SimulatedDevice;
import com.eltevio.device.TestDevice;
import com.eltevio.opticonscan.R;
import com.eltevio.settings.codeoption.Codabar.CodabarMode;
import com.eltevio.settings.codeoption.Code39.Code39Mode;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MultipleReadSettingsTest {

    @Before
    public void setUp() {
        TestDevice.install();
    }

    // --- helpers: the screen as the main screen starts it, rows, dialogs ---

    private static MainActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        // Started by an explicit intent, as from the main screen; the screen loads its Param from
        // the application's saved instance.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void save(Param param) {
        // Written to the application context, where open() will load it, so the state must be
        // saved before open() is called.
        param.saveInstance(RuntimeEnvironment.getApplication());
    }

    private static Param twoLabels() {
        Param param = Param.getDefaultInstance();
        param.setLabelCount(2);
        return param;
    }

    private static View row(MainActivity a, int listId, int row) {
        ListView list = a.findViewById(listId);
        return list.getAdapter().getView(row, null, list);
    }

    private static String data(MainActivity a, int listId, int row) {
        return ((TextView) row(a, listId, row).findViewById(R.id.tv_line_data)).getText().toString();
    }

    private static String title(MainActivity a, int listId, int row) {
        return ((TextView) row(a, listId, row).findViewById(R.id.tv_line_title)).getText().toString();
    }

    private static boolean enabled(MainActivity a, int listId, int row) {
        // Rows beyond the current label or separator count are shown but disabled.
        return ((ListView) a.findViewById(listId)).getAdapter().isEnabled(row);
    }

    private static void clickRow(MainActivity a, int listId, int row) {
        ListView list = a.findViewById(listId);
        list.performItemClick(row(a, listId, row), row, row);
        idle();
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static List<String> items() {
        ListAdapter adapter = dialog().getListView().getAdapter();
        List<String> items = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) items.add(adapter.getItem(i).toString());
        return items;
    }

    private static void pick(String item) {
        // The position comes from indexOf, so the text must match a dialog item exactly, as in
        // "comma ," for the comma separator.
        int position = items().indexOf(item);
        ListView list = dialog().getListView();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    private static void button(int which) {
        dialog().getButton(which).performClick();
        idle();
    }

    private static void choose(MainActivity a, int row, String picked) {
        // Within a label sub-view the rows are: 0 code type, 1 digit rule, 2 and 3 minimum and
        // maximum digits, 4 top string, 5 last string.
        clickRow(a, R.id.lv_label_config, row);
        pick(picked);
    }

    private static void number(MainActivity a, int row, int value) {
        clickRow(a, R.id.lv_label_config, row);
        ((NumberPicker) dialog().findViewById(R.id.numberPicker)).setValue(value);
        button(DialogInterface.BUTTON_POSITIVE);
    }

    private static void text(MainActivity a, int row, String value) {
        clickRow(a, R.id.lv_label_config, row);
        ((EditText) dialog().findViewById(R.id.edittext_dialog)).setText(value);
        button(DialogInterface.BUTTON_POSITIVE);
    }

    private static void click(MainActivity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    private static String cut() {
        return SimulatedDevice.settings.readOption.dataEditProgramming.cutScript;
    }

    private static String paste() {
        return SimulatedDevice.settings.readOption.dataEditProgramming.pasteScript;
    }

    @Test
    public void openShowsTheSavedSettings() {
        Param saved = twoLabels();
        saved.getLabel(1).setCodeId(CodeType.EltevioCodeId.QR_CODE);
        save(saved);

        MainActivity a = open();

        // The separator summary has one entry more than the label count: with two labels, "None"
        // leads and each label is followed by CR.
        assertEquals("2", data(a, R.id.lv_label_count, 0));
        assertEquals("Any code", data(a, R.id.lv_label_config, 0));
        assertEquals("QR Code", data(a, R.id.lv_label_config, 1));
        assertFalse(enabled(a, R.id.lv_label_config, 2));
        assertEquals("None,CR,CR", data(a, R.id.lv_separator, 0));
    }

    @Test
    public void numberOfLabels() {
        MainActivity a = open();
        // With the default single label, even label 1 cannot be opened.
        assertFalse(enabled(a, R.id.lv_label_config, 0));

        clickRow(a, R.id.lv_label_count, 0);
        assertEquals(List.of("1", "2", "3", "4"), items());
        pick("4");

        assertEquals("4", data(a, R.id.lv_label_count, 0));
        assertTrue(enabled(a, R.id.lv_label_config, 3));
        // Four labels enable row 3 and stretch the separators to five entries.
        assertEquals("None,CR,CR,CR,CR", data(a, R.id.lv_separator, 0));
    }

    @Test
    public void labelSettings() {
        save(twoLabels());
        MainActivity a = open();
        clickRow(a, R.id.lv_label_config, 1);
        // The title counts from 1, so row 1 opens "Label 2".
        assertEquals("Label settings - Label 2", ((TextView) a.findViewById(R.id.tv_title_label_config)).getText().toString());

        choose(a, 0, "EAN-13");
        choose(a, 1, "Range");
        number(a, 2, 5);
        number(a, 3, 10);
        text(a, 4, "A");
        text(a, 5, "Z");

        assertEquals("EAN-13", data(a, R.id.lv_label_config, 0));
        assertEquals("Range", data(a, R.id.lv_label_config, 1));
        assertEquals("5", data(a, R.id.lv_label_config, 2));
        assertEquals("10", data(a, R.id.lv_label_config, 3));
        assertEquals("A", data(a, R.id.lv_label_config, 4));
        assertEquals("Z", data(a, R.id.lv_label_config, 5));

        choose(a, 1, "Fix");
        // With Fix there is only one length, so row 2 is renamed and the maximum row is disabled.
        assertEquals("Fixed digit", title(a, R.id.lv_label_config, 2));
        assertFalse(enabled(a, R.id.lv_label_config, 3));
    }

    @Test
    public void readAndSetTakesTheCodeTypeAndLengthOfAReadBarcode() {
        save(twoLabels());
        SimulatedDevice.settings.readOption.decodeCommand = "[D0X";
        SimulatedDevice.settings.readOption.dataEditProgramming.cutScript = "\\E1.*$";
        // A JSON snapshot of the device settings, compared at the end, shows the read leaves every
        // device setting as it found it.
        String before = new Gson().toJson(SimulatedDevice.settings);
        MainActivity a = open();
        clickRow(a, R.id.lv_label_config, 0);

        click(a, R.id.button_automatic_setting);
        SimulatedDevice.presentBarcode("4901234567894", 'B');
        View scan = dialog().findViewById(R.id.button_scan);
        long t = SystemClock.uptimeMillis();
        // Real uptime and a point inside the button are used here, so the button handles the press
        // like a real touch.
        scan.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        scan.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10, 0));
        idle();

        assertEquals("EAN-13", ((TextView) dialog().findViewById(R.id.tv_codeChecker_symbol_output)).getText().toString());
        assertEquals("13", ((TextView) dialog().findViewById(R.id.tv_codeChecker_codeLength_output)).getText().toString());
        assertEquals("4901234567894", ((TextView) dialog().findViewById(R.id.tv_codeChecker_data_output)).getText().toString());
        button(DialogInterface.BUTTON_POSITIVE);

        assertFalse(dialog().isShowing());
        assertEquals("EAN-13", data(a, R.id.lv_label_config, 0));
        // Confirming takes the code type and the read length: a 13-digit EAN-13 sets Fix with 13.
        assertEquals("Fix", data(a, R.id.lv_label_config, 1));
        assertEquals("13", data(a, R.id.lv_label_config, 2));
        assertEquals(before, new Gson().toJson(SimulatedDevice.settings));
    }

    @Test
    public void separators() {
        save(twoLabels());
        MainActivity a = open();
        clickRow(a, R.id.lv_separator, 0);
        assertEquals("Separators", ((TextView) a.findViewById(R.id.tv_title_separator_setting)).getText().toString());

        clickRow(a, R.id.lv_separator_setting, 0);
        // The separator choice list has 65 entries.
        assertEquals(65, items().size());
        pick("comma ,");
        clickRow(a, R.id.lv_separator_setting, 2);
        pick("HT");

        assertEquals(",", data(a, R.id.lv_separator_setting, 0));
        assertEquals("CR", data(a, R.id.lv_separator_setting, 1));
        assertEquals("HT", data(a, R.id.lv_separator_setting, 2));
        // With two labels there are only three separators, so row 3 is disabled.
        assertFalse(enabled(a, R.id.lv_separator_setting, 3));
        back(a);
        // The summary joins the entries with commas: ",", "CR" and "HT" give ",,CR,HT".
        assertEquals(",,CR,HT", data(a, R.id.lv_separator, 0));
    }

    @Test
    public void oneImage() {
        save(twoLabels());
        MainActivity a = open();

        click(a, R.id.tvOneImage);
        // Tapping the label text toggles the checkbox, just as the box itself would.
        assertTrue(((CheckBox) a.findViewById(R.id.checkBoxOneImage)).isChecked());
        click(a, R.id.button_setScript);
        // Pressing Set twice with one image on still leaves "[D0X"; turning it off and setting
        // clears the command.
        click(a, R.id.button_setScript);
        assertEquals("[D0X", SimulatedDevice.settings.readOption.decodeCommand);

        click(a, R.id.tvOneImage);
        click(a, R.id.button_setScript);
        assertEquals("", SimulatedDevice.settings.readOption.decodeCommand);
    }

    @Test
    public void setWritesTheScriptsToTheScanner() {
        Param saved = twoLabels();
        saved.getLabel(0).setCodeId(CodeType.EltevioCodeId.EAN_13);
        saved.getLabel(0).setDigitMenu(Label.DigitMenu.FIX);
        saved.getLabel(0).setMinDigit(13);
        saved.getLabel(1).setCodeId(CodeType.EltevioCodeId.CODE_128);
        saved.getLabel(1).setDigitMenu(Label.DigitMenu.RANGE);
        saved.getLabel(1).setMinDigit(5);
        saved.getLabel(1).setMaxDigit(10);
        saved.getLabel(1).setTopString("A");
        save(saved);
        MainActivity a = open();

        click(a, R.id.button_setScript);

        // Each label becomes one cut part after "\E1", and the parts are joined by "/". A top
        // string's length comes off both bounds: range 5 to 10 with "A" becomes {4,9}. Fix 13 with
        // no top string stays {13,13}.
        assertEquals("\\E1\\SB(.{13,13})$/\\E1\\STA(.{4,9})$", cut());
        // Each label's index is followed by its separator as a two-digit hex escape. Separator 0,
        // the default, adds nothing before [0].
        assertEquals("[0]\\x0d[1]\\x0d", paste());
        assertEquals(1, SimulatedDevice.settings.readOption.dataEditProgramming.index);
        assertEquals(a.getString(R.string.set_script_toast), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void defaultAfterConfirmationClearsTheScripts() {
        save(twoLabels());
        MainActivity a = open();
        click(a, R.id.button_setScript);
        assertEquals("[0]\\x0d[1]\\x0d", paste());

        click(a, R.id.button_clearScript);
        // Default takes effect only after the confirmation's OK. It puts back the one-label
        // scripts and the LF separators and saves the Param.
        button(DialogInterface.BUTTON_POSITIVE);

        assertEquals(".*$", cut());
        assertEquals("[0]", paste());
        assertEquals("1", data(a, R.id.lv_label_count, 0));
        assertEquals("None,LF", data(a, R.id.lv_separator, 0));
        assertEquals(1, Param.getInstance(a).getLabelCount());
        assertEquals(a.getString(R.string.clear_script_toast), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backAndUpReturnToTheMenuThenLeave() {
        save(twoLabels());
        MainActivity a = open();

        clickRow(a, R.id.lv_label_config, 0);
        back(a);
        // Back from a label sub-view returns to the menu without finishing.
        assertTrue(a.findViewById(R.id.lv_label_count) != null);
        clickRow(a, R.id.lv_separator, 0);
        shadowOf(a).clickMenuItem(android.R.id.home);
        idle();
        assertTrue(a.findViewById(R.id.lv_label_count) != null);
        // Up from the separator sub-view also returns to the menu; only Up or Back on the menu
        // finishes the screen.
        assertFalse(a.isFinishing());

        shadowOf(a).clickMenuItem(android.R.id.home);
        assertTrue(a.isFinishing());
        MainActivity b = open();
        back(b);
        assertTrue(b.isFinishing());
    }

    @Test
    public void afterRotationTheLabelIsEditedAndBackAndUpWork() {
        save(twoLabels());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, intent).setup();
        idle();
        clickRow(c.get(), R.id.lv_label_config, 1);

        // Recreation keeps both the open sub-view and the edit: after it, label 2's code-type row
        // still reads EAN-13.
        c.recreate();
        idle();
        choose(c.get(), 0, "EAN-13");
        c.recreate();
        idle();
        assertEquals("EAN-13", data(c.get(), R.id.lv_label_config, 0));

        back(c.get());
        c.recreate();
        idle();
        assertEquals("EAN-13", data(c.get(), R.id.lv_label_config, 1));
        shadowOf(c.get()).clickMenuItem(android.R.id.home);
        assertTrue(c.get().isFinishing());
    }

    private static void back(MainActivity a) {
        // Both key down and key up are dispatched, so handling tied to either half of the press
        // runs.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    // --- rules the tests above rest on ---

    @Test
    public void setBuildsOneCutPartPerLabelAndASeparatorAroundEach() {
        // four labels: Any code with a last string, Tri-Optic's "]X0" id as is, Fix and Range
        // less the top and last lengths; symbol, control and no separators
        Param saved = Param.getDefaultInstance();
        saved.setLabelCount(4);
        saved.getLabel(0).setLastString("E");
        saved.getLabel(1).setCodeId(CodeType.EltevioCodeId.TRI_OPTIC);
        saved.getLabel(2).setCodeId(CodeType.EltevioCodeId.QR_CODE);
        saved.getLabel(2).setDigitMenu(Label.DigitMenu.FIX);
        saved.getLabel(2).setMinDigit(8);
        saved.getLabel(2).setTopString("AB");
        saved.getLabel(3).setDigitMenu(Label.DigitMenu.RANGE);
        saved.getLabel(3).setMinDigit(3);
        saved.getLabel(3).setMaxDigit(20);
        saved.getLabel(3).setLastString("Z");
        saved.setSeparatorAscii(new int[]{2, 0, 44, 9, 3});
        save(saved);
        MainActivity a = open();

        click(a, R.id.button_setScript);
        // Worked parts: any code with last "E" gives ".*E$", and Tri-Optic's id is copied as is.
        // Fix 8 with top "AB" gives {6,6}, since 8−2=6. Range 3 to 20 with last "Z" gives {2,19}Z.
        assertEquals("\\E1.*E$/\\E1]X0.*$/\\E1\\SuAB(.{6,6})$/\\E1(.{2,19})Z$", cut());
        // Separators {2,0,44,9,3} become \x02 before [0], nothing after it, then \x2c, \x09 and a
        // closing \x03.
        assertEquals("\\x02[0][1]\\x2c[2]\\x09[3]\\x03", paste());

        // one label: the plain script back, whatever the separators
        clickRow(a, R.id.lv_label_count, 0);
        pick("1");
        click(a, R.id.button_setScript);
        assertEquals(".*$", cut());
        assertEquals("[0]", paste());
    }

    @Test
    public void paramIsSavedAndLoadedWithItsDefaults() {
        android.content.Context app = RuntimeEnvironment.getApplication();
        Param fresh = Param.getInstance(app);
        assertEquals(1, fresh.getLabelCount());
        // A fresh Param leads with no separator and then CR for each of the four possible labels.
        assertEquals(List.of(0, 13, 13, 13, 13), asList(fresh.getSeparatorAscii()));

        Param saved = twoLabels();
        saved.getLabel(1).setCodeId(CodeType.EltevioCodeId.CODABAR_CX);
        saved.getLabel(1).setDigitMenu(Label.DigitMenu.RANGE);
        saved.getLabel(1).setTopString("X/");
        saved.setOneImageFlag(true);
        saved.setSeparatorAscii(new int[]{0, 126, 10, 13, 13});
        save(saved);
        Param loaded = Param.getInstance(app);
        // Comparing Gson JSON checks every saved field came back, including the Codabar CX code
        // type and the one-image flag.
        assertEquals(new Gson().toJson(saved), new Gson().toJson(loaded));
        assertEquals(CodeType.EltevioCodeId.CODABAR_CX, loaded.getLabel(1).getCodeId());

        loaded.setDefault();
        // setDefault uses LF separators, unlike a fresh load's CR, and puts each label back to any
        // code.
        assertEquals(List.of(0, 10, 10, 10, 10), asList(loaded.getSeparatorAscii()));
        assertEquals(CodeType.EltevioCodeId.ANY_CODE, loaded.getLabel(1).getCodeId());
    }

    private static List<Integer> asList(int[] values) {
        List<Integer> list = new ArrayList<>();
        for (int v : values) list.add(v);
        return list;
    }

    @Test
    public void codeTypeListFollowsTheCode39AndCodabarModes() {
        Object[][] cases = {
                // Code 39 mode, Codabar mode, listed, not listed
                {Code39Mode.NORMAL, CodabarMode.NORMAL, List.of(),
                        List.of("Code 39 Full ASCII", "Italian Pharmaceutical", "Codabar ABC", "Codabar CX")},
                {Code39Mode.CODE39_FULLASCII_IF_POSSIBLE, CodabarMode.CODABAR_ABC_CX,
                        List.of("Code 39 Full ASCII", "Codabar ABC", "Codabar CX"), List.of("Italian Pharmaceutical")},
                {Code39Mode.ITALIAN_PHARM_ONLY, CodabarMode.CX_CODE_ONLY,
                        List.of("Italian Pharmaceutical", "Codabar CX"), List.of("Code 39 Full ASCII", "Codabar ABC")},
        };
        save(twoLabels());
        for (Object[] c : cases) {
            // The modes are set before each open, so each screen builds its code-type list from
            // that case's device settings.
            SimulatedDevice.settings.codeOption.code39.mode = (Code39Mode) c[0];
            SimulatedDevice.settings.codeOption.codabar.mode = (CodabarMode) c[1];
            MainActivity a = open();
            clickRow(a, R.id.lv_label_config, 0);
            // The first click opens label 1's sub-view, and the second opens its code-type list.
            clickRow(a, R.id.lv_label_config, 0);
            List<String> items = items();
            assertEquals("Any code", items.get(0));
            assertTrue(items.containsAll(List.of("Code 39", "Codabar", "QR Code")));
            // "Any code" always comes first, and Tri-Optic never appears in the list, whatever the
            // modes.
            assertFalse(items.contains("Tri-Optic"));
            for (Object listed : (List<?>) c[2]) assertTrue(c[0] + " " + listed, items.contains(listed));
            for (Object absent : (List<?>) c[3]) assertFalse(c[0] + " " + absent, items.contains(absent));
        }
    }
}
