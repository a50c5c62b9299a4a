/*
 * Shows an offline osmdroid map whose tiles come from an MBTiles archive stored as the app's main
 * expansion file, and draws four marker layers (gauging stations, FTM messages, weather reports
 * and ice messages) built from four asynchronous loaders. onCreate points osmdroid at the
 * expansion file's folder and registers the "obb" archive type before onCreateView builds the
 * MapView and starts the loaders. Each finished load goes to a per-type builder that replaces that
 * type's markers in the map's shared overlay list and may center on a marker named in the fragment
 * arguments. Marker visibility follows four boolean preferences, which the nested filter dialog
 * writes and a listener applies while the fragment is resumed. Marker clicks report a title, a
 * type string and a content Uri to the host through Callbacks.
 */
package sk.valvalin.mobile.android.slovris.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.google.android.vending.expansion.downloader.Helpers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.osmdroid.api.IMapController;
import org.osmdroid.config.Configuration;
import org.osmdroid.tileprovider.modules.ArchiveFileFactory;
import org.osmdroid.tileprovider.modules.MBTilesFileArchive;
import org.osmdroid.tileprovider.tilesource.FileBasedTileSource;
import org.osmdroid.util.BoundingBox;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.CustomZoomButtonsController;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.Overlay;

import sk.valvalin.mobile.android.slovris.Config;
import sk.valvalin.mobile.android.slovris.R;
import sk.valvalin.mobile.android.slovris.databinding.FragmentMapBinding;
import sk.valvalin.mobile.android.slovris.domain.Coordinate;
import sk.valvalin.mobile.android.slovris.domain.FtmMessage;
import sk.valvalin.mobile.android.slovris.domain.GaugingStation;
import sk.valvalin.mobile.android.slovris.domain.GaugingStationMeasure;
import sk.valvalin.mobile.android.slovris.domain.Icem;
import sk.valvalin.mobile.android.slovris.domain.WeatherReport;
import sk.valvalin.mobile.android.slovris.loader.FtmsContentLoader;
import sk.valvalin.mobile.android.slovris.loader.GaugesContentLoader;
import sk.valvalin.mobile.android.slovris.loader.IcemContentLoader;
import sk.valvalin.mobile.android.slovris.loader.WermContentLoader;
import sk.valvalin.mobile.android.slovris.provider.SlovrisContract;
import sk.valvalin.mobile.android.slovris.utils.LogUtils;
import sk.valvalin.mobile.android.slovris.utils.PrefUtils;
import sk.valvalin.mobile.android.slovris.utils.Rounder;
import sk.valvalin.mobile.android.slovris.utils.UIUtils;

/**
 * Uses raw List callbacks: onLoadFinished casts each element to the domain type expected for the
 * loader id, so each id must stay paired with a loader that returns that type.
 */
public class MapFragment extends Fragment implements LoaderManager.LoaderCallbacks<List> {

    private static final boolean DEBUG = false;
    private static final String TAG = LogUtils.makeLogTag(MapFragment.class);

    /**
     * Argument keys; the type value ("gauge", "ftm", "werm" or "icem") picks the layer in which
     * the id from EXTRA_MARKER_ID is matched.
     */
    public static final String EXTRA_MARKER_TYPE = "sk.valvalin.mobile.android.slovris.extra.MARKER_TYPE";
    public static final String EXTRA_MARKER_ID = "sk.valvalin.mobile.android.slovris.extra.MARKER_ID";
    /**
     * Order matters: the filter dialog maps list position i to MAP_PREF_KEYS[i], so this order
     * must match R.array.pref_map_markers_entries.
     */
    private static final String[] MAP_PREF_KEYS = {PrefUtils.PREF_MAP_GAUGES,
            PrefUtils.PREF_MAP_FTMS, PrefUtils.PREF_MAP_ICEM, PrefUtils.PREF_MAP_WERM};

    private MapView mapView;

    /**
     * osmdroid's constructor order is north, east, south, west; onCreateView uses this box to
     * limit scrolling.
     */
    private BoundingBox mapBoundingBox = new BoundingBox(48.5948, 19.1712, 47.6857, 13.6945);

