/*
 * Checks the free-line helpers without the screen. CreatingScripts turns character lists and
 * suffixes into scanner script strings, and PreviewString turns a list into sample text. Param
 * keeps per-line lists that resize with the digit setting and survive a save and load.
 */
package com.eltevio.opticonscan.FreeLineOcr;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.eltevio.device.TestDevice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/** The rules the free-line screen rests on: scripts, previews and the saved settings. */
@RunWith(RobolectricTestRunner.class)
public class FreeLineRulesTest {

    @Before
    public void setUp() {
        TestDevice.install();
    }

    /**
     * Returns a mutable list, so it can serve both as an expected value and as input that Param
     * edits.
     */
    private static ArrayList<String> line(String... tokens) {
        return new ArrayList<>(Arrays.asList(tokens));
    }

    @Test
    public void cutScriptGroupsRunsAndEncodesSymbols() {
        // Each run of the same type becomes one group with its count: {3} for the three [A] and
        // {2} for the two [AN]. The space and "~" become the hex escapes \x20 and \x7e.
        assertEquals("\\E1(?:<.>[A-Z]<.>){3}(?:<...>\"\\x20\")(?:<..>[0-9A-Z]){2}(?:<...>\"\\x7e\")$",
                CreatingScripts.MakeCutScripts(line("[A]", "[A]", "[A]", " ", "[AN]", "[AN]", "~")));
        // Two symbols in a row switch the filter off for the whole line.
        assertEquals("\\E1$", CreatingScripts.MakeCutScripts(line("[N]", "-", "/", "[N]")));
    }

    @Test
    public void pasteScriptEscapesEachSuffix() {
        // Each suffix gets its line index in brackets followed by its escape; a suffix of None
        // adds only the index, as [0] in the second example.
        assertEquals("[0]\\x0a", CreatingScripts.MakePasteScripts("ENTER(LF)"));
        assertEquals("[0][1]\\x0d", CreatingScripts.MakePasteScripts("None", "ENTER(CR)"));
    }

    @Test
    public void previewNumbersAndLettersFollowThePosition() {
        PreviewString preview = new PreviewString(12);
        // Digits follow the position, running 1 to 9, then 0, and on again. Letters repeat A to J,
        // so twelve letters end in AB. A symbol shows as itself and still takes a position, which
        // gives 1#3.
        preview.ConvertPreview(Collections.nCopies(12, "[N]"));
        assertEquals("123456789012", preview.getPreviewString());
        preview.ConvertPreview(Collections.nCopies(12, "[A]"));
        assertEquals("ABCDEFGHIJAB", preview.getPreviewString());
        preview.ConvertPreview(line("[AN]", "#", "[AN]"));
        assertEquals("1#3", preview.getPreviewString());
    }

    @Test
    public void paramKeepsItsEntriesThroughResizeSaveAndLoad() {
        Application app = RuntimeEnvironment.getApplication();
        Param param = Param.getInstance(app);
        assertEquals(Collections.nCopies(5, "[N]"), param.getListCharLine1());

        // setLineDigit takes the digit count less one: 2 gives three entries and 4 gives five.
        // Shrinking drops the tail, growing pads with [N], and the [A] at index 1 is kept
        // throughout.
        param.getListCharLine1().set(1, "[A]");
        param.setLineDigit(0, 2);
        assertEquals(line("[N]", "[A]", "[N]"), param.getListCharLine1());
        param.setLineDigit(0, 4);
        assertEquals(line("[N]", "[A]", "[N]", "[N]", "[N]"), param.getListCharLine1());

        param.setLineCount(1);
        param.setLineDigit(1, 1);
        param.saveInstance(app);
        Param loaded = Param.getInstance(app);
        assertEquals(param.getListCharLine1(), loaded.getListCharLine1());
        assertEquals(line("[N]", "[N]"), loaded.getListCharLine2());
        assertEquals(1, loaded.getMinDigit());
    }
}
