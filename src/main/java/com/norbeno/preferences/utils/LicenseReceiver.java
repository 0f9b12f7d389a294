/*
 * Runs on each licence broadcast and overwrites has_keys in the default shared preferences, so the
 * latest answer always wins.
 */
package com.norbeno.preferences.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the licence answer (CALLBACK) and stores it as has_keys: true only for LICENSE_ALLOWED.
 */
public class LicenseReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Calling equals on the constant makes a missing extra, which is null, count as not
        // allowed instead of throwing.
        Utils.setPreferenceBoolean(context, "has_keys",
                "LICENSE_ALLOWED".equals(intent.getStringExtra("LICENSE_CHECK")));
    }
}
