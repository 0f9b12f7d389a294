/*
 * Sends one analytics event per ROM mod version and closes at once without showing anything. When
 * the ro.modversion property differs from the stored "mod_version" preference (default "0"), it
 * reports device, ROM version, mod version and a 1/0 flag. It then stores the new version so later
 * launches skip the report.
 */
package com.norbeno.preferences.utils;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemProperties;

import com.google.analytics.tracking.android.EasyTracker;

public class StatisticsActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String modversion = getModVersion();
		if (!modversion.equals(Utils.readPreferenceString(this, "mod_version", "0"))) {
			EasyTracker.getInstance().activityStart(this);
			EasyTracker.getTracker().trackEvent(
					getDevice(),
					getRomVersion(),
					modversion,
					isPa()
					);
			Utils.setPreferenceString(this, "mod_version", modversion);
			EasyTracker.getInstance().activityStop(this);
		}
		finish();
	}

	public static String getDevice() {
		return SystemProperties.get("ro.product.device");
	}

	public static String getModVersion() {
		return SystemProperties.get("ro.modversion");
	}

	/**
	 * Returns 1 when ro.pa is exactly "true" and 0 otherwise, as the long value the event call
	 * takes.
	 */
	public static long isPa() {
		long value = 0;
		try {
			value = SystemProperties.get("ro.pa").equals("true") ? 1 : 0;
		} catch (NumberFormatException e) {
		}
		return value;
	}

	public static String getRomVersion() {
		return SystemProperties.get("ro.pa.version");
	}

}
