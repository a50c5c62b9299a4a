package sk.valvalin.mobile.android.slovris;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;

import sk.valvalin.mobile.android.slovris.account.AuthenticatorService;
import sk.valvalin.mobile.android.slovris.provider.SlovrisContract;
import sk.valvalin.mobile.android.slovris.sync.SyncAdapter;
import standin.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in Robolectric, its host here, against the API stand-in serving the folder that
 * -Dslovris.data names, and prints the texts of each screen it shows: the launcher's first start
 * goes through the welcome screen, which is tapped, to the notices. A sync the app asks for is run
 * as Android's sync manager would run it. No test: README.md says how to run it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Throws if -Dslovris.data is not set, because new File(null) throws NullPointerException.
        ApiServer server = new ApiServer(new File(System.getProperty("slovris.data")));
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // Follows the chain of started screens until one starts no other.
            while (intent != null) {
                // setup() takes the screen through create, start and resume and makes it visible.
                Activity screen = Robolectric.buildActivity(
                        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
                // Because create is true, the status is never null, so a screen that asked for no
                // sync reads 0.
                if (ShadowContentResolver.getStatus(AuthenticatorService.getAccount(), SlovrisContract.CONTENT_AUTHORITY, true).syncRequests > 0) {
                    new SyncAdapter(app).onPerformSync(AuthenticatorService.getAccount(), new Bundle(),
                            SlovrisContract.CONTENT_AUTHORITY, null, null);
                    // Cleared so that the next screen's check sees only its own requests and does
                    // not run this sync again.
                    ShadowContentResolver.getStatus(AuthenticatorService.getAccount(), SlovrisContract.CONTENT_AUTHORITY).syncRequests = 0;
                }
                // Runs 2 s of main-looper time (20 × 100 ms). The real 20 ms sleeps give loader
                // threads time to post their results.
                for (int i = 0; i < 20; i++) {
                    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
                    Thread.sleep(20);
                }
                // A screen that finished while handing over to the next one prints nothing.
                if (!screen.isFinishing()) {
                    System.out.println("== " + screen.getClass().getSimpleName() + "\n"
                            + TestApi.texts(screen.getWindow().getDecorView()));
                }
                // On the welcome screen, the tap is what starts the next screen.
                if (screen instanceof sk.valvalin.mobile.android.slovris.ui.WelcomeActivity) {
                    screen.findViewById(android.R.id.content).performClick();
                }
                intent = shadowOf(screen).getNextStartedActivity();
            }
        } finally {
            server.stop();
        }
    }
}
