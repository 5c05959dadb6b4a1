/*
 * Exercises the free-line OCR screen end to end through its fragments. This covers the top menu,
 * the line list, the character-type list, the digit and suffix lists, rotation, and the buttons
 * that write or clear the scanner scripts. Each test starts from TestDevice.install, opens the
 * activity by explicit intent and taps rows through helpers that idle the looper afterwards.
 * Results are read from three places: row text and previews on screen, the Param saved for the
 * app, and scanner values read through AllSettings.
 */
package com.eltevio.opticonscan.FreeLineOcr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.eltevio.device.TestDevice;
import com.eltevio.opticonscan.R;
import com.ralvotec.scannersdk.AllSettings;
import com.ralvotec.scannersdk.BarcodeManager;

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

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

/**
 * A fixed screen size keeps every list row laid out, since getChildAt only returns rows that are
 * on screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class MainActivityTest {
    /**
     * The Robolectric application, used to open the activity and to load and save Param.
     */
    private Application app;

    @Before
    public void setUp() {
        TestDevice.install();
        app = RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper up to the next frame, so fragments and list rows are laid out. */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Starts the screen as the main screen does: an explicit intent without extras. */
    private MainActivity open() {
        // Each call builds a new activity, which shows the Param saved at that moment.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class)).setup().get();
        idle();
        return activity;
    }

    private static void tapRow(MainActivity activity, int listId, int position) {
        // Clicks by adapter position, then idles so any fragment change or dialog it starts is
        // shown.
        shadowOf((ListView) activity.findViewById(listId)).performItemClick(position);
        idle();
    }

    /** Taps an item of the single-choice dialog on screen. */
    private static void pick(int which) {
        // The child view, position and id are all which; the row must be laid out for getChildAt
        // to return it.
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        list.performItemClick(list.getChildAt(which), which, which);
        idle();
    }

    private static String rowValue(MainActivity activity, int listId, int position) {
        ListView list = activity.findViewById(listId);
        // position is a child index, so it matches the adapter position only while the list is
        // scrolled to the top.
        return ((TextView) list.getChildAt(position).findViewById(R.id.tv_line_data)).getText().toString();
    }

    private static TextView preview(MainActivity activity, int line) {
        // Any number other than 1 gives the second line's preview.
        return activity.findViewById(line == 1 ? R.id.tv_menu_preview1 : R.id.tv_menu_preview2);
    }

    private void back(MainActivity activity) {
        activity.onBackPressed();
        idle();
    }

    /** Two lines, MICR, line 1 "12C45" with CR, line 2 "[AN]" "-" "[N]" with TAB. */
    private void saveTwoLineSettings() {
        Param param = Param.getDefaultInstance();
        param.setFont(4);
        param.setLineCount(1);
        param.getListCharLine1().set(2, "[A]");
        param.setLineDigit(1, 2);
        param.getListCharLine2().set(0, "[AN]");
        param.getListCharLine2().set(1, "-");
        param.setSuffix2("TAB(HT)");
        param.saveInstance(app);
    }

    @Test
    public void opensWithTheDefaultsOrTheSavedSettings() {
        // With nothing saved, the screen shows the defaults: one line of five numbers, OCR-B, and
        // the second preview greyed.
        MainActivity activity = open();
        assertEquals("12345", preview(activity, 1).getText().toString());
        assertFalse(preview(activity, 2).isEnabled());
        assertEquals("OCR-B", rowValue(activity, R.id.lv_menu_top_setting, 0));
        assertEquals("Numbers only", rowValue(activity, R.id.lv_menu_top_setting, 3));

        saveTwoLineSettings();
        // The newly opened activity picks up the settings just saved.
        activity = open();
        assertEquals("12C45", preview(activity, 1).getText().toString());
        assertEquals("1-3", preview(activity, 2).getText().toString());
        assertTrue(preview(activity, 2).isEnabled());
        assertEquals("MICR", rowValue(activity, R.id.lv_menu_top_setting, 0));
        assertEquals("2 line(s)", rowValue(activity, R.id.lv_menu_top_setting, 1));
        assertEquals("5 digit(s) / 3 digit(s)", rowValue(activity, R.id.lv_menu_top_setting, 2));
        assertEquals("Custom / Custom", rowValue(activity, R.id.lv_menu_top_setting, 3));
        assertEquals("ENTER(CR) / TAB(HT)", rowValue(activity, R.id.lv_menu_top_setting, 4));
    }

    @Test
    public void fontMicrIsSavedAsFour() {
        MainActivity activity = open();
        tapRow(activity, R.id.lv_menu_top_setting, 0);
        // Item 2 of the font dialog is MICR, stored as font 4; the dialog closes on the pick.
        pick(2);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("MICR", rowValue(activity, R.id.lv_menu_top_setting, 0));
        assertEquals(4, Param.getInstance(app).font);
    }

    @Test
    public void twoLinesEnableTheSecondPreviewAndLine() {
        MainActivity activity = open();
        tapRow(activity, R.id.lv_menu_top_setting, 1);
        // Item 1 stores lineCount 1, which is two lines.
        pick(1);
        assertEquals(1, Param.getInstance(app).lineCount);
        assertTrue(preview(activity, 2).isEnabled());
        assertEquals("2 line(s)", rowValue(activity, R.id.lv_menu_top_setting, 1));

        // The character-type list now opens line 2 as well.
        tapRow(activity, R.id.lv_menu_top_setting, 3);
        tapRow(activity, R.id.lv_selecting_line, 1);
        assertEquals("Line 2: character types",
                ((TextView) activity.findViewById(R.id.tv_list_char_title)).getText().toString());
    }

    @Test
    public void digitsResizeTheLineAndThePreview() {
        MainActivity activity = open();
        tapRow(activity, R.id.lv_menu_top_setting, 2);
        ListView lines = activity.findViewById(R.id.lv_menu_line_digit_setting);
        // With one line, the second digit row is disabled.
        assertFalse(lines.getAdapter().isEnabled(1));
        tapRow(activity, R.id.lv_menu_line_digit_setting, 0);
        pick(7);
        assertEquals("8 digit(s)", rowValue(activity, R.id.lv_menu_line_digit_setting, 0));
        assertEquals("12345678", preview(activity, 1).getText().toString());
        Param saved = Param.getInstance(app);
        assertEquals(7, saved.lineDigit1);
        assertEquals(8, saved.listCharLine1.size());

        // Back shows the top menu again with the new digit count.
        back(activity);
        assertEquals("8 digit(s)", rowValue(activity, R.id.lv_menu_top_setting, 2));
    }

    @Test
    public void characterTypesPerPositionAndForTheWholeLine() {
        MainActivity activity = open();
        tapRow(activity, R.id.lv_menu_top_setting, 3);
        // With one line, the second row of the line list is disabled.
        assertFalse(((ListView) activity.findViewById(R.id.lv_selecting_line)).getAdapter().isEnabled(1));
        tapRow(activity, R.id.lv_selecting_line, 0);
        ListView chars = activity.findViewById(R.id.list_char);
        // Row 2 is set to letters and row 1 to symbol, and the symbol button opens the symbol
        // list.
        chars.getChildAt(2).findViewById(R.id.rb_alp_only).performClick();
        chars.getChildAt(1).findViewById(R.id.rb_symbol).performClick();
        chars.getChildAt(1).findViewById(R.id.btn_symbol).performClick();
        idle();
        pick(13); // "-"
        assertEquals("1-C45", preview(activity, 1).getText().toString());
        assertEquals(Arrays.asList("[N]", "-", "[A]", "[N]", "[N]"), Param.getInstance(app).listCharLine1);

        // The all-letters button rewrites every position, giving ABCDE. The all-both button also
        // moves each row's radio button to rb_both, and all-numbers goes back to five [N].
        activity.findViewById(R.id.buttonAllEng).performClick();
        idle();
        assertEquals("ABCDE", preview(activity, 1).getText().toString());
        activity.findViewById(R.id.buttonAllNumEng).performClick();
        idle();
        assertEquals(R.id.rb_both, ((RadioGroup) chars.getChildAt(1).findViewById(R.id.rg_charType)).getCheckedRadioButtonId());
        assertEquals(Collections.nCopies(5, "[AN]"), Param.getInstance(app).listCharLine1);
        activity.findViewById(R.id.buttonAllNum).performClick();
        idle();
        assertEquals(Collections.nCopies(5, "[N]"), Param.getInstance(app).listCharLine1);

        chars.getChildAt(0).findViewById(R.id.rb_alp_only).performClick();
        back(activity);
        assertEquals("Custom", rowValue(activity, R.id.lv_selecting_line, 0));
    }

    @Test
    public void suffixOfALineIsSaved() {
        MainActivity activity = open();
        tapRow(activity, R.id.lv_menu_top_setting, 4);
        tapRow(activity, R.id.lv_suffix, 0);
        // Item 2 of the suffix dialog is TAB(HT). It is saved as suffix1 and shown on the row, and
        // in the top menu after back.
        pick(2);
        assertEquals("TAB(HT)", rowValue(activity, R.id.lv_suffix, 0));
        assertEquals("TAB(HT)", Param.getInstance(app).suffix1);

        back(activity);
        assertEquals("TAB(HT)", rowValue(activity, R.id.lv_menu_top_setting, 4));
    }

    @Test
    public void suffixScreenFromItsFactoryListsTheSuffixes() {
        MainActivity activity = open();
        // Built through newInstance with only SUFFIX_1 set, and committed with commitNow so the
        // fragment's view exists before the looper runs.
        Fragment suffixes = SuffixFragment.newInstance();
        Bundle arguments = new Bundle();
        arguments.putString("SUFFIX_1", "TAB(HT)");
        suffixes.setArguments(arguments);
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_menu_main, suffixes).commitNow();
        idle();
        assertEquals("TAB(HT)", rowValue(activity, R.id.lv_suffix, 0));
    }

    @Test
    public void afterARotationDigitsAndSuffixesAreStillSetAndShown() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class)).setup();
        // recreate rebuilds the activity as a configuration change would; digit and suffix changes
        // must still reach Param and the top menu afterwards.
        MainActivity activity = controller.recreate().get();
        idle();
        tapRow(activity, R.id.lv_menu_top_setting, 2);
        tapRow(activity, R.id.lv_menu_line_digit_setting, 0);
        pick(7);
        assertEquals(7, Param.getInstance(app).lineDigit1);
        back(activity);
        assertEquals("8 digit(s)", rowValue(activity, R.id.lv_menu_top_setting, 2));

        // Turned while the suffix list is shown: the top menu waits on the back stack.
        tapRow(activity, R.id.lv_menu_top_setting, 4);
        // The suffix list is rebuilt on top, and back still finds the top menu, now showing the
        // new suffix.
        activity = controller.recreate().get();
        idle();
        tapRow(activity, R.id.lv_suffix, 0);
        pick(2);
        assertEquals("TAB(HT)", Param.getInstance(app).suffix1);
        back(activity);
        assertEquals("TAB(HT)", rowValue(activity, R.id.lv_menu_top_setting, 4));
    }

    @Test
    public void setWritesTheScriptsToTheScanner() {
        saveTwoLineSettings();
        MainActivity activity = open();
        activity.findViewById(R.id.button_setScript).performClick();
        idle();

        AllSettings scanner = new AllSettings();
        assertEquals("\\E1(?:[0-9]<..>){2}(?:<.>[A-Z]<.>)(?:[0-9]<..>){2}$"
                        + "/\\E1(?:<..>[0-9A-Z])(?:<...>\"\\x2d\")(?:[0-9]<..>)$",
                scanner.getStrValue(129));
        assertEquals("[0]\\x0d[1]\\x09", scanner.getStrValue(130));
        assertEquals(1, scanner.getValue(15360));
        assertEquals(2, scanner.getValue(15361));
        assertEquals(64, scanner.getValue(15362));
        assertEquals(3, scanner.getValue(15363));
        assertEquals(4, scanner.getValue(15364));
        assertEquals(app.getString(R.string.set_script_toast), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void defaultsAfterConfirmationClearTheScripts() throws Exception {
        saveTwoLineSettings();
        // A string put in property 119 beforehand shows that clearing empties it too.
        BarcodeManager.getIAIDLService().setpropertyStr(119, "[BCD");
        MainActivity activity = open();
        // Set runs first so there are scripts to clear; Clear asks for confirmation, which the
        // positive button gives.
        activity.findViewById(R.id.button_setScript).performClick();
        activity.findViewById(R.id.button_clearScript).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        // After confirming, Param is back to font 0 and one line, and the screen shows the
        // defaults. The checked scanner values are reset as well.
        Param saved = Param.getInstance(app);
        assertEquals(0, saved.font);
        assertEquals(0, saved.lineCount);
        assertEquals("12345", preview(activity, 1).getText().toString());
        assertFalse(preview(activity, 2).isEnabled());
        assertEquals("1 line(s)", rowValue(activity, R.id.lv_menu_top_setting, 1));
        AllSettings scanner = new AllSettings();
        assertEquals(0, scanner.getValue(15360));
        assertEquals("", scanner.getStrValue(129));
        assertEquals("", scanner.getStrValue(130));
        assertEquals("", scanner.getStrValue(119));
        assertEquals(app.getString(R.string.clear_script_toast), ShadowToast.getTextOfLatestToast());
    }
}
