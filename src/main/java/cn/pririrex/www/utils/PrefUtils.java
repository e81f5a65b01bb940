/*
 * Keeps the app's settings as key/value pairs in the default SharedPreferences of the application
 * context. Each getter reads one key and returns a default when the key is absent. Each setter
 * writes through apply(), which updates the in-memory values at once and saves to disk in the
 * background, so a read right after a write sees the new value. Several differently named methods
 * forward to the same put or get. League filters are stored under a key built from a fixed prefix
 * plus the match type.
 */
package cn.pririrex.www.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Reads and writes the app's settings in its default SharedPreferences file
 * ({@code <package>_preferences.xml}). Several names are used for the same operation by
 * different callers; each writes through {@code apply()}.
 */
public class PrefUtils {

    /**
     * Prefixed to the match type to make one key per type; a statType of "football" is stored
     * under "league_filter_football".
     */
    private static final String LEAGUE_FILTER_PREFIX = "league_filter_";

    /**
     * Using the application context makes every caller, whichever screen it is in, reach the same
     * default file.
     */
    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    /**
     * An absent key reads as "", not null.
     */
    public static String getString(Context context, String key) {
        return getString(context, key, "");
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    /**
     * Same result as getString(context, key).
     */
    public static String loadString(Context context, String key) {
        return getString(context, key, "");
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void saveString(Context context, String key, String value) {
        putString(context, key, value);
    }

    public static void saveValue(Context context, String key, String value) {
        putString(context, key, value);
    }

    public static void save(Context context, String key, String value) {
        putString(context, key, value);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void setBoolean(Context context, String key, boolean value) {
        putBoolean(context, key, value);
    }

    /**
     * An absent key reads as 0.
     */
    public static int getInt(Context context, String key) {
        return getInt(context, key, 0);
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void saveInt(Context context, String key, int value) {
        putInt(context, key, value);
    }

    /**
     * Deletes the key, so the getters return their defaults for it afterwards.
     */
    public static void remove(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }

    /** The saved league filter of one match type ("" when none was saved). */
    public static String getLeagueFilter(Context context, String statType) {
        return getString(context, LEAGUE_FILTER_PREFIX + statType, "");
    }

    /**
     * Overwrites any filter saved before for the same match type.
     */
    public static void putLeagueFilter(Context context, String statType, String filter) {
        putString(context, LEAGUE_FILTER_PREFIX + statType, filter);
    }
}
