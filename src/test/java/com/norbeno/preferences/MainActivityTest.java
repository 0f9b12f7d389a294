/*
 * Robolectric tests of MainActivity start-up. With a one-line properties file, a first start sends
 * the licence callback broadcast, shows QuickLaunchFragment with the menu fragment, clears
 * first_run, and briefly opens and closes the sliding menu as a hint. The same test checks that
 * Home toggles the menu, that switching pages closes it, that the page survives a recreate, and
 * that a later start shows no hint. The large-screen test checks that the menu frame is filled and
 * the menu does not slide open.
 */
package com.norbeno.preferences;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;

import com.norbeno.preferences.fragments.HelpFragment;
import com.norbeno.preferences.fragments.QuickLaunchFragment;
import com.norbeno.preferences.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The page currently in content_frame, or null if none was added.
     */
    private static Fragment content(Activity activity) {
        return activity.getFragmentManager().findFragmentById(R.id.content_frame);
    }

    @Test
    public void startShowsQuickLaunchHintsMenuOnceAndKeepsPage() {
        // Points Utils at a temporary file before the activity starts, so start-up reads this line
        // instead of the device path.
        TestSupport.writeProperties("com.android.systemui.dpi=240");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();

        // Lists the broadcasts sent through the application; index 0 is the first one sent during
        // setup.
        List<Intent> broadcasts = shadowOf(activity.getApplication()).getBroadcastIntents();
        assertEquals("com.norbeno.preferences.CALLBACK", broadcasts.get(0).getAction());
        assertEquals("LICENSE_DENIED", broadcasts.get(0).getStringExtra("LICENSE_CHECK"));
        assertTrue(content(activity) instanceof QuickLaunchFragment);
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.menu_frame) instanceof MenuFragment);
        // The default of true makes the assertion fail if the flag was never written.
        assertFalse(Utils.readPreferenceBoolean(activity, "first_run", true));

        // First-run hint: open at 1 s, closed again at 2.5 s.
        assertFalse(activity.getSlidingMenu().isMenuShowing());
        // idleMainLooper moves the looper clock forward and runs the tasks due by then, so the
        // delayed open runs without real waiting.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertTrue(activity.getSlidingMenu().isMenuShowing());
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertFalse(activity.getSlidingMenu().isMenuShowing());

        // Home toggles the menu, as the page does not handle it.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.getSlidingMenu().isMenuShowing());

        // A shown page closes the menu and survives a restart.
        activity.switchContent(new HelpFragment());
        // Gives the close posted by switchContent time to run before the check.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertFalse(activity.getSlidingMenu().isMenuShowing());
        // recreate destroys the activity and builds it again from its saved state; the idle lets
        // the restored fragment work finish.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(content(controller.get()) instanceof HelpFragment);

        // The hint shows on the first start only.
        MainActivity second = Robolectric.setupActivity(MainActivity.class);
        // first_run is already false from the first start, so 3000 ms covers the whole hint window
        // and the menu must stay closed.
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        assertFalse(second.getSlidingMenu().isMenuShowing());
    }

    @Test
    @Config(qualifiers = "large")
    public void largeScreenShowsMenuBesidePageWithSlidingOff() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        assertNotNull(activity.getFragmentManager().findFragmentById(R.id.menu_frame));
        assertTrue(content(activity) instanceof QuickLaunchFragment);
        // The same 1 s that opens the hint on a normal screen leaves the menu closed here.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertFalse(activity.getSlidingMenu().isMenuShowing());
    }
}
