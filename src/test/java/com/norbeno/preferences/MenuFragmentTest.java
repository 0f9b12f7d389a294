/*
 * Robolectric tests of the side menu. start writes has_keys before MainActivity is built, so the
 * menu is set up for a free or a pro user, and click performs a row click and returns the page
 * that then fills content_frame. The tests check that row 4 opens help for a free user and
 * properties for a pro user. They also check that help mode, once on, starts the overlay activity
 * with the page's steps on the next page that has steps, and then turns itself off.
 */
package com.norbeno.preferences;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.app.ListFragment;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceFragment;
import android.widget.ListView;

import com.norbeno.preferences.fragments.HelpFragment;
import com.norbeno.preferences.fragments.InterfaceFragment;
import com.norbeno.preferences.fragments.PropertiesFragment;
import com.norbeno.preferences.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Side menu: pages by id for non-pro and pro users, and the one-time help overlay. */
@RunWith(RobolectricTestRunner.class)
public class MenuFragmentTest {

    public static MainActivity start(boolean pro) {
        // Written before the activity is built, so anything read during start-up sees this value.
        Utils.setPreferenceBoolean(RuntimeEnvironment.getApplication(), "has_keys", pro);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the posted fragment work so the menu and the first page exist before the caller
        // looks them up.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Clicks a menu row and returns the page then shown. */
    public static Fragment click(MainActivity activity, int position) {
        ListView list = ((ListFragment) activity.getFragmentManager()
                .findFragmentById(R.id.menu_frame)).getListView();
        // Calls the list's click listener directly with no row view, passing the position as both
        // position and id.
        list.performItemClick(null, position, position);
        // Idles so the page switch posted by the click has run before content_frame is read.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getFragmentManager().findFragmentById(R.id.content_frame);
    }

    @Test
    public void clickShowsPageById() {
        MainActivity free = start(false);
        assertEquals(7, ((ListFragment) free.getFragmentManager()
                .findFragmentById(R.id.menu_frame)).getListAdapter().getCount());
        assertTrue(click(free, 4) instanceof HelpFragment);

        MainActivity pro = start(true);
        // The same row 4 opens a different page, so the pro flag changes what that position maps
        // to.
        assertTrue(click(pro, 4) instanceof PropertiesFragment);
    }

    @Test
    public void helpModeShowsOverlayOnceOnPageWithSteps() {
        MainActivity activity = start(false);
        PreferenceFragment help = (PreferenceFragment) click(activity, 4);
        ListView helpList = help.getView().findViewById(android.R.id.list);
        // Clicking it writes pref_help_mode as true.
        helpList.performItemClick(null, 0, 0); // the help-mode checkbox
        assertTrue(Utils.readPreferenceBoolean(activity, "pref_help_mode", false));

        click(activity, 5); // About keeps help mode on
        assertTrue(Utils.readPreferenceBoolean(activity, "pref_help_mode", false));
        assertNull(shadowOf(activity).getNextStartedActivity());

        assertTrue(click(activity, 1) instanceof InterfaceFragment);
        // getNextStartedActivity also removes the intent it returns, so each check sees only the
        // activities started since the previous one.
        Intent overlay = shadowOf(activity).getNextStartedActivity();
        assertEquals(TranslucentOverlayActivity.class.getName(), overlay.getComponent().getClassName());
        assertArrayEquals(activity.getResources().getStringArray(R.array.help_steps_one),
                overlay.getStringArrayExtra("s_steps"));
        // Help mode turns itself off after one overlay has been shown.
        assertFalse(Utils.readPreferenceBoolean(activity, "pref_help_mode", false));

        click(activity, 3); // help mode is off now: Tools opens with no overlay
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
