/*
 * Loads every row of the Werm content URI and maps its jsondata text with a shared Jackson mapper
 * into WeatherReport objects. No filtering or sorting is applied, so rows keep the provider's
 * default order. Rows that fail to map are logged and skipped. A null cursor returns null rather
 * than an empty list.
 */
package sk.valvalin.mobile.android.slovris.loader;

import android.content.Context;
import android.database.Cursor;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import sk.valvalin.mobile.android.slovris.domain.WeatherReport;
import sk.valvalin.mobile.android.slovris.provider.SlovrisContract;
import sk.valvalin.mobile.android.slovris.utils.LogUtils;

public class WermContentLoader extends SupportListLoader<WeatherReport> {
    private static final String TAG = LogUtils.makeLogTag(WermContentLoader.class);
    /**
     * One static mapper serves all instances, and each load makes its own reader for
     * WeatherReport.
     */
    private static final ObjectMapper jacksonMapper = new ObjectMapper();

    public WermContentLoader(Context context) {
        super(context);
    }

    @Override
    protected List<WeatherReport> getData() {
        ObjectReader reader = jacksonMapper.readerFor(WeatherReport.class);
        List<WeatherReport> report = new ArrayList<>();

        Cursor cursor = getContext().getContentResolver().query(SlovrisContract.Werm.CONTENT_URI, Query.PROJECTION,
                null, null, null);

        if (cursor == null) {
            return null;
        } else {
            // For an empty cursor isAfterLast is true straight away, giving an empty list.
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                WeatherReport meteo = null;
                try {

                    meteo = reader.readValue(cursor.getString(Query.DATA));
                } catch (IOException e) {
                    LogUtils.LOGE(TAG, "meteo serializetion error", e);
                }

                // A parse failure leaves the value null, so that row is left out and the remaining
                // rows still load.
                if (meteo != null) {
                    report.add(meteo);
                }
                cursor.moveToNext();
            }
            // The cursor is closed after the last row has been read.
            cursor.close();

        }

        return report;


    }

    /**
     * PROJECTION order decides the indexes, so DATA equal to 1 refers to the jsondata column.
     */
    private interface Query {
        String[] PROJECTION = {

                "_id",
                "jsondata"
        };

        int _ID = 0;
        int DATA = 1;
        int _TOKEN = 2;
    }

}
