/*
 * Drives MessagingService by starting it with the intents the push library delivers. It then waits
 * for what the service does on other threads: a posted notification and its tap intent, a
 * MeteoService refresh, log lines, or ids registered with ApiServer. Token tests also go through
 * NoticiesActivity, whose start unregisters an old id or, before the welcome is done, sends the
 * user to WelcomeActivity. The rule marks the welcome done in English unless a test clears the
 * preferences.
 */
package sk.valvalin.mobile.android.slovris.fcm;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.google.firebase.messaging.FirebaseMessagingService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import sk.valvalin.mobile.android.slovris.Config;
import sk.valvalin.mobile.android.slovris.TestApi;
import sk.valvalin.mobile.android.slovris.provider.SlovrisContract;
import sk.valvalin.mobile.android.slovris.service.MeteoService;
import sk.valvalin.mobile.android.slovris.ui.BaseActivity;
import sk.valvalin.mobile.android.slovris.ui.MeteoActivity;
import sk.valvalin.mobile.android.slovris.ui.NoticiesActivity;
import sk.valvalin.mobile.android.slovris.ui.WelcomeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Push messages and tokens, handed to MessagingService through the push stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private final Application context = RuntimeEnvironment.getApplication();

    @Rule
    public final TestApi api = new TestApi().welcomed();

    /** What the push service hands the app: a data message, or a new token. */
    private static void push(String action, String... keysAndValues) {
        // Arguments are key, value pairs put as string extras; an odd count fails on the missing
        // value.
        Bundle extras = new Bundle();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            extras.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        // Only starts the service; its handling can finish later, which is why tests wait rather
        // than assert at once.
        Robolectric.buildService(MessagingService.class, new Intent(action).putExtras(extras)).create().startCommand(0, 1);
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** The one notification posted, once it is: its text and what tapping it opens. */
    private Intent posted(String text) {
        // Fails after waitFor's limit if no notification, or more than one, is posted.
        TestApi.waitFor(() -> notifications().size() == 1);
        Notification notification = notifications().get(0);
        assertEquals(text, notification.extras.getString(Notification.EXTRA_TEXT));
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void aMeteoWarningRefreshesTheWarningsThenOpensItsWarning() {
        // The upper-case action here and the lower-case ones below both count as known actions.
        push(FirebaseMessagingService.MESSAGE_EVENT, "action", "METEO_WARNING", "message", "Strong wind", "object", "101");
        // A meteo warning first starts a refresh and posts nothing until MeteoService has run.
        TestApi.waitFor(() -> shadowOf(context).peekNextStartedService() != null);
        Intent refresh = shadowOf(context).getNextStartedService();
        assertEquals(MeteoService.class.getName(), refresh.getComponent().getClassName());
        assertTrue(notifications().isEmpty());
        TestApi.runService(MeteoService.class, refresh.getAction());
        Intent open = posted("Strong wind");
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(SlovrisContract.Meteo.buildMeteoUri("101"), open.getData());
    }

    @Test
    public void aWaterLevelWarningOpensItsGauge() {
        push(FirebaseMessagingService.MESSAGE_EVENT, "action", "wrm_warning", "message", "High water", "object", "SKBTS00001G000118680");
        assertEquals(SlovrisContract.Gauges.buildGaugesUri("SKBTS00001G000118680"), posted("High water").getData());
        // Checked on the PendingIntent itself, not on the intent it carries.
        assertTrue(notifications().get(0).contentIntent.isImmutable());
    }

    @Test
    public void aTestMessageOpensTheApp() {
        push(FirebaseMessagingService.MESSAGE_EVENT, "action", "test", "message", "Hello", "object", "0");
        // Tapping it opens BaseActivity rather than a data item view.
        assertEquals(BaseActivity.class.getName(), posted("Hello").getComponent().getClassName());
    }

    @Test
    public void anIncompleteMessageIsDroppedAndAnUnknownActionLogged() throws Exception {
        // No object extra: dropped with a log line.
        push(FirebaseMessagingService.MESSAGE_EVENT, "action", "meteo_warning", "message", "Strong wind");
        // A well-formed message with an unknown action is logged, not shown.
        push(FirebaseMessagingService.MESSAGE_EVENT, "action", "tide", "message", "High tide", "object", "1");
        TestApi.waitFor(() -> ShadowLog.getLogsForTag("MessagingService").stream()
                .anyMatch(log -> log.msg.equals("Message received without object")));
        TestApi.waitFor(() -> ShadowLog.getLogsForTag("MessagingService").stream()
                .anyMatch(log -> log.msg.equals("Unknown command received: tide")));
        // Extra real time for any late notification or service start to show before asserting
        // there are none.
        Thread.sleep(200);
        assertTrue(notifications().isEmpty());
        assertNull(shadowOf(context).peekNextStartedService());
    }

    @Test
    public void aNewTokenIsRegisteredAfterTheOldIdOfAnEarlierVersionIsUnregistered() {
        // old-id starts registered and stored, and last_version 68 marks the install as an earlier
        // version, so starting NoticiesActivity unregisters it and clears the stored id.
        ServerUtilities.register(context, "old-id");
        context.getSharedPreferences("sk.valvalin.mobile.android.slovris", Context.MODE_PRIVATE).edit()
                .putLong("last_version", 68).commit();
        Robolectric.buildActivity(NoticiesActivity.class).setup();
        TestApi.waitFor(() -> !api.registeredIds().contains("old-id"));
        assertEquals("", ServerUtilities.getFcmId(context));

        // Only after that does the new token get registered and stored.
        push(FirebaseMessagingService.NEW_TOKEN, "token", "new-token");
        TestApi.waitFor(() -> api.registeredIds().contains("new-token"));
        TestApi.waitFor(() -> "new-token".equals(ServerUtilities.getFcmId(context)));
    }

    @Test
    public void aTokenHandedOverWhileTheWelcomeScreenIsUpIsRegistered() {
        // Clearing the default preferences undoes welcomed(), so NoticiesActivity sends the user
        // to WelcomeActivity first.
        PreferenceManager.getDefaultSharedPreferences(context).edit().clear().commit();
        NoticiesActivity notices = Robolectric.buildActivity(NoticiesActivity.class).setup().get();
        assertEquals(WelcomeActivity.class.getName(), shadowOf(notices).getNextStartedActivity().getComponent().getClassName());

        // The token is registered even though the welcome has not been finished.
        push(FirebaseMessagingService.NEW_TOKEN, "token", "first-token");
        TestApi.waitFor(() -> api.registeredIds().contains("first-token"));
    }

    @Test
    public void aTrayNotificationOpensItsWarningThroughTheMeteoScreen() {
        // A launch intent with push extras, as when the user taps a notification shown by the
        // system tray rather than by the app.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
                .putExtra("action", "meteo_warning").putExtra("object", "101");
        NoticiesActivity notices = Robolectric.buildActivity(NoticiesActivity.class, launch).setup().get();
        Intent meteo = shadowOf(notices).getNextStartedActivity();
        assertEquals(MeteoActivity.class.getName(), meteo.getComponent().getClassName());
        assertTrue(notices.isFinishing());

        // MeteoActivity refreshes first; the warning opens only after MeteoService has run, as in
        // aMeteoWarningRefreshesTheWarningsThenOpensItsWarning.
        Robolectric.buildActivity(MeteoActivity.class, meteo).setup();
        TestApi.runService(MeteoService.class, shadowOf(context).getNextStartedService().getAction());
        Intent warning = shadowOf(context).getNextStartedActivity();
        assertEquals(SlovrisContract.Meteo.buildMeteoUri("101"), warning.getData());
    }
}