    private SharedPreferences mPrefs;

    /**
     * Set in onCreate; onCreateView casts it to AppCompatActivity, so the host must be one.
     */
    protected Context activity;

    private IMapController controller;

    /**
     * Set in onAttach by casting the context, so the host must implement Callbacks; it is null
     * after onDetach, and every marker click listener calls through it.
     */
    private Callbacks mCallbacks;

    /**
     * This is the MapView's own overlay list, so adding or removing markers here changes what the
     * map draws.
     */
    private List<Overlay> overlays;

    /**
     * Markers
     */
    private List<Marker> gaugesMarkers = new ArrayList<>();
    /**
     * Each list holds the markers of one layer so a reload or a preference change can address that
     * layer alone.
     */
    private List<Marker> ftmMarkers = new ArrayList<>();
    private List<Marker> wermMarkers = new ArrayList<>();
    private List<Marker> icemMarkers = new ArrayList<>();

    /**
     * Ids shared by initLoader, onCreateLoader and onLoadFinished.
     */
    final int GAUGES_LOADER = 1;
    final int FTMS_LOADER = 2;
    final int WERM_LOADER = 3;
    final int ICEM_LOADER = 4;

    /**
     * True once a load of that type produced at least one marker; the next load of that type first
     * removes the old markers from the overlays.
     */
    private boolean mGaugesLoaded = false;
    private boolean mFtmsLoaded = false;
    private boolean mWermLoaded = false;
    private boolean mIcemLoaded = false;

    /**
     * Empty strings mean no marker is highlighted; each loader-complete method compares these
     * against its own type string.
     */
    private String mHighlightedMarkerType = "";
    private String mHighlightedMarkerId = "";
    boolean mIsHighlightMarker = false;
    /**
     * The marker highlightMarker centers on; if several layers match, the one whose load finished
     * last wins, and it stays set across reloads.
     */
    private Marker mHighlightMarker;

    /**
     * Map filename
     */
    private String fileName;

    private int mWidth, mHeight;

    public static MapFragment newInstance() {
        return new MapFragment();
    }

    public MapFragment() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Kept for the loaders, preferences and resources used later.
        activity = requireContext();

        String sep = System.getProperty("file.separator");

        // The expansion downloader helpers give the main expansion file name for
        // Config.MAPS_VERSION, then the full path where it is stored.
        String mainFile = Helpers.getExpansionAPKFileName(activity, true, Config.MAPS_VERSION);
        fileName = mainFile;
        mainFile = Helpers.generateSaveFileName(activity, mainFile);
        File file = new File(mainFile);

        mPrefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // Loading the stored osmdroid configuration first lets the setters below override what it
        // restored.
        Configuration.getInstance().load(activity, mPrefs);
        Configuration.getInstance().setMapViewHardwareAccelerated(true);
        Configuration.getInstance().setMapViewRecyclerFriendly(true);
        // The base path is the expansion file's folder, so osmdroid finds the archive there.
        Configuration.getInstance().setOsmdroidBasePath(new File(file.getParent() + sep));
        Configuration.getInstance().setOsmdroidTileCache(requireActivity().getCacheDir());

        // Maps the "obb" extension to the MBTiles reader, so the expansion file is opened as an
        // MBTiles database.
        ArchiveFileFactory.registerArchiveFileProvider(MBTilesFileArchive.class,
                "obb");

        // Needed for onCreateOptionsMenu to add the filter item.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        Bundle args = getArguments();
        // Arguments are optional; without them no marker is highlighted.
        if (args != null) {
            if (args.containsKey(EXTRA_MARKER_TYPE)) {
                mHighlightedMarkerType = args.getString(EXTRA_MARKER_TYPE);
            }
            if (args.containsKey(EXTRA_MARKER_ID)) {
                mHighlightedMarkerId = args.getString(EXTRA_MARKER_ID);
                mIsHighlightMarker = true;
            }
        }

        FragmentMapBinding fragmentMapBinding = FragmentMapBinding.inflate(inflater, container, false);
        mapView = fragmentMapBinding.getRoot();

