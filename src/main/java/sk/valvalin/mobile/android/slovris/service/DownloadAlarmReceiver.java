/*
 * Passes the alarm's intent to the expansion downloader library, which starts
 * ExpansionDownloaderService if it decides a download still has to run.
 */
package sk.valvalin.mobile.android.slovris.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.google.android.vending.expansion.downloader.DownloaderClientMarshaller;

import sk.valvalin.mobile.android.slovris.utils.LogUtils;

/**
 * Restarts the expansion download service when the downloader's alarm fires.
 */
public class DownloadAlarmReceiver extends BroadcastReceiver {
    private static final String TAG = LogUtils.makeLogTag(DownloadAlarmReceiver.class);

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // The library decides from the context and intent whether to start the service; this
            // receiver only names the service class.
            DownloaderClientMarshaller.startDownloadServiceIfRequired(context, intent, ExpansionDownloaderService.class);
        } catch (PackageManager.NameNotFoundException e) {
            // The exception is logged and swallowed, so the broadcast completes without starting a
            // download.
            LogUtils.LOGE(TAG, "Cannot find own package", e);
        }
    }
}
