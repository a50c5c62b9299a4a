// Stand-in for Google's APK-expansion downloader service (not served here). A download needs a licence
// from Google Play's licence server, whose stand-in always refuses, so every download ends in
// STATE_FAILED_UNLICENSED, reported to the connected client.
package com.google.android.vending.expansion.downloader.impl;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.google.android.vending.expansion.downloader.DownloaderClientMarshaller;
import com.google.android.vending.expansion.downloader.IDownloaderClient;
import com.google.android.vending.expansion.downloader.IDownloaderService;
import com.google.android.vending.licensing.LicenseChecker;

public abstract class DownloaderService extends Service {
    public static final String EXTRA_PENDING_INTENT = "EPI";

    private int mState = IDownloaderClient.STATE_IDLE;
    private Messenger mClient;

    public abstract String getPublicKey();

    public abstract byte[] getSALT();

    public abstract String getAlarmReceiverClassName();

    private final Messenger mMessenger = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == IDownloaderService.MSG_REQUEST_CLIENT_UPDATE) {
                mClient = msg.replyTo;
                reportState();
            } else if (msg.what == IDownloaderService.MSG_REQUEST_CONTINUE_DOWNLOAD) {
                download();
            }
        }
    });

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        download();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mMessenger.getBinder();
    }

    /**
     * Nothing is fetched here: the state goes to STATE_DOWNLOADING and, when the check refuses, to
     * STATE_FAILED_UNLICENSED; the library's service downloads the files named in the licence
     * response and reports progress.
     */
    private void download() {
        mState = IDownloaderClient.STATE_DOWNLOADING;
        reportState();
        if (!new LicenseChecker(getPublicKey()).checkAccess()) {
            mState = IDownloaderClient.STATE_FAILED_UNLICENSED;
            reportState();
        }
    }

    private void reportState() {
        if (mClient != null) {
            try {
                mClient.send(Message.obtain(null, DownloaderClientMarshaller.MSG_ONDOWNLOADSTATE_CHANGED, mState, 0));
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
}
