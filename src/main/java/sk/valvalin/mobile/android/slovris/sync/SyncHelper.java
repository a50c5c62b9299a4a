/*
 * Sets up the sync account and performs the downloads that refill the app's content provider.
 * createSyncAccount registers the account, enables syncing with a periodic schedule, and calls
 * requestManualSync for the first sync. An instance built from a Context holds a fetcher and three
 * parsers. performSync runs one step per remote resource: each step fetches JSON through
 * RemoteDataFetcher, converts it to a batch of operations, applies the batch and notifies
 * observers of the changed URI. Steps catch their own failures, so one failed resource does not
 * stop the rest.
 */
package sk.valvalin.mobile.android.slovris.sync;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.content.OperationApplicationException;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;

import sk.valvalin.mobile.android.slovris.Config;
import sk.valvalin.mobile.android.slovris.R;
import sk.valvalin.mobile.android.slovris.account.AuthenticatorService;
import sk.valvalin.mobile.android.slovris.io.ClsHandler;
import sk.valvalin.mobile.android.slovris.io.JsonContentHandler;
import sk.valvalin.mobile.android.slovris.io.RegimeHandler;
import sk.valvalin.mobile.android.slovris.provider.SlovrisContract;
import sk.valvalin.mobile.android.slovris.utils.PrefUtils;

import static sk.valvalin.mobile.android.slovris.utils.LogUtils.LOGD;
import static sk.valvalin.mobile.android.slovris.utils.LogUtils.LOGE;
import static sk.valvalin.mobile.android.slovris.utils.LogUtils.makeLogTag;

public class SyncHelper {
    private static final String TAG = makeLogTag("SyncHelper");

    private Context mContext;
    private ContentResolver mResolver;
    private RemoteDataFetcher mRemoteFetcher;
    private ClsHandler mClsHandler;
    private RegimeHandler mRegimeHandler;
    private JsonContentHandler mJsonHandler;

    public SyncHelper(Context context) {
        mContext = context;
        mResolver = mContext.getContentResolver();
        mRemoteFetcher = new RemoteDataFetcher();
        mClsHandler = new ClsHandler(mContext);
        mRegimeHandler = new RegimeHandler(mContext);
        mJsonHandler = new JsonContentHandler();
    }

    public static void requestManualSync(Account mChosenAccount) {
        LOGD(TAG, "Requesting manual sync for account " + mChosenAccount.name);
        Bundle b = new Bundle();
        // The manual and expedited extras ask the sync manager to run this sync right away instead
        // of waiting on auto-sync settings or the normal queue.
        b.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
        b.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
        // Marks the account syncable for the authority first, so the request is accepted even if
        // setup had not done so.
        ContentResolver.setIsSyncable(mChosenAccount, SlovrisContract.CONTENT_AUTHORITY, 1);
        boolean pending = ContentResolver.isSyncPending(mChosenAccount,
                SlovrisContract.CONTENT_AUTHORITY);
        if (pending) {
            LOGD(TAG, "Warning: sync is PENDING. Will cancel.");
        }
        boolean active = ContentResolver.isSyncActive(mChosenAccount,
                SlovrisContract.CONTENT_AUTHORITY);
        if (active) {
            LOGD(TAG, "Warning: sync is ACTIVE. Will cancel.");
        }
        // Any queued or running sync is cancelled before the new request, so the fresh manual sync
        // replaces it rather than waiting behind it.
        if (pending || active) {
            LOGD(TAG, "Cancelling previously pending/active sync.");
            ContentResolver.cancelSync(mChosenAccount, SlovrisContract.CONTENT_AUTHORITY);
        }

        LOGD(TAG, "Requesting sync now.");
        ContentResolver.requestSync(mChosenAccount, SlovrisContract.CONTENT_AUTHORITY, b);
    }

    /**
     * Create a new dummy account for the sync adapter
     *
     * @param context The application context
     */
    public static void createSyncAccount(Context context) {
        // newAccount records whether the account was added in this call. setupComplete is read
        // before anything changes, so cleared app data with a surviving account also triggers a
        // sync.
        boolean newAccount = false;
        boolean setupComplete = PrefUtils.isAccountSetupComplete(context);

        // Create account, if it's missing. (Either first run, or user has deleted account.)
        Account account = AuthenticatorService.getAccount();
        AccountManager accountManager = AccountManager.get(context);
        // addAccountExplicitly returns false when the account already exists, so the sync settings
        // below are applied only when the account is first created. The periodic sync interval is
        // the frequency preference multiplied by Config.MINUTE_SECONDS, because addPeriodicSync
        // takes seconds.
        if ((accountManager != null) && accountManager.addAccountExplicitly(account, null, null)) {
            // Inform the system that this account supports sync
            ContentResolver.setIsSyncable(account, SlovrisContract.CONTENT_AUTHORITY, 1);
            // Inform the system that this account is eligible for auto sync when the network is up
            ContentResolver.setSyncAutomatically(account, SlovrisContract.CONTENT_AUTHORITY, PrefUtils.isAutoSync(context));
            // Recommend a schedule for automatic synchronization. The system may modify this based
            // on other scheduled syncs and network utilization.
            ContentResolver.addPeriodicSync(
                    account, SlovrisContract.CONTENT_AUTHORITY, new Bundle(),
                    PrefUtils.getSyncFrequency(context) * Config.MINUTE_SECONDS
            );
            newAccount = true;
        }

        // Schedule an initial sync if we detect problems with either our account or our local data
        // has been deleted. (Note that it's possible to clear app data WITHOUT affecting the
        // account list, so we need to check both.)
        if (newAccount || !setupComplete) {
            // Runs for a new account or when the preference flag is unset. The flag is set
            // afterwards, so later calls with an existing account request no sync.
            requestManualSync(account);
            PrefUtils.markAccountSetupComplete(context);
        }
    }

