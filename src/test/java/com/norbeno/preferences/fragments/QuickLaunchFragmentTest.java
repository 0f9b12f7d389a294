/*
 * Tests saving the current properties as a quick launch item and browsing that item. setUp writes
 * a properties file, starts MainActivity and saves the properties under "Tablet mode" through the
 * options menu and its name dialog, so every test begins with one item. content() returns
 * whichever fragment fills content_frame, and text() builds an adapter row to read its text views.
 */
package com.norbeno.preferences.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Fragment;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.norbeno.preferences.MainActivity;
import com.norbeno.preferences.R;
import com.norbeno.preferences.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The quick launch list and the launch item page, through MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class QuickLaunchFragmentTest {

    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        // The file mixes a # line, a % line, a blank line and a key with no value, to show which
        // lines become settings of the saved item.
        TestSupport.writeProperties("# hybrid", "com.app.dpi=240", "%old=1", "",
                "com.app.layout=600", "com.app.force=");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        addItem("Tablet mode");
    }

    @Test
    public void addedItemIsListedAndKeptAfterRecreate() {
        // The saved item shows its name with the subtitle "Hybrid settings".
        ListAdapter list = ((QuickLaunchFragment) content()).getListAdapter();
        assertEquals(1, list.getCount());
        assertEquals("Tablet mode", text(list, 0, android.R.id.text1));
        assertEquals("Hybrid settings", text(list, 0, android.R.id.text2));

        // The item is still listed after recreate, so it was stored outside the activity.
        controller.recreate();
        list = ((QuickLaunchFragment) content()).getListAdapter();
        assertEquals(1, list.getCount());
        assertEquals("Tablet mode", text(list, 0, android.R.id.text1));
    }

    @Test
    public void tapShowsItemWithSettingsAndBackShowsList() {
        ListView listView = ((QuickLaunchFragment) content()).getListView();
        listView.performItemClick(null, 0, 0);
        // Idling finishes the tap's fragment change before the recreate.
        shadowOf(Looper.getMainLooper()).idle();
        // The item page keeps its item across a recreate.
        controller.recreate();

        // After recreate, the item page is still shown with the same item.
        LaunchItemFragment page = (LaunchItemFragment) content();
        assertEquals("Tablet mode",
                ((TextView) page.getView().findViewById(R.id.item_name)).getText().toString());
        ListAdapter settings = page.getListAdapter();
        // There are three settings, in file order; the # line, the % line and the blank line are
        // dropped.
        assertEquals(3, settings.getCount());
        assertEquals("com.app.dpi = 240", text(settings, 0, android.R.id.text1));
        assertEquals("Hybrid", text(settings, 0, android.R.id.text2));
        assertEquals("com.app.layout = 600", text(settings, 1, android.R.id.text1));
        // A setting with no value is kept, with an empty one.
        assertEquals("com.app.force = ", text(settings, 2, android.R.id.text1));

        // Back is handled, so onKeyDown returns true and the list is shown again instead of
        // leaving.
        assertTrue(controller.get().onKeyDown(KeyEvent.KEYCODE_BACK,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((QuickLaunchFragment) content()).getListAdapter().getCount());
    }

    private void addItem(String name) {
        MainActivity activity = controller.get();
        // Checks that menu item 1 is the save entry before clicking it.
        assertEquals("Save current properties",
                shadowOf(activity).getOptionsMenu().findItem(1).getTitle().toString());
        shadowOf(activity).clickMenuItem(1);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(name);
        // The dialog's view is the name field set above. The positive button saves, and idling
        // lets the list refresh.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Fragment content() {
        return controller.get().getFragmentManager().findFragmentById(R.id.content_frame);
    }

    private static String text(ListAdapter adapter, int position, int id) {
        // A null convertView makes the adapter build a fresh row.
        return ((TextView) adapter.getView(position, null, null).findViewById(id))
                .getText().toString();
    }
}
