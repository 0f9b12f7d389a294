/*
 * Lists the installed applications in two groups. Packages that Utils.isPackageModified reports as
 * changed are shown with their DPI, layout and colour settings, and all other packages are shown
 * with a greyscale icon. onCreateView reads and sorts the installed applications into the packages
 * field, then starts a LoadApplications task for the first 25 entries. Each task builds the rows
 * for its index range in the background, and onPostExecute appends them to the two lists and
 * starts the task for the next 25 entries until the list is exhausted. Tapping a row opens
 * ViewPagerActivity for that package.
 */
package com.norbeno.preferences.fragments;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.ColorUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.norbeno.preferences.MainActivity;
import com.norbeno.preferences.R;
import com.norbeno.preferences.hybrid.ViewPagerActivity;
import com.norbeno.preferences.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class ApplicationsFragment extends Fragment {

    private ProgressDialog mProgressDialog;
    private Context mContext;
    private LayoutInflater mInflater;
    private Resources mResources;
    private ViewGroup itemList1;
    private ViewGroup itemList2;
    private PackageManager pm;
    /**
     * Sorted by display name in onCreateView; batch ranges are indices into this list, so it must
     * stay unchanged while tasks are running.
     */
    private List<ApplicationInfo> packages;

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        EasyTracker.getTracker().sendView(getClass().getName());

		mContext = getActivity();
        mInflater = inflater;
        mResources = mContext.getResources();

        pm = mContext.getPackageManager();
        packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);
        Collections.sort(packages, new ApplicationInfo.DisplayNameComparator(pm));
        
        getActivity().getActionBar().setDisplayHomeAsUpEnabled(true);
        setHasOptionsMenu(true);

        View v = inflater.inflate(R.layout.fragment_applications, container, false);

        itemList1 = (ViewGroup) v.findViewById(R.id.appitemlist1);

        itemList2 = (ViewGroup) v.findViewById(R.id.appitemlist2);

        // The first batch covers at most 25 apps and is the only one that shows the progress
        // dialog.
        new LoadApplications(false).execute(0, Math.min(25, packages.size()));
        return v;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Item id 1 is the refresh entry added in onCreateOptionsMenu. Replacing the content
            // with a new fragment re-reads the installed applications and loads again from the
            // first batch.
            case 1:
                ((MainActivity) getActivity()).switchContent(new ApplicationsFragment());
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        MenuItem refreshItem = menu.add(0, 1, 0, R.string.menu_refresh);
        refreshItem.setIcon(R.drawable.ic_menu_refresh);
        refreshItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_WITH_TEXT |
                MenuItem.SHOW_AS_ACTION_IF_ROOM);
    }

    /**
     * Builds the rows for the index range from params[0] up to, but not including, params[1], and
     * returns the next range. Views are only inflated here; they are attached to the screen in
     * onPostExecute on the UI thread.
     */
    private class LoadApplications extends AsyncTask<Integer, Integer, Integer[]> {
        private ArrayList<View> mViews1 = new ArrayList<View>();
        private ArrayList<View> mViews2 = new ArrayList<View>();

        /**
         * False for the first batch, so only that batch shows the progress dialog. doInBackground
         * then overwrites it to decide whether another batch follows.
         */
        private boolean lazyLoading;

        public LoadApplications(boolean lazyLoading) {
            this.lazyLoading = lazyLoading;
        }

        @Override
        protected void onPreExecute() {
            if (!lazyLoading) {
                mProgressDialog = ProgressDialog.show(mContext, null,
                        getString(R.string.preload_applications_dialog_message), true);
            }
        }
        
        @Override
        protected Integer[] doInBackground(Integer... params) {
            if (params[1] > packages.size())
                throw new IllegalArgumentException("params[1] must agree with nº of applications installed");
            // When the exclusive end equals the list size, this is the last batch, so lazyLoading
            // becomes false and onPostExecute starts no further task.
            if (params[1] == packages.size())
                lazyLoading = false;
            else
                lazyLoading = true;

            synchronized (this) {
                for (int i=params[0];i<params[1];i++) {
                    final ApplicationInfo appInfo = packages.get(i);
                    final String packageName = appInfo.packageName;
                    final String fileName = appInfo.sourceDir;
                    final String appName = appInfo.loadLabel(pm).toString();
                    final boolean appChanged = Utils.isPackageModified(packageName);

                    View item = mInflater.inflate(R.layout.fragment_applications_item, null);

                    RelativeLayout propContainer = (RelativeLayout) item.findViewById(R.id.prop_container);
                    ImageView propIcon = (ImageView) item.findViewById(R.id.prop_icon);
                    TextView propName = (TextView) item.findViewById(R.id.prop_name);
                    TextView propValue1 = (TextView) item.findViewById(R.id.prop_value1);
                    TextView propValue2 = (TextView) item.findViewById(R.id.prop_value2);
                    LinearLayout propSwatches = (LinearLayout) item.findViewById(R.id.prop_swatches);

                    // mutate() keeps changes made to this icon, such as the greyscale conversion,
                    // from reaching other drawables loaded from the same resource.
                    Drawable appIcon = appInfo.loadIcon(pm).mutate();
                    if (!appChanged) {
                        appIcon = Utils.convertToGrayscale(appIcon);
                    }

                    propIcon.setImageDrawable(appIcon);
                    propName.setText(appName);

                    if (appChanged) {
                        // A property value of "0" leaves the matching label hidden. Any other
                        // value is shown, so "320" becomes "320 DPI" and "720" becomes "720p".
                        String value = Utils.getProperty(packageName + ".dpi");
                        if (!value.equals("0")) {
                            propValue1.setText(value + " DPI");
                            propValue1.setVisibility(View.VISIBLE);
                        }

                        value = Utils.getProperty(packageName + ".layout");
                        if (!value.equals("0")) {
                            propValue2.setText(value + "p");
                            propValue2.setVisibility(View.VISIBLE);
                        }

                        value = Utils.getProperty(packageName + ".colors");
                        if (!value.equals("0")) {
                            View swatches[] = new View[5];
                            swatches[0] = item.findViewById(R.id.swatch1);
                            swatches[1] = item.findViewById(R.id.swatch2);
                            swatches[2] = item.findViewById(R.id.swatch3);
                            swatches[3] = item.findViewById(R.id.swatch4);
                            swatches[4] = item.findViewById(R.id.swatch5);
                            // The colours property must hold exactly five '|'-separated entries,
                            // one per swatch; any other count shows no swatches. An entry equal to
                            // "null" in any letter case uses the default colour at that index, and
                            // every other entry is parsed by ColorUtils.hexToInt.
                            String[] colors = value.split("\\|");
                            if (colors.length == 5) {
                                for (int j=0;j<5;j++) {
                                    // Each swatch gets its own mutated copy of rect_bg, so the
                                    // colour filter set on one swatch does not tint the others.
                                    swatches[j].setBackgroundDrawable(
                                        mResources.getDrawable(R.drawable.rect_bg).mutate());
                                    swatches[j].getBackground().setColorFilter(
                                            colors[j].toUpperCase().equals("NULL") ?
                                                Utils.PARANOID_COLORCODES_DEFAULTS[j] :
                                                    ColorUtils.hexToInt(colors[j]),
                                                        PorterDuff.Mode.SRC_ATOP);
                                }
                                propSwatches.setVisibility(View.VISIBLE);
                            }
                        }

                        // Modified packages go to the first list and unmodified ones to the
                        // second; within each list, rows keep the alphabetical order of packages.
                        mViews1.add(item);
                    } else {
                        mViews2.add(item);
                    }

                    propContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The listener captures this iteration's final locals, so each row
                            // opens the viewer with its own package name, label and APK path.
                            Intent propIntent = new Intent(mContext, ViewPagerActivity.class);
                            propIntent.putExtra("package", packageName);
                            propIntent.putExtra("appname", appName);
                            propIntent.putExtra("filename", fileName);

                            startActivity(propIntent);
                        }
                    });
                }
            }

            // With 60 installed apps the ranges run 0–25, 25–50 and then 50–60, because 75 is
            // clamped to 60. The third task sees its end equal the size and stops the chain. With
            // no apps the first range is 0–0 and nothing follows.
            int nextLoadCount = params[1] + 25;
            return new Integer[] {params[1], nextLoadCount > packages.size() ? packages.size() : nextLoadCount};
        }

        @Override
        protected void onPostExecute(Integer[] result) {

            Iterator<View> it = mViews1.iterator();
            while (it.hasNext()) {
                View v = it.next();
                itemList1.addView(v);
            }
            it = mViews2.iterator();
            while (it.hasNext()) {
                View v = it.next();
                itemList2.addView(v);
            }

            // Later batches create no dialog, so this calls dismiss again on the dialog shown by
            // the first batch. An IllegalArgumentException from the call is caught and ignored.
            try {
                 mProgressDialog.dismiss();
            } catch (IllegalArgumentException ex) {
                // ignored if the dialog is already detached
            }

            // Batches run strictly one after another, because each is started only after the
            // previous one has added its rows.
            if (lazyLoading && result != null)
                new LoadApplications(true).execute(result[0], result[1]);
        }
    }
}
