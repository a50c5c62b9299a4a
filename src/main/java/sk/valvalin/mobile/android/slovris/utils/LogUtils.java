/*
 * Turns a class into a log tag and forwards each log level to android.util.Log under that tag.
 */
package sk.valvalin.mobile.android.slovris.utils;

import android.util.Log;

/**
 * Logging helpers: one tag per class, written through android.util.Log.
 */
public class LogUtils {

    public static String makeLogTag(String str) {
        // The string is returned unchanged, with no prefix and no length cap.
        return str;
    }

    public static String makeLogTag(Class<?> cls) {
        // Uses the simple name, so ServerUtilities logs under "ServerUtilities", and same-named
        // classes in different packages share a tag.
        return makeLogTag(cls.getSimpleName());
    }

    public static void LOGD(final String tag, String message) {
        Log.d(tag, message);
    }

    public static void LOGV(final String tag, String message) {
        Log.v(tag, message);
    }

    public static void LOGI(final String tag, String message) {
        Log.i(tag, message);
    }

    public static void LOGW(final String tag, String message) {
        Log.w(tag, message);
    }

    public static void LOGE(final String tag, String message) {
        Log.e(tag, message);
    }

    public static void LOGE(final String tag, String message, Throwable cause) {
        Log.e(tag, message, cause);
    }
}
