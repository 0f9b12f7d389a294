package com.google.analytics.tracking.android;

import android.util.Log;

/**
 * Stand-in for the analytics library's tracker: it logs each hit under the tag "EasyTracker" and
 * sends nothing.
 */
public class Tracker {

    public void sendView(String screenName) {
        Log.i(EasyTracker.TAG, "sendView " + screenName);
    }

    public void trackEvent(String category, String action, String label, long value) {
        Log.i(EasyTracker.TAG, "trackEvent " + category + " " + action + " " + label + " " + value);
    }
}
