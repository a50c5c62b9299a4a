/*
 * Reads and writes app settings in the default shared preferences: setup flags, the UI language,
 * sync settings, map layer toggles and per-list filters. Every setter writes with commit(), which
 * saves synchronously before it returns. Filter methods take a prefix such as
 * FILTER_GAUGES_PREFIX, which is joined directly to a suffix constant, so each list keeps its own
 * copy of the same filter fields. Sync frequency and waterway numbers are stored as strings and
 * parsed when read.
 */
package sk.valvalin.mobile.android.slovris.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Locale;

import static sk.valvalin.mobile.android.slovris.utils.LogUtils.makeLogTag;

/**
 * Shared preference utility methods.
 */
public class PrefUtils {

    /**
     * Reads as false until markDataBootstrapDone has run.
     */
    public static final String PREF_DATA_BOOTSTRAP_DONE = "pref_data_bootstrap_done";
    /**
     * Holds the language choice that LangUtils reads and writes; when unset, readers get the
     * device locale's language.
     */
    public static final String PREF_LANGUAGE = "pref_language";
    public static final String PREF_SYNC_AUTO = "pref_sync_auto";
    /**
     * Holds a number stored as text, which getSyncFrequency parses.
     */
    public static final String PREF_SYNC_FREQUENCY = "pref_sync_frequency";
    /**
     * Map layer toggles; each one reads as true until it is set.
     */
    public static final String PREF_MAP_GAUGES = "pref_map_gauges";
    public static final String PREF_MAP_ICEM = "pref_map_icem";
    public static final String PREF_MAP_FTMS = "pref_map_ftms";
    public static final String PREF_MAP_WERM = "pref_map_werm";
    /**
     * Per-list prefixes; each is joined to the PREF_FILTER_ suffixes below to form a key.
     */
    public static final String FILTER_NOTICIES_PREFIX = "pref_filter_noticies";
    public static final String FILTER_GAUGES_PREFIX = "pref_filter_gauges";
    public static final String FILTER_ICEM_PREFIX = "pref_filter_icem";
    /**
     * Suffixes appended to a filter prefix: "pref_filter_gauges" plus "slovak" gives the key
     * "pref_filter_gaugesslovak".
     */
    public static final String PREF_FILTER_SLOVAKIA = "slovak";
    public static final String PREF_FILTER_AUSTRIA = "austria";
    public static final String PREF_FILTER_WATERWAY = "waterway";
    public static final String PREF_FILTER_RIVER_KM_FROM = "river_km_from";
    public static final String PREF_FILTER_RIVER_KM_TO = "river_km_to";

    /**
     * Holds a value from UIUtils.getCurrentTime and reads as 0 when no sync attempt has been
     * recorded.
     */
    public static final String PREF_LAST_SYNC_ATTEMPTED = "pref_last_sync_attempted";
    public static final String PREF_WELCOME_DONE = "pref_welcome_done";
    /**
     * Reads as false until markAccountSetupComplete has run.
     */
    public static final String PREF_SETUP_COMPLETE = "pref_setup_complete";

    private static final String TAG = makeLogTag("PrefUtils");

