/*
 * Loads every row of the Icem content URI and maps its jsondata column with Jackson into Icem
 * objects. Unlike the notice and gauge loaders, it applies no user filters and no sorting. Rows
 * that fail to parse are logged and skipped. A null cursor gives null instead of a list.
 */
package sk.valvalin.mobile.android.slovris.loader;

import android.content.Context;
import android.database.Cursor;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import sk.valvalin.mobile.android.slovris.domain.Icem;
import sk.valvalin.mobile.android.slovris.provider.SlovrisContract;
import sk.valvalin.mobile.android.slovris.utils.LogUtils;

public class IcemContentLoader extends SupportListLoader<Icem> {
    private static final String TAG = LogUtils.makeLogTag(IcemContentLoader.class);

    public IcemContentLoader(Context context) {
        super(context);
    }

    @Override
    protected List<Icem> getData() {
        // A new mapper and reader are built on each call, unlike the static mapper in the other
        // loaders.
        ObjectMapper jacksonMapper = new ObjectMapper();
        ObjectReader reader = jacksonMapper.readerFor(Icem.class);
        List<Icem> icems = new ArrayList<>();

        // Null selection and sort order return all rows in the provider's default order.
        Cursor cursor = getContext().getContentResolver().query(SlovrisContract.Icem.CONTENT_URI, Query.PROJECTION,
                null, null, null);

        if (cursor == null) {
            return null;
        } else {
            // With no rows, isAfterLast is already true, so the method returns an empty list.
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                Icem icem = null;
                try {
                    icem = reader.readValue(cursor.getString(Query.DATA));
                } catch (IOException e) {
                    LogUtils.LOGE(TAG, "Icem serializetion error", e);
                }

                // A null result means the row failed to parse. Such rows are left out, so the list
                // can be shorter than the cursor.
                if (icem != null) {
                    icems.add(icem);
                }
                cursor.moveToNext();
            }
            // Here the cursor is closed after the loop rather than in a finally block.
            cursor.close();

        }

        return icems;


    }

    /**
     * PROJECTION order fixes the indexes, with DATA equal to 1 pointing at jsondata.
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
