/*
 * Hands every framework sync request to SyncHelper. The account, authority, extras and provider
 * client that the framework passes are all ignored.
 */
package sk.valvalin.mobile.android.slovris.sync;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;

/**
 * The framework's sync of the provider: it downloads every data set through SyncHelper.
 */
public class SyncAdapter extends AbstractThreadedSyncAdapter {

    public SyncAdapter(Context context) {
        // true is the autoInitialize flag of AbstractThreadedSyncAdapter.
        super(context, true);
    }

    @Override
    public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider,
                              SyncResult syncResult) {
        // A new SyncHelper is made for each run, and nothing is written to syncResult, so no error
        // or count is reported back from here.
        new SyncHelper(getContext()).performSync();
    }
}
