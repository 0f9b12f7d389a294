/*
 * Follows a row of the applications page to its per-app screen, changes the dpi there and saves
 * through menu item 1. It then checks both the properties file and the reloaded page. The screen
 * is built by hand from the intent the tap recorded, since Robolectric does not start that
 * activity on its own.
 */
package com.norbeno.preferences.hybrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norbeno.preferences.MainActivity;
import com.norbeno.preferences.MenuFragmentTest;
import com.norbeno.preferences.R;
import com.norbeno.preferences.TestSupport;
import com.norbeno.preferences.fragments.ApplicationsFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

/** The per-app screen opened from the applications page. */
@RunWith(RobolectricTestRunner.class)
public class ViewPagerActivityTest {

    @Test
    public void savingWritesOnlyTheChangedDpi() throws Exception {
        // writeProperties returns the file, which is read back after saving.
        File file = TestSupport.writeProperties("com.example.modded.dpi=240",
                "com.example.modded.expand=1");
        ApplicationsFragmentTest.install("com.example.modded", "Modded");
        MainActivity main = MenuFragmentTest.start(false);
        View page = MenuFragmentTest.click(main, 2).getView();
        ApplicationsFragmentTest.waitForRows(page, R.id.appitemlist1, R.id.appitemlist2, 2);
        // findViewById returns the first prop_container in the view tree, which is expected to be
        // the Modded row.
        page.findViewById(R.id.prop_container).performClick();

        ViewPagerActivity screen = Robolectric.buildActivity(ViewPagerActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("Modded", screen.getTitle().toString());
        assertEquals("com.example.modded",
                ((TextView) screen.findViewById(R.id.hybrid_package)).getText().toString());
        EditText dpi = screen.findViewById(R.id.hybrid_dpi);
        assertEquals("240", dpi.getText().toString());
        dpi.setText("320");
        shadowOf(screen).clickMenuItem(1);

        assertTrue(screen.isFinishing());
        // Only the dpi line changes; the other line and the line order stay as they were.
        assertEquals(Arrays.asList("com.example.modded.dpi=320", "com.example.modded.expand=1"),
                Files.readAllLines(file.toPath()));
        // Opening the page again reloads the file and shows the new value.
        View fresh = MenuFragmentTest.click(main, 2).getView();
        ApplicationsFragmentTest.waitForRows(fresh, R.id.appitemlist1, R.id.appitemlist2, 2);
        assertEquals("320 DPI", ((TextView) fresh.findViewById(R.id.prop_value1)).getText().toString());
    }
}
