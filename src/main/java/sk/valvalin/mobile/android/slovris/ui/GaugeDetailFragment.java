/*
 * Shows one gauging station: a CursorLoader reads the row at the fragment's URI, Jackson parses
 * its JSON column into a GaugingStation, and the result feeds both an XYPlot and a list of value
 * rows. The lifecycle sets things up in order: onCreate reads colors, the URI and the header flag;
 * onCreateView binds the plot and list container; onViewCreated styles the plot and builds the two
 * line formatters; onActivityCreated restarts the loader and creates the adapter. Each finished
 * load runs onGaugeQueryComplete, which sets mGaugeId for the map menu action, redraws the plot
 * through addGaugeXYSeries and rebuilds the rows.
 */
package sk.valvalin.mobile.android.slovris.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.androidplot.Plot;
import com.androidplot.ui.AnchorPosition;
import com.androidplot.ui.SizeLayoutType;
import com.androidplot.ui.SizeMetrics;
import com.androidplot.ui.XLayoutStyle;
import com.androidplot.ui.YLayoutStyle;
import com.androidplot.util.PixelUtils;
import com.androidplot.xy.BoundaryMode;
import com.androidplot.xy.LineAndPointFormatter;
import com.androidplot.xy.PointLabelFormatter;
import com.androidplot.xy.SimpleXYSeries;
import com.androidplot.xy.XYPlot;
import com.androidplot.xy.XYStepMode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectReader;

import java.text.DecimalFormat;
import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import sk.valvalin.mobile.android.slovris.Config;
import sk.valvalin.mobile.android.slovris.R;
import sk.valvalin.mobile.android.slovris.adapters.SimpleValueItemAdapter;
import sk.valvalin.mobile.android.slovris.databinding.FragmentGaugeDetailBinding;
import sk.valvalin.mobile.android.slovris.domain.GaugingStation;
import sk.valvalin.mobile.android.slovris.domain.GaugingStationMeasure;
import sk.valvalin.mobile.android.slovris.model.ValueListItem;
import sk.valvalin.mobile.android.slovris.ui.phone.MapActivity;
import sk.valvalin.mobile.android.slovris.ui.widget.MyLineAndPointFormatter;
import sk.valvalin.mobile.android.slovris.utils.LogUtils;
import sk.valvalin.mobile.android.slovris.utils.Rounder;
import sk.valvalin.mobile.android.slovris.utils.UIUtils;