        // Tile source named after the expansion file without its extension
        FileBasedTileSource mbtilesTileSource = new FileBasedTileSource(
                fileName.replaceAll("\\....$", ""), 11, 14, 256, ".png", new String[0]);
        // The regex strips a dot and exactly three final characters, so main.3.example.obb gives
        // main.3.example; the source covers zoom 11 to 14 with 256-pixel PNG tiles.
        mapView.setTileSource(mbtilesTileSource);
        mapView.setScrollableAreaLimitDouble(mapBoundingBox);
        // Zoom stays between 11 and just under 14, inside the tile source's range; highlightMarker
        // zooms to this maximum.
        mapView.setMinZoomLevel(11.0);
        mapView.setMaxZoomLevel(13.9999);
        // No network access, so tiles come only from the local archive.
        mapView.setUseDataConnection(false);
        mapView.getZoomController().setVisibility(CustomZoomButtonsController.Visibility.ALWAYS);
        mapView.setMultiTouchControls(true);
        mapView.setTilesScaledToDpi(true);
        controller = mapView.getController();
        // Initial view; highlightMarker may move it once a matching marker is built.
        controller.setZoom(11.0);
        controller.setCenter(new GeoPoint(48.144114, 17.119694));
        overlays = mapView.getOverlays();

        // Loaders are scoped to the activity, so initLoader reuses an existing loader with the
        // same id and, if it already has data, delivers it to onLoadFinished again.
        LoaderManager loaderManager = LoaderManager.getInstance((AppCompatActivity) activity);
        loaderManager.initLoader(GAUGES_LOADER, null, this);
        loaderManager.initLoader(FTMS_LOADER, null, this);
        loaderManager.initLoader(WERM_LOADER, null, this);
        loaderManager.initLoader(ICEM_LOADER, null, this);

