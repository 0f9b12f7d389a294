/*
 * Shows the preference screen from the preference_beta XML and records a screen view.
 */
package com.norbeno.preferences.fragments;

import android.content.Context;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;

import com.google.analytics.tracking.android.EasyTracker;
import com.norbeno.preferences.R;

public class BetaFragment extends PreferenceFragment {

    private Context mContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EasyTracker.getTracker().sendView(getClass().getName());

        mContext = getActivity();

        addPreferencesFromResource(R.xml.preference_beta);

    }

    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
        // No preference gets special handling here; every click goes to the default
        // PreferenceFragment behaviour unchanged.
        return super.onPreferenceTreeClick(preferenceScreen, preference);
    }
}
