/*
 * Walks the first start of the app through three activities built by Robolectric: the notices
 * screen hands over to the welcome screen, a click there leads back to the notices, and the
 * notices then stay open. This class has no TestApi rule, so the app starts unwelcomed. The last
 * checks show that the notices screen opened after the welcome leaves exactly one account of the
 * app's type and one sync request for the provider's authority.
 */
package sk.valvalin.mobile.android.slovris.ui;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;

import sk.valvalin.mobile.android.slovris.account.AuthenticatorService;
import sk.valvalin.mobile.android.slovris.provider.SlovrisContract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The first start shows the welcome screen; later starts go to the notices and set up the sync.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void firstStartWelcomesThenTheNoticesOpenWithTheSyncAccount() {
        // setup() runs create, start and resume; on a first start the notices screen finishes at
        // once, and the activity it started is the welcome screen.
        Activity notices = Robolectric.buildActivity(NoticiesActivity.class).setup().get();
        assertTrue(notices.isFinishing());
        Intent welcome = shadowOf(notices).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), welcome.getComponent().getClassName());

        Activity welcomeScreen = Robolectric.buildActivity(WelcomeActivity.class, welcome).setup().get();
        // A click on the whole content view ends the welcome screen and starts the notices with
        // the intent checked next.
        welcomeScreen.findViewById(android.R.id.content).performClick();
        assertTrue(welcomeScreen.isFinishing());
        Intent next = shadowOf(welcomeScreen).getNextStartedActivity();
        assertEquals(NoticiesActivity.class.getName(), next.getComponent().getClassName());

        // Built from the welcome screen's intent, the notices screen now stays open.
        notices = Robolectric.buildActivity(NoticiesActivity.class, next).setup().get();
        assertFalse(notices.isFinishing());
        assertEquals(1, AccountManager.get(notices).getAccountsByType(AuthenticatorService.ACCOUNT_TYPE).length);
        assertEquals(1, ShadowContentResolver.getStatus(AuthenticatorService.getAccount(),
                SlovrisContract.CONTENT_AUTHORITY).syncRequests);
    }
}
