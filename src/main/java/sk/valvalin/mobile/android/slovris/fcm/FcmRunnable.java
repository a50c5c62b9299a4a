package sk.valvalin.mobile.android.slovris.fcm;

/**
 * Callback run with the FCM token once FcmSingleton receives a non-null one.
 */
public interface FcmRunnable {

    /**
     * run
     *
     * @param token An FCM token you know already
     */
    void run(String token);

}
