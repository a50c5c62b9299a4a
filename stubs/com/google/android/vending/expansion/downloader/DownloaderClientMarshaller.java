// Stand-in for Google's APK-expansion downloader (not served here): starts the download service and
// connects a client to it; the service's messages reach the client on the main thread.
package com.google.android.vending.expansion.downloader;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.google.android.vending.expansion.downloader.impl.DownloaderService;

/**
 * Only state changes reach the client; onDownloadProgress is never called, whereas the library's
 * client stub also passes on progress messages.
 */
public class DownloaderClientMarshaller {
    public static final int MSG_ONDOWNLOADSTATE_CHANGED = 10;

    public static final int NO_DOWNLOAD_REQUIRED = 0;
    public static final int LVL_CHECK_REQUIRED = 1;
    public static final int DOWNLOAD_REQUIRED = 2;

    /**
     * The files are known only through the licence check, which the service runs, so the service
     * is always started and the check is what is required first.
     */
    public static int startDownloadServiceIfRequired(Context context, PendingIntent notificationClient,
                                                     Class<?> serviceClass) throws PackageManager.NameNotFoundException {
        return startDownloadServiceIfRequired(context,
                new Intent().putExtra(DownloaderService.EXTRA_PENDING_INTENT, notificationClient), serviceClass);
    }

    /**
     * This always starts the service and returns LVL_CHECK_REQUIRED; the library's method can
     * return NO_DOWNLOAD_REQUIRED without starting it when a finished download of this version is
     * on record.
     */
    public static int startDownloadServiceIfRequired(Context context, Intent notificationClient,
                                                     Class<?> serviceClass) throws PackageManager.NameNotFoundException {
        context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        context.startService(new Intent(context, serviceClass).putExtras(notificationClient));
        return LVL_CHECK_REQUIRED;
    }

    public static IStub CreateStub(final IDownloaderClient client, final Class<?> serviceClass) {
        final Messenger messenger = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MSG_ONDOWNLOADSTATE_CHANGED) {
                    client.onDownloadStateChanged(msg.arg1);
                }
            }
        });
        final ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                client.onServiceConnected(new Messenger(service));
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        return new IStub() {
            private boolean bound;

            @Override
            public Messenger getMessenger() {
                return messenger;
            }

            @Override
            public void connect(Context c) {
                if (!bound) {
                    bound = c.bindService(new Intent(c, serviceClass), connection, Context.BIND_AUTO_CREATE);
                }
            }

            @Override
            public void disconnect(Context c) {
                if (bound) {
                    c.unbindService(connection);
                    bound = false;
                }
            }
        };
    }
}
