/*
 * Receives Firebase Cloud Messaging callbacks. For data messages it reads the action, message and
 * object keys and looks up a handler by lowercased action in a fixed table. A meteo warning runs
 * only after MeteoService broadcasts that its full meteo update has completed; the other handlers
 * run at once. New tokens wait on the FcmSingleton lock until init has run, then pass to the
 * singleton.
 */
package sk.valvalin.mobile.android.slovris.fcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import sk.valvalin.mobile.android.slovris.fcm.command.MeteoWarningCommand;
import sk.valvalin.mobile.android.slovris.fcm.command.TestCommand;
import sk.valvalin.mobile.android.slovris.fcm.command.WrmWarningCommand;
import sk.valvalin.mobile.android.slovris.service.MeteoService;
import sk.valvalin.mobile.android.slovris.utils.LogUtils;

public class MessagingService extends FirebaseMessagingService {
    private static final String TAG = LogUtils.makeLogTag("MessagingService");

    /**
     * Built once when the class loads, so each handler instance is shared by all messages with
     * that action.
     */
    private static final Map<MessageReceiverId, FCMCommand> MESSAGE_RECEIVERS = Collections.unmodifiableMap(new HashMap<MessageReceiverId, FCMCommand>() {{
        super.put(MessageReceiverId.TEST, new TestCommand());
        super.put(MessageReceiverId.METEO_WARNING, new MeteoWarningCommand());
        super.put(MessageReceiverId.WRM_WARNING, new WrmWarningCommand());
    }});

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "onMessageReceived from " + remoteMessage.getFrom());

        //Displaying data in log
        //It is optional
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }

        if (remoteMessage.getData() != null) {
            Log.d(TAG, "Message Data Body: " + remoteMessage.getData());

            Map<String, String> data = remoteMessage.getData();
            // Logs every payload entry before validation, so rejected messages still show their
            // content.
            for (String key : data.keySet()) {
                LogUtils.LOGI(TAG, key + ": " + data.get(key) );
            }

            String rawAction = data.get("action");
            // Missing a command
            if (rawAction == null) {
                LogUtils.LOGE(TAG, "Message received without command action");
                return;
            }
            // Locale.ROOT keeps case mapping the same on every device, so "METEO_WARNING" always
            // becomes "meteo_warning".
            final String action = rawAction.toLowerCase(Locale.ROOT);

            // action, message and object are all required; if any one is missing, an error is
            // logged and no handler runs.
            final String message = data.get("message");
            // Missing a message
            if (message == null) {
                LogUtils.LOGE(TAG, "Message received without info");
                return;
            }

            final String object = data.get("object");
            // Missing an object
            if (object == null) {
                LogUtils.LOGE(TAG, "Message received without object");
                return;
            }

            // An unknown action gives a null id, and the map lookup then returns null, which leads
            // to the unknown-command branch.
            final FCMCommand command = MESSAGE_RECEIVERS.get(MessageReceiverId.get(action));
            if (null != command) {
                if (command instanceof MeteoWarningCommand) {
                    // Run the command once the meteo data update has completed
                    final Context applicationContext = super.getApplicationContext();
                    // One-shot receiver: after the first completion broadcast it runs the command
                    // and unregisters itself. If no completion is ever broadcast, the command
                    // never runs.
                    BroadcastReceiver receiver = new BroadcastReceiver() {
                        @Override
                        public void onReceive(Context context, Intent intent) {
                            command.execute(applicationContext, action, message, object);
                            LocalBroadcastManager.getInstance(applicationContext).unregisterReceiver(this);
                        }
                    };
                    // Registered before the service is started, so a completion broadcast sent
                    // quickly is not missed.
                    LocalBroadcastManager.getInstance(applicationContext)
                            .registerReceiver(receiver,
                                    new IntentFilter(MeteoService.ACTION_UPDATE_ALL_METEO_COMPLETED));
                    // setClass makes the intent target MeteoService directly.
                    applicationContext.startService(new Intent(MeteoService.ACTION_UPDATE_ALL_METEO).setClass(applicationContext, MeteoService.class));
                } else {
                    command.execute(getApplicationContext(), action, message, object);
                }
            } else {
                LogUtils.LOGE(TAG, "Unknown command received: " + action);
            }
        }
    }

    @Override
    public void onNewToken(@NonNull String token) {
        Log.e(TAG, "onNewToken: " + token);
        super.onNewToken(token);

        // Before init, this waits up to 10 seconds for init to notify; once init has run, no wait
        // happens. Under the lock, so the token lands only once the start has also set the
        // registration action.
        synchronized (FcmSingleton.fcmSingletonLock) {
            if (!FcmSingleton.isFcmSingletonReady) {
                // An interrupt is only printed, and the code goes on to the instance check below.
                try {FcmSingleton.fcmSingletonLock.wait(10000);} catch (InterruptedException e1) {e1.printStackTrace();}
            }

            // A token whose wait ended before init is discarded here, since no instance exists to hold
            // it.
            if (FcmSingleton.getInstance() != null) {
                FcmSingleton.getInstance().setToken(token);
            }
        }

    }

    @Override
    public void onDeletedMessages() {
        Log.e(TAG, "onDeletedMessages");
        super.onDeletedMessages();
    }

    @Override
    public void onSendError(@NonNull String msgId, @NonNull Exception e) {
        Log.e(TAG, "onSendError");
        super.onSendError(msgId, e);
    }

    /**
     * Maps the lowercased action strings in messages to handler ids.
     */
    private enum MessageReceiverId {
        TEST("test"),
        METEO_WARNING("meteo_warning"),
        WRM_WARNING("wrm_warning");

        /**
         * Declared before the static block, so the map already exists when the block fills it
         * after all three constants are built.
         */
        private static final Map<String, MessageReceiverId> lookup = new HashMap<>();
        private final String action;

        static {
            for (MessageReceiverId id : values()) {
                lookup.put(id.action, id);
            }
        }

        MessageReceiverId(String action) {
            this.action = action;
        }

        /**
         * Returns null for any string other than the three action values.
         */
        public static MessageReceiverId get(String action) {
            return lookup.get(action);
        }
    }

}
