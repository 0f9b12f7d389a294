/*
 * Edits one package's six hybrid properties. Each value is read through Utils.getProperty, using
 * the "package" extra plus a PACKAGE_KEYS suffix, and is shown in one of three text fields or
 * three checkboxes, each of which is then watched. Save writes back through Utils.setProperty only
 * the controls that StatusChangedHelper reports as changed, then closes. IDS and PACKAGE_KEYS are
 * matched by index, so both must keep the same order: dpi, layout, colors, expand, force, large.
 */
package com.norbeno.preferences.hybrid;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.norbeno.preferences.R;
import com.norbeno.preferences.content.StatusChangedHelper;
import com.norbeno.preferences.utils.Utils;

/**
 * Per-app hybrid settings for the "package", "appname" and "filename" extras: shows the package's
 * six properties and, on Save, writes the ones the user changed to the properties file.
 */
public class ViewPagerActivity extends Activity {
    /**
     * IDS[i] is saved under PACKAGE_KEYS[i], and both watch and Save walk this array.
     */
    private static final int[] IDS = {R.id.hybrid_dpi, R.id.hybrid_layout, R.id.hybrid_colors,
            R.id.hybrid_expand, R.id.hybrid_force, R.id.hybrid_large};

    private String mPackage;
    /**
     * Shared by the listeners added in watch and by the Save handler; it is the only record of
     * which controls were touched.
     */
    private StatusChangedHelper mStatus = new StatusChangedHelper();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hybrid);

        mPackage = getIntent().getStringExtra("package");
        setTitle(getIntent().getStringExtra("appname"));
        ((TextView) findViewById(R.id.hybrid_package)).setText(mPackage);
        ((TextView) findViewById(R.id.hybrid_file)).setText(getIntent().getStringExtra("filename"));

        // Unset keys read as "0", so a package with no entries shows dpi 0, layout 0, colors "0"
        // and all boxes unchecked. dpi and layout go through Integer.parseInt, which throws
        // NumberFormatException on a non-numeric stored value. For the three flags, any value
        // other than "0", such as "1" or "2", counts as checked.
        HybridContainer hybrid = new HybridContainer(
                Integer.parseInt(Utils.getProperty(mPackage + Utils.PACKAGE_KEYS[0])),
                Integer.parseInt(Utils.getProperty(mPackage + Utils.PACKAGE_KEYS[1])),
                Utils.getProperty(mPackage + Utils.PACKAGE_KEYS[2]),
                !Utils.getProperty(mPackage + Utils.PACKAGE_KEYS[3]).equals("0"),
                !Utils.getProperty(mPackage + Utils.PACKAGE_KEYS[4]).equals("0"),
                !Utils.getProperty(mPackage + Utils.PACKAGE_KEYS[5]).equals("0"));

        ((EditText) findViewById(R.id.hybrid_dpi)).setText(String.valueOf(hybrid.dpi));
        ((EditText) findViewById(R.id.hybrid_layout)).setText(String.valueOf(hybrid.layout));
        ((EditText) findViewById(R.id.hybrid_colors)).setText(hybrid.colors);
        ((CheckBox) findViewById(R.id.hybrid_expand)).setChecked(hybrid.expand);
        ((CheckBox) findViewById(R.id.hybrid_force)).setChecked(hybrid.force);
        ((CheckBox) findViewById(R.id.hybrid_large)).setChecked(hybrid.large);

        // Listeners are added only after the controls are filled, so filling them is not recorded
        // as a user change.
        for (int id : IDS) {
            watch(id);
        }
    }

    /**
     * Reports the control once for its set-up, which the helper drops, and then on each change.
     */
    private void watch(final int id) {
        mStatus.setStatusChanged(id, true);
        // Only CheckBox and EditText are handled; any other view id in IDS fails the EditText
        // cast.
        if (findViewById(id) instanceof CheckBox) {
            ((CheckBox) findViewById(id)).setOnCheckedChangeListener(
                    new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton button, boolean checked) {
                            mStatus.setStatusChanged(id, true);
                        }
                    });
        } else {
            ((EditText) findViewById(id)).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Runs after every edit, deletions included, so typing and then restoring the
                    // old text still counts as a change.
                    mStatus.setStatusChanged(id, true);
                }
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // This id must match the one checked in onOptionsItemSelected.
        menu.add(0, 1, 0, R.string.hybrid_save).setShowAsAction(
                MenuItem.SHOW_AS_ACTION_WITH_TEXT | MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Id 1 is the Save item: only the changed values are written.
        if (item.getItemId() == 1) {
            for (int i = 0; i < IDS.length; i++) {
                if (mStatus.isStatusChanged(IDS[i])) {
                    // Checkboxes are written as "1" or "0", the same encoding onCreate reads, and
                    // text is written as typed; for example, dpi "320" gives the line
                    // <package>.dpi=320. Each call rewrites the whole file, so three changed
                    // controls mean three writes.
                    Utils.setProperty(mPackage + Utils.PACKAGE_KEYS[i],
                            findViewById(IDS[i]) instanceof CheckBox
                            ? (((CheckBox) findViewById(IDS[i])).isChecked() ? "1" : "0")
                            : ((EditText) findViewById(IDS[i])).getText().toString());
                }
            }
            // By now setProperty has written the file, or has thrown before this point is reached.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
