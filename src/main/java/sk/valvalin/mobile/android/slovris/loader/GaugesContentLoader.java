/*
 * Loads gauging stations for display from the jsondata column of the Gauges content URI, mapping
 * each row with Jackson into a GaugingStation. Stations that fail to parse, or that fail the
 * user's gauge filters under FILTER_GAUGES_PREFIX, are dropped. The rest are sorted by hectometer
 * in descending order. A null cursor gives null instead of a list.
 */
package sk.valvalin.mobile.android.slovris.loader;

import android.content.Context;
import android.database.Cursor;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import sk.valvalin.mobile.android.slovris.Config;
import sk.valvalin.mobile.android.slovris.domain.GaugingStation;
import sk.valvalin.mobile.android.slovris.provider.SlovrisContract;
import sk.valvalin.mobile.android.slovris.utils.LogUtils;
import sk.valvalin.mobile.android.slovris.utils.PrefUtils;

public class GaugesContentLoader extends SupportListLoader<GaugingStation> {
    private static final String TAG = LogUtils.makeLogTag(GaugesContentLoader.class);
    private static final ObjectMapper jacksonMapper = new ObjectMapper();

    public GaugesContentLoader(Context context) {
        super(context);
    }

    @Override
    protected List<GaugingStation> getData() {
        ObjectReader reader = jacksonMapper.readerFor(GaugingStation.class);
        List<GaugingStation> gauges = new ArrayList<>();

        Cursor cursor = super.getContext().getContentResolver().query(SlovrisContract.Gauges.CONTENT_URI,
                GaugesQuery.PROJECTION,
                null, null, null);

        if (cursor == null) {
            return null;
        } else {
            // An empty cursor reports isAfterLast at once, so an empty list is returned.
            cursor.moveToFirst();

            try {
                while (!cursor.isAfterLast()) {
                    GaugingStation gauge = null;
                    try {
                        gauge = reader.readValue(cursor.getString(GaugesQuery.DATA));
                    } catch (IOException e) {
                        LogUtils.LOGE(TAG, "gauge serialization error", e);
                    }
                    if (gauge != null) {
                        if (!isFilteredStation(gauge)) {
                            gauges.add(gauge);
                        }

                    }
                    cursor.moveToNext();
                }
            } finally {
                // The finally block closes the cursor even when a filter preference fails to parse
                // as a float.
                cursor.close();
            }

            // Sorting happens only after the cursor is closed and only when there was a cursor.
            // Reverse order puts the higher hectometer first, so 18802 is listed before 18105.
            Collections.sort(gauges, Collections.<GaugingStation>reverseOrder(new Comparator<GaugingStation>() {

                @Override
                public int compare(GaugingStation lhs, GaugingStation rhs) {
                    return Float.compare(lhs.getHectometer(), rhs.getHectometer());
                }
            }));
        }
        return gauges;
    }

    /**
     * Returns true when the station should be hidden. Checks run in this order: country, "show
     * all", waterway pattern on the station id, then km bounds.
     */
    private boolean isFilteredStation(GaugingStation gauge) {
            int type = PrefUtils.getFilterWaterway(getContext(), PrefUtils.FILTER_GAUGES_PREFIX);
            String waterway = Config.WATERWAY_PATTERNS.get(type);

            // -1 marks an empty km field, and the km checks below run only for positive bounds, so
            // a bound of 0 also disables them.
            float kmMin = -1f , kmMax = -1f;

            if (!PrefUtils.getFilterKmFrom(getContext(), PrefUtils.FILTER_GAUGES_PREFIX).isEmpty()) {
                kmMin = Float.parseFloat(PrefUtils.getFilterKmFrom(getContext(), PrefUtils.FILTER_GAUGES_PREFIX));
            }

            if (!PrefUtils.getFilterKmTo(getContext(), PrefUtils.FILTER_GAUGES_PREFIX).isEmpty()) {
                kmMax = Float.parseFloat(PrefUtils.getFilterKmTo(getContext(), PrefUtils.FILTER_GAUGES_PREFIX));
            }

            // As for notices, a station without a country code passes the country filters.
            if (gauge.getCountryCode() != null) {
                // A code of "sk" or "at", in any case, hides the station unless the matching
                // preference is set.
                if (gauge.getCountryCode().toLowerCase().equals("sk") && !PrefUtils.isFilterSlovakia(getContext(), PrefUtils.FILTER_GAUGES_PREFIX)) {
                    return true;
                }

                if (gauge.getCountryCode().toLowerCase().equals("at") && !PrefUtils.isFilterAustria(getContext(), PrefUtils.FILTER_GAUGES_PREFIX)) {
                    return true;
                }
            }

            // SHOW ALL
            if (type == 0 ) {
                // Type 0 returns before the waterway and km checks, so the km bounds apply only
                // when a specific waterway is chosen.
                return false;
            }

            // check waterway type
            if (waterway != null) {
                // String.matches needs the whole station id to fit the pattern. When the pattern
                // lookup gives null, this check is skipped.
                if (!gauge.getId().matches(waterway) ) {
                    return true;
                }
            }

            if (kmMin > 0 ) {
                // The hectometer value divided by 10 is compared with the bounds. For example,
                // hectometer 18500 gives 1850, which is above a From of 1800, so the station is
                // hidden here.
                if (gauge.getHectometer() / 10 > kmMin) {
                    return true;
                }
            }

            if (kmMax > 0 ) {
                // Tracing the same station, 1850 is below a To of 1900, so a To of 1900 also hides
                // it.
                if (gauge.getHectometer() / 10  < kmMax) {
                    return true;
                }
            }

        return false;
    }

    /**
     * The indexes follow PROJECTION order, so DATA equal to 1 reads the jsondata column.
     */
    private interface GaugesQuery {
        String[] PROJECTION = {
                "_id",
                "jsondata"
        };

        int _ID = 0;
        int DATA = 1;
    }

}