    public static void markDataBootstrapDone(final Context context) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putBoolean(PREF_DATA_BOOTSTRAP_DONE, true)
                .commit();
    }

    /**
     * Returns false on a fresh install or after the preferences have been cleared.
     */
    public static boolean isDataBootstrapDone(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(PREF_DATA_BOOTSTRAP_DONE, false);
    }

    public static boolean isWelcomeDone(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(PREF_WELCOME_DONE, false);
    }

    public static void markWelcomeDone(final Context context) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putBoolean(PREF_WELCOME_DONE, true)
                .commit();
    }

    public static long getLastSyncAttemptedTime(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getLong(PREF_LAST_SYNC_ATTEMPTED, 0L);
    }

    /**
     * Stores the value returned by UIUtils.getCurrentTime, which getLastSyncAttemptedTime reads
     * back.
     */
    public static void markSyncAttemptedNow(final Context context) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putLong(PREF_LAST_SYNC_ATTEMPTED, UIUtils.getCurrentTime(context))
                .commit();
    }

    public static boolean isAccountSetupComplete(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(PREF_SETUP_COMPLETE, false);
    }

    public static void markAccountSetupComplete(final Context context) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putBoolean(PREF_SETUP_COMPLETE, true)
                .commit();
    }

    /**
     * When nothing is saved, returns the device default locale's language code, for example "sk".
     */
    public static String getLanguage(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString(PREF_LANGUAGE, Locale.getDefault().getLanguage());
    }

    /**
     * A null value removes the entry, so later reads fall back to the device language.
     */
    public static void setLanguage(final Context context, String lang) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putString(PREF_LANGUAGE, lang)
                .commit();
    }

    public static void setAutoSync(final Context context, boolean enabled) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putBoolean(PREF_SYNC_AUTO, enabled)
                .commit();
    }

    /**
     * Automatic sync reads as off until it is enabled.
     */
    public static boolean isAutoSync(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(PREF_SYNC_AUTO, false);
    }

    /**
     * Stored as text with a default of "30". A non-numeric stored value makes Integer.parseInt
     * throw NumberFormatException.
     */
    public static int getSyncFrequency(final Context context) {
        String s = PreferenceManager.getDefaultSharedPreferences(context)
                .getString(PREF_SYNC_FREQUENCY, "30");
        return s != null ? Integer.parseInt(s) : 30;
    }

    /**
     * Writes the number as text so that getSyncFrequency can parse it back; for example, 60 is
     * stored as "60".
     */
    public static void setSyncFrequency(final Context context, int value) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putString(PREF_SYNC_FREQUENCY, String.valueOf(value))
                .commit();
    }

    /**
     * Each map toggle defaults to true, so every layer reads as enabled until it is switched off.
     */
    public static boolean isMapGauges(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(PREF_MAP_GAUGES, true);
    }

    public static void setMapGauges(final Context context, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putBoolean(PREF_MAP_GAUGES, value)
                .commit();
    }

    public static boolean isMapFtms(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(PREF_MAP_FTMS, true);
    }

    public static void setMapFtms(final Context context, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putBoolean(PREF_MAP_FTMS, value)
                .commit();
    }

    public static boolean isMapIcem(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(PREF_MAP_ICEM, true);
    }

    public static void setMapIcem(final Context context, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putBoolean(PREF_MAP_ICEM, value)
                .commit();
    }

    public static boolean isMapWerm(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(PREF_MAP_WERM, true);
    }

    public static void setMapWerm(final Context context, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putBoolean(PREF_MAP_WERM, value)
                .commit();
    }

    /**
     * Country filters default to true. The prefix selects which list's filter is read; for
     * example, FILTER_ICEM_PREFIX gives the key "pref_filter_icemslovak".
     */
    public static boolean isFilterSlovakia(final Context context, String prefix) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(prefix + PREF_FILTER_SLOVAKIA, true);
    }

    public static void setFilterSlovakia(final Context context, String prefix, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putBoolean(prefix + PREF_FILTER_SLOVAKIA, value)
                .commit();
    }

    public static boolean isFilterAustria(final Context context, String prefix) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(prefix + PREF_FILTER_AUSTRIA, true);
    }

    public static void setFilterAustria(final Context context, String prefix, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putBoolean(prefix + PREF_FILTER_AUSTRIA, value)
                .commit();
    }

    /**
     * Stored as text and parsed on read; a missing entry reads as 0, and a non-numeric value
     * throws NumberFormatException.
     */
    public static int getFilterWaterway(final Context context, String prefix) {
        String s = PreferenceManager.getDefaultSharedPreferences(context)
                .getString(prefix + PREF_FILTER_WATERWAY, "0");
        return s != null ? Integer.parseInt(s) : 0;
    }

    public static void setFilterWaterway(final Context context, String prefix, int value) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putString(prefix + PREF_FILTER_WATERWAY, String.valueOf(value))
                .commit();
    }

    /**
     * Kilometre bounds are kept as raw strings and read as empty when unset; no parsing happens
     * here.
     */
    public static String getFilterKmFrom(final Context context, String prefix) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString(prefix + PREF_FILTER_RIVER_KM_FROM, "");
    }

    public static void setFilterKmFrom(final Context context, String prefix, String value) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putString(prefix + PREF_FILTER_RIVER_KM_FROM, value)
                .commit();
    }

    public static String getFilterKmTo(final Context context, String prefix) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString(prefix + PREF_FILTER_RIVER_KM_TO, "");
    }

    public static void setFilterKmTo(final Context context, String prefix, String value) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putString(prefix + PREF_FILTER_RIVER_KM_TO, value)
                .commit();
    }


    /**
     * Registers the listener on the default preferences. These hold listeners only weakly, so the
     * caller must keep its own reference for callbacks to keep arriving.
     */
    public static void registerOnSharedPreferenceChangeListener(final Context context, SharedPreferences.OnSharedPreferenceChangeListener listener) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .registerOnSharedPreferenceChangeListener(listener);
    }

    /**
     * Must be given the same listener instance that was registered in order to detach it.
     */
    public static void unregisterOnSharedPreferenceChangeListener(final Context context, SharedPreferences.OnSharedPreferenceChangeListener listener) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .unregisterOnSharedPreferenceChangeListener(listener);
    }
}
