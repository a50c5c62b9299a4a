// Stand-in for Firebase Cloud Messaging's service (push can't be had here). A caller hands the app a
// message or a token as the push service would: startService with MESSAGE_EVENT and the message's
// keys as extras, or with NEW_TOKEN and the token under "token". As the push service does, it calls the
// app on a thread of its own.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    public static final String MESSAGE_EVENT = "com.google.firebase.MESSAGING_EVENT";
    public static final String NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        new Thread(() -> {
            if (MESSAGE_EVENT.equals(intent.getAction())) {
                onMessageReceived(new RemoteMessage(intent.getExtras()));
            } else if (NEW_TOKEN.equals(intent.getAction())) {
                onNewToken(intent.getStringExtra("token"));
            }
        }).start();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    /**
     * Never called by this stub, whereas the library calls it for dropped messages.
     */
    public void onDeletedMessages() {
    }

    public void onSendError(String msgId, Exception exception) {
    }
}
