package com.slidingmenu.lib.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.slidingmenu.lib.SlidingMenu;

/**
 * Stand-in for the sliding menu library's activity, which no registry serves: the page and the
 * menu are both in the window at once, inside one SlidingMenu, so findViewById and fragment
 * transactions find the views of either.
 */
public class SlidingFragmentActivity extends Activity {
    private SlidingMenu mSlidingMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSlidingMenu = new SlidingMenu(this);
        super.setContentView(mSlidingMenu);
    }

    @Override
    public void setContentView(int layoutResID) {
        getLayoutInflater().inflate(layoutResID, mSlidingMenu.getAbove(), true);
    }

    /**
     * Unlike the library, which throws if no behind view is set in onCreate, this stub checks
     * nothing.
     */
    public void setBehindContentView(int layoutResID) {
        getLayoutInflater().inflate(layoutResID, mSlidingMenu.getBehind(), true);
    }

    public void setBehindContentView(View view) {
        mSlidingMenu.getBehind().addView(view);
    }

    public SlidingMenu getSlidingMenu() {
        return mSlidingMenu;
    }

    public void toggle() {
        mSlidingMenu.toggle();
    }
}
