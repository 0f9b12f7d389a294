/*
 * Asks for a name in a dialog and, on OK, builds an active Property with that name, a fixed
 * description and one "Hybrid" setting per usable line of Utils.getConfigArray(). It then hands
 * the Property to the listener. Only the OK button has a handler, so dismissing the dialog creates
 * nothing.
 */
package com.norbeno.preferences.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import com.norbeno.preferences.R;
import com.norbeno.preferences.content.Property;

public class QuickLaunchItemCreator {

    private Context mContext;
    private ItemCreatedListener mListener;

    public QuickLaunchItemCreator(Context mContext, ItemCreatedListener mListener) {
        this.mContext = mContext;
        this.mListener = mListener;
    }

    public void createItemFromProperties() {

        // Final so the OK handler can read the field's text at click time.
        final EditText input = new EditText(mContext);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setView(input)
            .setMessage(R.string.dialog_hybrid_item_msg)
            .setTitle(R.string.dialog_hybrid_item_title)
            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                    Property prop = new Property();
                    prop.setActive(true);
                    prop.setDescription(mContext.getString(R.string.category_hybrid_wrapper));
                    String title = input.getText().toString();
                    // The typed text is used as is, so an empty title is accepted.
                    prop.setName(title);
                    String[] props = Utils.getConfigArray();
                    for (String p : props) {
                        // Comment lines starting with '#' or '%' and empty lines are skipped. For
                        // others, key and value come from splitting on '=', so "a=1" becomes
                        // setting a with value 1 under "Hybrid", and "a=" or "a" gives a an empty
                        // value.
                        if (!p.startsWith("#") && !p.startsWith("%") && !p.isEmpty()) {
                            // Only the first two parts are used, so "a=b=c" stores a with value b.
                            String[] item = p.split("=");
                            prop.putSetting(new Property.Setting("Hybrid", item[0],
                                    item.length > 1 ? item[1] : ""));
                        }
                    }
                    mListener.onItemCreated(prop);
                }
            });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Receives each Property built from the dialog, called from the OK click on the UI thread.
     */
    public interface ItemCreatedListener {
        void onItemCreated(Property item);
    }

}
