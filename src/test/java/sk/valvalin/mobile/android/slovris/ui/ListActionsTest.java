/*
 * Exercises a list screen's user actions with the app welcomed but nothing synced at first. A pull
 * on the notices list is replayed by calling the swipe layout's listener, which starts FtmService;
 * running that service stores the served notices, and the spinner and the list follow. The gauges
 * filter dialog is driven through its three buttons while the stored Austria filter and the row
 * count are checked. The drawer is clicked item by item to check which activity each item starts.
 * Row texts come from ListScreensTest.rows.
 */
package sk.valvalin.mobile.android.slovris.ui;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import sk.valvalin.mobile.android.slovris.R;
import sk.valvalin.mobile.android.slovris.TestApi;
import sk.valvalin.mobile.android.slovris.service.FtmService;
import sk.valvalin.mobile.android.slovris.sync.SyncHelper;
import sk.valvalin.mobile.android.slovris.utils.PrefUtils;
import sk.valvalin.mobile.android.slovris.utils.UIUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * What a list screen does on a pull, in its filter dialog and in its navigation drawer.
 */
@RunWith(RobolectricTestRunner.class)
public class ListActionsTest {
    private final Application context = RuntimeEnvironment.getApplication();

    @Rule
    public final TestApi api = new TestApi().welcomed();

    @Test
    public void aPullFetchesTheNewItemsAndStopsTheSpinner() throws Exception {
        // Cuts FTMS just before the item with id 22222 and turns the trailing comma into a closing
        // bracket, which leaves an array of the items before it; one row appears after the
        // refresh.
        api.put("ftms", TestApi.FTMS.substring(0, TestApi.FTMS.indexOf("{\"id\": \"22222\"")).replaceAll(",\\s*$", "]"));
        NoticiesActivity notices = Robolectric.buildActivity(NoticiesActivity.class).setup().get();
        // Nothing is synced yet, so the list starts empty.
        assertEquals(List.of(), ListScreensTest.rows(notices, R.id.list_fragment));

        SwipeRefreshLayout swipe = notices.findViewById(R.id.swipe_refresh_layout);
        swipe.setRefreshing(true);
        // The listener is private, so it is read by reflection and called as a pull would call it;
        // setRefreshing(true) puts the spinner in the state a pull leaves it in.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        // The pull only starts the service; nothing is fetched until runService runs it below.
        Intent refresh = shadowOf(context).getNextStartedService();
        assertEquals(FtmService.ACTION_UPDATE_ALL_FTMS, refresh.getAction());
        assertEquals(FtmService.class.getName(), refresh.getComponent().getClassName());

        TestApi.runService(FtmService.class, refresh.getAction());
        // Running the update stops the spinner, and the loader then delivers the one notice.
        assertFalse(swipe.isRefreshing());
        TestApi.waitFor(() -> ListScreensTest.rows(notices, R.id.list_fragment).size() == 1);
        assertEquals("SK | 2024 | 15 | 1 | Dunaj, rkm 1880.0 - 1860.0", ListScreensTest.rows(notices, R.id.list_fragment).get(0));
    }

    private AlertDialog openFilter(GaugesActivity gauges) {
        // Finds the button anywhere in the window, then waits until the dialog fragment tagged
        // filterDialog has been added.
        gauges.getWindow().getDecorView().findViewById(R.id.filter_action_button).performClick();
        TestApi.waitFor(() -> gauges.getSupportFragmentManager().findFragmentByTag("filterDialog") != null);
        return (AlertDialog) ((DialogFragment) gauges.getSupportFragmentManager().findFragmentByTag("filterDialog")).getDialog();
    }

    @Test
    public void theFilterDialogStoresTheFilterAndTheListShrinks() {
        new SyncHelper(context).performSync();
        GaugesActivity gauges = Robolectric.buildActivity(GaugesActivity.class).setup().get();
        assertEquals(3, ListScreensTest.rows(gauges, R.id.gauges_fragment).size());

        AlertDialog dialog = openFilter(gauges);
        ((ListView) dialog.findViewById(R.id.country_list)).setItemChecked(1, false);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(PrefUtils.isFilterAustria(context, PrefUtils.FILTER_GAUGES_PREFIX));
        TestApi.waitFor(() -> ListScreensTest.rows(gauges, R.id.gauges_fragment).size() == 2);

        dialog = openFilter(gauges);
        // Cancel leaves the stored filter as it was, still off.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(PrefUtils.isFilterAustria(context, PrefUtils.FILTER_GAUGES_PREFIX));

        dialog = openFilter(gauges);
        // The neutral button brings all three gauges back.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TestApi.waitFor(() -> ListScreensTest.rows(gauges, R.id.gauges_fragment).size() == 3);
    }

    @Test
    public void theDrawerOpensEachScreenItLists() {
        NoticiesActivity notices = Robolectric.buildActivity(NoticiesActivity.class).setup().get();
        ViewGroup items = notices.findViewById(R.id.navdrawer_items_list);
        // Index 0 is the notices screen itself, so clicking it starts nothing; every other index
        // must start the class at the same position.
        Class<?>[] screens = {null, GaugesActivity.class, IcemActivity.class, WermActivity.class, MeteoActivity.class,
                RegimeActivity.class, UIUtils.getMapActivityClass(notices), SettingsActivity.class, PolicyActivity.class};
        // The drawer has exactly as many items as this array.
        assertEquals(screens.length, items.getChildCount());
        items.getChildAt(0).performClick();
        assertNull(shadowOf(notices).getNextStartedActivity());
        for (int i = 1; i < screens.length; i++) {
            items.getChildAt(i).performClick();
            assertEquals(screens[i].getName(), shadowOf(notices).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
