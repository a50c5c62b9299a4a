/*
 * Loads every row of the Meteo content URI and turns its jsondata text into MeteoWarning objects
 * with a shared Jackson mapper. The rows are the ones MeteoHandler inserted. No filtering or
 * sorting is applied, so the list follows the provider's row order. Rows that fail to parse are
 * logged and left out. A null cursor makes getData return null.
 */
package sk.valvalin.mobile.android.slovris.loader;

import android.content.Context;
import android.database.Cursor;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import sk.valvalin.mobile.android.slovris.domain.MeteoWarning;
import sk.valvalin.mobile.android.slovris.provider.SlovrisContract;
import sk.valvalin.mobile.android.slovris.utils.LogUtils;

public class MeteoContentLoader extends SupportListLoader<MeteoWarning> {
    private static final String TAG = LogUtils.makeLogTag(MeteoContentLoader.class);
    /**
     * The static mapper is shared by all instances, and a type-specific reader is made on each
     * load.
     */
    private static final ObjectMapper jacksonMapper = new ObjectMapper();

    public MeteoContentLoader(Context context) {
        super(context);
    }

    @Override
    protected List<MeteoWarning> getData() {
        ObjectReader reader = jacksonMapper.readerFor(MeteoWarning.class);
        List<MeteoWarning> meteos = new ArrayList<>();

        Cursor cursor = getContext().getContentResolver().query(SlovrisContract.Meteo.CONTENT_URI, Query.PROJECTION,
                null, null, null);

        if (cursor == null) {
            return null;
        } else {
            // On an empty cursor the loop body never runs and an empty list is returned.
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                MeteoWarning meteo = null;
                try {
                    meteo = reader.readValue(cursor.getString(Query.DATA));
                } catch (IOException e) {
                    LogUtils.LOGE(TAG, "meteo serializetion error", e);
                }

                // A row whose JSON could not be read leaves meteo null and is dropped without
                // stopping the load.
                if (meteo != null) {
                    meteos.add(meteo);
                }
                cursor.moveToNext();
            }
            // The cursor is closed once the loop has visited every row.
            cursor.close();

        }

        return meteos;


    }

    /**
     * The index constants follow PROJECTION order, so DATA equal to 1 reads jsondata.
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
