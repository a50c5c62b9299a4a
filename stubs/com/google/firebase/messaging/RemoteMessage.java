// Stand-in for Firebase Cloud Messaging's message: "from" and "gcm.notification.body" are its sender
// and notification text, every other key is data.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private static final String FROM = "from";
    private static final String NOTIFICATION_BODY = "gcm.notification.body";

    private final String from;
    private final Map<String, String> data = new HashMap<>();
    private final Notification notification;

    /**
     * Every key but these two goes into data, so gcm. and google. keys show up in getData, which
     * the library leaves out.
     */
    public RemoteMessage(Bundle bundle) {
        from = bundle.getString(FROM);
        String body = bundle.getString(NOTIFICATION_BODY);
        notification = body != null ? new Notification(body) : null;
        for (String key : bundle.keySet()) {
            if (!key.equals(FROM) && !key.equals(NOTIFICATION_BODY)) {
                data.put(key, bundle.getString(key));
            }
        }
    }

    public String getFrom() {
        return from;
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String body;

        Notification(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }
    }
}
