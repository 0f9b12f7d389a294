/*
 * Keeps the quick launch items in mItems and mirrors them as one JSON array string in the default
 * shared preferences. onActivityCreated parses that string into Property objects and shows them.
 * onItemCreated is called back by the QuickLaunchItemCreator that the options menu starts; it
 * appends the item, rewrites the whole array and redraws. A tap passes the item at that position
 * to LaunchItemFragment through MainActivity.switchContent, so list positions and mItems indexes
 * must stay aligned.
 */
package com.norbeno.preferences.fragments;

import android.app.ListFragment;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.google.analytics.tracking.android.EasyTracker;
import com.norbeno.preferences.MainActivity;
import com.norbeno.preferences.R;
import com.norbeno.preferences.content.Property;
import com.norbeno.preferences.utils.QuickLaunchItemCreator;
import com.norbeno.preferences.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Lists the saved quick launch items, kept as a JSON array in the default shared preferences. The
 * menu item saves a new one from the current properties; a tap opens it.
 */
public class QuickLaunchFragment extends ListFragment
        implements QuickLaunchItemCreator.ItemCreatedListener {

    /**
     * Each element of the stored array is one Property.toJson object.
     */
    private static final String PREF_ITEMS = "quick_launch_items";

    /**
     * Holds the items in save order. Row positions in the list map one to one onto its indexes.
     */
    private ArrayList<Property> mItems = new ArrayList<Property>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EasyTracker.getTracker().sendView(getClass().getName());
        // Without this, onCreateOptionsMenu is not called and the add item never appears.
        setHasOptionsMenu(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            // The "[]" default makes a first start load no items instead of failing to parse.
            JSONArray array = new JSONArray(
                    Utils.readPreferenceString(getActivity(), PREF_ITEMS, "[]"));
            for (int i = 0; i < array.length(); i++) {
                mItems.add(Property.fromJson(array.getJSONObject(i)));
            }
        } catch (JSONException e) {
            // Stored text that is not a valid item array stops here rather than showing a partial
            // list.
            throw new IllegalStateException(e);
        }
        showItems();
    }

    private void showItems() {
        ArrayList<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        for (Property p : mItems) {
            Map<String, String> row = new HashMap<String, String>();
            row.put("name", p.getName());
            row.put("description", p.getDescription());
            rows.add(row);
        }
        // A new adapter is built on each call, so the list always shows all of mItems after any
        // change.
        setListAdapter(new SimpleAdapter(getActivity(), rows, android.R.layout.simple_list_item_2,
                new String[]{"name", "description"},
                new int[]{android.R.id.text1, android.R.id.text2}));
    }

    @Override
    public void onItemCreated(Property item) {
        // The item is appended first and the whole array is then rebuilt from mItems, so the
        // stored string holds every item, not just the new one.
        mItems.add(item);
        JSONArray array = new JSONArray();
        try {
            for (Property p : mItems) {
                array.put(p.toJson());
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        // The preference helper uses apply, which saves in the background. The list is redrawn
        // from mItems straight away, without waiting for the save.
        Utils.setPreferenceString(getActivity(), PREF_ITEMS, array.toString());
        showItems();
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        ((MainActivity) getActivity()).switchContent(
                LaunchItemFragment.newInstance(mItems.get(position)));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Item id 1 is handled in onOptionsItemSelected to ask for a new item's title.
        menu.add(0, 1, 0, R.string.menu_quicklaunch_add).setShowAsAction(
                MenuItem.SHOW_AS_ACTION_WITH_TEXT | MenuItem.SHOW_AS_ACTION_IF_ROOM);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The creator gets this fragment as its listener and reports the finished item through
        // onItemCreated.
        if (item.getItemId() == 1) {
            new QuickLaunchItemCreator(getActivity(), this).createItemFromProperties();
        }
        return super.onOptionsItemSelected(item);
    }
}
