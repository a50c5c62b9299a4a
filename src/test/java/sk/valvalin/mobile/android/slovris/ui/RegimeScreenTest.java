/*
 * Checks that the regime screen draws each chamber and waterway status as a coloured icon, shows
 * an "Updated" time, hides the notice button of an open chamber, and opens a closed or limited
 * chamber's notice as an ACTION_VIEW of its ftms URI. The update service runs before the screen is
 * built and again after the served document is changed, and the test polls the screen each time
 * because the data reaches it asynchronously. The screen is not rebuilt for the second part, so a
 * new status must reach an activity that is already open.
 */
package sk.valvalin.mobile.android.slovris.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sk.valvalin.mobile.android.slovris.R;
import sk.valvalin.mobile.android.slovris.TestApi;
import sk.valvalin.mobile.android.slovris.provider.SlovrisContract;
import sk.valvalin.mobile.android.slovris.service.RegimeAndLockStatusService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The regime screen: status icons, the updated time, and the notice of a closed or limited chamber.
 */
@RunWith(RobolectricTestRunner.class)
public class RegimeScreenTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Rule
    public final TestApi api = new TestApi().welcomed();

    /**
     * Gives the drawable resource that Robolectric recorded for the ImageView, so icons can be
     * compared as R.drawable ids; it needs a drawable to be set, which is why the test waits
     * first.
     */
    private static int icon(RegimeActivity regime, int id) {
        return shadowOf(((ImageView) regime.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void iconsFollowTheStatusAndAClosedOrLimitedChamberOpensItsNotice() throws Exception {
        TestApi.runService(RegimeAndLockStatusService.class, RegimeAndLockStatusService.ACTION_UPDATE_REGIME);
        RegimeActivity regime = Robolectric.buildActivity(RegimeActivity.class).setup().get();
        // ww2Icon is only polled as the sign that the loaded status has been bound; the other
        // icons are read right after.
        TestApi.waitFor(() -> ((ImageView) regime.findViewById(R.id.ww2Icon)).getDrawable() != null);

        assertEquals(R.drawable.circle_green, icon(regime, R.id.chamberLeftIcon));
        assertEquals(R.drawable.circle_red, icon(regime, R.id.chamberRightIcon));
        assertEquals(R.drawable.circle_green, icon(regime, R.id.ww1Icon));
        assertEquals(R.drawable.circle_yellow, icon(regime, R.id.ww2Icon));
        assertTrue(ListScreensTest.updated(regime).startsWith("Updated "));
        // The left chamber is open in the default document, so it has no notice to open.
        assertEquals(View.GONE, regime.findViewById(R.id.chamberLeftNextButton).getVisibility());

        regime.findViewById(R.id.chamberRightNextButton).performClick();
        Intent notice = shadowOf(regime).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, notice.getAction());
        assertEquals(SlovrisContract.Ftms.buildFtmsUri("12345"), notice.getData());

        // The edit only takes effect if that exact text is in TestApi.REGIME; it turns the left
        // chamber from OPEN with no notice into LIMITED with notice 22222, and a missed match
        // leaves the icon green, so the wait below never ends.
        api.put("regimeandlock", TestApi.REGIME.replace("\"OPEN\", \"ftmId\": null", "\"LIMITED\", \"ftmId\": \"22222\""));
        TestApi.runService(RegimeAndLockStatusService.class, RegimeAndLockStatusService.ACTION_UPDATE_REGIME);
        TestApi.waitFor(() -> icon(regime, R.id.chamberLeftIcon) == R.drawable.circle_yellow);
        regime.findViewById(R.id.chamberLeftNextButton).performClick();
        assertEquals(SlovrisContract.Ftms.buildFtmsUri("22222"), shadowOf(regime).getNextStartedActivity().getData());
    }
}