    /**
     * Downloads each remote data set and applies it to the content provider.
     */
    public void performSync() {
        // Steps run in this order on the calling thread. Each step returns a success flag that is
        // discarded here, and a failure in one does not skip the others.
        doCodeListSync();
        doRegimeSync();
        syncRemoteData("gauges", SlovrisContract.Gauges.CONTENT_URI);
        syncRemoteData("ftms", SlovrisContract.Ftms.CONTENT_URI);
        syncRemoteData("werm", SlovrisContract.Werm.CONTENT_URI);
        syncRemoteData("icem", SlovrisContract.Icem.CONTENT_URI);
        syncRemoteData("meteo", SlovrisContract.Meteo.CONTENT_URI);
    }

    private boolean doCodeListSync() {
        try {
            String jsonString = mRemoteFetcher.fetchData(mContext.getString(R.string.slovris_api_root) + "/cls");
            ArrayList<ContentProviderOperation> batch = mClsHandler.parse(jsonString);
            // The delete of every Cls row goes first, so the batch replaces the table; for
            // example, two parsed operations give a batch of the delete followed by those two. The
            // delete is added only after fetching and parsing succeed, so a failed download leaves
            // the old rows.
            batch.add(0, ContentProviderOperation.newDelete(SlovrisContract.Cls.CONTENT_URI).build());
            mResolver.applyBatch(SlovrisContract.CONTENT_AUTHORITY, batch);
            // Observers of the Cls URI are told to reload once the whole batch has been applied.
            mResolver.notifyChange(SlovrisContract.Cls.CONTENT_URI, null);
            return true;
        } catch (IOException e) {
            LOGE(TAG, "IO exception", e);
            return false;
        } catch (RemoteException e) {
            LOGE(TAG, "RemoteException while applying content provider operations.");
            return false;
        } catch (OperationApplicationException e) {
            LOGE(TAG, "OperationApplicationException while applying content provider operations.");
            return false;
        }
    }

    private boolean doRegimeSync() {
        try {
            String jsonString = mRemoteFetcher.fetchData(mContext.getString(R.string.slovris_api_root) + "/regimeandlock");
            ArrayList<ContentProviderOperation> batch = mRegimeHandler.parse(jsonString);
            // Uses the same replace-all pattern for the regime table, fed by the /regimeandlock
            // resource and its own parser.
            batch.add(0, ContentProviderOperation.newDelete(SlovrisContract.Regime.CONTENT_URI).build());
            mResolver.applyBatch(SlovrisContract.CONTENT_AUTHORITY, batch);
            mResolver.notifyChange(SlovrisContract.Regime.CONTENT_URI, null);
            return true;
        } catch (IOException ioe) {
            LOGE(TAG, "IO exception", ioe);
            return false;
        } catch (RemoteException e) {
            LOGE(TAG, "RemoteException while applying content provider operations.");
            return false;
        } catch (OperationApplicationException e) {
            LOGE(TAG, "OperationApplicationException while applying content provider operations.");
            return false;
        }
    }

    /**
     * Generic step for resources parsed by JsonContentHandler against the given URI. It returns
     * true only after the batch is applied and observers are notified.
     */
    private boolean syncRemoteData(String resource, Uri uri) {
        try {
            String jsonString = mRemoteFetcher.fetchData(mContext.getString(R.string.slovris_api_root) + "/" + resource);
            // No delete is prepended here, so the batch is applied exactly as the handler returns
            // it.
            ArrayList<ContentProviderOperation> batch = mJsonHandler.parse(jsonString, uri);
            mResolver.applyBatch(SlovrisContract.CONTENT_AUTHORITY, batch);
            mResolver.notifyChange(uri, null);
        } catch (JSONException e) {
            // A JSON parse error is printed to standard error instead of the log tag, and the step
            // reports failure.
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            LOGE(TAG, "IO exception", e);
            return false;
        } catch (RemoteException e) {
            LOGE(TAG, "RemoteException while applying content provider operations.");
            return false;
        } catch (OperationApplicationException e) {
            LOGE(TAG, "OperationApplicationException while applying content provider operations.");
            return false;
        }
        return true;
    }

}
