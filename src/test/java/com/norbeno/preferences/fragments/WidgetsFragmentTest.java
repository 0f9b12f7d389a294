/*
 * Tests the widgets page. addWidget installs a package and registers a widget provider for it with
 * the shadow AppWidgetManager. MenuFragmentTest.start(true) starts MainActivity, and side-menu row
 * 3 opens the page. Providers with settings go to item_list_1 and the others to item_list_2. The
 * applications page is then opened from the options menu.
 */
package com.norbeno.preferences.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norbeno.preferences.MainActivity;
import com.norbeno.preferences.MenuFragmentTest;
import com.norbeno.preferences.R;
import com.norbeno.preferences.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The widgets page (pro), reached from the side menu. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsFragmentTest {

    /**
     * The package is installed too, so the widget's app also shows on the applications page. The
     * provider class is <pkg>.Provider.
     */
    private static void addWidget(String pkg, String label) {
        ApplicationsFragmentTest.install(pkg, label);
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName(pkg, pkg + ".Provider");
        info.label = label;
        shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()))
                .addInstalledProvider(info);
    }

    @Test
    public void listsProvidersSplitByModifiedAndShowsApplications() throws Exception {
        // Only the clock's package has a setting, so Clock goes to the first list and Weather to
        // the second.
        TestSupport.writeProperties("com.example.clock.dpi=240");
        addWidget("com.example.clock", "Clock");
        addWidget("com.example.weather", "Weather");
        MainActivity activity = MenuFragmentTest.start(true);

        View page = MenuFragmentTest.click(activity, 3).getView();
        // Two rows: only the two registered providers are listed here, not this app.
        ApplicationsFragmentTest.waitForRows(page, R.id.item_list_1, R.id.item_list_2, 2);
        View clock = ((ViewGroup) page.findViewById(R.id.item_list_1)).getChildAt(0);
        assertEquals("Clock", ((TextView) clock.findViewById(R.id.title)).getText().toString());
        assertEquals("240 DPI", ((TextView) clock.findViewById(R.id.value_1)).getText().toString());
        View weather = ((ViewGroup) page.findViewById(R.id.item_list_2)).getChildAt(0);
        assertEquals("Weather", ((TextView) weather.findViewById(R.id.title)).getText().toString());

        // Menu item 1 switches to the applications page, which lists both widget packages plus
        // this app.
        shadowOf(activity).clickMenuItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        // The applications page lists the two widget apps and this app.
        ApplicationsFragmentTest.waitForRows(activity.findViewById(R.id.content_frame),
                R.id.appitemlist1, R.id.appitemlist2, 3);
    }
}
