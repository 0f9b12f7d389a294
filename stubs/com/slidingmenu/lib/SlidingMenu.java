package com.slidingmenu.lib;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;

/**
 * Stand-in for the sliding menu library, which no registry serves: a small working replacement
 * with only the members this app calls. The menu (behind) view lies under the content (above)
 * view; opening the menu moves the content aside by the width less the behind offset. No gestures.
 */
public class SlidingMenu extends FrameLayout {
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int TOUCHMODE_NONE = 2;

    private final FrameLayout mBehind;
    private final FrameLayout mAbove;
    private boolean mSlidingEnabled = true;
    private boolean mMenuShowing;
    /**
     * The touch mode, shadow width and drawable, behind scroll scale and fade degree are only
     * stored. Unlike the library, this stub takes no swipes and draws no shadow, scaling or fade.
     */
    private int mTouchModeAbove = TOUCHMODE_FULLSCREEN;
    private int mBehindOffset;
    private int mShadowWidth;
    private Drawable mShadowDrawable;
    private float mBehindScrollScale;
    private float mFadeDegree;

    public SlidingMenu(Context context) {
        super(context);
        mBehind = new FrameLayout(context);
        mAbove = new FrameLayout(context);
        // The content is opaque, so the menu behind shows only where the content slides away.
        TypedArray a = context.obtainStyledAttributes(new int[] {android.R.attr.colorBackground});
        mAbove.setBackgroundColor(a.getColor(0, Color.WHITE));
        a.recycle();
        addView(mBehind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mAbove, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public FrameLayout getAbove() {
        return mAbove;
    }

    public FrameLayout getBehind() {
        return mBehind;
    }

    public void setSlidingEnabled(boolean enabled) {
        mSlidingEnabled = enabled;
    }

    public void setTouchModeAbove(int mode) {
        mTouchModeAbove = mode;
    }

    public void setBehindOffsetRes(int resId) {
        mBehindOffset = getResources().getDimensionPixelSize(resId);
    }

    public void setShadowWidthRes(int resId) {
        mShadowWidth = getResources().getDimensionPixelSize(resId);
    }

    public void setShadowDrawable(int resId) {
        mShadowDrawable = getResources().getDrawable(resId);
    }

    public void setBehindScrollScale(float scale) {
        mBehindScrollScale = scale;
    }

    public void setFadeDegree(float degree) {
        mFadeDegree = degree;
    }

    public boolean isMenuShowing() {
        return mMenuShowing;
    }

    /** Opens the menu when it is closed and closes it when it is open. */
    public void toggle() {
        if (mMenuShowing) {
            showAbove();
        } else if (mSlidingEnabled) {
            int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
            // The content jumps at once, unlike the library, which animates the slide.
            mAbove.setTranslationX(width - mBehindOffset);
            mMenuShowing = true;
        }
    }

    /** Slides the content back over the menu. */
    public void showAbove() {
        if (mSlidingEnabled) {
            mAbove.setTranslationX(0);
            mMenuShowing = false;
        }
    }
}
