/*
 * Checks that has_keys becomes true only after a LICENSE_ALLOWED answer arrives on the callback
 * broadcast.
 */
package com.norbeno.preferences.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.norbeno.preferences.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The licence answer broadcast turned into has_keys. */
@RunWith(RobolectricTestRunner.class)
public class LicenseReceiverTest {

    @Test
    public void onlyAnAllowedAnswerSetsHasKeys() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling delivers MainActivity's own answer before the first read.
        shadowOf(Looper.getMainLooper()).idle();
        // No pro package: MainActivity's own LICENSE_DENIED answer stores false.
        assertFalse(Utils.readPreferenceBoolean(activity, "has_keys", true));

        activity.sendBroadcast(new Intent("com.norbeno.preferences.CALLBACK")
                .putExtra("LICENSE_CHECK", "LICENSE_ALLOWED"));
        shadowOf(Looper.getMainLooper()).idle();
        // The earlier read used a default of true, so only a stored false passes it. This read
        // defaults to false, so only a stored true passes.
        assertTrue(Utils.readPreferenceBoolean(activity, "has_keys", false));
    }
}
