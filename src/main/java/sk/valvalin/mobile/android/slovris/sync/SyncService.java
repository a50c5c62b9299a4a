/*
 * Keeps one SyncAdapter per process, made when the service is first created, and returns its
 * binder to any client that binds.
 */
package sk.valvalin.mobile.android.slovris.sync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Binds the sync adapter for the framework.
 */
public class SyncService extends Service {
    /**
     * Static so that service instances created later in the same process reuse the adapter; the
     * class lock in onCreate stops two creations from making two adapters.
     */
    private static SyncAdapter sSyncAdapter = null;

    @Override
    public void onCreate() {
        synchronized (SyncService.class) {
            if (sSyncAdapter == null) {
                sSyncAdapter = new SyncAdapter(getApplicationContext());
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return sSyncAdapter.getSyncAdapterBinder();
    }
}
