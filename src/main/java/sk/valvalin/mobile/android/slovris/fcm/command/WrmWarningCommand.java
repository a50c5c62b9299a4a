/*
 * Turns a gauge warning push message into a notification. Like the meteo command, it stops when
 * notifications are disabled and registers the shared default channel on API 26 and later. It
 * picks a random id first and uses it as both the notification id and the PendingIntent request
 * code, so each warning stays a separate entry with its own tap target. With a gauge id in object
 * the tap views that gauge's URI; otherwise MeteoActivity opens.
 */
package sk.valvalin.mobile.android.slovris.fcm.command;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import java.util.Random;

import sk.valvalin.mobile.android.slovris.R;
import sk.valvalin.mobile.android.slovris.fcm.FCMCommand;
import sk.valvalin.mobile.android.slovris.provider.SlovrisContract;
import sk.valvalin.mobile.android.slovris.ui.MeteoActivity;
import sk.valvalin.mobile.android.slovris.utils.LogUtils;

import static sk.valvalin.mobile.android.slovris.utils.LogUtils.LOGI;

public class WrmWarningCommand implements FCMCommand {
   private static final String TAG = LogUtils.makeLogTag("WrmWarningCommand");
   /**
    * Per-instance generator that supplies the id for every warning this command posts.
    */
   private final Random rng = new Random();

   @Override
   public void execute(Context context, String type, String message, Object object) {
      LOGI(TAG, "Received FCM message: type=" + type + ", message=" + message + ", object=" + object);
      LOGI(TAG, "Displaying notification: " + message);

      NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
      if (!notificationManagerCompat.areNotificationsEnabled()) {
         return;
      }

      // Drawn before the intent is built because the PendingIntent request code below reuses it.
      int notificationId = rng.nextInt();

      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
         NotificationChannelFactory.prepare();

         NotificationChannel channel = NotificationChannelFactory
            .createChannel(
               context.getString(R.string.default_notification_channel_id),
               context.getString(R.string.default_notification_channel_name),
               NotificationManager.IMPORTANCE_HIGH);

         NotificationManager notificationManager = (NotificationManager) context
            .getSystemService(Context.NOTIFICATION_SERVICE);

         if (notificationManager != null)
            notificationManager.createNotificationChannel(channel);
      }

      Intent intent;

      // The cast assumes object is a String, the gauge's id.
      if (object != null) {
         Uri uri = SlovrisContract.Gauges.buildGaugesUri((String) object);
         intent = new Intent(Intent.ACTION_VIEW, uri);
      } else {
         intent = new Intent(context, MeteoActivity.class);
      }
      // If the target activity already runs in the task, the activities above it are cleared and
      // that instance receives the intent.
      intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
      // The distinct request code keeps PendingIntents of different warnings apart even when their
      // intents are equal, and FLAG_ONE_SHOT lets each one fire only once.
      PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

      NotificationCompat.Builder builder = new NotificationCompat.Builder(context, context.getString(R.string.default_notification_channel_id));
      builder.setAutoCancel(true)
         .setWhen(System.currentTimeMillis())
         .setSmallIcon(R.drawable.ic_gauge_notification)
         .setTicker(message != null ? message : "")
         .setContentTitle(context.getString(R.string.app_name))
         .setContentText(message != null ? message : "")
         .setStyle(new NotificationCompat.BigTextStyle().bigText(message != null ? message : ""))
         .setContentIntent(pendingIntent);

      Notification notification = builder.build();
      // The flag is also set directly on the built notification, so tapping it removes it from the
      // shade.
      notification.flags |= Notification.FLAG_AUTO_CANCEL;
      // Posting under the random id keeps earlier gauge warnings visible instead of replacing
      // them.
      notificationManagerCompat.notify(notificationId, notification);
   }
}
