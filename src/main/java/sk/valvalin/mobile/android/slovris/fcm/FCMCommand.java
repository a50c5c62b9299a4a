/*
 * Contract for handlers that MessagingService runs with a push message's action, message and
 * object.
 */
package sk.valvalin.mobile.android.slovris.fcm;

import android.content.Context;

public interface FCMCommand {
    void execute (Context ctx, String action, String info, Object object);
}
