/*
 * Runs each kind's IntentService once against the folder TestApi seeds and checks that exactly one
 * completion broadcast arrived. It then reads the items back through the kind's content loader or,
 * for the regime, through the provider directly. Filter preferences set through PrefUtils between
 * loads show which items each loader keeps. The last test shows that a failed or unparsable
 * response leaves the earlier rows in place.
 */
package sk.valvalin.mobile.android.slovris.service;

import android.app.IntentService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import org.robolectric.RuntimeEnvironment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import sk.valvalin.mobile.android.slovris.TestApi;
import sk.valvalin.mobile.android.slovris.domain.FtmMessage;
import sk.valvalin.mobile.android.slovris.domain.GaugingStation;
import sk.valvalin.mobile.android.slovris.loader.FtmsContentLoader;
import sk.valvalin.mobile.android.slovris.loader.GaugesContentLoader;
import sk.valvalin.mobile.android.slovris.loader.IcemContentLoader;
import sk.valvalin.mobile.android.slovris.loader.MeteoContentLoader;
import sk.valvalin.mobile.android.slovris.loader.WermContentLoader;
import sk.valvalin.mobile.android.slovris.provider.SlovrisContract;
import sk.valvalin.mobile.android.slovris.utils.PrefUtils;

import static org.junit.Assert.assertEquals;

/**
 * Each kind's refresh: its IntentService fetches from the API stand-in, replaces the table and
 * broadcasts completion; its loader reads the items back.
 */
