/*
 * Shows one quick launch item. newInstance turns the Property into a JSON string in the arguments,
 * and onCreateView parses it back to fill the name and description views and a two-line list with
 * one row per setting. goBack asks the hosting MainActivity to show a fresh QuickLaunchFragment.
 */
package com.norbeno.preferences.fragments;

import android.app.ListFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.norbeno.preferences.MainActivity;
import com.norbeno.preferences.R;
import com.norbeno.preferences.content.Property;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Shows one quick launch item: its name, description and settings. The item travels as JSON in
 * the fragment arguments, so it survives a recreate.
 */
public class LaunchItemFragment extends ListFragment {

    public static LaunchItemFragment newInstance(Property item) {
        Bundle args = new Bundle();
        try {
            args.putString("item", item.toJson().toString());
        } catch (JSONException e) {
            // A JSON failure becomes an unchecked exception, so callers need no try block and a
            // bad item stops at creation time.
            throw new IllegalStateException(e);
        }
        LaunchItemFragment fragment = new LaunchItemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_launchitem, container, false);
        Property item;
        try {
            // The item is parsed again each time the view is built, so what is shown always comes
            // from the stored argument string.
            item = Property.fromJson(new JSONObject(getArguments().getString("item")));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        ((TextView) v.findViewById(R.id.item_name)).setText(item.getName());
        ((TextView) v.findViewById(R.id.item_description)).setText(item.getDescription());

        ArrayList<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        for (Property.Setting s : item.getSettings()) {
            Map<String, String> row = new HashMap<String, String>();
            // For example, a setting with key dpi, value 240 and category system shows "dpi = 240"
            // on the first line and "system" on the second.
            row.put("setting", s.key + " = " + s.value);
            row.put("category", s.category);
            rows.add(row);
        }
        // The from and to arrays pair up by index: "setting" goes into text1 and "category" into
        // text2 of the built-in two-line row.
        setListAdapter(new SimpleAdapter(getActivity(), rows, android.R.layout.simple_list_item_2,
                new String[]{"setting", "category"},
                new int[]{android.R.id.text1, android.R.id.text2}));
        return v;
    }

    /**
     * A new QuickLaunchFragment loads the saved list again from preferences. The cast fails if the
     * host is not MainActivity.
     */
    public void goBack() {
        ((MainActivity) getActivity()).switchContent(new QuickLaunchFragment());
    }
}
