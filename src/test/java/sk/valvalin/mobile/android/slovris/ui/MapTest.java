/*
 * Builds the phone and tablet map activities over a welcomed, synced app and inspects the Marker
 * overlays of the osmdroid MapView. markers waits until the overlays hold an exact number of
 * markers; shown keeps the enabled ones as sorted strings of title, text and latitude; tap calls a
 * marker's click listener and then runs the main looper. Most tests first write a sparse expansion
 * file so the map has its offline tiles; the last test deletes it to follow the download path and
 * its failure dialog. The tests cover the list filters, the layer dialog and whether its choice
 * holds, marker taps on phone and tablet, and centring on a marker named in the intent.
 */
package sk.valvalin.mobile.android.slovris.ui;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.vending.expansion.downloader.Helpers;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

import sk.valvalin.mobile.android.slovris.R;
import sk.valvalin.mobile.android.slovris.TestApi;
import sk.valvalin.mobile.android.slovris.fcm.ServerUtilities;
import sk.valvalin.mobile.android.slovris.provider.SlovrisContract;
import sk.valvalin.mobile.android.slovris.service.ExpansionDownloaderService;
import sk.valvalin.mobile.android.slovris.ui.phone.MapActivity;
import sk.valvalin.mobile.android.slovris.ui.tablet.MapMultiPaneActivity;
import sk.valvalin.mobile.android.slovris.utils.PrefUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The map: its markers and layers, a marker's detail on phone and tablet, and the offline map file.
 */
@RunWith(RobolectricTestRunner.class)
public class MapTest {
    private final Application context = RuntimeEnvironment.getApplication();

    @Rule
    public final TestApi api = new TestApi().welcomed().synced();

