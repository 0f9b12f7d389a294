/*
 * Shows the preference screen defined in the preference_interface XML resource, and reports a
 * screen view to the analytics tracker under the class name each time the fragment is created.
 */
package com.norbeno.preferences.fragments;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import com.google.analytics.tracking.android.EasyTracker;
import com.norbeno.preferences.R;

/**
 * Interface screen loaded from preference_interface: each system interface package opens its per-app settings.
 */
public class InterfaceFragment extends PreferenceFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EasyTracker.getTracker().sendView(getClass().getName());

        addPreferencesFromResource(R.xml.preference_interface);
    }
}
