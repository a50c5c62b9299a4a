package sk.valvalin.mobile.android.slovris;

import android.accounts.Account;
import android.content.ContentResolver;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContentResolver;

/**
 * Robolectric's content resolver with the one sync query it lacks: a sync is pending while a
 * request for it is recorded.
 */
@Implements(ContentResolver.class)
public class ShadowSyncContentResolver extends ShadowContentResolver {

    @Implementation
    protected static boolean isSyncPending(Account account, String authority) {
        // With no status recorded, no request was ever made, so nothing is pending. StartApp sets
        // the count back to 0 once it has run the sync.
        Status status = getStatus(account, authority);
        return status != null && status.syncRequests > 0;
    }
}
