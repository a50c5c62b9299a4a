/*
 * Builds NotificationChannel objects for the FCM commands; createChannel needs API 26, and every
 * caller shown guards it with an SDK version check.
 */
package sk.valvalin.mobile.android.slovris.fcm.command;

import android.app.NotificationChannel;
import android.os.Build;

import androidx.annotation.RequiresApi;

public final class NotificationChannelFactory {

   @RequiresApi(Build.VERSION_CODES.O)
   public static NotificationChannel createChannel(String id, CharSequence name,
                                                   int importance) {
      return new NotificationChannel(id, name, importance);
   }

   public static void prepare() {
   }
}
