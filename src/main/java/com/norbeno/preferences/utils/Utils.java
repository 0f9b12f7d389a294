/*
 * Keeps the properties file's lines in memory in sConfig; refreshProperties loads them, the
 * property helpers read and change them, and setProperty writes the whole list back to
 * PROPERTIES_PATH after each change. A lookup matches the first line that starts with the key
 * followed by '=', and an unset key reads as "0", which isPackageModified treats as no change. The
 * other helpers wrap the default shared preferences, the package lookup, URL viewing and drawable
 * greying. All state is static, so every caller shares one copy of the lines.
 */
package com.norbeno.preferences.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.preference.PreferenceManager;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Shared helpers: the ROM's hybrid properties file (key=value lines, '#' and '%' lines are
 * comments), the app's default shared preferences, and a few package and drawable helpers.
 */
public class Utils {

    /** Path of the ROM's properties file; tests and the start example point it elsewhere. */
    public static String PROPERTIES_PATH = "/system/etc/hybrid/properties.conf";

    /** Default colours of the five colour slots, used where a ".colors" entry says NULL. */
    public static final int[] PARANOID_COLORCODES_DEFAULTS = {
            Color.BLACK, Color.WHITE, Color.DKGRAY, Color.LTGRAY, Color.GRAY
    };

    /** Suffixes of a package's six hybrid properties. */
    public static final String[] PACKAGE_KEYS = {
            ".dpi", ".layout", ".colors", ".expand", ".force", ".large"
    };

    /**
     * Lines in file order, comments and blank lines included, so writing them back keeps them.
     * Empty until refreshProperties runs.
     */
    private static List<String> sConfig = new ArrayList<String>();

    /** Reads the properties file again; a missing file leaves no properties. */
    public static void refreshProperties() {
        try {
            // The lines are copied into an ArrayList, which setProperty can add to and change.
            sConfig = new ArrayList<String>(Files.readAllLines(new File(PROPERTIES_PATH).toPath()));
        } catch (IOException e) {
            sConfig = new ArrayList<String>();
        }
    }

    public static String[] getConfigArray() {
        // Returns a new array, so changes to it do not reach sConfig.
        return sConfig.toArray(new String[0]);
    }

    private static int indexOfKey(String key) {
        for (int i = 0; i < sConfig.size(); i++) {
            // Matching key + "=" stops a key from matching a longer one: pkg.dpi does not match
            // pkg.dpix=1. If a key repeats, the first line wins.
            if (sConfig.get(i).startsWith(key + "=")) {
                return i;
            }
        }
        return -1;
    }

    /** The value of a key, or "0" when it is unset. */
    public static String getProperty(String key) {
        int index = indexOfKey(key);
        // Skips the key and the '=': for the line "pkg.dpi=240" and the 7-character key "pkg.dpi",
        // the value starts at index 8, giving "240". The line "pkg.dpi=" gives an empty string,
        // not "0".
        return index < 0 ? "0" : sConfig.get(index).substring(key.length() + 1);
    }

    /** Rewrites the key's line, or adds one, and writes the file back. */
    public static void setProperty(String key, String value) {
        int index = indexOfKey(key);
        if (index < 0) {
            // A new key is appended as the last line.
            sConfig.add(key + "=" + value);
        } else {
            sConfig.set(index, key + "=" + value);
        }
        try {
            // FileWriter truncates the file and it is rewritten from sConfig, one line plus "\n"
            // at a time.
            FileWriter writer = new FileWriter(PROPERTIES_PATH);
            for (String line : sConfig) {
                writer.write(line + "\n");
            }
            writer.close();
        } catch (IOException e) {
            // A write failure surfaces as an unchecked exception that names the path.
            throw new IllegalStateException("Cannot write " + PROPERTIES_PATH, e);
        }
    }

    public static boolean isPackageModified(String packageName) {
        for (String key : PACKAGE_KEYS) {
            // Any of the six keys with a value other than "0" counts, so an explicit "=0" looks
            // the same as an unset key.
            if (!getProperty(packageName + key).equals("0")) {
                return true;
            }
        }
        return false;
    }

    public static boolean isPackageInstalled(String packageName, Context context) {
        try {
            // Flag 0 asks for no extra package details; only whether the lookup succeeds matters.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean readPreferenceBoolean(Context context, String key, boolean defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defValue);
    }

    public static String readPreferenceString(Context context, String key, String defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defValue);
    }

    public static void setPreferenceBoolean(Context context, String key, boolean value) {
        // apply updates the in-memory preferences at once and saves to disk in the background.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static void setPreferenceString(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }

    public static void launchUrl(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** Desaturates the drawable in place with a colour filter and returns it. */
    public static Drawable convertToGrayscale(Drawable drawable) {
        ColorMatrix matrix = new ColorMatrix();
        // Saturation 0 maps every colour to its grey level. The filter is set on the drawable
        // passed in, which is also the one returned.
        matrix.setSaturation(0);
        drawable.setColorFilter(new ColorMatrixColorFilter(matrix));
        return drawable;
    }
}
