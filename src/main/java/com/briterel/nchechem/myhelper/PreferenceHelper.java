/*
 * Reads and writes single values in a private SharedPreferences file named by the caller, looking
 * the file up through the Context on each call. Writes use apply, so they land in memory at once
 * and reach disk in the background.
 */
package com.briterel.nchechem.myhelper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences helper; file is the preferences name (the app uses "SHARE_DATE").
 */
public class PreferenceHelper {

    private static SharedPreferences prefs(Context context, String file) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static String readString(Context context, String file, String key, String def) {
        // def is returned only when the key is absent; a key stored under another type throws.
        return prefs(context, file).getString(key, def);
    }

    public static int readInt(Context context, String file, String key, int def) {
        return prefs(context, file).getInt(key, def);
    }

    public static void write(Context context, String file, String key, String value) {
        prefs(context, file).edit().putString(key, value).apply();
    }

    public static void write(Context context, String file, String key, int value) {
        prefs(context, file).edit().putInt(key, value).apply();
    }

    public static void remove(Context context, String file, String key) {
        prefs(context, file).edit().remove(key).apply();
    }
}
