/*
 * Checks whether Google Play services is usable on the device and returns true only for SUCCESS.
 * For the four listed error codes it shows the library's error dialog, and cancelling that dialog
 * finishes the calling activity. It still returns false in those cases, and any other code returns
 * false with no dialog.
 */
package sk.valvalin.mobile.android.slovris.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public class PlayServicesUtils {

    public static boolean checkGooglePlayServices(final Activity activity) {
        GoogleApiAvailability api = GoogleApiAvailability.getInstance();
        int code = api.isGooglePlayServicesAvailable(activity);
        if (code != ConnectionResult.SUCCESS) {
            switch (code) {
                case ConnectionResult.SERVICE_MISSING:
                case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
                case ConnectionResult.SERVICE_DISABLED:
                case ConnectionResult.SERVICE_INVALID:
                    // The error dialog is requested with request code 0.
                    Dialog dialog = api.getErrorDialog(activity, code, 0);
                    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            activity.finish();
                        }
                    });
                    dialog.show();
                // The dialog case falls through to here, so the method returns false while the
                // dialog is still showing.
                default:
                    return false;
            }
        }
        return true;
    }
}
