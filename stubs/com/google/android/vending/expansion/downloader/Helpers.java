// Stand-in for Google's APK-expansion downloader (not served here): the expansion file's name, place
// and size check, on real files in the app's OBB folder.
package com.google.android.vending.expansion.downloader;

import android.content.Context;

import java.io.File;

import sk.valvalin.mobile.android.slovris.R;

public class Helpers {

    public static String getExpansionAPKFileName(Context c, boolean mainFile, int versionCode) {
        return (mainFile ? "main." : "patch.") + versionCode + "." + c.getPackageName() + ".obb";
    }

    public static String generateSaveFileName(Context c, String fileName) {
        return new File(c.getObbDir(), fileName).getPath();
    }

    public static boolean doesFileExist(Context c, String fileName, long fileSize, boolean deleteFileOnMismatch) {
        File file = new File(generateSaveFileName(c, fileName));
        if (file.exists()) {
            if (file.length() == fileSize) {
                return true;
            }
            if (deleteFileOnMismatch) {
                file.delete();
            }
        }
        return false;
    }

    public static int getDownloaderStringResourceIDFromState(int state) {
        // Two strings for all states, where the library gives each state its own.
        return state >= IDownloaderClient.STATE_FAILED_UNLICENSED ? R.string.map_download_failed : R.string.downloading_map_asset;
    }
}
