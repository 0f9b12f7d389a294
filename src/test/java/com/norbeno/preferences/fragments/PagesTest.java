/*
 * Opens the interface, properties, tools and pro pages by side-menu position and checks their
 * preference counts and the intents their rows start. openPage casts the shown page to
 * PreferenceFragment. click taps a list row and returns the intent Robolectric recorded. The
 * properties page needs the licence, so that test sends the licence broadcast and recreates the
 * activity before opening it.
 */
package com.norbeno.preferences.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.provider.Settings;
import android.widget.ListView;

import com.norbeno.preferences.MainActivity;
import com.norbeno.preferences.MenuFragmentTest;
import com.norbeno.preferences.TestSupport;
import com.norbeno.preferences.hybrid.ViewPagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The interface, properties, tools and pro pages, opened from the side menu. */
@RunWith(RobolectricTestRunner.class)
public class PagesTest {

    /** Clicks the side-menu row at the given position and returns the page shown. */
    static PreferenceFragment openPage(MainActivity activity, int position) {
        // This throws ClassCastException if the page at that position is not a PreferenceFragment.
        return (PreferenceFragment) MenuFragmentTest.click(activity, position);
    }

    /** Clicks the row at the given position of the page's list and returns the started intent. */
    static Intent click(MainActivity activity, PreferenceFragment page, int position) {
        ListView list = (ListView) page.getView().findViewById(android.R.id.list);
        // The tapped row's view is passed as null; position and id are the same index.
        list.performItemClick(null, position, position);
        // The result is null if the tap started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void interfaceEntryOpensSystemUiSettings() {
        // The activity is built directly rather than through MenuFragmentTest.start, and no
        // licence is allowed.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        PreferenceFragment page = openPage(activity, 1);
        assertTrue(page instanceof InterfaceFragment);
        assertEquals(2, page.getPreferenceScreen().getPreferenceCount());

        // The first interface row opens the per-app screen for com.android.systemui, under the
        // name "System UI".
        Intent intent = click(activity, page, 0);
        assertEquals(ViewPagerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("com.android.systemui", intent.getStringExtra("package"));
        assertEquals("System UI", intent.getStringExtra("appname"));
    }

    @Test
    public void propertiesPageListsSettingsWithoutComments() {
        // Lines starting with # or %, and the empty line, are not settings. "com.a.layout=" is
        // kept with an empty value.
        TestSupport.writeProperties("# comment", "% other", "", "com.a.dpi=240", "com.a.layout=");
        ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class).setup();
        // The LICENSE_ALLOWED answer is handled once the looper idles. The recreated activity then
        // offers the properties page at row 4.
        controller.get().sendBroadcast(new Intent("com.norbeno.preferences.CALLBACK")
                .putExtra("LICENSE_CHECK", "LICENSE_ALLOWED"));
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity activity = controller.recreate().get();
        PreferenceFragment page = openPage(activity, 4);

        PreferenceScreen screen = page.getPreferenceScreen();
        assertTrue(page instanceof PropertiesFragment);
        // There are two preferences, in file order, each titled by its key with its value as the
        // summary.
        assertEquals(2, screen.getPreferenceCount());
        assertEquals("com.a.dpi", screen.getPreference(0).getTitle());
        assertEquals("240", screen.getPreference(0).getSummary());
        assertEquals("com.a.layout", screen.getPreference(1).getTitle());
        assertEquals("", screen.getPreference(1).getSummary());
    }

    @Test
    public void toolsAndProEntriesStartTheirIntents() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Without the licence, row 3 is the tools page and row 6 the pro page. The first tools row
        // opens the system display settings.
        PreferenceFragment tools = openPage(activity, 3);
        assertTrue(tools instanceof ToolsFragment);
        assertEquals(3, tools.getPreferenceScreen().getPreferenceCount());
        assertEquals(Settings.ACTION_DISPLAY_SETTINGS, click(activity, tools, 0).getAction());

        PreferenceFragment pro = openPage(activity, 6);
        assertTrue(pro instanceof ProFragment);
        assertEquals(3, pro.getPreferenceScreen().getPreferenceCount());
        // The third pro row opens the store page of the pro package.
        Intent store = click(activity, pro, 2);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=com.norbeno.preferences.pro"), store.getData());
    }
}
