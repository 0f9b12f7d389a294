/*
 * Drives the applications page end to end under Robolectric. Each test registers packages with the
 * shadow package manager, writes a properties file through TestSupport, starts MainActivity and
 * clicks side-menu row 2. The page fills its two lists in the background, so tests call
 * waitForRows before reading any row; it polls until the expected total appears. install and
 * waitForRows are public so the widgets and per-app screen tests can reuse them with their own
 * list ids.
 */
package com.norbeno.preferences.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norbeno.preferences.MainActivity;
import com.norbeno.preferences.MenuFragmentTest;
import com.norbeno.preferences.R;
import com.norbeno.preferences.TestSupport;
import com.norbeno.preferences.hybrid.ViewPagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The applications page, reached from the side menu. */
@RunWith(RobolectricTestRunner.class)
public class ApplicationsFragmentTest {

    /**
     * Registers a package whose label comes from nonLocalizedLabel and whose sourceDir is
     * /data/app/<pkg>.apk. The page passes that path on as the "filename" extra, as the first test
     * checks.
     */
    public static void install(String pkg, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.sourceDir = "/data/app/" + pkg + ".apk";
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Idles the main looper until the two lists hold rows rows in all (AsyncTask batches). */
    public static void waitForRows(View page, int list1, int list2, int rows) throws Exception {
        // Each pass sleeps 10 ms so the loader's thread can run, then idles the main looper so the
        // rows it posted get added. The 500 passes cap the wait at roughly five seconds.
        for (int i = 0; i < 500 && count(page, list1) + count(page, list2) < rows; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // This is asserted after the loop, so a timeout fails showing the actual count, and more
        // rows than expected fail too.
        assertEquals(rows, count(page, list1) + count(page, list2));
    }

    private static int count(View page, int list) {
        return ((ViewGroup) page.findViewById(list)).getChildCount();
    }

    @Test
    public void listsModifiedAppsFirstWithValuesAndOpensThem() throws Exception {
        // Only com.example.modded has settings. com.example.plain has none, so it belongs in the
        // second list. The colors value mixes entries with and without '#' and includes a NULL
        // entry.
        TestSupport.writeProperties("# hybrid", "com.example.modded.dpi=240",
                "com.example.modded.layout=600",
                "com.example.modded.colors=#ff0000|NULL|00ff00|#0000ff|#ffffff");
        install("com.example.modded", "Modded");
        install("com.example.plain", "Plain");
        MainActivity activity = MenuFragmentTest.start(false);

        // Fewer than 25 apps (these two and the app itself) load in one batch.
        View page = MenuFragmentTest.click(activity, 2).getView();
        // Three rows: the two installed packages plus this app's own package, which the package
        // manager also lists.
        waitForRows(page, R.id.appitemlist1, R.id.appitemlist2, 3);
        ViewGroup list1 = page.findViewById(R.id.appitemlist1);
        assertEquals(1, list1.getChildCount());
        View modded = list1.getChildAt(0);
        assertEquals("Modded", ((TextView) modded.findViewById(R.id.prop_name)).getText().toString());
        // A dpi of 240 is shown as "240 DPI" and a layout of 600 as "600p".
        assertEquals("240 DPI", ((TextView) modded.findViewById(R.id.prop_value1)).getText().toString());
        assertEquals("600p", ((TextView) modded.findViewById(R.id.prop_value2)).getText().toString());
        // The colors setting makes the swatch strip visible.
        assertEquals(View.VISIBLE, modded.findViewById(R.id.prop_swatches).getVisibility());
        ViewGroup list2 = page.findViewById(R.id.appitemlist2);
        View plain = null;
        // This test does not fix the order of the second list, so the plain row is found by its
        // name.
        for (int i = 0; i < list2.getChildCount(); i++) {
            TextView name = list2.getChildAt(i).findViewById(R.id.prop_name);
            if (name.getText().toString().equals("Plain")) plain = list2.getChildAt(i);
        }
        // With no dpi setting, the first value view is hidden with GONE.
        assertEquals(View.GONE, plain.findViewById(R.id.prop_value1).getVisibility());

        // Tapping a modified row starts ViewPagerActivity with the package, the label and the
        // source path as extras.
        modded.findViewById(R.id.prop_container).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewPagerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("com.example.modded", started.getStringExtra("package"));
        assertEquals("Modded", started.getStringExtra("appname"));
        assertEquals("/data/app/com.example.modded.apk", started.getStringExtra("filename"));

        Object before = activity.getFragmentManager().findFragmentById(R.id.content_frame);
        // Menu item 1 puts a new ApplicationsFragment in place of the shown one rather than
        // keeping it, and the new page loads its rows again.
        shadowOf(activity).clickMenuItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        Object after = activity.getFragmentManager().findFragmentById(R.id.content_frame);
        assertTrue(after instanceof ApplicationsFragment);
        assertNotSame(before, after);
        waitForRows(activity.findViewById(R.id.content_frame), R.id.appitemlist1, R.id.appitemlist2, 3);
    }

    @Test
    public void loadsMoreThan25AppsWholeInBatches() throws Exception {
        TestSupport.writeProperties();
        // The 60 packages plus this app make 61 rows, more than one 25-app batch, so this checks
        // that every batch arrives. waitForRows counts only the total across both lists.
        for (int i = 0; i < 60; i++) {
            install("com.example.app" + i, "App " + (100 + i));
        }
        MainActivity activity = MenuFragmentTest.start(false);

        waitForRows(MenuFragmentTest.click(activity, 2).getView(), R.id.appitemlist1, R.id.appitemlist2, 61);
    }
}