        return mapView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Records the view size once after the first layout, then removes itself; the isAlive
        // check avoids calling a dead observer, which throws IllegalStateException.
        mapView.getViewTreeObserver().addOnGlobalLayoutListener(
            new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    View view = getView();
                    if (view == null) {
                        if (DEBUG) {
                            LogUtils.LOGD(TAG, "getViewTreeObserver#onGlobalLayout: view is null");
                        }
                    } else {
                        mHeight = view.getHeight();
                        mWidth = view.getWidth();

                        if (DEBUG) {
                            LogUtils.LOGD(TAG, "getViewTreeObserver#onGlobalLayout: width: " + mWidth +
                                    ", height: " + mHeight);
                        }

                        if (view.getViewTreeObserver().isAlive()) {
                            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    }
                }
            }
        );
    }

    @Override
    public void onResume() {
        super.onResume();

        // osmdroid needs the fragment's lifecycle forwarded to the MapView.
        mapView.onResume();

        // Registered only while resumed and removed in onPause, so each registration is paired
        // with one removal.
        mPrefs.registerOnSharedPreferenceChangeListener(listener);
    }

    @Override
    public void onPause() {
        super.onPause();

        mapView.onPause();

        mPrefs.unregisterOnSharedPreferenceChangeListener(listener);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host does not implement Callbacks.
        mCallbacks = (Callbacks) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mCallbacks = null;
    }

    public interface Callbacks {
        void onMarkerSelected(String title, String type, Uri uri);
    }

    @NonNull
    @Override
    public Loader onCreateLoader(int id, Bundle bundle) {
        switch (id) {
            case GAUGES_LOADER:
                return new GaugesContentLoader(activity);
            case FTMS_LOADER:
                return new FtmsContentLoader(activity);
            case WERM_LOADER:
                return new WermContentLoader(activity);
            case ICEM_LOADER:
                return new IcemContentLoader(activity);
        }
        return new Loader(activity);
    }

    @Override
    public void onLoadFinished(@NonNull Loader loader, List data) {
        // Each branch casts the list to the domain type of its loader.
        switch (loader.getId()) {
            case GAUGES_LOADER:
                onGaugesMarkerLoaderComplete(data);
                break;
            case FTMS_LOADER:
                onFtmMarkerLoaderComplete(data);
                break;
            case WERM_LOADER:
                onWermMarkerLoaderComplete(data);
                break;
            case ICEM_LOADER:
                onIcemMarkerLoaderComplete(data);
                break;
        }

        // Redraws after the overlays changed.
        if (mapView != null) {
            mapView.invalidate();
        }
    }

    @Override
    public void onLoaderReset(@NonNull Loader loader) {

    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        Log.d(TAG, "onCreateOptionsMenu");
        inflater.inflate(R.menu.map_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Log.d(TAG, "onOptionsItemSelected");

        // The filter item opens the dialog; other items go to the superclass.
        if (item.getItemId() == R.id.menu_filter) {
            handleFilterClick();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void handleFilterClick() {
        // The dialog only writes preferences; the fragment's listener then updates the markers.
        FragmentManager fm = getFragmentManager();
        if (fm != null) {
            SelectMarkerDialogFragment dialog = SelectMarkerDialogFragment.newInstance();
            dialog.show(getFragmentManager(), "markerDialog");
        }
        LogUtils.LOGD(TAG, "filter clicked");
    }

    private void onGaugesMarkerLoaderComplete(List data) {
        // Only a "gauge" highlight request is matched in this layer; otherwise the id is empty and
        // no gauge is matched.
        String highlightMarkerId = (!mHighlightedMarkerType.isEmpty() && mHighlightedMarkerType.equals("gauge"))
                ? mHighlightedMarkerId : "";

        // Removes the previous load's markers before new ones are added, so a reload does not
        // duplicate them.
        if (mGaugesLoaded) {
            overlays.removeAll(this.gaugesMarkers);
            this.gaugesMarkers.clear();
        }

        // Visibility is read once and applied to every new marker; later changes go through the
        // preference listener.
        boolean enabled = PrefUtils.isMapGauges(activity);
        for (Object dataItem : data) {
            final GaugingStation station = (GaugingStation) dataItem;

            GaugingStationMeasure waterLevelMeasure = station.getLastWaterLevelMeasure();
            StringBuilder descriptionBuilder = new StringBuilder();
            // The subtitle is filled only when the station has a last water-level measure: the
            // label, the rounded value, then the rounded difference in parentheses.
            if (waterLevelMeasure != null) {
                Rounder.Float rounder = new Rounder.Float(0);

                descriptionBuilder.append(String.format(new Locale(PrefUtils.getLanguage(activity)), "%s", getString(R.string.waterLevel)));

                descriptionBuilder.append(": ");
                descriptionBuilder.append(rounder.round(waterLevelMeasure.getValue()));
                descriptionBuilder.append(" (");
                descriptionBuilder.append(rounder.round(waterLevelMeasure.getDifference(), true));
                descriptionBuilder.append(")");
            }
            Marker m = new Marker(mapView);
            m.setFlat(true);
            m.setTitle(station.getName());
            m.setSubDescription(descriptionBuilder.toString());
            m.setPosition(new GeoPoint(station.getLocation().getLat(), station.getLocation().getLon()));
            m.setIcon(ActivityCompat.getDrawable(activity, R.drawable.marker_gauge));
            m.setEnabled(enabled);
            // Anchoring at bottom center puts the icon's lower edge on the station's position.
            m.setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_BOTTOM);
            m.setOnMarkerClickListener(new Marker.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker, MapView mapView) {
                    Uri gaugeUri = SlovrisContract.Gauges.buildGaugesUri(station.getId());
                    mCallbacks.onMarkerSelected(station.getName(), "gauge", gaugeUri);

                    // Returning true marks the click as handled, so osmdroid does not open its own
                    // info window.
                    return true;
                }
            });
            this.gaugesMarkers.add(m);

            // A later matching station replaces an earlier one as the highlight.
            if (!highlightMarkerId.isEmpty() && station.getId().equals(highlightMarkerId)) {
                mHighlightMarker = m;
            }
        }

        overlays.addAll(this.gaugesMarkers);

        // True only when this load made at least one marker.
        mGaugesLoaded = this.gaugesMarkers != null && this.gaugesMarkers.size() > 0;
        // Runs after every layer's load, so each load recenters and zooms while a highlight marker
        // is set.
        highlightMarker();
    }

    private void onFtmMarkerLoaderComplete(List data) {
        String highlightMarkerId = (!mHighlightedMarkerType.isEmpty() && mHighlightedMarkerType.equals("ftm"))
                ? mHighlightedMarkerId : "";

        if (mFtmsLoaded) {
            overlays.removeAll(this.ftmMarkers);
            this.ftmMarkers.clear();
        }

        // A message yields up to two markers, one for each location whose latitude and longitude
        // are both non-zero; with first (48.1, 17.1) and second (0, 0) only one marker is made.
        for (Object dataItem : data) {
            final FtmMessage ftm = (FtmMessage) dataItem;
            final String ftmId = ftm.getId();

            Coordinate loc = ftm.getFirstLocation();
            // A zero in either coordinate counts as a missing location.
            if (loc.getLat() != 0 && loc.getLon() != 0) {
                Marker m = new Marker(mapView);
                m.setFlat(true);
                m.setTitle(ftm.getIdentification());
                m.setSubDescription(UIUtils.capitalize(
                        UIUtils.getCodeListValue(activity.getApplicationContext(), "nts_subject",
                                ftm.getSubjectCode().toUpperCase())));
                m.setPosition(new GeoPoint(loc.getLat(), loc.getLon()));
                m.setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_BOTTOM);
                m.setOnMarkerClickListener(new Marker.OnMarkerClickListener() {
                    @Override
                    public boolean onMarkerClick(Marker marker, MapView mapView) {
                        Uri uri = SlovrisContract.Ftms.buildFtmsUri(ftmId);
                        mCallbacks.onMarkerSelected(ftm.getIdentification(), "ftm", uri);

                        return true;
                    }
                });
                this.ftmMarkers.add(m);

                LogUtils.LOGD(TAG, "Added FTM marker on first location : "
                        + ftm.getIdentification() + " -> "
                        + ftm.getFirstLocation().getLat() + " x " + ftm.getFirstLocation().getLon());

                // Only the marker on the first location can become the highlight.
                if (!highlightMarkerId.isEmpty() && ftm.getId().equals(highlightMarkerId)) {
                    mHighlightMarker = m;
                }
            }

            loc = ftm.getSecondLocation();
            // Built like the first marker, with the same title, subtitle and click target.
            if (loc.getLat() != 0 && loc.getLon() != 0) {
                Marker m = new Marker(mapView);
                m.setFlat(true);
                m.setTitle(ftm.getIdentification());
                m.setSubDescription(UIUtils.capitalize(
                        UIUtils.getCodeListValue(activity.getApplicationContext(), "nts_subject",
                                ftm.getSubjectCode().toUpperCase())));
                m.setPosition(new GeoPoint(loc.getLat(), loc.getLon()));
                m.setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_BOTTOM);
                m.setOnMarkerClickListener(new Marker.OnMarkerClickListener() {
                    @Override
                    public boolean onMarkerClick(Marker marker, MapView mapView) {
                        Uri uri = SlovrisContract.Ftms.buildFtmsUri(ftmId);
                        mCallbacks.onMarkerSelected(ftm.getIdentification(), "ftm", uri);

                        return true;
                    }
                });
                this.ftmMarkers.add(m);

                LogUtils.LOGD(TAG, "Added FTM marker on second location : "
                        + ftm.getIdentification() + " -> "
                        + ftm.getSecondLocation().getLat() + " x " + ftm.getSecondLocation().getLon());
            }
        }

        // Icon and visibility are applied after both locations are handled, so every FTM marker
        // gets them.
        boolean enabled = PrefUtils.isMapFtms(activity);
        for (Marker marker : this.ftmMarkers) {
            marker.setIcon(ContextCompat.getDrawable(activity, R.drawable.marker_ftm));
            marker.setEnabled(enabled);
        }

        overlays.addAll(this.ftmMarkers);

        // True only when at least one message had a usable location.
        mFtmsLoaded = this.ftmMarkers != null && this.ftmMarkers.size() > 0;
        highlightMarker();
    }

    private void onWermMarkerLoaderComplete(List data) {
        String highlightMarkerId = (!mHighlightedMarkerType.isEmpty() && mHighlightedMarkerType.equals("werm"))
                ? mHighlightedMarkerId : "";

        if (mWermLoaded) {
            overlays.removeAll(this.wermMarkers);
            this.wermMarkers.clear();
        }

        // One marker per report, placed at its geo object's first location.
        boolean enabled = PrefUtils.isMapWerm(activity);
        for (Object dataItem : data) {
            WeatherReport report = (WeatherReport) dataItem;
            final String weatherReportId = report.getId();

            // The title joins the upper-cased country code and the code-list label for WERM, and
            // is also sent on click.
            final String title = String.format("%s / %s", report.getCountryCode().toUpperCase(),
                    UIUtils.capitalize(UIUtils.getCodeListValue(activity.getApplicationContext(), "nts_tag", "WERM")));
            Coordinate w = report.getGeoObject().getLocation1();

            // No icon is set, so this marker keeps the default one Marker gives it.
            Marker m = new Marker(mapView);
            m.setFlat(true);
            m.setTitle(title);
            m.setSubDescription(UIUtils.capitalize(
                    UIUtils.getCodeListValue(activity.getApplicationContext(), "nts_weather_class",
                            report.getSingleweatherClassCode())));
            m.setEnabled(enabled);
            m.setPosition(new GeoPoint(w.getLat(), w.getLon()));
            m.setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_BOTTOM);
            m.setOnMarkerClickListener(new Marker.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker, MapView mapView) {
                    Uri uri = SlovrisContract.Werm.buildUri(weatherReportId);
                    mCallbacks.onMarkerSelected(title, "werm", uri);

                    return true;
                }
            });
            this.wermMarkers.add(m);

            if (!highlightMarkerId.isEmpty() && report.getId().equals(highlightMarkerId)) {
                mHighlightMarker = m;
            }
        }

        overlays.addAll(this.wermMarkers);

        // True only when this load made at least one marker.
        mWermLoaded = this.wermMarkers != null && this.wermMarkers.size() > 0;
        highlightMarker();
    }

    private void onIcemMarkerLoaderComplete(List data) {
        String highlightMarkerId = (!mHighlightedMarkerType.isEmpty() && mHighlightedMarkerType.equals("icem"))
                ? mHighlightedMarkerId : "";

        if (mIcemLoaded) {
            overlays.removeAll(this.icemMarkers);
            this.icemMarkers.clear();
        }

        boolean enabled = PrefUtils.isMapIcem(activity);
        for (Object dataItem : data) {
            Icem icem = (Icem) dataItem;
            final String icemId = icem.getId();

            // Built like the weather title, using the code-list label for ICEM.
            final String title = String.format("%s / %s", icem.getCountryCode().toUpperCase(),
                    UIUtils.capitalize(UIUtils.getCodeListValue(activity.getApplicationContext(), "nts_tag", "ICEM")));
            String icemClassification = UIUtils.capitalize(
                UIUtils.getCodeListValue(activity.getApplicationContext(), "nts_ice_classification",
                        icem.getSingleIceClassificationCode()));
            // The position comes from the fairway section's geo object, first location.
            Coordinate w = icem.getFairwaySection().getGeoObject().getLocation1();

            Marker m = new Marker(mapView);
            m.setFlat(true);
            m.setTitle(title);
            m.setSubDescription(icemClassification);
            m.setPosition(new GeoPoint(w.getLat(), w.getLon()));
            m.setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_BOTTOM);
            m.setIcon(ContextCompat.getDrawable(activity, R.drawable.marker_icem));
            // Visibility follows the ice layer preference read before the loop.
            m.setEnabled(enabled);
            m.setOnMarkerClickListener(new Marker.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker, MapView mapView) {
                    Uri uri = SlovrisContract.Icem.buildUri(icemId);
                    mCallbacks.onMarkerSelected(title, "icem", uri);

                    return true;
                }
            });
            this.icemMarkers.add(m);

            if (!highlightMarkerId.isEmpty() && icem.getId().equals(highlightMarkerId)) {
                mHighlightMarker = m;
            }
        }

        overlays.addAll(this.icemMarkers);

        // True only when this load made at least one marker.
        mIcemLoaded = this.icemMarkers != null && this.icemMarkers.size() > 0;
        highlightMarker();
    }

    /**
     * Centers on the stored marker and zooms to the map's maximum of 13.9999; without a match it
     * leaves the view unchanged.
     */
    protected void highlightMarker() {
        if (mHighlightMarker != null) {
            controller.setCenter(mHighlightMarker.getPosition());
            controller.zoomTo(mapView.getMaxZoomLevel());
        }
    }

    /**
     * Kept in a field because SharedPreferences holds its listeners only weakly; an anonymous
     * listener passed directly could be collected and stop firing.
     */
    SharedPreferences.OnSharedPreferenceChangeListener listener =
        new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
            // Only the map layers' keys are read; other settings may hold other types.
            if (!Arrays.asList(MAP_PREF_KEYS).contains(key)) {
                return;
            }
            // Defaults to visible when the key was never written, matching the dialog's defaults.
            boolean enabled = prefs.getBoolean(key, true);
            // Markers built by a later load are created with the stored choice.
            switch (key) {
                case PrefUtils.PREF_MAP_GAUGES:
                    for (Marker m : gaugesMarkers) {
                        m.setEnabled(enabled);
                    }
                    break;
                case PrefUtils.PREF_MAP_FTMS:
                    for (Marker m : ftmMarkers) {
                        m.setEnabled(enabled);
                    }
                    break;
                case PrefUtils.PREF_MAP_WERM:
                    for (Marker m : wermMarkers) {
                        m.setEnabled(enabled);
                    }
                    break;
                case PrefUtils.PREF_MAP_ICEM:
                    for (Marker m : icemMarkers) {
                        m.setEnabled(enabled);
                    }
                    break;
            }

            // Redraws so visibility changes appear at once.
            if (mapView != null) {
                mapView.invalidate();
            }
        }
    };


    /**
     * Static, so the framework can recreate it without the enclosing fragment; it shares
     * MAP_PREF_KEYS with the listener.
     */
    public static class SelectMarkerDialogFragment extends DialogFragment {

        public static SelectMarkerDialogFragment newInstance() {
            return new SelectMarkerDialogFragment();
        }

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // The default preferences file is the same one the fragment listens to, so the
            // dialog's writes reach its listener.
            final SharedPreferences prefs =
                    PreferenceManager.getDefaultSharedPreferences(getActivity());

            final String[] items = getResources().getStringArray(R.array.pref_map_markers_entries);

            // Defaults to true for unset keys, as the listener does.
            boolean[] checkedItems = {
                    prefs.getBoolean(MAP_PREF_KEYS[0], true),
                    prefs.getBoolean(MAP_PREF_KEYS[1], true),
                    prefs.getBoolean(MAP_PREF_KEYS[2], true),
                    prefs.getBoolean(MAP_PREF_KEYS[3], true)
            };

            return new AlertDialog.Builder(getActivity())
                    .setTitle(getString(R.string.map_filter_dialog_title))
                    .setPositiveButton(getString(R.string.filter_button), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            LogUtils.LOGD("SelectMarkerDialog", "OK clicked");
                        }
                    })
                    .setMultiChoiceItems(items, checkedItems,
                        new DialogInterface.OnMultiChoiceClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                            LogUtils.LOGD("SelectMarkerDialog", String.format("%s: %s", items[which], isChecked));
                            // apply updates memory at once and writes to disk later, which
                            // triggers the fragment's listener if it is registered.
                            prefs.edit().putBoolean(MAP_PREF_KEYS[which], isChecked).apply();
                        }
                    })
                    .create();
        }
    }

}