    /** The expansion file at the size the map checks; a sparse file, so it takes no room. */
    private File expansionFile(long size) throws Exception {
        // Names the main expansion file for version code 65 in the downloader's save folder; the
        // tile source name checked later carries the same parts.
        File file = new File(Helpers.generateSaveFileName(context, Helpers.getExpansionAPKFileName(context, true, 65)));
        // mkdirs creates the save folder if it is missing.
        file.getParentFile().mkdirs();
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            raf.setLength(size);
        }
        return file;
    }

    private static MapView mapView(AppCompatActivity map, int container) {
        Fragment fragment = map.getSupportFragmentManager().findFragmentById(container);
        // The map fragment's root view is the MapView itself.
        return (MapView) fragment.getView();
    }

    /** The map's markers once the four loaders have delivered: title, text and whether shown. */
    private static List<Marker> markers(MapView mapView, int count) {
        List<Marker> markers = new ArrayList<>();
        TestApi.waitFor(() -> {
            // Each attempt starts from an empty list, so the count reflects the overlays as they
            // are now; disabled markers count too.
            markers.clear();
            mapView.getOverlays().stream().filter(o -> o instanceof Marker).forEach(o -> markers.add((Marker) o));
            return markers.size() == count;
        });
        return markers;
    }

    private static List<String> shown(List<Marker> markers) {
        List<String> shown = new ArrayList<>();
        // Only enabled markers count as shown; sorting makes the result independent of overlay
        // order.
        markers.stream().filter(Marker::isEnabled).forEach(m -> shown.add(m.getTitle() + ": " + m.getSubDescription()
                + " @" + m.getPosition().getLatitude()));
        shown.sort(null);
        return shown;
    }

    private static void tap(Marker marker, MapView mapView) {
        // The listener field is private to Marker, so it is reached by reflection; idling then
        // runs any work queued on the main looper.
        ReflectionHelpers.<Marker.OnMarkerClickListener>getField(marker, "mOnMarkerClickListener").onMarkerClick(marker, mapView);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theMapShowsAMarkerForEachItemFollowingTheListFilters() throws Exception {
        expansionFile(95293440);
        // With both Austria filters off, the Austrian gauge and the Austrian notice get no marker
        // at all, so six markers exist, not eight.
        PrefUtils.setFilterAustria(context, PrefUtils.FILTER_GAUGES_PREFIX, false);
        PrefUtils.setFilterAustria(context, PrefUtils.FILTER_NOTICIES_PREFIX, false);
        MapActivity map = Robolectric.buildActivity(MapActivity.class).setup().get();
        List<Marker> markers = markers(mapView(map, R.id.main_content), 6);
        // The SK notice has two markers at different latitudes, and the gauge text shows the
        // difference with its sign.
        assertEquals(List.of("Bratislava: Water level: 312.0 (-4.0) @48.13999938964844",
                        "Gabcikovo: Water level: 250.0 (+3.0) @47.880001068115234",
                        "SK / Ice report: Slush @48.13999938964844", "SK / Weather report: Wind @48.13999938964844",
                        "SK | 2024 | 15 | 1: Obstruction @48.099998474121094", "SK | 2024 | 15 | 1: Obstruction @48.13999938964844"),
                shown(markers));
    }

    @Test
    public void theLayerDialogTurnsALayerOffAndTheChoiceHolds() throws Exception {
        expansionFile(95293440);
        MapActivity map = Robolectric.buildActivity(MapActivity.class).setup().get();
        // With default settings all eight items have shown markers.
        List<Marker> markers = markers(mapView(map, R.id.main_content), 8);
        shadowOf(map).clickMenuItem(R.id.menu_filter);
        shadowOf(Looper.getMainLooper()).idle();
        ListView layers = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Item 0 toggles the gauges: turning it off leaves 8 - 3 = 5 shown, and turning it back on
        // restores 8.
        layers.performItemClick(layers.getChildAt(0), 0, 0);
        assertFalse(PrefUtils.isMapGauges(context));
        assertEquals(5, shown(markers).size());
        layers.performItemClick(layers.getChildAt(0), 0, 0);
        assertEquals(8, shown(markers).size());
        // Item 3 turns the weather report off, leaving 7.
        layers.performItemClick(layers.getChildAt(3), 3, 3);
        assertEquals(7, shown(markers).size());

        // Reloading a loader and building a new map both keep the weather layer off, so the choice
        // outlives this view.
        androidx.loader.app.LoaderManager.getInstance(map).getLoader(3).onContentChanged();
        assertEquals(7, shown(markers(mapView(map, R.id.main_content), 8)).size());
        MapActivity again = Robolectric.buildActivity(MapActivity.class).setup().get();
        List<String> shown = shown(markers(mapView(again, R.id.main_content), 8));
        assertEquals(7, shown.size());
        assertFalse(shown.toString(), shown.toString().contains("Weather report"));
    }

    @Test
    public void aSettingThatIsNoLayerWrittenWhileTheMapIsShownLeavesItsMarkers() throws Exception {
        expansionFile(95293440);
        MapActivity map = Robolectric.buildActivity(MapActivity.class).setup().get();
        List<Marker> markers = markers(mapView(map, R.id.main_content), 8);
        // register writes a setting while the map is shown; since that setting is no layer, all
        // eight markers stay shown.
        ServerUtilities.register(context, "new-token");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(8, shown(markers).size());
    }

    @Test
    public void aTappedMarkerOpensItsDetailActivityOnAPhone() throws Exception {
        expansionFile(95293440);
        MapActivity map = Robolectric.buildActivity(MapActivity.class).setup().get();
        MapView mapView = mapView(map, R.id.main_content);
        Marker gauge = markers(mapView, 8).stream().filter(m -> "Bratislava".equals(m.getTitle())).findFirst().get();
        tap(gauge, mapView);
        // On a phone the tap starts a VIEW activity on the gauge's content URI.
        Intent detail = shadowOf(map).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, detail.getAction());
        assertEquals(SlovrisContract.Gauges.buildGaugesUri("SKBTS00001G000118680"), detail.getData());
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void aTappedMarkerOpensItsDetailPaneOnATablet() throws Exception {
        expansionFile(95293440);
        // At sw600dp UIUtils picks the multi-pane map.
        assertEquals(MapMultiPaneActivity.class, sk.valvalin.mobile.android.slovris.utils.UIUtils.getMapActivityClass(context));
        MapMultiPaneActivity map = Robolectric.buildActivity(MapMultiPaneActivity.class).setup().get();
        MapView mapView = mapView(map, R.id.fragment_container_map);
        String[] titles = {"Bratislava", "SK | 2024 | 15 | 1", "SK / Ice report", "SK / Weather report"};
        String[] crumbs = {"Water level", "Notice to skippers", "Ice report", "Weather report"};
        for (int i = 0; i < titles.length; i++) {
            String title = titles[i];
            // Each tap opens the detail pane: the spacer shows, a fragment is added to the detail
            // container and the breadcrumb names the kind; the close button hides the spacer again
            // before the next tap.
            tap(markers(mapView, 8).stream().filter(m -> title.equals(m.getTitle())).findFirst().get(), mapView);
            assertEquals(View.VISIBLE, map.findViewById(R.id.map_detail_spacer).getVisibility());
            assertTrue(map.getSupportFragmentManager().findFragmentById(R.id.fragment_container_detail).isAdded());
            assertEquals(crumbs[i], TestApi.texts(map.findViewById(R.id.breadcrumbs)));
            map.findViewById(R.id.close_button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.GONE, map.findViewById(R.id.map_detail_spacer).getVisibility());
        }
    }

    @Test
    public void openedForAMarkerTheMapCentresOnIt() throws Exception {
        expansionFile(95293440);
        Intent intent = new Intent(context, MapActivity.class)
                .putExtra(MapFragment.EXTRA_MARKER_TYPE, "gauge").putExtra(MapFragment.EXTRA_MARKER_ID, "SKBTS00001G000118300");
        MapActivity map = Robolectric.buildActivity(MapActivity.class, intent).setup().get();
        MapView mapView = mapView(map, R.id.main_content);
        markers(mapView, 8);
        // here the loaders deliver before the map's first layout; a reload centres it as a device does
        androidx.loader.app.LoaderManager.getInstance(map).getLoader(1).onContentChanged();
        // Centring is done once the map is at its maximum zoom on the marker's latitude, within
        // 0.001.
        TestApi.waitFor(() -> mapView.getZoomLevelDouble() == mapView.getMaxZoomLevel()
                && Math.abs(mapView.getMapCenter().getLatitude() - 47.88) < 0.001);
        assertEquals(17.54, mapView.getMapCenter().getLongitude(), 0.001);
        assertEquals(mapView.getMaxZoomLevel(), mapView.getZoomLevelDouble(), 0.001);
    }

    @Test
    public void theMapOpensOnTheExpansionFileOrItsDownloadIsRefused() throws Exception {
        File file = expansionFile(95293440);
        MapActivity map = Robolectric.buildActivity(MapActivity.class).setup().get();
        // With the file present, the tiles come from a source named after it and no download
        // service is started.
        assertEquals("main.65.sk.valvalin.mobile.android.slovris",
                mapView(map, R.id.main_content).getTileProvider().getTileSource().name());
        assertNull(shadowOf(context).getNextStartedService());

        file.delete();
        // The download service is built here and registered for binding, so the map's bind reaches
        // this instance.
        ExpansionDownloaderService service = Robolectric.buildService(ExpansionDownloaderService.class).create().get();
        shadowOf(context).setComponentNameAndServiceForBindService(
                new ComponentName(context, ExpansionDownloaderService.class), service.onBind(null));
        map = Robolectric.buildActivity(MapActivity.class).setup().get();
        Intent download = shadowOf(context).getNextStartedService();
        assertEquals(ExpansionDownloaderService.class.getName(), download.getComponent().getClassName());
        // Running the start that the map asked for ends in failure: once the main looper has run,
        // no map fragment is added and a dialog shows the failure with a code in brackets.
        service.onStartCommand(download, 0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(map.getSupportFragmentManager().findFragmentById(R.id.main_content));
        assertEquals("The map download failed(15)", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // The tablet map shows the same failure without the code.
        RuntimeEnvironment.setQualifiers("sw600dp");
        Robolectric.buildActivity(MapMultiPaneActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("The map download failed", message.getText().toString());
    }
}
