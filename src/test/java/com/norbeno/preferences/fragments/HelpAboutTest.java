/*
 * Opens the help and about pages from the side menu and checks what their preference rows show and
 * start. Both tests start MainActivity through MenuFragmentTest.start(false). The about test also
 * sets the stored has_keys flag and opens the page again to see the summary change.
 */
package com.norbeno.preferences.fragments;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceGroup;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.norbeno.preferences.MainActivity;
import com.norbeno.preferences.MenuFragmentTest;
import com.norbeno.preferences.R;
import com.norbeno.preferences.TranslucentOverlayActivity;
import com.norbeno.preferences.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Help page how-to and about page licence summary and developer rows. */
@RunWith(RobolectricTestRunner.class)
public class HelpAboutTest {

    /**
     * PreferenceFragment lays out its rows in the ListView with id android.R.id.list, so taps go
     * through that list.
     */
    private static ListView list(PreferenceFragment fragment) {
        return fragment.getView().findViewById(android.R.id.list);
    }

    @Test
    public void howToStartsOverlayWithFiveImages() {
        MainActivity activity = MenuFragmentTest.start(false);
        // Side-menu row 4 is the help page in this state; the rows shift once the licence is
        // allowed, as PagesTest shows. List position 1 is the how-to entry, which starts
        // TranslucentOverlayActivity.
        list((PreferenceFragment) MenuFragmentTest.click(activity, 4)).performItemClick(null, 1, 1);

        Intent overlay = shadowOf(activity).getNextStartedActivity();
        assertEquals(TranslucentOverlayActivity.class.getName(), overlay.getComponent().getClassName());
        // The "d_steps" extra carries the five tutorial drawables in order.
        assertArrayEquals(new int[] {R.drawable.tut_step_1, R.drawable.tut_step_2,
                R.drawable.tut_step_3, R.drawable.tut_step_4, R.drawable.tut_step_5},
                overlay.getIntArrayExtra("d_steps"));
    }

    @Test
    public void aboutShowsVersionAndDevelopers() {
        MainActivity activity = MenuFragmentTest.start(false);
        String name = activity.getString(R.string.app_name);
        PreferenceFragment about = (PreferenceFragment) MenuFragmentTest.click(activity, 5);
        assertEquals(name + " 1.0", about.findPreference("pref_license").getSummary().toString());
        // The summary gains " Pro" only once has_keys is true. The page is opened again so it is
        // built with the new flag.
        Utils.setPreferenceBoolean(activity, "has_keys", true);
        about = (PreferenceFragment) MenuFragmentTest.click(activity, 5);
        assertEquals(name + " Pro 1.0", about.findPreference("pref_license").getSummary().toString());

        ListView list = list(about);
        PreferenceGroup devs = (PreferenceGroup) about.findPreference("developer_category");
        assertTrue(devs.getPreferenceCount() >= 3);
        Preference one = null;
        for (int i = 0; i < devs.getPreferenceCount(); i++) {
            // Each developer preference builds its own row, with the list as parent, so its fields
            // can be read without scrolling.
            View row = devs.getPreference(i).getView(null, list);
            String dev = ((TextView) row.findViewById(R.id.developer_name)).getText().toString();
            assertTrue(dev.startsWith("Developer "));
            assertTrue(((TextView) row.findViewById(R.id.developer_position)).length() > 0);
            // Every developer row shows a donate button except Developer Two's.
            assertEquals(dev.equals("Developer Two") ? View.GONE : View.VISIBLE,
                    row.findViewById(R.id.donate_button).getVisibility());
            if (dev.equals("Developer One")) {
                one = devs.getPreference(i);
            }
        }

        // The list adapter also holds the category row and the other rows, so Developer One's
        // position is found by matching the preference object itself.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) == one) {
                list.performItemClick(null, i, i);
            }
        }
        // Tapping that row opens the developer's profile page with ACTION_VIEW.
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, profile.getAction());
        assertEquals("https://example.com/one", profile.getDataString());
    }
}
