// Stand-in for Google's APK-expansion downloader (not served here): what a client asks of the service.
package com.google.android.vending.expansion.downloader;

import android.os.Messenger;

public interface IDownloaderService {
    int MSG_REQUEST_CONTINUE_DOWNLOAD = 1;
    int MSG_REQUEST_CLIENT_UPDATE = 2;

    void requestContinueDownload();

    void onClientUpdated(Messenger clientMessenger);
}
