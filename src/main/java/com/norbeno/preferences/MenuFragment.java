/*
 * Builds the side-menu list from PreferenceContent and turns each tap into a content switch on
 * MainActivity. Rows are chosen by the item's id, not by list position, because the pro flag adds
 * or removes entries. Before switching, most sections pass a help-step string array to showHelp,
 * which may launch TranslucentOverlayActivity. The host must be a MainActivity for a tap to change
 * anything.
 */
package com.norbeno.preferences;

import android.app.Fragment;
import android.app.ListFragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norbeno.preferences.content.PreferenceContent;
import com.norbeno.preferences.fragments.AboutFragment;
import com.norbeno.preferences.fragments.ApplicationsFragment;
import com.norbeno.preferences.fragments.BetaFragment;
import com.norbeno.preferences.fragments.HelpFragment;
import com.norbeno.preferences.fragments.InterfaceFragment;
import com.norbeno.preferences.fragments.ProFragment;
import com.norbeno.preferences.fragments.PropertiesFragment;
import com.norbeno.preferences.fragments.QuickLaunchFragment;
import com.norbeno.preferences.fragments.ToolsFragment;
import com.norbeno.preferences.fragments.WidgetsFragment;
import com.norbeno.preferences.utils.Utils;

import java.util.ArrayList;

public class MenuFragment extends ListFragment {
    private Context mContext;
    /**
     * Placeholder until onActivityCreated swaps in the PreferenceContent list, which is the very
     * list the adapter shows, so click positions index it directly.
     */
    private ArrayList<PreferenceContent.PreferenceItem> mItems = new ArrayList<PreferenceContent.PreferenceItem>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with no parent, so the layout's root attributes are not tied to the container.
        return inflater.inflate(R.layout.menu, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext = getActivity();

        mItems = new PreferenceContent(mContext).ITEMS;
        ItemAdapter adapter = new ItemAdapter(getActivity(), R.layout.row, mItems);
        setListAdapter(adapter);

    }

    @Override
    public void onListItemClick(ListView lv, View v, int position, long id) {

        Fragment newContent = null;
        Resources res = mContext.getResources();

        // Dispatch is on id because positions shift. Without the pro flag the list ids are
        // 0,1,2,5,6,8,9, so position 3 is Tools (id 5). With the flag they are 0,1,2,3,4,5,6,8, so
        // position 3 is Widgets (id 3).
        switch (mItems.get(position).getId()) {
            case 0:
                showHelp(res.getStringArray(R.array.help_steps_five));
                newContent = new QuickLaunchFragment();
                break;

            case 1:
                showHelp(res.getStringArray(R.array.help_steps_one));
                newContent = new InterfaceFragment();
                break;

            case 2:
                showHelp(res.getStringArray(R.array.help_steps_six));
                newContent = new ApplicationsFragment();
                break;

            case 3:
                showHelp(res.getStringArray(R.array.help_steps_three));
                newContent = new WidgetsFragment();
                break;

            case 4:
                showHelp(res.getStringArray(R.array.help_steps_two));
                newContent = new PropertiesFragment();
                break;
 
            case 5:
                showHelp(res.getStringArray(R.array.help_steps_seven));
                newContent = new ToolsFragment();
                break;
 
            case 6:
                newContent = new HelpFragment();
                break;

            case 7:
                showHelp(res.getStringArray(R.array.help_steps_eight));
                newContent = new BetaFragment();
                break;

            case 8:
                newContent = new AboutFragment();
                break;

            case 9:
                newContent = new ProFragment();
                break;
        }
        // An id with no case leaves newContent null, and the tap does nothing.
        if (newContent != null) {
            switchFragment(newContent);
        }
    }

    // Shows the help overlay once when help mode is on, then turns help mode off
    private void showHelp(String[] message) {
        if (Utils.readPreferenceBoolean(mContext, "pref_help_mode", false)) {
            // The flag is cleared before launching, so after help mode is turned on, only the
            // first section tapped shows its steps.
            Utils.setPreferenceBoolean(mContext, "pref_help_mode", false);
            Intent intent = new Intent(mContext, TranslucentOverlayActivity.class);
            // Passed as "s_steps", which the overlay reads as text steps.
            intent.putExtra("s_steps", message);
            startActivity(intent);
            // Fades the overlay in with no exit animation for the screen beneath.
            getActivity().overridePendingTransition(android.R.anim.fade_in, 0); //Apply the transition
        }
    }

    private void switchFragment(Fragment fragment) {
        // If the fragment is detached or hosted by another activity, the tap is silently ignored.
        if (getActivity() != null && getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).switchContent(fragment);
        }
    }

    /**
     * Renders each menu entry as an icon plus a title, both taken from resource ids on the item.
     */
    private class ItemAdapter extends ArrayAdapter<PreferenceContent.PreferenceItem> {

        private ArrayList<PreferenceContent.PreferenceItem> items;

        public ItemAdapter(Context context, int textViewResourceId, ArrayList<PreferenceContent.PreferenceItem> items) {
            super(context, textViewResourceId, items);
            this.items = items;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            // A recycled row is reused as is; only a missing one is inflated.
            if (v == null) {
                v = getActivity().getLayoutInflater().inflate(R.layout.row, null);
            }
            PreferenceContent.PreferenceItem item = items.get(position);
            if (item != null) {
                ImageView img = (ImageView) v.findViewById(R.id.icon);
                TextView text = (TextView) v.findViewById(R.id.row_text);
                if (img != null) {
                    img.setImageResource(item.drawable);
                }
                if (text != null) {
                    // content holds a string resource id, resolved here through the fragment's
                    // resources.
                    text.setText(getString(item.content));
                }
            }
            return v;
        }
    }
}