@RunWith(RobolectricTestRunner.class)
public class DataRefreshTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Actions of the completion broadcasts received, in order; refresh expects exactly one.
     */
    private final List<String> completed = new ArrayList<>();
    @Rule
    public final TestApi api = new TestApi();

    private void refresh(Class<? extends IntentService> service, String action, String completedAction) {
        // Registered before the service runs so its broadcast cannot be missed; receivers stay
        // registered, and TestApi resets LocalBroadcastManager before each test.
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                completed.add(intent.getAction());
            }
        }, new IntentFilter(completedAction));
        TestApi.runService(service, action);
        // Exactly one entry: a second or missing completion broadcast fails here.
        assertEquals(List.of(completedAction), completed);
    }

    /**
     * Loader results reduced to names, keeping the loader's order.
     */
    private static List<String> gaugeNames(List<GaugingStation> gauges) {
        List<String> names = new ArrayList<>();
        gauges.forEach(g -> names.add(g.getName()));
        return names;
    }

    @Test
    public void gaugesComeBackSortedByRiverKmAndFiltered() {
        // The expected order is the loader's river-km order, not the order in GAUGES, which starts
        // with Gabcikovo.
        refresh(GaugeService.class, GaugeService.ACTION_UPDATE_ALL_GAUGES, GaugeService.ACTION_UPDATE_ALL_GAUGES_COMPLETED);
        assertEquals(List.of("Wildungsmauer", "Bratislava", "Gabcikovo"),
                gaugeNames(new GaugesContentLoader(context).loadInBackground()));

        // Turning the Austria filter off drops Wildungsmauer, the only AT gauge.
        PrefUtils.setFilterAustria(context, PrefUtils.FILTER_GAUGES_PREFIX, false);
        assertEquals(List.of("Bratislava", "Gabcikovo"), gaugeNames(new GaugesContentLoader(context).loadInBackground()));

        // Waterway 2 with a from-km of 1850 leaves only Gabcikovo, dropping Bratislava.
        PrefUtils.setFilterWaterway(context, PrefUtils.FILTER_GAUGES_PREFIX, 2);
        PrefUtils.setFilterKmFrom(context, PrefUtils.FILTER_GAUGES_PREFIX, "1850");
        assertEquals(List.of("Gabcikovo"), gaugeNames(new GaugesContentLoader(context).loadInBackground()));
    }

    @Test
    public void noticesComeBackFilteredByCountryAndRiverKm() {
        refresh(FtmService.class, FtmService.ACTION_UPDATE_ALL_FTMS, FtmService.ACTION_UPDATE_ALL_FTMS_COMPLETED);
        // Both notices pass with the default filters.
        assertEquals(2, new FtmsContentLoader(context).loadInBackground().size());

        // Turning Slovakia off leaves only the AT notice 22222.
        PrefUtils.setFilterSlovakia(context, PrefUtils.FILTER_NOTICIES_PREFIX, false);
        List<FtmMessage> ftms = new FtmsContentLoader(context).loadInBackground();
        assertEquals(1, ftms.size());
        assertEquals("22222", ftms.get(0).getId());

        PrefUtils.setFilterSlovakia(context, PrefUtils.FILTER_NOTICIES_PREFIX, true);
        // Slovakia back on, with waterway 2 and km 1890 to 1870, keeps only 12345, the SK notice;
        // moving the range to 1850 to 1800 keeps none.
        PrefUtils.setFilterWaterway(context, PrefUtils.FILTER_NOTICIES_PREFIX, 2);
        PrefUtils.setFilterKmFrom(context, PrefUtils.FILTER_NOTICIES_PREFIX, "1890");
        PrefUtils.setFilterKmTo(context, PrefUtils.FILTER_NOTICIES_PREFIX, "1870");
        ftms = new FtmsContentLoader(context).loadInBackground();
        assertEquals(1, ftms.size());
        assertEquals("12345", ftms.get(0).getId());
        PrefUtils.setFilterKmFrom(context, PrefUtils.FILTER_NOTICIES_PREFIX, "1850");
        PrefUtils.setFilterKmTo(context, PrefUtils.FILTER_NOTICIES_PREFIX, "1800");
        assertEquals(0, new FtmsContentLoader(context).loadInBackground().size());
    }

    @Test
    public void meteoWarningsComeBack() {
        refresh(MeteoService.class, MeteoService.ACTION_UPDATE_ALL_METEO, MeteoService.ACTION_UPDATE_ALL_METEO_COMPLETED);
        // Only the one warning in METEO is checked, by its text.
        assertEquals("Silny vietor", new MeteoContentLoader(context).loadInBackground().get(0).getText());
    }

    @Test
    public void weatherReportsComeBack() {
        refresh(WermService.class, WermService.ACTION_UPDATE_ALL_WERM, WermService.ACTION_UPDATE_ALL_WERM_COMPLETED);
        // The longitude is a float, so it is compared within 0.001.
        assertEquals(17.12f, new WermContentLoader(context).loadInBackground().get(0).getGeoObject().getLocation1().getLon(), 0.001);
    }

    @Test
    public void iceReportsComeBack() {
        refresh(IcemService.class, IcemService.ACTION_UPDATE_ALL_ICEM, IcemService.ACTION_UPDATE_ALL_ICEM_COMPLETED);
        // ICEM has one condition, so its classification code comes back as the single one.
        assertEquals("2", new IcemContentLoader(context).loadInBackground().get(0).getSingleIceClassificationCode());
    }

    @Test
    public void regimeComesBackInTheFragmentsColumns() {
        refresh(RegimeAndLockStatusService.class, RegimeAndLockStatusService.ACTION_UPDATE_REGIME,
                RegimeAndLockStatusService.ACTION_UPDATE_REGIME_COMPLETED);
        // Read through the provider, since the test checks raw column names: ww1 and ww2 hold
        // waterWayDevinGabcikovo and waterWayGabcikovoIpel.
        try (Cursor cursor = context.getContentResolver().query(SlovrisContract.Regime.CONTENT_URI,
                new String[]{"left_chamber_status", "right_chamber_status", "right_chamber_ftm", "ww1", "ww2"}, null, null, null)) {
            cursor.moveToFirst();
            // The regime table holds one row.
            assertEquals(1, cursor.getCount());
            assertEquals("OPEN", cursor.getString(0));
            assertEquals("CLOSED", cursor.getString(1));
            assertEquals("12345", cursor.getString(2));
            assertEquals("NAVIGABLE", cursor.getString(3));
            assertEquals("LIMITED", cursor.getString(4));
        }
    }

    @Test
    public void anErrorStatusOrMalformedJsonLeavesTheStoredItems() throws Exception {
        refresh(MeteoService.class, MeteoService.ACTION_UPDATE_ALL_METEO, MeteoService.ACTION_UPDATE_ALL_METEO_COMPLETED);
        // With meteo.json gone the server answers with an error status; the one stored warning
        // must survive.
        api.remove("meteo");
        TestApi.runService(MeteoService.class, MeteoService.ACTION_UPDATE_ALL_METEO);
        assertEquals(1, new MeteoContentLoader(context).loadInBackground().size());
        // A truncated array: parsing fails and the table is again left as it was.
        api.put("meteo", "[{\"id\": ");
        TestApi.runService(MeteoService.class, MeteoService.ACTION_UPDATE_ALL_METEO);
        assertEquals(1, new MeteoContentLoader(context).loadInBackground().size());

        // Fills the regime row first, so the malformed object that follows has something to leave
        // in place.
        TestApi.runService(RegimeAndLockStatusService.class, RegimeAndLockStatusService.ACTION_UPDATE_REGIME);
        api.put("regimeandlock", "{\"leftChamber\": ");
        TestApi.runService(RegimeAndLockStatusService.class, RegimeAndLockStatusService.ACTION_UPDATE_REGIME);
        // Still one row after the failed parse, neither emptied nor duplicated.
        try (Cursor cursor = context.getContentResolver().query(SlovrisContract.Regime.CONTENT_URI, null, null, null, null)) {
            assertEquals(1, cursor.getCount());
        }
    }
}
