/*
 * Sends the push id as a regId form parameter to the server's /register or /unregister path. The
 * saved id in the default shared preferences changes only when the server answers 200. Both
 * register and unregister go through post, which builds the URL from the string resource and logs
 * the outcome.
 */
package sk.valvalin.mobile.android.slovris.fcm;

import android.content.Context;
import android.preference.PreferenceManager;

import com.turbomanage.httpclient.BasicHttpClient;
import com.turbomanage.httpclient.HttpResponse;

import java.net.HttpURLConnection;

import sk.valvalin.mobile.android.slovris.Config;
import sk.valvalin.mobile.android.slovris.R;
import sk.valvalin.mobile.android.slovris.utils.LogUtils;

/**
 * Registers the app's push id with the server that R.string.fcm_server_url names, and remembers the
 * registered id under Config.FCM_ID.
 */
public final class ServerUtilities {
    private static final String TAG = LogUtils.makeLogTag(ServerUtilities.class);

    /**
     * The id registered last, or "" when none is.
     */
    public static String getFcmId(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(Config.FCM_ID, "");
    }

    public static boolean register(Context context, String fcmId) {
        if (!post(context, "/register", fcmId)) {
            return false;
        }
        // commit() writes synchronously and its result is not checked, so true is returned once
        // the server has accepted the id.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(Config.FCM_ID, fcmId).commit();
        return true;
    }

    /**
     * On failure the saved id is kept, so getFcmId still returns it.
     */
    public static void unregister(Context context, String fcmId) {
        if (post(context, "/unregister", fcmId)) {
            PreferenceManager.getDefaultSharedPreferences(context).edit().remove(Config.FCM_ID).commit();
        }
    }

    private static boolean post(Context context, String path, String fcmId) {
        BasicHttpClient httpClient = new BasicHttpClient();
        HttpResponse response = httpClient.post(context.getString(R.string.fcm_server_url) + path,
                httpClient.newParams().add("regId", fcmId));
        // A null response, or any status other than 200, counts as failure; a 201, for example,
        // returns false.
        boolean done = response != null && response.getStatus() == HttpURLConnection.HTTP_OK;
        LogUtils.LOGI(TAG, "push id " + path + (done ? " done" : " failed"));
        return done;
    }
}
