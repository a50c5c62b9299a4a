package sk.valvalin.mobile.android.slovris.fcm;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.pm.PackageInfoCompat;

import sk.valvalin.mobile.android.slovris.utils.LogUtils;

public class FcmSingleton {

    private final static String TAG = LogUtils.makeLogTag(FcmSingleton.class);
    public static final Object fcmSingletonLock = new Object();
    private static FcmSingleton instance = null;
    public static boolean isFcmSingletonReady = false;
    private String id = null;
    private String token = null;
    private FcmRunnable registrationAction = null;

    /**
     * Unregisters the stored FCM id whenever the installed version code differs from the one saved
     * last time, including on first run (stored -1).
     */
    private FcmSingleton(Context ctx) {
        // If App was updated, you have to unregister it, so new instance of the App will be registerd against GCM Servers.

        try {
            long lastVersionCode;
            final long versionCode = PackageInfoCompat.getLongVersionCode(ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0));
            final SharedPreferences prefs = ctx.getSharedPreferences("sk.valvalin.mobile.android.slovris", Context.MODE_PRIVATE);
            @SuppressLint("CommitPrefEdits") final SharedPreferences.Editor prefEditor = prefs.edit();
            prefEditor.apply();

            lastVersionCode = prefs.getLong("last_version", -1);
            Log.d(TAG, "Current Version = " + versionCode + " Last Version = " + lastVersionCode);

            if (lastVersionCode != versionCode) {
                final String id = ServerUtilities.getFcmId(ctx);
                if (!TextUtils.isEmpty(id)) {
                    ServerUtilities.unregister(ctx, id);
                }
            }

            // Saved only after the unregister attempt, so a crash before this line repeats the
            // unregister on next start.
            prefEditor.putLong("last_version", versionCode);
            prefEditor.commit();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Waiters in onNewToken are woken after construction, so the token lands on a built instance;
     * the ready flag is set under the same lock, so a waiter starting later sees it and does not wait.
     */
    public static void init(Context ctx) {
        instance = new FcmSingleton(ctx);
        synchronized (FcmSingleton.fcmSingletonLock) {
            FcmSingleton.isFcmSingletonReady = true;
            FcmSingleton.fcmSingletonLock.notify();
        }
    }

    public static FcmSingleton getInstance() {
        return instance;
    }

    public String getToken() {
        return token;
    }

    public String getId() {
        return id;
    }

    public void setToken(String token) {
        Log.d(TAG, "Token was set to " + token);
        this.token = token;
        // The registration action runs on every non-null token, not just the first; a null token
        // only clears the stored value.
        if (this.token != null && this.registrationAction != null) {
            Log.d(TAG, "Executing registration action");
            this.registrationAction.run(this.token);
        }
    }

    public void setId(String id) {
        Log.d(TAG, "ID was set to " + id);
        this.id = id;
    }

    /**
     * setRegistrationAction
     *
     * @param registrationAction An instance of FcmRunnable to set as the registration action to do upon FCM registratiuon
     * @return boolean - true if registrationAction was set correctly, false if one already existed
     */
    public boolean setRegistrationAction(FcmRunnable registrationAction) {
        // The first action set wins; a later one is rejected until removeRegistrationAction clears
        // the slot.
        boolean noActionSet = this.registrationAction == null;
        if (noActionSet) {
            this.registrationAction = registrationAction;
        }
        return noActionSet;
    }

    /**
     * removeRegistrationAction
     *
     * @return boolean - true if registrationAction was removed correctly, false if none existed
     */
    public boolean removeRegistrationAction() {
        boolean hadAction = this.registrationAction != null;
        this.registrationAction = null;
        return hadAction;
    }
}
