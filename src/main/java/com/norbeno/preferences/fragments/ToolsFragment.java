/*
 * Shows the preference screen defined in the preference_tools XML resource, and reports a screen
 * view to the analytics tracker under the class name on each create.
 */
package com.norbeno.preferences.fragments;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import com.google.analytics.tracking.android.EasyTracker;
import com.norbeno.preferences.R;

/**
 * Tools screen loaded from preference_tools: each entry opens one of Android's own settings screens.
 */
public class ToolsFragment extends PreferenceFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EasyTracker.getTracker().sendView(getClass().getName());

        addPreferencesFromResource(R.xml.preference_tools);
    }
}
