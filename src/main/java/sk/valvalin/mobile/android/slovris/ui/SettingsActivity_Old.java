package sk.valvalin.mobile.android.slovris.ui;

import android.accounts.Account;
import android.app.ActionBar;
import android.content.ContentResolver;
import android.content.SharedPreferences;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.preference.RingtonePreference;
import android.text.TextUtils;
import android.view.MenuItem;

import java.util.Locale;

import sk.valvalin.mobile.android.slovris.Config;
import sk.valvalin.mobile.android.slovris.R;
import sk.valvalin.mobile.android.slovris.account.AuthenticatorService;
import sk.valvalin.mobile.android.slovris.provider.SlovrisContract;
import sk.valvalin.mobile.android.slovris.utils.LangUtils;
import sk.valvalin.mobile.android.slovris.utils.LogUtils;
import sk.valvalin.mobile.android.slovris.utils.PrefUtils;

/**
 * A {@link PreferenceActivity} that presents a set of application settings
 * as a single list.
 */
public class SettingsActivity_Old extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.title_activity_settings);
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The screen is built in onPostCreate, after the activity's window content is set up.
        setupSimplePreferencesScreen();

        PrefUtils.registerOnSharedPreferenceChangeListener(this, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PrefUtils.unregisterOnSharedPreferenceChangeListener(this, this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the simplified, single-pane settings UI.
     */
    @SuppressWarnings("deprecation")
    private void setupSimplePreferencesScreen() {
        // In the simplified UI, fragments are not used at all and we instead
        // use the older PreferenceActivity APIs.

        // Add 'general' preferences.
        addPreferencesFromResource(R.xml.pref_general);

        // Add 'data sync' preferences, and a corresponding header.
        PreferenceCategory fakeHeader = new PreferenceCategory(this);
        fakeHeader.setTitle(R.string.pref_header_data_sync);
        getPreferenceScreen().addPreference(fakeHeader);
        addPreferencesFromResource(R.xml.pref_data_sync);

        // Bind the summaries of the list preferences to their values.
        // When their values change, their summaries are updated
        // to reflect the new value.
        bindPreferenceSummaryToValue(findPreference(PrefUtils.PREF_SYNC_FREQUENCY), true);
        // false: the language summary is not set at startup, because triggering it would call
        // LangUtils.updateLanguage on every open.
        bindPreferenceSummaryToValue(findPreference(PrefUtils.PREF_LANGUAGE), false);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        Account account = AuthenticatorService.getAccount();
        if (PrefUtils.PREF_SYNC_AUTO.equals(key)) {
            ContentResolver.setSyncAutomatically(account, SlovrisContract.CONTENT_AUTHORITY, PrefUtils.isAutoSync(this));
            // The stored frequency is added every time auto-sync is toggled, so the chosen one is kept.
            ContentResolver.addPeriodicSync(account, SlovrisContract.CONTENT_AUTHORITY, new Bundle(), PrefUtils.getSyncFrequency(this) * Config.MINUTE_SECONDS);
        }
        else if (PrefUtils.PREF_SYNC_FREQUENCY.equals(key)) {
            // The frequency is stored in minutes; the long MINUTE_SECONDS turns it into seconds.
            ContentResolver.addPeriodicSync(account, SlovrisContract.CONTENT_AUTHORITY, new Bundle(), PrefUtils.getSyncFrequency(this) * Config.MINUTE_SECONDS);
        }
    }

    /**
     * A preference value change listener that updates the preference's summary
     * to reflect its new value.
     */
    private static Preference.OnPreferenceChangeListener sBindPreferenceSummaryToValueListener = new Preference.OnPreferenceChangeListener() {
        @Override
        public boolean onPreferenceChange(Preference preference, Object value) {
            // value is never null here, because both the framework and
            // bindPreferenceSummaryToValue pass strings; a null would throw.
            String stringValue = value.toString();

            if (preference instanceof ListPreference) {

                if (preference.getKey().equals(PrefUtils.PREF_LANGUAGE)) {
                    // An empty language value means "follow the device", so the device default
                    // language code is applied.
                    if (stringValue.isEmpty()) {
                        LangUtils.updateLanguage(preference.getContext(), Locale.getDefault().getLanguage());
                    } else {
                        LangUtils.updateLanguage(preference.getContext(), stringValue);
                        LogUtils.LOGD("Settings", "language changed: " + stringValue);
                    }
                }

                // For list preferences, look up the correct display value in
                // the preference's 'entries' list.
                ListPreference listPreference = (ListPreference) preference;
                // A value missing from the entries gives -1, and the summary is then cleared.
                int index = listPreference.findIndexOfValue(stringValue);

                // Set the summary to reflect the new value.
                preference.setSummary(
                        index >= 0
                                ? listPreference.getEntries()[index]
                                : null);

            } else if (preference instanceof RingtonePreference) {
                // For ringtone preferences, look up the correct display value
                // using RingtoneManager.
                if (TextUtils.isEmpty(stringValue)) {
                    // Empty values correspond to 'silent' (no ringtone).
                    preference.setSummary(R.string.pref_ringtone_silent);

                } else {
                    Ringtone ringtone = RingtoneManager.getRingtone(
                            preference.getContext(), Uri.parse(stringValue));

                    if (ringtone == null) {
                        // Clear the summary if there was a lookup error.
                        preference.setSummary(null);
                    } else {
                        // Set the summary to reflect the new ringtone display
                        // name.
                        String name = ringtone.getTitle(preference.getContext());
                        preference.setSummary(name);
                    }
                }

            } else {
                // For all other preferences, set the summary to the value's
                // simple string representation.
                preference.setSummary(stringValue);
            }
            // Returning true lets the new value be saved.
            return true;
        }
    };

    /**
     * Binds a preference's summary to its value. More specifically, when the
     * preference's value is changed, its summary (line of text below the
     * preference title) is updated to reflect the value. If {@code trigger} is
     * set, the summary is also immediately updated upon calling this method.
     * The exact display format is dependent on the type of preference.
     *
     * @see #sBindPreferenceSummaryToValueListener
     */
    @SuppressWarnings("deprecation")
    private static void bindPreferenceSummaryToValue(Preference preference, boolean trigger) {
        // Set the listener to watch for value changes.
        preference.setOnPreferenceChangeListener(sBindPreferenceSummaryToValueListener);

        if (trigger) {
            // Trigger the listener immediately with the preference's
            // current value.
            sBindPreferenceSummaryToValueListener.onPreferenceChange(
                    preference,
                    PreferenceManager
                            .getDefaultSharedPreferences(preference.getContext())
                            .getString(preference.getKey(), ""));
        }
    }
}
