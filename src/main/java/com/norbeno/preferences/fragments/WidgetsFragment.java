/*
 * Lists installed home-screen widget providers in two groups, sorted by label: those whose package
 * Utils reports as modified, shown with their dpi and layout values, and the rest, shown with
 * grayscale icons. onCreateView sorts the provider list and starts a LoadWidgets task on the first
 * 25 entries. Each task builds rows for its index range in the background, attaches them on the UI
 * thread and, while entries remain, starts the next task on the following 25. Tapping a row opens
 * ViewPagerActivity for that widget's package, and the options menu switches to the applications
 * screen.
 */
package com.norbeno.preferences.fragments;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.norbeno.preferences.MainActivity;
import com.norbeno.preferences.R;
import com.norbeno.preferences.hybrid.ViewPagerActivity;
import com.norbeno.preferences.utils.Utils;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class WidgetsFragment extends Fragment {

    private Context mContext;
    private ViewGroup itemList1;
    private ViewGroup itemList2;
    private ProgressDialog mProgressDialog;
    private AppWidgetManager mAppWidgetManager;
    private PackageManager pm;
    /**
     * Sorted once in onCreateView and then only read by index; every LoadWidgets range refers to
     * positions in this list.
     */
    private List<AppWidgetProviderInfo> widgets;
    private LayoutInflater mInflater;
    private Resources mResources;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        EasyTracker.getTracker().sendView(getClass().getName());

        mContext = getActivity();
        mInflater = inflater;
        mResources = mContext.getResources();
        pm = mContext.getPackageManager();
        mAppWidgetManager = AppWidgetManager.getInstance(mContext);
        widgets = mAppWidgetManager.getInstalledProviders();
        Collections.sort(widgets, new DisplayNameComparator());

        getActivity().getActionBar().setDisplayHomeAsUpEnabled(true);
        setHasOptionsMenu(true);

        // Inflate the layout for this fragment
        ViewGroup rootView = (ViewGroup) inflater.inflate(
                R.layout.fragment_widgets, container, false);
        itemList1 = (ViewGroup) rootView.findViewById(R.id.item_list_1);
        itemList2 = (ViewGroup) rootView.findViewById(R.id.item_list_2);

        // Only this first task passes false, so it alone shows the progress dialog. With no
        // providers the range is (0, 0): nothing is built and no further task is started.
        new LoadWidgets(false).execute(0, Math.min(25, widgets.size()));

        return rootView;
    }

    /**
     * Params are a start index (inclusive) and an end index (exclusive) into widgets, and the
     * result is the next range. Rows are collected in the two lists in the background and attached
     * only in onPostExecute, which runs on the UI thread.
     */
    private class LoadWidgets extends AsyncTask<Integer, Integer, Integer[]> {
        private ArrayList<View> mViews1 = new ArrayList<View>();
        private ArrayList<View> mViews2 = new ArrayList<View>();
        private boolean lazyLoading;

        public LoadWidgets(boolean lazy) {
            lazyLoading = lazy;
        }

        @Override
        protected void onPreExecute() {
            if (!lazyLoading)
                mProgressDialog = ProgressDialog.show(mContext,
                        null, getString(R.string.progress_formatting_loading), true);
        }

        @Override
        protected Integer[] doInBackground(Integer... params) {
            // An end beyond the list size throws. Otherwise lazyLoading becomes whether entries
            // remain after this batch: with 60 providers, (0, 25) and (25, 50) set it to true,
            // while (50, 60) sets it to false and ends the chain.
            if (params[1] > widgets.size()) {
                throw new IllegalArgumentException(
                        "params[1] must agree with n\u00ba of widgets installed");
            } else
                lazyLoading = !(params[1] == widgets.size());

            synchronized (this) {
                for (int i = params[0]; i < params[1]; i++) {
                    AppWidgetProviderInfo widgetInfo = widgets.get(i);
                    final String packageName = widgetInfo.provider.getPackageName();
                    // A one-element array lets the click listener read the source path even though
                    // it is assigned after declaration. It stays null, and the row keeps the
                    // layout's default icon and title, if the package is not found.
                    final String fileName[] = new String[1];
                    ApplicationInfo appInfo = null;
                    try {
                        appInfo = pm.getPackageInfo(packageName,
                                PackageManager.GET_ACTIVITIES).applicationInfo;
                        fileName[0] = appInfo.sourceDir;
                    } catch (NameNotFoundException e) {
                    }
                    final String widgetName = widgetInfo.label;
                    boolean widgetChanged = Utils.isPackageModified(packageName);
                    View child = mInflater.inflate(
                            R.layout.listitem_settings, null);

                    RelativeLayout propContainer = (RelativeLayout) child.findViewById(R.id.title_container);
                    ImageView propIcon = (ImageView) child.findViewById(R.id.icon);
                    TextView propName = (TextView) child.findViewById(R.id.title);
                    TextView propValue1 = (TextView) child.findViewById(R.id.value_1);
                    TextView propValue2 = (TextView) child.findViewById(R.id.value_2);

                    if (appInfo != null) {
                        Drawable icon = appInfo.loadIcon(pm).mutate();
                        // mutate() gives this row's icon its own state, so the grayscale change
                        // does not affect other drawables loaded from the same resource.
                        if (!widgetChanged)
                            icon = Utils.convertToGrayscale(icon);
                        propIcon.setImageDrawable(icon);
                        propName.setText(widgetName);
                    }
                    if (widgetChanged) {
                        String dpi = Utils.getProperty(packageName + ".dpi");
                        // A value of "0" leaves the label hidden. Otherwise "240" shows as "240
                        // DPI", and a layout of "600" shows as "600p".
                        if (!dpi.equals("0")) {
                            propValue1.setText(dpi + " DPI");
                            propValue1.setVisibility(View.VISIBLE);
                        }
                        String layout = Utils.getProperty(packageName + ".layout");
                        if (!layout.equals("0")) {
                            propValue2.setText(layout + "p");
                            propValue2.setVisibility(View.VISIBLE);
                        }
                        // Modified packages go to the first list and all others to the second,
                        // keeping label order within each.
                        mViews1.add(child);
                    } else
                        mViews2.add(child);

                    propContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent i = new Intent(mContext,
                                    ViewPagerActivity.class);
                            i.putExtra("package", packageName);
                            i.putExtra("appname", widgetName);
                            i.putExtra("filename", fileName[0]);
                            startActivity(i);
                        }
                    });
                }
            }
            // The next range starts where this one ended and spans up to 25 entries, clamped to
            // the list size: after (25, 50) with 60 providers it is (50, 60).
            int nextLoad = params[1] + 25;
            return new Integer[]{params[1], (nextLoad > widgets.size() ? widgets.size() : nextLoad)};
        }

        @Override
        protected void onPostExecute(Integer[] result) {
            for (View v : mViews1)
                itemList1.addView(v);
            for (View v : mViews2)
                itemList2.addView(v);

            // Every task in the chain dismisses the same dialog; an IllegalArgumentException from
            // dismiss is ignored.
            try {
                mProgressDialog.dismiss();
            } catch (IllegalArgumentException e) {
            }
            if (lazyLoading && result != null)
                new LoadWidgets(true).execute(result[0], result[1]);
        }
    }

    /**
     * Compares labels with the default locale's Collator, so the order follows locale rules rather
     * than raw character codes.
     */
    public static class DisplayNameComparator implements Comparator<AppWidgetProviderInfo> {
        private final Collator mCollator = Collator.getInstance();

        public final int compare(AppWidgetProviderInfo a, AppWidgetProviderInfo b) {
            return mCollator.compare(a.label, b.label);
        }
    }

    /**
     * Id 1 is the item added in onCreateOptionsMenu. It replaces this screen with
     * ApplicationsFragment through the host activity, which must be a MainActivity for the cast to
     * succeed.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 1:
                ((MainActivity) getActivity()).switchContent(new ApplicationsFragment());
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.add(0, 1, 0, R.string.menu_applications).setIcon(
                R.drawable.ic_menu_applications_holo_light).setShowAsAction(
                MenuItem.SHOW_AS_ACTION_WITH_TEXT | MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

}
