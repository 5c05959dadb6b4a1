/*
 * Robolectric tests for the rules the readable-codes screen depends on: how CodeType maps letters
 * and row labels to codes, which option rows CodeConfiguration lists for each code and under which
 * id MainActivity sends them, what the length TextWatcher keeps of typed text, and how clicking
 * the GS1 rows changes linked settings. The GS1 test drives a real MainActivity through the
 * helpers shared with MainActivityTest, so it relies on the simulated device installed in setUp.
 */
package com.eltevio.opticonscan.ReadableCodeSettings;

import static com.eltevio.opticonscan.ReadableCodeSettings.MainActivityTest.click;
import static com.eltevio.opticonscan.ReadableCodeSettings.MainActivityTest.codes;
import static com.eltevio.opticonscan.ReadableCodeSettings.MainActivityTest.isChecked;
import static com.eltevio.opticonscan.ReadableCodeSettings.MainActivityTest.open;
import static com.eltevio.opticonscan.ReadableCodeSettings.MainActivityTest.position;
import static com.eltevio.opticonscan.ReadableCodeSettings.MainActivityTest.topMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.EditText;
import android.widget.ListView;

import com.eltevio.device.TestDevice;
import com.eltevio.opticonscan.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/** The rules the readable-codes screen rests on: code lookups, option rows, the length field. */
@RunWith(RobolectricTestRunner.class)
public class ReadableRulesTest {

    @Before
    public void setUp() {
        // Runs before every test, so each one works against a newly installed simulated device.
        TestDevice.install();
    }

    @Test
    public void codeLookupsTakeTheFirstCodeOfALetterAndMatchNoHeader() {
        Context context = RuntimeEnvironment.getApplication();
        // the code checker's names for the letters two codes share, and for an unknown one
        assertEquals("GS1 Databar", CodeType.getSymbolName("y"));
        assertEquals("Aztec Code", CodeType.getSymbolName("o"));
        assertEquals("unknown", CodeType.getSymbolName("?"));
        // headers and options rows are no code, so none of them gets an options row or a state
        assertEquals(65535, CodeType.getPropertyId(context.getString(R.string.codes_gs1)));
        assertEquals(65535, CodeType.getPropertyId(context.getString(R.string.code_option)));
        assertTrue(CodeConfiguration.setConfigurationParamList(65535, context).isEmpty());
    }

    @Test
    public void everyValuedOptionRowOpensADialogAndEveryRowIsSentUnderAKnownId() {
        Context context = RuntimeEnvironment.getApplication();
        // The labels of option rows that hold a value; any row drawn with the two-line description
        // layout must be one of these, since those rows open a dialog.
        List<String> dialogs = Arrays.asList(context.getString(R.string.length_1), context.getString(R.string.length_2),
                context.getString(R.string.length_control), context.getString(R.string.code_mode),
                context.getString(R.string.output_mode), context.getString(R.string.stsp_transmission),
                context.getString(R.string.cd_calculation), context.getString(R.string.cd_transmission));
        // The activity is only built, not created, because it is used just for exchangeH33Prop,
        // the mapping from a row's property id to the id it is sent under.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
        for (CodeType.EltevioCodeId code : CodeType.EltevioCodeId.values()) {
            for (CodeConfiguration.ConfigurationParam row : CodeConfiguration.setConfigurationParamList(code.getPropertyId(), context)) {
                String name = code.getSymbolName() + " / " + row.getName();
                if (row.getLayoutId() == R.layout.readable_layout_line_two_textview_description) {
                    assertTrue(name, dialogs.contains(row.getName()));
                }
                // exchangeH33Prop returning 0 means the row has no known id; the "code / row" text
                // in the message shows which one failed.
                assertNotEquals(name, 0, activity.exchangeH33Prop(row.getPropertyId()));
            }
        }
        // The eight labels must also differ from each other, or one dialog name could stand for
        // two rows.
        assertEquals(dialogs.size(), dialogs.stream().distinct().count());
    }

    @Test
    public void lengthFieldKeepsANumberFrom1To8000() {
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        field.addTextChangedListener(TextWatcherClass.textWatcherLength);
        // Pairs of typed and kept text: values above 8000, such as 8001 or an 11-digit number, are
        // cut to 8000, "0" is cleared, leading zeros are dropped ("007" keeps "7") and empty text
        // stays empty.
        String[][] typedAndKept = {{"1", "1"}, {"8000", "8000"}, {"8001", "8000"}, {"0", ""}, {"007", "7"},
                {"12345678901", "8000"}, {"", ""}};
        for (String[] pair : typedAndKept) {
            // Setting the text fires the watcher, which may rewrite it before getText() reads it
            // back.
            field.setText(pair[0]);
            assertEquals(pair[0], pair[1], field.getText().toString());
        }
    }

    @Test
    public void gs1RowsSendTheirCompanionSettings() {
        // Set before open() so the GS1 Composite row starts ticked from this one composite alone.
        codes().gs1Composite.eanUpaCompositeEnabled = true;
        MainActivity activity = open();
        ListView list = topMenu(activity);

        // GS1 Databar switches its Limited and Expanded forms with it
        click(list, position(list, "GS1 Databar"));
        assertFalse(codes().gs1Databar.enabled);
        assertFalse(codes().gs1Databar.limitedCodeEnabled);
        assertFalse(codes().gs1Databar.expandedCodeEnabled);
        // GS1 Composite is ticked while either composite is on; unticking turns both off
        int composite = position(list, "GS1 Composite");
        assertTrue(isChecked(list, composite));
        // Unticking clears the EAN/UPC composite that held the tick, and the row must then show
        // unticked.
        click(list, composite);
        assertFalse(codes().gs1Composite.eanUpaCompositeEnabled);
        assertFalse(isChecked(list, composite));
    }
}
