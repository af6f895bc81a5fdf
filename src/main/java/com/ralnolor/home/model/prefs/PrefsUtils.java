/*
 * Reads and writes single values in the app's default SharedPreferences; every call looks the
 * preferences up again from the context it is given, so no state is held here.
 */
package com.ralnolor.home.model.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PrefsUtils {

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static String get(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    /**
     * getInt throws ClassCastException if the key holds a value of another type.
     */
    public static int get(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static void put(Context context, String key, int value) {
        // apply writes to disk in the background, but the new value is visible to get calls made
        // straight afterwards.
        prefs(context).edit().putInt(key, value).apply();
    }
}
