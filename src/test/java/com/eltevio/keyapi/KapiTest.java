/*
 * Checks one case of Kapi.keyremap: an app intent that carries only an action. The call runs on
 * the Robolectric application, and the test reads the broadcasts recorded on it.
 */
package com.eltevio.keyapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KapiTest {
    @Test
    public void anAppIntentWithOnlyAnActionIsSentWithoutAppExtras() {
        Application app = RuntimeEnvironment.getApplication();
        // Adds a remap for FUNCTION_KEY whose intent has an action and nothing else. Exactly one
        // broadcast is expected, carrying the key code as scanCode and no appPackageName extra.
        new Kapi(app).keyremap("add", app.getContentResolver(), Kapi.FUNCTION_KEY, 0, 0, "",
                new Intent(Intent.ACTION_MAIN), 3);
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals(1, sent.size());
        assertEquals(Kapi.FUNCTION_KEY, sent.get(0).getIntExtra("scanCode", 0));
        assertNull(sent.get(0).getStringExtra("appPackageName"));
    }
}
