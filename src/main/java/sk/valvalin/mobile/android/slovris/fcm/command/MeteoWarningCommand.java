/*
 * Turns an incoming meteo warning push message into a notification that opens the matching screen
 * when tapped. execute first checks that the user allows notifications. On API 26 and later it
 * registers the high-importance default channel. It then builds a view intent aimed at one meteo
 * record when object carries its id, or at MeteoActivity otherwise, wraps it in a PendingIntent
 * and posts the notification on the same channel id.
 */
package sk.valvalin.mobile.android.slovris.fcm.command;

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

public class MeteoWarningCommand implements FCMCommand {
   private static final String TAG = LogUtils.makeLogTag("MeteoWarningCommand");
   /**
    * One static generator shared by all instances; it only supplies ids for warnings that arrive
    * without object.
    */
   private static Random rng = new Random();

   @Override
   public void execute(Context context, String type, String message, Object object) {
      LOGI(TAG, "Received FCM message: type=" + type + ", message=\"" + message + "\", object=" + object);

      NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
      // When the user has turned notifications off, nothing else runs, so no channel is created
      // and nothing is posted.
      if (!notificationManagerCompat.areNotificationsEnabled()) {
         return;
      }

      // Channels exist only from API 26; on older versions the channel id given to the builder
      // below is ignored.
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

      // A non-null object is cast to String and turned into a meteo content URI, so the tap
      // resolves to whichever activity handles that URI; without it MeteoActivity opens directly.
      if (object != null) {
         Uri uri = SlovrisContract.Meteo.buildMeteoUri((String) object);
         intent = new Intent(Intent.ACTION_VIEW, uri);
      } else {
         intent = new Intent(context, MeteoActivity.class);
      }
      // If the target activity is already in the task, the activities above it are cleared and the
      // existing instance receives the intent instead of a new one being stacked.
      intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
      // With request code 0, two PendingIntents differ only when their intents differ, for example
      // by URI; FLAG_UPDATE_CURRENT makes a matching existing one take this intent's contents.
      PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

      NotificationCompat.Builder builder = new NotificationCompat.Builder(context, context.getString(R.string.default_notification_channel_id));
      // A null message becomes empty text, and BigTextStyle lets long warning text expand in the
      // shade.
      builder.setAutoCancel(true)
         .setWhen(System.currentTimeMillis())
         .setSmallIcon(R.drawable.ic_meteo_notification)
         .setTicker(message != null ? message : "")
         .setContentTitle(context.getString(R.string.app_name))
         .setContentText(message != null ? message : "")
         .setStyle(new NotificationCompat.BigTextStyle().bigText(message != null ? message : ""))
         .setContentIntent(pendingIntent);

      // The id comes from object, so a repeated warning with the same id replaces the shown
      // notification; a warning without object gets a random id; a non-numeric object throws
      // NumberFormatException here and nothing is posted.
      notificationManagerCompat.notify(object != null ? Integer.parseInt(String.valueOf(object)) : rng.nextInt(), builder.build());
   }
}
