/*
 * Builds a preference screen in code from the properties lines that Utils holds in memory, with
 * one plain row per key, in file order. The rows are only as fresh as the last
 * Utils.refreshProperties call.
 */
package com.norbeno.preferences.fragments;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;

import com.google.analytics.tracking.android.EasyTracker;
import com.norbeno.preferences.utils.Utils;

/**
 * Properties screen: one row per setting of the properties file, its key as title and its value as
 * summary. Comment lines ('#', '%') and empty lines are left out.
 */
public class PropertiesFragment extends PreferenceFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EasyTracker.getTracker().sendView(getClass().getName());

        PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(getActivity());
        for (String p : Utils.getConfigArray()) {
            if (!p.startsWith("#") && !p.startsWith("%") && !p.isEmpty()) {
                // "a.dpi=240" gives the title a.dpi and the summary 240. A line with no '=' splits
                // into one part, so its summary is empty.
                String[] item = p.split("=");
                Preference pref = new Preference(getActivity());
                pref.setTitle(item[0]);
                pref.setSummary(item.length > 1 ? item[1] : "");
                screen.addPreference(pref);
            }
        }
        setPreferenceScreen(screen);
    }
}
