/*
 * Builds the ordered side-menu entries, each pairing a stable id with a title string resource and
 * an icon drawable. The "has_keys" preference, read with a fallback of false, selects the variant:
 * ids 3 and 4 are added when it is set, id 9 when it is not. List order is menu order, and
 * MenuFragment dispatches on the id.
 */
package com.norbeno.preferences.content;

import android.content.Context;

import com.norbeno.preferences.R;
import com.norbeno.preferences.utils.Utils;

import java.util.ArrayList;

public class PreferenceContent {
    public ArrayList<PreferenceItem> ITEMS = new ArrayList<PreferenceItem>();

    public PreferenceContent(Context context) {
        final boolean isPro = Utils.readPreferenceBoolean(context, "has_keys", false);

        addItem(new PreferenceItem(0, R.string.quicklaunch_title, R.drawable.naviation));
        addItem(new PreferenceItem(1, R.string.interface_title, R.drawable.interfaces));
        addItem(new PreferenceItem(2, R.string.application_title, R.drawable.application));

        if (isPro) {
            addItem(new PreferenceItem(3, R.string.widget_title, R.drawable.widget));
            addItem(new PreferenceItem(4, R.string.properties_title, R.drawable.properties));
        }

        addItem(new PreferenceItem(5, R.string.tools_title, R.drawable.tools));
        addItem(new PreferenceItem(6, R.string.help_title, R.drawable.help));
        addItem(new PreferenceItem(8, R.string.about_title, R.drawable.about));

        if (!isPro) {
            addItem(new PreferenceItem(9, R.string.paranoid_pro, R.drawable.pro));
        }
    }

    private void addItem(PreferenceItem item) {
        ITEMS.add(item);
    }

    /**
     * id stays fixed per section while list positions vary, which is why taps are matched on it.
     */
    public static class PreferenceItem {
        public int id;
        public int content;
        public int drawable;

        public PreferenceItem(int id, int content, int drawable) {
            this.id = id;
            this.content = content;
            this.drawable = drawable;
        }

        public int getId() {
            return id;
        }
    }

}
