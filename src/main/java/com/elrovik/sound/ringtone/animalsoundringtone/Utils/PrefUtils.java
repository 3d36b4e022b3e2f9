/*
 * Stores and reads one string under the Ad_app_data key in the app's default shared preferences.
 */
package com.elrovik.sound.ringtone.animalsoundringtone.Utils;

import android.content.Context;
import android.preference.PreferenceManager;

public class PrefUtils {
    public static final String PREF_ADS_DATA = "Ad_app_data";
    /**
     * commit writes synchronously, so the caller waits until the value is on disk.
     */
    public static void setAdsData(Context context, final String name) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putString(PREF_ADS_DATA, name)
                .commit();
    }

    /**
     * Returns an empty string when nothing has been stored yet.
     */
    public static String getAdsData(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString(PREF_ADS_DATA, "");
    }
}