public class GaugeDetailFragment extends Fragment
        implements LoaderManager.LoaderCallbacks<Cursor> {
    private static final String TAG = LogUtils.makeLogTag(GaugeDetailFragment.class);
    /**
     * One static mapper serves every instance; a reader for GaugingStation is taken from it on
     * each load.
     */
    private static final ObjectMapper jacksonMapper = new ObjectMapper();
    public static String ARG_HAS_HEADER = "hasHeader";
    /**
     * Plain container that onGaugeQueryComplete empties and refills with one view per adapter item
     * on every load.
     */
    LinearLayout mAttributesList;
    /**
     * Stays true when the arguments lack the key, so the fragment then sets the activity title and
     * offers the map menu.
     */
    private boolean                      mHasHeader     = true;
    private Uri                          mGaugesUri;
    private XYPlot                       mGaugePlot;
    private MyLineAndPointFormatter      mGaugeFormat;
    private MyLineAndPointFormatter      mGaugePredictionFormat;
    private Activity                     activity;
    private int                          mGraphPrimaryColor;
    private int                          mGraphWlColor;
    private SimpleValueItemAdapter       mListAdapter;
    /**
     * Null until a gauge has been parsed; the map menu item does nothing while it is null.
     */
    private String                       mGaugeId;

    /**
     * onCreate turns these arguments back into an Intent through
     * BaseActivity.fragmentArgumentsToIntent and takes the URI from its data.
     */
    public static GaugeDetailFragment newInstance(Uri uri, boolean hasHeader) {
        GaugeDetailFragment f = new GaugeDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable("_uri", uri);
        args.putBoolean(ARG_HAS_HEADER, hasHeader);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a host activity the colors and arguments cannot be read, so setup stops here.
        if (getActivity() == null) {
            return;
        }
        this.activity = getActivity();

        mGraphPrimaryColor = ContextCompat.getColor(activity, R.color.graph_primary_color);
        mGraphWlColor = ContextCompat.getColor(activity, R.color.graph_wl_color);

        Bundle arguments = getArguments();
        Intent intent = BaseActivity.fragmentArgumentsToIntent(arguments);
        mGaugesUri = intent.getData();
        if (arguments != null && arguments.containsKey(ARG_HAS_HEADER)) {
            mHasHeader = arguments.getBoolean(ARG_HAS_HEADER);
        }

        // With no URI the options menu is never enabled, so the map action cannot appear.
        if (mGaugesUri == null) {
            return;
        }
        if (mHasHeader) {
            // gauge can show map action in action bar
            setHasOptionsMenu(true);
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views are only stored here; their styling waits for onViewCreated.
        FragmentGaugeDetailBinding fragmentBinding = FragmentGaugeDetailBinding.inflate(inflater);
        mGaugePlot = fragmentBinding.mySimpleXYPlot;
        mAttributesList = fragmentBinding.listContainer;
        return fragmentBinding.getRoot();
    }

    @Override
    public void onViewCreated(
            View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Both steps need the plot bound in onCreateView, and the formatters use the colors read
        // in onCreate; addGaugeXYSeries relies on the formatters existing.
        setupGraphWidget();
        setupGaugeFormat();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A finishing host gets no query.
        if (!activity.isFinishing()) {
            LoaderManager.getInstance(this).restartLoader(GaugeQuery._TOKEN, null, this);
        }

        // The adapter is used only as a factory for row views that are copied into
        // mAttributesList.
        mListAdapter = new SimpleValueItemAdapter(activity);

    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        menuInflater.inflate(R.menu.detail_to_map, menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.menu_map) {
            // Returns false until a gauge has loaded, since the map needs its id as the marker.
            if (mGaugeId == null || getActivity() == null) {
                return false;
            }
            Intent mapIntent = new Intent(activity,
                    UIUtils.getMapActivityClass(activity));
            mapIntent.putExtra(MapFragment.EXTRA_MARKER_TYPE, "gauge");
            mapIntent.putExtra(MapFragment.EXTRA_MARKER_ID,
                    mGaugeId);
            mapIntent.putExtra(MapActivity.EXTRA_DETACHED_MODE, true);

            ActivityCompat.startActivity(activity, mapIntent, null);

        }

        // Reports the map item as handled, so other items stay with the host.
        return menuItem.getItemId() == R.id.menu_map;
    }

    /**
     * Modifies layout of graph widget
     */
    private void setupGraphWidget() {
        // Every axis and range label paint is made transparent while keeping its text size, so
        // labels are hidden but sizes still count in layout; the domain label and title widgets
        // are removed from the layout at the end.
        float textSize = PixelUtils.spToPix(12);
        float smallerTextSize = PixelUtils.spToPix(10);
        mGaugePlot.setTitle("");
        mGaugePlot.setRangeLabel("cm");
        mGaugePlot.getRangeLabelWidget().getLabelPaint().setTextSize(textSize);
        mGaugePlot.getRangeLabelWidget().getLabelPaint().setColor(Color.TRANSPARENT);

        mGaugePlot.getGraphWidget().getRangeLabelPaint().setTextSize(smallerTextSize);
        mGaugePlot.getGraphWidget().getRangeLabelPaint().setColor(Color.TRANSPARENT);

        mGaugePlot.getGraphWidget().getRangeOriginLabelPaint().setTextSize(textSize);
        mGaugePlot.getGraphWidget().getRangeOriginLabelPaint().setColor(Color.TRANSPARENT);

        mGaugePlot.getGraphWidget().getDomainLabelPaint().setTextSize(smallerTextSize);
        mGaugePlot.getGraphWidget().getDomainLabelPaint().setColor(Color.TRANSPARENT);

        mGaugePlot.getGraphWidget().getDomainOriginLabelPaint().setTextSize(textSize);
        mGaugePlot.getGraphWidget().getDomainOriginLabelPaint().setColor(Color.TRANSPARENT);

        mGaugePlot.getGraphWidget().getDomainOriginLinePaint().setColor(0xFFB4B4B4);
        mGaugePlot.getGraphWidget().getRangeOriginLinePaint().setColor(0xFFB4B4B4);

        // Margins of 10, 25 and 28 dp with one side left at zero leave room around the graph.
        mGaugePlot.getGraphWidget().setMargins(
                PixelUtils.dpToPix(10),
                PixelUtils.dpToPix(25),
                PixelUtils.dpToPix(28),
                0
        );
        mGaugePlot.getBorderPaint().setColor(Color.WHITE);
        mGaugePlot.getBackgroundPaint().setColor(Color.WHITE);
        mGaugePlot.getGraphWidget().getBackgroundPaint().setColor(Color.WHITE);
        mGaugePlot.getGraphWidget().getGridBackgroundPaint().setColor(Color.WHITE);

        mGaugePlot.getLegendWidget().getTextPaint().setTextSize(textSize);
        float iconSize = PixelUtils.dpToPix(14f);
        mGaugePlot.getLegendWidget().getIconSizeMetrics().getHeightMetric().setValue(iconSize);
        mGaugePlot.getLegendWidget().getIconSizeMetrics().getWidthMetric().setValue(iconSize);

        mGaugePlot.setBorderStyle(Plot.BorderStyle.NONE, null, null);
        mGaugePlot.setPlotMargins(0, 0, 0, 0);
        mGaugePlot.setPlotPadding(0, 0, 0, 0);

        // Zero with FILL on both axes lets the graph widget take all the plot's space.
        mGaugePlot.getGraphWidget()
                .setSize(new SizeMetrics(0, SizeLayoutType.FILL, 0, SizeLayoutType.FILL));

        // 12 dp of grid padding on three sides, zero on the last.
        float halfTextSize = PixelUtils.dpToPix(12);
        mGaugePlot.setGridPadding(halfTextSize, halfTextSize, halfTextSize, 0);

        // X values are seconds, which GaugeWidgetDateFormat turns back into a date.
        mGaugePlot.setDomainValueFormat(new GaugeWidgetDateFormat());

        // Range ticks every 10 units, printed as whole numbers.
        mGaugePlot.setRangeStepValue(10);
        mGaugePlot.setRangeValueFormat(new DecimalFormat("0"));

        mGaugePlot.getLegendWidget()
                .setSize(new SizeMetrics(PixelUtils.dpToPix(22),
                        SizeLayoutType.ABSOLUTE, PixelUtils.dpToPix(22),
                        SizeLayoutType.FILL));

        mGaugePlot.getLegendWidget()
                .position(PixelUtils.dpToPix(22), XLayoutStyle.ABSOLUTE_FROM_LEFT,
                        PixelUtils.dpToPix(0), YLayoutStyle.ABSOLUTE_FROM_BOTTOM,
                        AnchorPosition.LEFT_BOTTOM
                );

        // Removing these widgets frees the space they would occupy.
        mGaugePlot.getLayoutManager().remove(mGaugePlot.getDomainLabelWidget());
        mGaugePlot.getLayoutManager().remove(mGaugePlot.getTitleWidget());
    }

    /**
     * Builds two formatters that match in colors, widths, fill alpha (30 of 255) and point labels
     * raised 8 dp; the prediction formatter alone gets a dashed line of 20 drawn, 10 blank.
     */
    private void setupGaugeFormat() {
        mGaugeFormat = new MyLineAndPointFormatter(mGraphPrimaryColor, mGraphPrimaryColor,
                mGraphPrimaryColor, null);
        mGaugeFormat.getLinePaint().setStrokeWidth(PixelUtils.dpToPix(2));
        mGaugeFormat.getVertexPaint().setStrokeWidth(PixelUtils.dpToPix(4));
        mGaugeFormat.getVertexPaint().setStyle(Paint.Style.STROKE);
        mGaugeFormat.getFillPaint().setAlpha(30);
        mGaugeFormat.setPointLabelFormatter(
                new PointLabelFormatter(mGraphWlColor, 0, PixelUtils.dpToPix(-8)));
        mGaugeFormat.getPointLabelFormatter().getTextPaint().setTextSize(PixelUtils.spToPix(10));

        mGaugePredictionFormat = new MyLineAndPointFormatter(mGraphPrimaryColor, mGraphPrimaryColor,
                mGraphPrimaryColor, null);
        mGaugePredictionFormat.getLinePaint().setPathEffect(new DashPathEffect(new float[]{20, 10}, 0));
        mGaugePredictionFormat.getLinePaint().setStrokeWidth(PixelUtils.dpToPix(2));
        mGaugePredictionFormat.getVertexPaint().setStrokeWidth(PixelUtils.dpToPix(4));
        mGaugePredictionFormat.getVertexPaint().setStyle(Paint.Style.STROKE);
        mGaugePredictionFormat.getFillPaint().setAlpha(30);
        mGaugePredictionFormat.setPointLabelFormatter(
                new PointLabelFormatter(mGraphWlColor, 0, PixelUtils.dpToPix(-8)));
        mGaugePredictionFormat.getPointLabelFormatter().getTextPaint().setTextSize(PixelUtils.spToPix(10));
    }

    /**
     * An empty cursor finishes the host activity, provided the fragment is still added. A parse
     * failure is logged and the method returns, so the title, plot and rows keep whatever they
     * last showed.
     */
    private void onGaugeQueryComplete(Cursor cursor) {
        if (!cursor.moveToFirst()) {
            if (isAdded()) {
                activity.finish();
            }
            return;
        }

        ObjectReader reader = jacksonMapper.readerFor(GaugingStation.class);
        GaugingStation gauge = null;
        try {
            String json = cursor.getString(GaugeQuery.DATA);
            gauge = reader.readValue(json);
        } catch (Throwable t) {
            LogUtils.LOGE(TAG, "gauge serialization error", t);
        }
        if (gauge == null) {
            return;
        }
        // Only a fragment with a header owns the activity title.
        if (mHasHeader) {
            // gauge is used as title fragment
            activity.setTitle(gauge.getName());
        }

        mGaugeId = gauge.getId();
        addGaugeXYSeries(gauge);

        // The multiplier is set per group along with the divisor used: multiplier 0 for the
        // current value and difference, 1 for values divided by 10, and 2 for the zero point
        // divided by 100. For example a hectometer value of 18805 is passed as 1880.5.
        Rounder.Float r = new Rounder.Float(0);
        // A dash is shown when the gauge has no last water level measure.
        String currentValueString = "-";
        String currentValueDiffString = "-";
        GaugingStationMeasure currentMeasure = gauge.getLastWaterLevelMeasure();
        if (currentMeasure != null) {
            currentValueString = r.round(currentMeasure.getValue(), false);
            currentValueDiffString = r.round(currentMeasure.getDifference(), false);
        }
        // Clearing first means a reload replaces the rows instead of appending to them.
        mListAdapter.clear();
        mListAdapter.add(
                new ValueListItem(getString(R.string.gauge_detail_current_value_title),
                        getString(R.string.gauge_detail_current_value_subtitle),
                        currentValueString));
        mListAdapter.add(
                new ValueListItem(getString(R.string.gauge_detail_difference_title),
                        getString(R.string.gauge_detail_difference_subtitle),
                        currentValueDiffString));

        // The forecast is cast to int, so 123.7 is shown as "123".
        if (gauge.isPredictedFutureMeasure()) {
            GaugingStationMeasure forecastMeasure = gauge.getLastPredictionMeasure();
            mListAdapter.add(
                    new ValueListItem(getString(R.string.gauge_detail_forecast_title),
                            getString(R.string.gauge_detail_forecast_subtitle),
                            String.valueOf((int) forecastMeasure.getValue())));
        }

        // The limits are whole numbers, so ".0" is appended: 150 becomes "150.0".
        mListAdapter.add(
                new ValueListItem(getString(R.string.gauge_detail_ldc_title),
                        getString(R.string.gauge_detail_ldc_subtitle),
                        gauge.getLowWaterLevel() + ".0"));

        mListAdapter.add(
                new ValueListItem(getString(R.string.gauge_detail_hdc_title),
                        getString(R.string.gauge_detail_hdc_subtitle),
                        gauge.getHighWaterLevel() + ".0"));

        r.setMultiplier(1);
        mListAdapter.add(
                new ValueListItem(getString(R.string.gauge_detail_river_km_title),
                        getString(R.string.gauge_detail_river_km_subtitle),
                        r.round(gauge.getHectometer() / 10f, false)));

        mListAdapter.add(
                new ValueListItem(getString(R.string.gauge_detail_applicability_from_title),
                        getString(R.string.gauge_detail_applicability_from_subtitle),
                        r.round(gauge.getApplicabilityFromKm() / 10f, false)));

        mListAdapter.add(
                new ValueListItem(getString(R.string.gauge_detail_applicability_to_title),
                        getString(R.string.gauge_detail_applicability_to_subtitle),
                        r.round(gauge.getApplicabilityToKm() / 10f, false)));

        r.setMultiplier(2);
        mListAdapter.add(
                new ValueListItem(getString(R.string.gauge_detail_zero_point_title),
                        getString(R.string.gauge_detail_zero_point_subtitle),
                        r.round(gauge.getZeroPoint() / 100f, false)));

        mListAdapter.add(
                new ValueListItem(getString(R.string.gauge_detail_geo_ref_title),
                        getString(R.string.gauge_detail_geo_ref_subtitle),
                        gauge.getGeodRef()));

        // Rows are rebuilt from scratch; getView gets no view to reuse, and any null view is
        // skipped.
        mAttributesList.removeAllViews();
        for (int i = 0; i < mListAdapter.getCount(); i++) {
            View view = mListAdapter.getView(i, null, mAttributesList);
            if (view != null) {
                mAttributesList.addView(view);
            }
        }
    }

    /**
     * Builds up to four series: measured levels, an optional two-point prediction, and flat high
     * and low limit lines. Times are divided by Config.SECOND_MILLIS to plot in seconds, and
     * GaugeWidgetDateFormat multiplies by the same constant. The limit lines use domainList, which
     * also includes the prediction time, so they run across the forecast too.
     */
    private void addGaugeXYSeries(GaugingStation gauge) {
        List<GaugingStationMeasure> waterLevels = gauge.getWaterLevels(50);
        List<Float> gaugeList = new ArrayList<>(waterLevels.size());
        List<Long> domainList = new ArrayList<>(waterLevels.size());
        List<Long> gaugeTimeList = new ArrayList<>(waterLevels.size());
        List<Float> predictList = new ArrayList<>(2);
        List<Long> predictTimeList = new ArrayList<>(2);

        for (GaugingStationMeasure m : waterLevels) {
            gaugeList.add(m.getValue());
            long timestamp = m.getMeasureDateTime().getTime() / Config.SECOND_MILLIS;
            gaugeTimeList.add(timestamp);
        }

        domainList.addAll(gaugeTimeList);

        int seriesSize = waterLevels.size();
        // The prediction series runs from the last measured value to the predicted one, so the
        // dashed segment starts where the measured line ends.
        if (gauge.isPredictedFutureMeasure()) {
            GaugingStationMeasure currentMeasure = gauge.getLastWaterLevelMeasure();
            GaugingStationMeasure predictMeasure = gauge.getLastPredictionMeasure();
            long timestamp = predictMeasure.getMeasureDateTime().getTime() / Config.SECOND_MILLIS;
            domainList.add(timestamp);

            predictList.add(currentMeasure.getValue());
            predictList.add(predictMeasure.getValue());
            predictTimeList.add(currentMeasure.getMeasureDateTime().getTime() / Config.SECOND_MILLIS);
            predictTimeList.add(timestamp);
            // seriesSize now counts the prediction time as well, matching domainList's length.
            seriesSize++;
        }

        int hwl = gauge.getHighWaterLevel();
        int lwl = gauge.getLowWaterLevel();


        float gaugeMin;
        float gaugeMax;

        // The range spans the data and both limits plus 20 on each side: with limits 100 and 400
        // and data 150 to 350 it is 80 to 420; data falling to 90 moves the bottom to 70.
        if (gaugeList.size() != 0) {
            gaugeMin = Math.min(lwl, Collections.min(gaugeList)) - 20;
            gaugeMax = Math.max(hwl, Collections.max(gaugeList)) + 20;
        } else {
            gaugeMin = 0;
            gaugeMax = 0;
        }

        mGaugePlot.setRangeBoundaries(gaugeMin, gaugeMax, BoundaryMode.FIXED);
        // The domain is split into seriesSize steps, one per plotted time.
        mGaugePlot.setDomainStep(XYStepMode.SUBDIVIDE, seriesSize);

        List<Integer> hwlSeries = new ArrayList<>(gaugeList.size());
        List<Integer> lwlSeries = new ArrayList<>(gaugeList.size());

        // Each limit list gets seriesSize copies so it pairs one y with every x in domainList.
        for (int i = 0; i < seriesSize; i++) {
            hwlSeries.add(hwl);
            lwlSeries.add(lwl);
        }

        // A later result replaces the earlier one's series.
        mGaugePlot.clear();
        // The prediction series exists only when the gauge reports a predicted future measure.
        if (gauge.isPredictedFutureMeasure()) {
            SimpleXYSeries gaugePredictSeries = new SimpleXYSeries(predictTimeList, predictList, "Prediction");
            mGaugePlot.addSeries(gaugePredictSeries, mGaugePredictionFormat);
        }

        SimpleXYSeries gaugeSeries = new SimpleXYSeries(gaugeTimeList, gaugeList, "Gauge");
        SimpleXYSeries hwlXYSeries = new SimpleXYSeries(domainList,
                hwlSeries, "HWL");
        SimpleXYSeries lwlXYSeries = new SimpleXYSeries(domainList,
                lwlSeries, "LWL");
        // create formatter to use for drawing the water level limit series using LineAndPointRenderer
        LineAndPointFormatter hwlFormat =
                new LineAndPointFormatter();
        hwlFormat.getLinePaint().setStrokeWidth(PixelUtils.dpToPix(1));
        // Only the red line is visible; vertices, fill and point labels are transparent.
        hwlFormat.getLinePaint().setColor(Color.parseColor("#CC0000"));
        hwlFormat.getVertexPaint().setColor(Color.TRANSPARENT);
        hwlFormat.getFillPaint().setColor(Color.TRANSPARENT);
        hwlFormat.setPointLabelFormatter(new PointLabelFormatter());
        hwlFormat.getPointLabelFormatter().getTextPaint().setColor(Color.TRANSPARENT);
        hwlFormat.getPointLabelFormatter().getTextPaint().setTextSize(PixelUtils.spToPix(10));
        // add a new series' to the xyplot:
        mGaugePlot.addSeries(gaugeSeries, mGaugeFormat);
        mGaugePlot.addSeries(hwlXYSeries, hwlFormat);
        // Both limit lines share one formatter, so they look the same.
        mGaugePlot.addSeries(lwlXYSeries, hwlFormat);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // The projection asks for the id and the JSON column; any other id gets a loader without a
        // URI.
        if (id == GaugeQuery._TOKEN) {
            return new CursorLoader(activity, mGaugesUri, GaugeQuery.PROJECTION, null, null,
                    null);
        } else {
            // should not happen
            return new CursorLoader(activity);
        }
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // Results arriving after the fragment has been removed are ignored.
        if (!isAdded()) {
            return;
        }

        // The gauge cursor stays open because CursorLoader manages its lifetime; cursors from any
        // other loader id are closed here.
        if (loader.getId() == GaugeQuery._TOKEN) {
            onGaugeQueryComplete(data);
        } else {
            data.close();
        }
    }

    /**
     * Nothing keeps the cursor after onGaugeQueryComplete returns, so a reset has nothing to
     * release.
     */
    @Override
    public void onLoaderReset(final Loader<Cursor> loader) {

    }

    /**
     * _ID and DATA are column indexes into PROJECTION.
     */
    private interface GaugeQuery {
        int _TOKEN = 0x1;

        String[] PROJECTION = {
                "_id",
                "jsondata"
        };

        int _ID = 0;
        int DATA = 1;
    }

    /**
     * Formats x values, which are seconds, as day and month. Each value is converted back to
     * milliseconds with Config.SECOND_MILLIS before formatting. parseObject returns null because
     * values are only ever formatted, never parsed.
     */
    private static class GaugeWidgetDateFormat extends Format {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM");

        @Override
        public StringBuffer format(Object object, StringBuffer buffer, FieldPosition field) {
            Number num = (Number) object;
            long millis = num.longValue() * Config.SECOND_MILLIS;
            Date date = new Date(millis);
            // x values are timestamps in seconds, shown as day and month
            return dateFormat.format(date, buffer, field);
        }

        @Override
        public Object parseObject(String string, ParsePosition position) {
            return null;
        }
    }

}
