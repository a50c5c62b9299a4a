/*
 * Stores the chosen account name and per-account FCM keys in the app's default shared preferences.
 * The active account is a single string entry. getActiveAccount wraps it in an
 * android.accounts.Account of type "com.google", and hasActiveAccount treats a null or empty name
 * as no account. FCM keys are stored under "fcm_key_" followed by the account name. getFcmKey
 * creates and saves a random UUID the first time it is read, so later reads for the same account
 * return the same key. sanitizeFcmKey masks keys before they are written to the debug log.
 */
package sk.valvalin.mobile.android.slovris.utils;

import android.accounts.Account;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.UUID;

import static sk.valvalin.mobile.android.slovris.utils.LogUtils.LOGD;
import static sk.valvalin.mobile.android.slovris.utils.LogUtils.makeLogTag;

/**
 * Utility class for working with the active account and its FCM key.
 */
public class AccountUtils {

    private static final String TAG = makeLogTag(AccountUtils.class);

    /**
     * Preference key that holds the active account name; it shares the default preferences file
     * with PrefUtils.
     */
    private static final String PREF_ACTIVE_ACCOUNT = "chosen_account";
    /**
     * Prefix joined directly to an account name, with no separator, to form the key for that
     * account's FCM entry.
     */
    private static final String PREFIX_PREF_FCM_KEY = "fcm_key_";

    private static SharedPreferences getSharedPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static boolean hasActiveAccount(Context context) {
        return !TextUtils.isEmpty(getActiveAccountName(context));
    }

    public static String getActiveAccountName(Context context) {
        return getSharedPreferences(context).getString(PREF_ACTIVE_ACCOUNT, null);
    }

    /**
     * Returns null when no name is stored; otherwise it builds a new Account object on each call.
     */
    public static Account getActiveAccount(Context context) {
        String accountName = getActiveAccountName(context);
        return accountName != null ? new Account(accountName, "com.google") : null;
    }

    /**
     * @param accountName can be null in order to reset
     */
    public static boolean setActiveAccount(Context context, String accountName) {
        // Writes synchronously with commit(). A null name removes the entry, so hasActiveAccount
        // then returns false. The method returns true in every case.
        LOGD(TAG, "Set active account to: " + accountName);
        getSharedPreferences(context).edit().putString(PREF_ACTIVE_ACCOUNT, accountName).commit();
        return true;
    }

    /**
     * Returns null when no account is active; otherwise it builds the same key as the string
     * overload does for the active name.
     */
    private static String makeAccountSpecificPrefKey(Context context, String basePrefKey) {
        if (!hasActiveAccount(context)) {
            return null;
        }

        return makeAccountSpecificPrefKey(getActiveAccountName(context), basePrefKey);
    }

    private static String makeAccountSpecificPrefKey(String accountName, String basePrefKey) {
        return basePrefKey + accountName;
    }

    public static void setFcmKey(Context context, String accountName, String fcmKey) {
        getSharedPreferences(context).edit()
                .putString(makeAccountSpecificPrefKey(accountName, PREFIX_PREF_FCM_KEY), fcmKey)
                .commit();
        LOGD(TAG, "FCM key of account " + accountName + " set to: " + sanitizeFcmKey(fcmKey));
    }

    /**
     * Returns the FCM key associated with the given account name. This
     * defaults to a random UUID if it was never set or is empty.
     */
    public static String getFcmKey(Context context, String accountName) {
        // A missing entry reads as null, and the empty check below handles null the same way as an
        // empty string.
        String fcmKey = getSharedPreferences(context).getString(makeAccountSpecificPrefKey(accountName,
                PREFIX_PREF_FCM_KEY), null);
        if (TextUtils.isEmpty(fcmKey)) {
            // Saving the generated key here means the first read creates it and every later read
            // returns it.
            fcmKey = UUID.randomUUID().toString();
            LOGD(TAG, "No FCM key on account " + accountName + ". Generating random one: "
                    + sanitizeFcmKey(fcmKey));
            setFcmKey(context, accountName, fcmKey);
        }
        return fcmKey;
    }

    public static String sanitizeFcmKey(String key) {
        if (key == null) {
            return "(null)";
        }
        // Keys longer than eight characters keep only their first and last four characters, so a
        // 36-character UUID is logged as four characters, eight dots and four characters. Keys of
        // eight characters or fewer are logged as dots only.
        if (key.length() > 8) {
            return key.substring(0, 4) + "........" + key.substring(key.length() - 4);
        }
        return "........";
    }
}
