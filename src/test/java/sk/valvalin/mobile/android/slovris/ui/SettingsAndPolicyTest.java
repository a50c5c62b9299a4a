/*
 * Drives the settings screen and checks that each choice is stored in PrefUtils and also applied:
 * auto sync and the periodic sync period on the app's account, the system sync settings intent,
 * and a language change that restarts into NoticiesActivity with Slovak resources. Choices in a
 * dialog are made through choose, which needs the dialog to be shown first, so the main looper is
 * idled after each click that opens one. A second test sets the language before building
 * PolicyActivity and checks which bundled HTML page its WebView loads.
 */
package sk.valvalin.mobile.android.slovris.ui;

import android.accounts.Account;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import sk.valvalin.mobile.android.slovris.R;
import sk.valvalin.mobile.android.slovris.TestApi;
import sk.valvalin.mobile.android.slovris.account.AuthenticatorService;
import sk.valvalin.mobile.android.slovris.provider.SlovrisContract;
import sk.valvalin.mobile.android.slovris.utils.PrefUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings screen's choices and the privacy policy page.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsAndPolicyTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final Account account = AuthenticatorService.getAccount();

    @Rule
    public final TestApi api = new TestApi().welcomed();

    /**
     * Clicks a row of the newest dialog's list, where position and id are both the row index, then
     * runs the main looper so the click's handler and any posts it makes have run before the test
     * asserts.
     */
    private static void choose(int item) {
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        choices.performItemClick(choices.getChildAt(item), item, item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The first periodic sync registered for the account and authority, in seconds; get(0) throws
     * if none is registered.
     */
    private long period() {
        return ContentResolver.getPeriodicSyncs(account, SlovrisContract.CONTENT_AUTHORITY).get(0).period;
    }

    @Test
    public void settingsStoreAndApplyEachChoice() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();

        // The first click must turn auto sync on and the second off, so the test relies on it
        // starting off.
        settings.findViewById(R.id.syncAppDataLayout).performClick();
        assertTrue(PrefUtils.isAutoSync(context));
        assertTrue(ContentResolver.getSyncAutomatically(account, SlovrisContract.CONTENT_AUTHORITY));
        settings.findViewById(R.id.syncAppDataLayout).performClick();
        assertFalse(ContentResolver.getSyncAutomatically(account, SlovrisContract.CONTENT_AUTHORITY));

        // The default period is 1800 seconds; choosing row 2 stores 60 in the frequency preference
        // and sets the period to 3600, which is 60 × 60, so the preference holds minutes and the
        // period holds seconds.
        assertEquals(1800, period());
        settings.findViewById(R.id.syncFreqLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        choose(2);
        assertEquals(60, PrefUtils.getSyncFrequency(context));
        assertEquals(3600, period());

        settings.findViewById(R.id.systemSyncSettingsLayout).performClick();
        assertEquals(Settings.ACTION_SYNC_SETTINGS, shadowOf(settings).getNextStartedActivity().getAction());

        settings.findViewById(R.id.languageLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Row 0 must be Slovak: it stores "sk", switches the activity's configuration locale and
        // starts NoticiesActivity, whose title is then read in Slovak.
        choose(0);
        assertEquals("sk", PrefUtils.getLanguage(context));
        assertEquals("sk", settings.getResources().getConfiguration().locale.getLanguage());
        Intent restart = shadowOf(settings).getNextStartedActivity();
        assertEquals(NoticiesActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals("Správy vodcom plavidiel",
                Robolectric.buildActivity(NoticiesActivity.class, restart).setup().get().getSupportActionBar().getTitle());
    }

    @Test
    public void thePolicyShowsThePageInTheChosenLanguage() {
        // The language is set before the activity is built because the page is picked at creation,
        // as privacy_policy_ followed by the language code.
        PrefUtils.setLanguage(context, "sk");
        PolicyActivity policy = Robolectric.buildActivity(PolicyActivity.class).setup().get();
        assertEquals("file:///android_asset/privacy_policy_sk.html",
                shadowOf((WebView) policy.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
