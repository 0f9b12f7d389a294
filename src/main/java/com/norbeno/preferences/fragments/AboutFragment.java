/*
 * Builds the about screen from the preference_about XML, writes the app name and version into the
 * license entry's summary, and shuffles the developer list each time the fragment is created.
 * onCreate stores references to the license entry and the three link entries.
 * onPreferenceTreeClick compares the clicked preference against those references by identity, so
 * they must be looked up before any click arrives. A click on the license opens a dialog, and a
 * click on a link passes a fixed URL to Utils.launchUrl.
 */
package com.norbeno.preferences.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceGroup;
import android.preference.PreferenceScreen;
import android.text.Html;

import com.google.analytics.tracking.android.EasyTracker;
import com.norbeno.preferences.R;
import com.norbeno.preferences.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;

public class AboutFragment extends PreferenceFragment {

    private Context mContext;
    private Preference mLicense;
    private Preference mSiteUrl;
    private Preference mGooglePlusUrl;
    private Preference mSourcesUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EasyTracker.getTracker().sendView(getClass().getName());

        mContext = getActivity();

        addPreferencesFromResource(R.xml.preference_about);

        mLicense = findPreference("pref_license");

        final Resources res = mContext.getResources();
        final String pkg = mContext.getPackageName();
        // The name comes from an identifier lookup in the running package, so it follows that
        // package's app_name resource.
        CharSequence result = res.getText(res.getIdentifier("app_name", "string", pkg));
        try {
            boolean hasAddons = Utils.readPreferenceBoolean(mContext, "has_keys",
                    false);
            PackageInfo pinfo = mContext.getPackageManager().getPackageInfo(
                    pkg, 0);
            // With has_keys true and versionName "3.1" the summary reads "<app name> Pro 3.1";
            // with has_keys false or unset it reads "<app name> 3.1". If the package lookup
            // throws, the summary keeps what the XML defines.
            result = result + (hasAddons ? " Pro " : " ") + pinfo.versionName;
            mLicense.setSummary(result);
        } catch (PackageManager.NameNotFoundException e) {
        }

        mSiteUrl = findPreference("pref_website");
        mGooglePlusUrl = findPreference("pref_plus");
        mSourcesUrl = findPreference("pref_source");

        // Randomize devs list
        PreferenceGroup devTeam = (PreferenceGroup) findPreference("developer_category");
        ArrayList<Preference> devsList = new ArrayList<Preference>();
        for (int i=0; i < devTeam.getPreferenceCount(); i++) {
            devsList.add(devTeam.getPreference(i));
        }
        // The children are copied out and removed so they can be re-added in shuffled order.
        // Turning off ordering-as-added and giving each child its shuffled index as its order
        // makes the group sort by that index instead of by XML order.
        devTeam.removeAll();
        devTeam.setOrderingAsAdded(false);
        Collections.shuffle(devsList);
        for (int i=0; i < devsList.size(); i++) {
            Preference p = devsList.get(i);
            p.setOrder(i);
            devTeam.addPreference(p);
        }
    }

    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
        if (preference == mLicense) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setMessage(Html.fromHtml(mContext
                    .getString(R.string.license_info))).setTitle(
                    R.string.license_dialog_title);
            AlertDialog dialog = builder.create();
            dialog.show();
        } else if (preference == mSiteUrl) {
            Utils.launchUrl(mContext, "http://rom-site.example/");
        } else if (preference == mGooglePlusUrl) {
            Utils.launchUrl(mContext, "https://plus.google.com/100000000000000000000");
        } else if (preference == mSourcesUrl) {
            Utils.launchUrl(mContext, "http://github.com/example-org");
        }
        // The dialog and links are opened in addition to the default handling, not instead of it.
        return super.onPreferenceTreeClick(preferenceScreen, preference);
    }
}
