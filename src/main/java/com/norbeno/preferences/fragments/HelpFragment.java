/*
 * Shows the help preferences from the preference_help XML. When the how-to entry is tapped, it
 * opens TranslucentOverlayActivity with five tutorial images. onCreate looks up the two
 * preferences by key, and onPreferenceTreeClick compares the clicked preference against the stored
 * how-to reference by identity.
 */
package com.norbeno.preferences.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;

import com.google.analytics.tracking.android.EasyTracker;
import com.norbeno.preferences.R;
import com.norbeno.preferences.TranslucentOverlayActivity;

public class HelpFragment extends PreferenceFragment {

    private Context mContext;

    private CheckBoxPreference mHelpMode;

    private Preference mHowTo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EasyTracker.getTracker().sendView(getClass().getName());

        mContext = getActivity();

        addPreferencesFromResource(R.xml.preference_help);

        final PreferenceScreen prefSet = getPreferenceScreen();

        mHelpMode = (CheckBoxPreference) prefSet.findPreference("pref_help_mode");

        mHowTo = prefSet.findPreference("pref_how_to");
    }

    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
        if (preference == mHowTo) {
            // The images are passed as resource ids in an int array under the extra "d_steps",
            // listed from step 1 to step 5.
            int[] tDrawables = {
                    R.drawable.tut_step_1,
                    R.drawable.tut_step_2,
                    R.drawable.tut_step_3,
                    R.drawable.tut_step_4,
                    R.drawable.tut_step_5,
            };
            Intent howto = new Intent(mContext, TranslucentOverlayActivity.class);
            howto.putExtra("d_steps", tDrawables);
            startActivity(howto);
            // Called right after startActivity so that the new activity slides in from the left; 0
            // gives this screen no exit animation.
            getActivity().overridePendingTransition(
                    android.R.anim.slide_in_left, 0);
        }
        return super.onPreferenceTreeClick(preferenceScreen, preference);
    }
}
