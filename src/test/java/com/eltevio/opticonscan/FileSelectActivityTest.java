/*
 * Drives the file chooser the way an outside caller would. An implicit SELECT intent starts it for
 * a result, a dialog lists the files, and the positive button returns the choice. The test checks
 * the list filter, the returned content URI and its grant flags, and that the activity finishes.
 */
package com.eltevio.opticonscan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.eltevio.device.TestDevice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FileSelectActivityTest {
    @Before
    public void setUp() {
        TestDevice.install();
    }

    @Test
    public void returnsTheChosenXmlFileAsAContentUriWithGrants() throws Exception {
        // One XML and one JSON file in the app's documents folder; only the XML one should be
        // offered.
        File documents = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        new File(documents, "a.xml").createNewFile();
        new File(documents, "b.json").createNewFile();

        // another app starts it for a result
        Intent request = new Intent("com.eltevio.opticonscan.SELECT").addCategory(Intent.CATEGORY_DEFAULT);
        FileSelectActivity activity = Robolectric.buildActivity(FileSelectActivity.class, request).setup().get();
        // Runs the queued main-thread work so the chooser dialog is on screen before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView files = dialog.getListView();
        assertEquals(1, files.getAdapter().getCount());
        assertEquals("a.xml", files.getAdapter().getItem(0));

        // With a single entry listed, confirming returns a.xml.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        // The file comes back through the file provider authority under its documents path, not as
        // a file path.
        assertEquals("content://com.eltevio.opticonscan.fileprovider/documents/a.xml", result.getData().toString());
        int grants = Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
        // Masked so only the two grant bits are compared; other flags on the result do not matter.
        assertEquals(grants, result.getFlags() & grants);
        assertTrue(activity.isFinishing());
    }
}
