/*
 * Builds a hand-made settings screen from binding views instead of preference XML, covering
 * language, auto-sync, sync frequency and a link to the system sync settings. Each row's click
 * writes its choice through PrefUtils and updates the local cached fields. The activity also
 * registers itself as a SharedPreferences listener, and on a change it applies the auto-sync flag
 * and the periodic sync interval to the ContentResolver for the account from AuthenticatorService.
 * The sync frequency lists come from resource arrays that depend on the API level. The listener is
 * registered at the end of onCreate and removed in onDestroy.
 */
package sk.valvalin.mobile.android.slovris.ui;

import android.accounts.Account;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.LinearLayoutCompat;

import sk.valvalin.mobile.android.slovris.Config;
import sk.valvalin.mobile.android.slovris.R;
import sk.valvalin.mobile.android.slovris.account.AuthenticatorService;
import sk.valvalin.mobile.android.slovris.databinding.ActivitySettingsBinding;
import sk.valvalin.mobile.android.slovris.provider.SlovrisContract;
import sk.valvalin.mobile.android.slovris.utils.LangUtils;
import sk.valvalin.mobile.android.slovris.utils.LogUtils;
import sk.valvalin.mobile.android.slovris.utils.PrefUtils;

public class SettingsActivity extends BaseActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    private static final String TAG = LogUtils.makeLogTag(SettingsActivity.class);

    /**
     * Holds the activity itself, so the anonymous listeners can reach resources and start dialogs
     * and activities.
     */
    private Context context = null;
    private Account account = null;

    /**
     * Loaded from PrefUtils in onCreate and used to preselect the current item when a dialog
     * opens.
     */
    private String activeLanguage = null;

    private boolean isAutoSyncEnabled = false;
    /**
     * Uses the units of the frequency value arrays. onSharedPreferenceChanged multiplies the value
     * by Config.MINUTE_SECONDS, because addPeriodicSync takes seconds.
     */
    private int syncFrequency = 15;

    /**
     * These are the legacy arrays; onCreate swaps them on Android N and later. Each titles array
     * must match its values array in length and order, because one index is used to read both.
     */
    private int prefSyncFrequencyTitles = R.array.pref_sync_frequency_titles_legacy;
    private int prefSyncFrequencyValues = R.array.pref_sync_frequency_values_legacy;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        Log.d(TAG, "onCreate");

        this.context = this;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            prefSyncFrequencyTitles = R.array.pref_sync_frequency_titles;
            prefSyncFrequencyValues = R.array.pref_sync_frequency_values;
        }

        ActivitySettingsBinding binding = ActivitySettingsBinding.inflate(super.getLayoutInflater());
        super.setContentView(binding.getRoot());

        // Passing 0 for both animations turns off the transition when this activity opens.
        overridePendingTransition(0, 0);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.title_activity_settings);
        } else {
            Log.e(TAG, "onCreate: getSupportActionBar() = null");
        }

        // Used here only for logging in the auto-sync click. onSharedPreferenceChanged fetches the
        // account again itself.
        account = AuthenticatorService.getAccount();

        activeLanguage = PrefUtils.getLanguage(context);
        isAutoSyncEnabled = PrefUtils.isAutoSync(context);
        syncFrequency = PrefUtils.getSyncFrequency(context);

        // Language
        binding.languageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final String[] language = context.getResources().getStringArray(R.array.language);
                final String[] languageCodes = context.getResources().getStringArray(R.array.languageCode);
                // If the stored code is not in the array, indexOf returns 0, so the first language
                // is checked.
                int checkedItem = indexOf(languageCodes, activeLanguage);

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(context.getString(R.string.pref_language_title));
                builder.setSingleChoiceItems(language, checkedItem, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        LangUtils.updateLanguage(context, String.valueOf(languageCodes[item]));
                        dialog.dismiss();
                    }
                });

                builder.setCancelable(true);
                builder.setNegativeButton(context.getString(R.string.cancel_button), null);
                builder.show();
            }
        });
        binding.languageTitleTextView.setText(getString(R.string.pref_language_title));
        binding.languageDescTextView.setText(getString(R.string.pref_language_description));

        // Sync
        binding.syncHeaderTextView.setText(getString(R.string.pref_header_data_sync));

        // Sync: Auto
        binding.syncAppDataLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click anywhere on the row flips the checkbox, and the new state is saved
                // through PrefUtils.
                boolean value = !binding.syncAppDataCheckBox.isChecked();
                binding.syncAppDataCheckBox.setChecked(value);
                PrefUtils.setAutoSync(context, value);

                LinearLayoutCompat syncFreqLayout = binding.syncFreqLayout;
                // While auto-sync is off, the frequency row cannot be clicked or focused and is
                // dimmed to half opacity. This matches the initial state set further down.
                syncFreqLayout.setEnabled(value);
                syncFreqLayout.setClickable(value);
                syncFreqLayout.setFocusable(value);
                syncFreqLayout.animate().alpha(value ? 1.0f : 0.5f);

                // Reads the value back from storage instead of using the local value, so the field
                // follows what was actually saved.
                isAutoSyncEnabled = PrefUtils.isAutoSync(context);

                Log.d(TAG, "Autosync enabled = " + ContentResolver.getSyncAutomatically(account, SlovrisContract.CONTENT_AUTHORITY));
                Log.d(TAG, "Autosync frequency = " + PrefUtils.getSyncFrequency(context));
            }
        });
        binding.syncAppDataTitleTextView.setText(getString(R.string.pref_sync_auto_title));
        binding.syncAppDataDescTextView.setText(getString(R.string.pref_sync_auto_description));
        binding.syncAppDataCheckBox.setChecked(isAutoSyncEnabled);

        // Sync: Frequency
        LinearLayoutCompat syncFreqLayout = binding.syncFreqLayout;
        syncFreqLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Resources res = context.getResources();

                final String[] syncFrequencyTitles = res.getStringArray(prefSyncFrequencyTitles);
                final int[] syncFrequencyValues = res.getIntArray(prefSyncFrequencyValues);

                // Preselects the stored frequency; a value missing from the array falls back to
                // index 0.
                int checkedItem = indexOf(syncFrequencyValues, syncFrequency);

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(context.getString(R.string.pref_title_sync_frequency));
                builder.setSingleChoiceItems(syncFrequencyTitles, checkedItem, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        // Updating the field makes the next dialog preselect this choice. The
                        // summary text is set directly from the title at the same index.
                        syncFrequency = syncFrequencyValues[item];
                        PrefUtils.setSyncFrequency(context, syncFrequency);
                        binding.syncFreqDescTextView.setText(syncFrequencyTitles[item]);
                        dialog.dismiss();
                    }
                });
                builder.setCancelable(true);
                builder.setNegativeButton(context.getString(R.string.cancel_button), null);
                builder.show();
            }
        });
        // Sets the row's starting state from the stored auto-sync flag, the same way the checkbox
        // click does.
        syncFreqLayout.setEnabled(isAutoSyncEnabled);
        syncFreqLayout.setClickable(isAutoSyncEnabled);
        syncFreqLayout.setFocusable(isAutoSyncEnabled);
        syncFreqLayout.animate().alpha(isAutoSyncEnabled ? 1.0f : 0.5f);
        binding.syncFreqTitleTextView.setText(getString(R.string.pref_title_sync_frequency));
        // If the stored frequency is not in the values array, position is 0 and the first title is
        // shown, while the stored value stays as it was.
        int position = indexOf(context.getResources().getIntArray(prefSyncFrequencyValues), syncFrequency);
        binding.syncFreqDescTextView.setText(
                context.getResources().getStringArray(prefSyncFrequencyTitles)[position]
        );

        // Sync: Settings for advanced users
        binding.systemSyncSettingsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(android.provider.Settings.ACTION_SYNC_SETTINGS));
            }
        });
        binding.systemSyncSettingsTextView.setText(getString(R.string.pref_title_system_sync_settings));

        // Paired with the unregister call in onDestroy; from here on, preference writes drive the
        // sync changes in onSharedPreferenceChanged.
        PrefUtils.registerOnSharedPreferenceChangeListener(this, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PrefUtils.unregisterOnSharedPreferenceChangeListener(this, this);
    }

    @Override
    protected void onNavDrawerStateChanged(boolean isOpen, boolean isAnimating) {
        super.onNavDrawerStateChanged(isOpen, isAnimating);

        Log.d(TAG, "onNavDrawerStateChanged");
        boolean isDrawerOpenOrAnimatingOpen = isNavDrawerOpen();
        // The title is hidden while the drawer is open, and the logo is shown instead, but only
        // when getDrawerUtils allows the action bar to change.
        boolean showTitle = !isDrawerOpenOrAnimatingOpen;

        if (getDrawerUtils().shouldChangeActionBarForDrawer()) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayShowTitleEnabled(showTitle);
                getSupportActionBar().setDisplayUseLogoEnabled(isDrawerOpenOrAnimatingOpen);
            }
        }

    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Changes to any key other than the two handled cases are ignored.
        Account account = AuthenticatorService.getAccount();
        switch (key) {
            case PrefUtils.PREF_SYNC_AUTO:
                ContentResolver.setSyncAutomatically(account, SlovrisContract.CONTENT_AUTHORITY, PrefUtils.isAutoSync(this));
                // The stored frequency is added only if the account has no periodic sync yet, so a
                // chosen frequency is kept.
                if (ContentResolver.getPeriodicSyncs(account, SlovrisContract.CONTENT_AUTHORITY).isEmpty()) {
                    ContentResolver.addPeriodicSync(account, SlovrisContract.CONTENT_AUTHORITY, new Bundle(), PrefUtils.getSyncFrequency(this) * Config.MINUTE_SECONDS);
                }
                break;

            case PrefUtils.PREF_SYNC_FREQUENCY:
                // addPeriodicSync with the same account, authority and extras updates the existing
                // schedule instead of adding a second one. For example, a stored 30 becomes 30 ×
                // Config.MINUTE_SECONDS seconds.
                ContentResolver.addPeriodicSync(account, SlovrisContract.CONTENT_AUTHORITY, new Bundle(), PrefUtils.getSyncFrequency(this) * Config.MINUTE_SECONDS);
                break;
        }
    }

    /**
     * A linear search that returns the first matching index, or 0 when nothing matches, so the
     * caller always gets a valid index into a non-empty array. value must not be null.
     */
    private int indexOf(final String[] array, final String value) {
        for (int i = 0; i < array.length; i++) {
            if (value.equals(array[i])) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Works like the String version, but compares ints with ==.
     */
    private int indexOf(final int[] array, final int value) {
        for (int i = 0; i < array.length; i++) {
            if (array[i] == value) {
                return i;
            }
        }
        return 0;
    }

    @Override
    protected int getSelfNavDrawerItem() {
        return 7;
    }

}
