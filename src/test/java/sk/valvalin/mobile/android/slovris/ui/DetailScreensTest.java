/*
 * Opens each kind's detail activity the way a VIEW intent on its content URI would, with the rule
 * built welcomed and synced, and reads what the screen shows. Most details render HTML into a
 * WebView, which is read back through Robolectric's shadow; a gauge draws an XYPlot instead, whose
 * series are collected by title. Other tests change a stored row and watch the open screen follow
 * it, close the screen for an id that is not stored, size the window on a tablet, and check the
 * extras the map menu sends.
 */
package sk.valvalin.mobile.android.slovris.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.WindowManager;
import android.webkit.WebView;

import com.androidplot.xy.XYPlot;
import com.androidplot.xy.XYSeries;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sk.valvalin.mobile.android.slovris.R;
import sk.valvalin.mobile.android.slovris.TestApi;
import sk.valvalin.mobile.android.slovris.provider.SlovrisContract;
import sk.valvalin.mobile.android.slovris.service.FtmService;
import sk.valvalin.mobile.android.slovris.service.GaugeService;
import sk.valvalin.mobile.android.slovris.sync.SyncHelper;
import sk.valvalin.mobile.android.slovris.utils.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The detail screens that VIEW on an item's content URI opens.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailScreensTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Rule
    public final TestApi api = new TestApi().welcomed().synced();

    /** Opens the item as VIEW on its URI does: the activity that the manifest picks for its type. */
    static Activity view(Uri uri) throws Exception {
        // setType drops the URI that the constructor set, so the activity is resolved only by the
        // MIME type the provider reports for the URI.
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setType(RuntimeEnvironment.getApplication().getContentResolver().getType(uri));
        String screen = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        // Puts the URI back and clears the type, so the screen receives the item's URI as its
        // data.
        intent.setDataAndType(uri, null);
        // The class name from the manifest is loaded, then the activity is built through create,
        // start and resume.
        return Robolectric.buildActivity(Class.forName(screen).asSubclass(Activity.class), intent).setup().get();
    }

    private static String page(Activity detail) {
        return page(detail, false);
    }

    /** The detail's page once it is loaded; a gauge has a graph instead. */
    private static String page(Activity detail, boolean gauge) {
        if (gauge) {
            // A gauge is ready once its plot has any series; it has no page, hence null.
            TestApi.waitFor(() -> ((XYPlot) detail.findViewById(R.id.mySimpleXYPlot)).getSeriesSet().size() > 0);
            return null;
        }
        WebView webView = detail.findViewById(R.id.webView);
        // Loading is asynchronous, so this waits until the WebView has been given data and then
        // returns that HTML.
        TestApi.waitFor(() -> shadowOf(webView).getLastLoadDataWithBaseURL() != null);
        return shadowOf(webView).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void eachDetailPageShowsItsItemsFieldsAndTitle() throws Exception {
        Activity notice = view(SlovrisContract.Ftms.buildFtmsUri("12345"));
        assertEquals(NoticiesDetailActivity.class, notice.getClass());
        String html = page(notice);
        // The title joins the notice's fields with ' | ', and the page holds its field labels and
        // dates written as day.month.year.
        assertEquals("SK | 2024 | 15 | 1", notice.getTitle().toString());
        assertTrue(html, html.contains("Obstruction") && html.contains("Dredging works")
                && html.contains("Valid from") && html.contains("01.03.2024") && html.contains("15.03.2024"));

        Activity ice = view(SlovrisContract.Icem.buildUri("I-1"));
        html = page(ice);
        // Ice and weather titles join the country and the report kind with ' / '.
        assertEquals("SK / Ice report", ice.getTitle().toString());
        assertTrue(html, html.contains("Dunaj, rkm 1880.0 - 1860.0") && html.contains("Slush") && html.contains("20.01.2024"));

        Activity weather = view(SlovrisContract.Werm.buildUri("W-1"));
        html = page(weather);
        assertEquals("SK / Weather report", weather.getTitle().toString());
        assertTrue(html, html.contains("Wind: 5.0 – 12.0") && html.contains("Valid to") && html.contains("02.03.2024"));

        Activity meteo = view(SlovrisContract.Meteo.buildMeteoUri("101"));
        html = page(meteo);
        assertEquals("Meteo warning: Bratislavsky kraj", meteo.getTitle().toString());
        assertTrue(html, html.contains("Silny vietor") && html.contains("70 km/h") && html.contains("2. level"));
    }

    @Test
    public void aShownNoticeFollowsAChangeToItsRow() throws Exception {
        Activity notice = view(SlovrisContract.Ftms.buildFtmsUri("12345"));
        page(notice);
        // The changed body is stored by running the notice update service.
        api.put("ftms", TestApi.FTMS.replace("Dredging works", "Dredging finished"));
        TestApi.runService(FtmService.class, FtmService.ACTION_UPDATE_ALL_FTMS);
        // Android tells a row's observers of a change to its table; Robolectric tells only the table's
        context.getContentResolver().notifyChange(SlovrisContract.Ftms.buildFtmsUri("12345"), null);
        WebView webView = notice.findViewById(R.id.webView);
        // Passes only once the screen has reloaded the row and rendered the new text; until then
        // the wait keeps polling.
        TestApi.waitFor(() -> shadowOf(webView).getLastLoadDataWithBaseURL().data.contains("Dredging finished"));
    }

    @Test
    public void aNoticesSecureAttachmentIsLinked() throws Exception {
        // Inserts a communications entry with an https number right after the SK notice's country
        // code, then syncs so the stored row carries it.
        api.put("ftms", TestApi.FTMS.replace("\"countryCode\": \"SK\",", "\"countryCode\": \"SK\", \"communications\": [{\"number\": \"https://example.org/1.pdf\"}],"));
        new SyncHelper(context).performSync();
        String html = page(view(SlovrisContract.Ftms.buildFtmsUri("12345")));
        // The page turns that number into a link with the attachment label.
        assertTrue(html, html.contains("<a href='https://example.org/1.pdf'>Show the attachment</a>"));
    }

    @Test
    public void anIdThatIsNotStoredClosesTheScreen() throws Exception {
        // No notice with id 99999 is stored; the screen may finish only after setup returns, hence
        // the wait.
        Activity notice = view(SlovrisContract.Ftms.buildFtmsUri("99999"));
        TestApi.waitFor(notice::isFinishing);
    }

    /** The graph's series: each one's values by its title. */
    private static Map<String, List<Number>> series(XYPlot plot) {
        // Titles are the keys, so of two series with the same title only the last would be kept.
        Map<String, List<Number>> series = new HashMap<>();
        for (XYSeries s : plot.getSeriesSet()) {
            List<Number> values = new ArrayList<>();
            for (int i = 0; i < s.size(); i++) {
                // getY keeps each value's own Number type, which is why the measured series
                // compare as Float and the navigable levels as Integer below.
                values.add(s.getY(i));
            }
            series.put(s.getTitle(), values);
        }
        return series;
    }

    @Test
    public void aGaugeShowsItsGraphAndValueRows() throws Exception {
        Activity gauge = view(SlovrisContract.Gauges.buildGaugesUri("SKBTS00001G000118680"));
        XYPlot plot = gauge.findViewById(R.id.mySimpleXYPlot);
        // Four series: the measured Gauge, the Prediction and the HWL and LWL lines.
        TestApi.waitFor(() -> plot.getSeriesSet().size() == 4);
        assertEquals("Bratislava", gauge.getTitle().toString());
        // Gauge holds the last measure, and Prediction runs from that measure, 312, to the
        // forecast, 305; HWL and LWL each repeat one value at two points to draw a flat line.
        assertEquals(List.of(312.0f), series(plot).get("Gauge"));
        assertEquals(List.of(312.0f, 305.0f), series(plot).get("Prediction"));
        assertEquals(List.of(800, 800), series(plot).get("HWL"));
        assertEquals(List.of(150, 150), series(plot).get("LWL"));
        // Each value row gives a label, an explanation and a value joined by ' | '; the forecast
        // shows as 305, while the other values keep one decimal.
        assertEquals("Water level | last measured, cm | 312.0 | Difference | against the previous measure, cm | -4.0"
                        + " | Forecast | predicted water level, cm | 305"
                        + " | LDC | low navigable water level, cm | 150.0 | HDC | high navigable water level, cm | 800.0"
                        + " | River km | position of the gauge | 1868.0 | Applicable from | river km | 1880.0"
                        + " | Applicable to | river km | 1850.0 | Zero point | of the gauge, m above sea level | 1.28"
                        + " | Geodetic reference | height system of the zero point | Bpv",
                TestApi.texts(gauge.findViewById(R.id.list_container)));

        // Raising 312.0 to 320.0 in the served gauges, storing it through the gauge service and
        // notifying the row's URI must redraw the open graph with four series, not add more.
        api.put("gauges", TestApi.GAUGES.replace("312.0", "320.0"));
        TestApi.runService(GaugeService.class, GaugeService.ACTION_UPDATE_ALL_GAUGES);
        context.getContentResolver().notifyChange(SlovrisContract.Gauges.buildGaugesUri("SKBTS00001G000118680"), null);
        TestApi.waitFor(() -> List.of(320.0f).equals(series(plot).get("Gauge")));
        assertEquals(4, plot.getSeriesSet().size());
    }

    @Test
    public void aGaugesGraphShowsItsNewestLevels() throws Exception {
        StringBuilder measures = new StringBuilder();
        // Builds 55 measures, levels 300 to 354, each one hour (3600000 ms) after the one before
        // it, so a higher level is a newer measure.
        for (int level = 300; level < 355; level++) {
            measures.append(level > 300 ? "," : "").append("{\"predicted\": false, \"measureCode\": \"WAL\", \"value\": ")
                    .append(level).append(", \"measureDateTime\": ").append(1709280000000L + level * 3600000L).append("}");
        }
        api.put("gauges", "[{\"id\": \"SKBTS00001G000118680\", \"name\": \"Bratislava\", \"measures\": [" + measures + "]}]");
        new SyncHelper(context).performSync();
        XYPlot plot = view(SlovrisContract.Gauges.buildGaugesUri("SKBTS00001G000118680")).findViewById(R.id.mySimpleXYPlot);
        // With no predicted measure the plot gets three series rather than four.
        TestApi.waitFor(() -> plot.getSeriesSet().size() == 3);
        XYSeries gauge = plot.getSeriesSet().stream().filter(s -> s.getTitle().equals("Gauge")).findFirst().get();
        // Of the 55 measures only the newest 50 are drawn, so levels 300 to 304 drop out and the
        // last point is 354.
        assertEquals(50, gauge.size());
        assertEquals(354.0f, gauge.getY(49));
    }

    @Test
    public void onATabletADetailFloatsAboveTheList() throws Exception {
        Uri uri = SlovrisContract.Ftms.buildFtmsUri("12345");
        // Without qualifiers the detail fills the width; setQualifiers only affects activities
        // built after it is called.
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, view(uri).getWindow().getAttributes().width);
        RuntimeEnvironment.setQualifiers("sw600dp");
        Activity detail = view(uri);
        // At a smallest width of 600dp the window takes its floating width and height from the
        // dimension resources.
        assertEquals(detail.getResources().getDimensionPixelSize(R.dimen.details_floating_width), detail.getWindow().getAttributes().width);
        assertEquals(detail.getResources().getDimensionPixelSize(R.dimen.details_floating_height), detail.getWindow().getAttributes().height);
    }

    @Test
    public void showOnMapOpensTheMapOnTheItemsMarker() throws Exception {
        // Each pair holds the marker type the map expects and the item's id; the URIs are built in
        // the same order.
        String[][] items = {{"gauge", "SKBTS00001G000118680"}, {"ftm", "12345"}, {"icem", "I-1"}, {"werm", "W-1"}};
        Uri[] uris = {SlovrisContract.Gauges.buildGaugesUri(items[0][1]), SlovrisContract.Ftms.buildFtmsUri(items[1][1]),
                SlovrisContract.Icem.buildUri(items[2][1]), SlovrisContract.Werm.buildUri(items[3][1])};
        for (int i = 0; i < items.length; i++) {
            Activity detail = view(uris[i]);
            // Only the first item is a gauge, so page waits for its graph, and for the HTML of the
            // others, before the menu is used.
            page(detail, i == 0);
            shadowOf(detail).clickMenuItem(R.id.menu_map);
            Intent map = shadowOf(detail).getNextStartedActivity();
            // The map class depends on the kind of device, so the expected class is taken from
            // UIUtils rather than named here.
            assertEquals(UIUtils.getMapActivityClass(detail).getName(), map.getComponent().getClassName());
            assertEquals(items[i][0], map.getStringExtra("sk.valvalin.mobile.android.slovris.extra.MARKER_TYPE"));
            assertEquals(items[i][1], map.getStringExtra("sk.valvalin.mobile.android.slovris.extra.MARKER_ID"));
        }
    }
}
