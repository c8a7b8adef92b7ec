/*
 * Reads String and int values from the default shared preferences of the context.
 */
package com.sylarix.androidframe.framework.model.prefs;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Reads the app's default shared preferences.
 */
public class PreferencesUtil {

    public static String getString(Context context, String key, String defaultValue) {
        // The default is returned when the key is absent. A value of another type stored under the
        // key makes getString throw ClassCastException.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defaultValue);
    }

    /**
     * @return 0 when not saved
     */
    public static int getInt(Context context, String key) {
        // A stored 0 and a missing key both return 0.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, 0);
    }
}
