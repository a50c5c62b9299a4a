/*
 * Opens each list activity and reads its rows, with the app welcomed and, in most tests, synced
 * once through SyncHelper. The static rows and updated helpers are also used by other screen
 * tests. rows waits until the list fragment reports its list as shown, skips the header views and
 * has the adapter build each remaining row, whose texts TestApi joins into one string. The tests
 * cover the row text of every kind, items lacking a country code or with a null interval code, the
 * content observer a closed list drops, and the empty text.
 */
package sk.valvalin.mobile.android.slovris.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import sk.valvalin.mobile.android.slovris.R;
import sk.valvalin.mobile.android.slovris.TestApi;
import sk.valvalin.mobile.android.slovris.provider.SlovrisContract;
import sk.valvalin.mobile.android.slovris.sync.SyncHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each list screen shows the stored items as its adapter sets them, with the updated time, or its
 * empty text.
 */
@RunWith(RobolectricTestRunner.class)
public class ListScreensTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Rule
    public final TestApi api = new TestApi().welcomed();

    /** The rows' texts of the screen's list, once its loader has delivered them. */
    static List<String> rows(AppCompatActivity activity, int fragmentId) {
        ListDataBaseFragment<?> fragment = (ListDataBaseFragment<?>) activity.getSupportFragmentManager().findFragmentById(fragmentId);
        // Rows read before the loader delivers would be empty, so the wait on mListShown comes
        // first.
        TestApi.waitFor(() -> fragment.mListShown);
        ListView list = fragment.getListView();
        List<String> rows = new ArrayList<>();
        // Starts after the headers, since the adapter counts them too; the gauge list has one.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
            // A null convert view makes the adapter build a new row view for each position.
            rows.add(TestApi.texts(list.getAdapter().getView(i, null, list)));
        }
        return rows;
    }

    static String updated(Activity activity) {
        return ((TextView) activity.findViewById(R.id.updateTime)).getText().toString();
    }

    private <T extends AppCompatActivity> T open(Class<T> screen) {
        // Each screen is built from an explicit intent naming it, then created, started and
        // resumed.
        return Robolectric.buildActivity(screen, new Intent(context, screen)).setup().get();
    }

    @Test
    public void eachListShowsItsStoredItemsWithTheUpdatedTime() {
        new SyncHelper(context).performSync();

        NoticiesActivity notices = open(NoticiesActivity.class);
        assertEquals(List.of("SK | 2024 | 15 | 1 | Obstruction | Dunaj, rkm 1880.0 - 1860.0",
                "AT | 2024 | 3 | 1 | Closed | Donau, rkm 1920.0 - 1910.0"), rows(notices, R.id.list_fragment));
        // The time itself varies, so only the prefix is checked.
        assertTrue(updated(notices), updated(notices).startsWith("Updated "));

        GaugesActivity gauges = open(GaugesActivity.class);
        // A gauge row gives its name, river km and level with the difference in brackets, then '/'
        // and the forecast when there is one, as only Bratislava has; here the rows come in
        // falling river km.
        assertEquals(List.of("Wildungsmauer | rkm 1920.0 | 190.0(0.0)", "Bratislava | rkm 1868.0 | 312.0(-4.0)/305.0",
                        "Gabcikovo | rkm 1830.0 | 250.0(3.0)"),
                rows(gauges, R.id.gauges_fragment));
        ListView gaugeList = ((ListDataBaseFragment<?>) gauges.getSupportFragmentManager().findFragmentById(R.id.gauges_fragment)).getListView();
        // This header is the one that rows skips.
        assertEquals(1, gaugeList.getHeaderViewsCount());

        assertEquals(List.of("SK / Ice report : Slush | Dunaj, rkm 1880.0 - 1860.0"), rows(open(IcemActivity.class), R.id.list_fragment));
        assertEquals(List.of("SK / Weather report : Wind | Dunaj, rkm 1880.0 - 1860.0"), rows(open(WermActivity.class), R.id.list_fragment));
        assertEquals(List.of("Bratislavsky kraj | Strong wind | 2. level"), rows(open(MeteoActivity.class), R.id.list_fragment));
    }

    @Test
    public void itemsWithoutACountryCodeOrWithAnOpenIntervalCodeAreListed() throws Exception {
        // Drops AT from a gauge and SK from the weather report, and gives the first notice a
        // limitation whose period has a null intervalCode.
        api.put("gauges", TestApi.GAUGES.replace("\"countryCode\": \"AT\",", ""))
                .put("werm", TestApi.WERM.replace("\"countryCode\": \"SK\",", ""))
                .put("ftms", TestApi.FTMS.replaceFirst("\\[\\{\"geoObject\"",
                        "[{\"limitations\": [{\"limitationPeriods\": [{\"intervalCode\": null}]}], \"geoObject\""));
        new SyncHelper(context).performSync();
        // None of these items is lost: all three gauges and both notices are listed, and the
        // weather report shows null as its country.
        assertEquals(3, rows(open(GaugesActivity.class), R.id.gauges_fragment).size());
        assertEquals(List.of("null / Weather report : Wind | Dunaj, rkm 1880.0 - 1860.0"), rows(open(WermActivity.class), R.id.list_fragment));
        assertEquals(2, rows(open(NoticiesActivity.class), R.id.list_fragment).size());
    }

    @Test
    public void aClosedListStopsWatchingItsTable() {
        ActivityController<NoticiesActivity> notices = Robolectric.buildActivity(NoticiesActivity.class).setup();
        // While it is shown, the notices list keeps one observer on the Ftms table; destroy
        // removes it.
        assertEquals(1, shadowOf(context.getContentResolver()).getContentObservers(SlovrisContract.Ftms.CONTENT_URI).size());
        notices.destroy();
        assertEquals(0, shadowOf(context.getContentResolver()).getContentObservers(SlovrisContract.Ftms.CONTENT_URI).size());
    }

    @Test
    public void anEmptyListShowsItsEmptyText() {
        // Nothing is synced here, so the weather list has no rows.
        WermActivity werm = open(WermActivity.class);
        assertEquals(List.of(), rows(werm, R.id.list_fragment));
        TextView empty = werm.findViewById(R.id.empty);
        assertEquals(context.getString(R.string.emptyWeatherReportList), empty.getText().toString());
        assertTrue(empty.isShown());
        // With nothing stored, the updated time stays empty.
        assertEquals("", updated(werm));
    }
}
