/*
 * Hosts the app's sliding-menu shell, holding one content fragment and a MenuFragment side menu.
 * On creation it refreshes properties through Utils, sends a license broadcast and lays out the
 * menu. The menu is a slide-out drawer when the layout lacks a menu_frame, and a fixed,
 * non-sliding pane when it has one. MenuFragment calls switchContent to swap the content fragment,
 * which is kept in mContent and saved and restored across recreation under the key "mContent".
 * Home and back presses are offered to that fragment before the activity acts.
 */
package com.norbeno.preferences;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

import com.google.analytics.tracking.android.EasyTracker;
import com.norbeno.preferences.fragments.LaunchItemFragment;
import com.norbeno.preferences.fragments.QuickLaunchFragment;
import com.norbeno.preferences.utils.Utils;
import com.slidingmenu.lib.SlidingMenu;
import com.slidingmenu.lib.app.SlidingFragmentActivity;

public class MainActivity extends SlidingFragmentActivity {
    /**
     * Fragment currently placed in content_frame; it is never null once onCreate has run, and the
     * home, back and save handlers all rely on it.
     */
    private Fragment mContent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /* Set our main content view here */
        setContentView(R.layout.activity_main);

        Utils.refreshProperties();

        Intent xdaIntent = new Intent();
        // Checks for a sibling package named after this one plus ".pro", e.g.
        // "com.norbeno.preferences.pro"; if present a VERIFY action is broadcast, otherwise a
        // CALLBACK action carrying LICENSE_CHECK=LICENSE_DENIED.
        if(Utils.isPackageInstalled(getPackageName() + ".pro", this)) {
            xdaIntent.setAction("com.norbeno.preferences.VERIFY");
        } else {
            xdaIntent.putExtra("LICENSE_CHECK", "LICENSE_DENIED");
            xdaIntent.setAction("com.norbeno.preferences.CALLBACK");
        }

        sendBroadcast(xdaIntent);

        /* Fragment Setup
         * If the layout has no menu frame of its own, the menu slides in from behind.
         * Otherwise the menu is always visible and sliding is disabled.
         */

        if (findViewById(R.id.menu_frame) == null) {
            // The later replace into R.id.menu_frame needs that id to exist, so in drawer mode it
            // is supplied by the behind view inflated here.
            setBehindContentView(R.layout.menu_frame);
            getSlidingMenu().setSlidingEnabled(true);
            getSlidingMenu().setTouchModeAbove(
                    SlidingMenu.TOUCHMODE_FULLSCREEN);
            // Only drawer mode shows the up affordance, because there the home button is what
            // toggles the menu.
            getActionBar().setDisplayHomeAsUpEnabled(true);
        } else {
            // The menu already sits in the main layout, so the behind view is just an empty
            // placeholder.
            setBehindContentView(new View(this));
            getSlidingMenu().setSlidingEnabled(false);
            getSlidingMenu().setTouchModeAbove(
                    SlidingMenu.TOUCHMODE_NONE);
        }

        /* Fragment to be used for mContent */
        if (savedInstanceState != null) {
            // Restores the fragment stored by onSaveInstanceState; a fresh start, or a missing
            // entry, falls back to QuickLaunchFragment below.
            mContent = getFragmentManager().getFragment(
                    savedInstanceState, "mContent");
        }
        if (mContent == null) {
            mContent = new QuickLaunchFragment();
        }
        getFragmentManager().beginTransaction()
                .replace(R.id.content_frame, mContent)
                .commit();

        /* Fragment to be used for mMenu
         * We have two frames here, content_frame holds mContent and
         * menu_frame loads up an instance of the MenuFragment
         */

        getFragmentManager().beginTransaction()
                .replace(R.id.menu_frame, new MenuFragment())
                .commit();

        // customize the SlidingMenu
        SlidingMenu sm = getSlidingMenu();
        sm.setBehindOffsetRes(R.dimen.sliding_offset);
        sm.setShadowWidthRes(R.dimen.shadow_width);
        sm.setShadowDrawable(R.drawable.shadow);
        sm.setBehindScrollScale(0.25f);
        sm.setFadeDegree(0.25f);

        // Runs last, after the menu has been built, because it posts toggles of that menu.
        showFirstRunDialog();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Make sure home button is clicked, then pass it to the content fragment....
        // if it doesn't handle it then trigger the slider.
        if (item.getItemId() == android.R.id.home) {
            // The content fragment gets the first chance at the home press; only if it returns
            // false is the menu toggled. The super result is returned either way.
            if(!mContent.onOptionsItemSelected(item)) {
                toggle();
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        // While a LaunchItemFragment is shown, back is routed to its goBack() and reported as
        // handled, so it never reaches the default back handling; every other key or fragment goes
        // to super.
        if(keyCode == KeyEvent.KEYCODE_BACK && mContent instanceof LaunchItemFragment) {
             ((LaunchItemFragment) mContent).goBack();
        } else {
            handled =  super.onKeyDown(keyCode, event);
        }

        return  handled;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Same key as the restore in onCreate; the two must stay in sync.
        getFragmentManager().putFragment(outState, "mContent", mContent);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Analytics session is opened here and closed in onStop, pairing with the visible
        // lifetime.
        EasyTracker.getInstance().activityStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EasyTracker.getInstance().activityStop(this);
    }

    public void showFirstRunDialog() {
        // The "first_run" flag is read with a fallback of true. toggle() is posted twice, at 1000
        // and 2500 ms, so the menu opens and then closes again. The flag is cleared at once, so
        // this happens only once, even if the activity goes away before the posts run.
        if (Utils.readPreferenceBoolean(this, "first_run", true)) {
            Runnable firstRunRunnable = new Runnable() {
                @Override
                public void run() { toggle(); }
            };

            postDelayedRunnable(firstRunRunnable, 1000);
            postDelayedRunnable(firstRunRunnable, 2500);

            Utils.setPreferenceBoolean(this, "first_run", false);
        }
    }

    public void postDelayedRunnable(Runnable runnable, int duration) {
        // Handler binds to the calling thread's looper, so this must be called from the UI thread,
        // as onCreate does.
        new Handler().postDelayed(runnable, duration);
    }

    /**
     * mContent is updated before the transaction so later back, home and save handling see the new
     * fragment. The menu is then moved out of view 50 ms later.
     */
    public void switchContent(Fragment fragment) {
        mContent = fragment;
        getFragmentManager().beginTransaction()
                .replace(R.id.content_frame, fragment)
                .commit();

        new Handler().postDelayed(new Runnable() {
            public void run() {
                getSlidingMenu().showAbove();
            }
        }, 50);

    }
}
