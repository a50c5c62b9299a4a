/*
 * Posts a plain notification for a test push message on its own hard-coded channel id, separate
 * from the channel used by the warning commands. It registers that channel on API 26 and later.
 * When the system NotificationManager is available, it posts a notification whose tap opens
 * BaseActivity, under a random id so repeated test messages normally show side by side.
 */
package sk.valvalin.mobile.android.slovris.fcm.command;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import java.util.Random;

import sk.valvalin.mobile.android.slovris.R;
import sk.valvalin.mobile.android.slovris.fcm.FCMCommand;
import sk.valvalin.mobile.android.slovris.ui.BaseActivity;
import sk.valvalin.mobile.android.slovris.utils.LogUtils;

import static sk.valvalin.mobile.android.slovris.utils.LogUtils.LOGI;

public class TestCommand implements FCMCommand {
   private static final String TAG = LogUtils.makeLogTag("TestCommand");
   /**
    * Per-instance generator; it supplies the notification id for every test message.
    */
   private Random rng = new Random();

   @Override
   public void execute(Context context, String type, String message, Object object) {
      LOGI(TAG, "Received FCM message: type=" + type + ", object=" + object);
      LOGI(TAG, "Displaying notification: " + message);

      NotificationManager notificationManager = (NotificationManager) context
         .getSystemService(Context.NOTIFICATION_SERVICE);

      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
         NotificationChannel channel = NotificationChannelFactory
            .createChannel("slovris-01", "Slovris",
               NotificationManager.IMPORTANCE_HIGH);
         if (notificationManager != null)
            notificationManager.createNotificationChannel(channel);
      }

      // Posting is skipped entirely when no NotificationManager is returned; unlike the warning
      // commands, this path does not check whether notifications are enabled.
      if (notificationManager != null) {
         Intent intent = new Intent(context, BaseActivity.class)
            .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
         // The channel id here must match the one registered above for the notification to be
         // shown on API 26 and later.
         NotificationCompat.Builder builder = new NotificationCompat
            .Builder(context, "slovris-01")
            .setWhen(System.currentTimeMillis())
            .setSmallIcon(R.drawable.slovris_icon)
            .setTicker(message != null ? message : "")
            .setContentTitle(context.getString(R.string.app_name))
            .setContentText(message != null ? message : "")
            .setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_MUTABLE))
            .setAutoCancel(true);

         // A random id means a new test notification replaces an earlier one only on an id
         // collision.
         notificationManager.notify(rng.nextInt(), builder.build());
      }
   }
}
