/*
 * Preference row showing a developer card: name, position, photo, and optional donate and profile
 * links. The constructor reads these once from XML attributes. onCreateView inflates a custom
 * layout and caches its child views in fields. onBindView then uses those fields, so it depends on
 * onCreateView having run first. It wires the links and hides the buttons whose link is missing.
 */
package com.norbeno.preferences.content;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norbeno.preferences.R;
import com.norbeno.preferences.utils.Utils;

public class DeveloperPreference extends Preference {

    private String developerName;
    private String title;
    private String privateUrl;
    private String donateLink;
    private Drawable photoDrawable;

    private ImageView donateButton;
    private ImageView privateUrlButton;
    private TextView nameView;
    private ImageView photoView;
    private TextView titleView;

    public DeveloperPreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The styled attributes must be recycled after reading, which the constructor does once
        // all five values are copied out.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DeveloperPreference);
        developerName = a.getString(R.styleable.DeveloperPreference_developer_name);
        title = a.getString(R.styleable.DeveloperPreference_developer_position);
        privateUrl = a.getString(R.styleable.DeveloperPreference_private_url);
        donateLink = a.getString(R.styleable.DeveloperPreference_donate_link);
        photoDrawable = a.getDrawable(R.styleable.DeveloperPreference_developer_image);
        a.recycle();
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        // The superclass view is discarded; the custom layout fully replaces it.
        super.onCreateView(parent);
        View layout = View.inflate(getContext(), R.layout.preference_developer, null);

        privateUrlButton = (ImageView) layout.findViewById(R.id.private_profile_url_button);
        donateButton = (ImageView) layout.findViewById(R.id.donate_button);

        nameView = (TextView) layout.findViewById(R.id.developer_name);
        titleView = (TextView) layout.findViewById(R.id.developer_position);
        photoView = (ImageView) layout.findViewById(R.id.developer_photo);

        return layout;
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);

        // The donate link opens only from its own button.
        if (donateLink != null) {
            View.OnClickListener listener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Utils.launchUrl(getContext(), donateLink);
                }
            };
            donateButton.setOnClickListener(listener);
        } else {
            donateButton.setVisibility(View.GONE);
        }

        // The profile link is opened by tapping the whole row, not through privateUrlButton, which
        // gets no listener and is only hidden when the URL is absent.
        if (privateUrl != null) {
            setOnPreferenceClickListener(new OnPreferenceClickListener() {

                @Override
                public boolean onPreferenceClick(Preference preference) {
                    Utils.launchUrl(getContext(), privateUrl);
                    return true;
                }
            });
        } else {
            privateUrlButton.setVisibility(View.GONE);
        }

        // Without a photo attribute, the layout's own image stays.
        if (photoDrawable != null) {
            photoView.setImageDrawable(photoDrawable);
        }

        nameView.setText(developerName);
        titleView.setText(title);
    }
}
