/*
 * Shows the preference screen defined in the preference_pro XML resource, and reports a screen
 * view to the analytics tracker under the class name on each create.
 */
package com.norbeno.preferences.fragments;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import com.google.analytics.tracking.android.EasyTracker;
import com.norbeno.preferences.R;

/**
 * Pro screen loaded from preference_pro: what Pro adds, and the pro package's store page.
 */
public class ProFragment extends PreferenceFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EasyTracker.getTracker().sendView(getClass().getName());

        addPreferencesFromResource(R.xml.preference_pro);
    }
}
