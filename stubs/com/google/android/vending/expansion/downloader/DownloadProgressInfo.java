// Stand-in for Google's APK-expansion downloader (not served here): a download's progress in bytes.
package com.google.android.vending.expansion.downloader;

public class DownloadProgressInfo {
    public long mOverallTotal;
    public long mOverallProgress;
}
