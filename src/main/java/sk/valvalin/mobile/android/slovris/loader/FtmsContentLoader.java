/*
 * Loads notices for display by querying the Ftms content URI for its jsondata column and mapping
 * each row with Jackson into an FtmMessage. Only messages that pass the user's notice filters are
 * kept; those filters are read from PrefUtils under FILTER_NOTICIES_PREFIX. A row that fails to
 * parse is logged and skipped. A null cursor makes getData return null instead of a list.
 */
package sk.valvalin.mobile.android.slovris.loader;

import android.content.Context;
import android.database.Cursor;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import sk.valvalin.mobile.android.slovris.Config;
import sk.valvalin.mobile.android.slovris.domain.FtmMessage;
import sk.valvalin.mobile.android.slovris.io.ClsHandler;
import sk.valvalin.mobile.android.slovris.provider.SlovrisContract;
import sk.valvalin.mobile.android.slovris.utils.LogUtils;
import sk.valvalin.mobile.android.slovris.utils.PrefUtils;

public class FtmsContentLoader extends SupportListLoader<FtmMessage> {
    private static final String TAG = LogUtils.makeLogTag(ClsHandler.class);
    private static final ObjectMapper jacksonMapper = new ObjectMapper();

    public FtmsContentLoader(Context context) {
        super(context);
    }

    @Override
    protected List<FtmMessage> getData() {
        ObjectReader reader = jacksonMapper.readerFor(FtmMessage.class);
        List<FtmMessage> ftms = new ArrayList<>();

        // Null selection and sort order request every row in the provider's default order.
        Cursor cursor = super.getContext().getContentResolver().query(SlovrisContract.Ftms.CONTENT_URI,
                FtmsQuery.PROJECTION,
                null, null, null);

        if (cursor == null) {
            return null;
        } else {
            // On an empty cursor isAfterLast is true right away, so the loop does not run and an
            // empty list is returned.
            cursor.moveToFirst();

            try {
                while (!cursor.isAfterLast()) {
                    FtmMessage ftm = null;
                    try {
                        ftm = reader.readValue(cursor.getString(FtmsQuery.DATA));
                    } catch (IOException e) {
                        LogUtils.LOGE(TAG, "ftm serializetion error", e);
                    }
                    if (ftm != null ) {
                        if (!isFilteredFtm(ftm)) {
                            ftms.add(ftm);
                        }
                    }
                    cursor.moveToNext();
                }
            } finally {
                // Closing in finally releases the cursor even if filtering throws, for example
                // when parseFloat rejects a km preference.
                cursor.close();
            }

        }

        return ftms;
    }

    /**
     * Returns true when the notice should be hidden. Checks run in this order: country, "show
     * all", waterway pattern, then km range.
     */
    private boolean isFilteredFtm(FtmMessage ftm) {
        int type = PrefUtils.getFilterWaterway(getContext(), PrefUtils.FILTER_NOTICIES_PREFIX);
        String waterway = Config.WATERWAY_PATTERNS.get(type);

        // These defaults stay in place when the From or To field is empty, and are then passed to
        // isWithinKms as they are.
        float kmMin = 999999f, kmMax = -1f;

        if (!PrefUtils.getFilterKmFrom(getContext(), PrefUtils.FILTER_NOTICIES_PREFIX).isEmpty()) {
            kmMin = Float.parseFloat(PrefUtils.getFilterKmFrom(getContext(), PrefUtils.FILTER_NOTICIES_PREFIX));
        }

        if (!PrefUtils.getFilterKmTo(getContext(), PrefUtils.FILTER_NOTICIES_PREFIX).isEmpty()) {
            kmMax = Float.parseFloat(PrefUtils.getFilterKmTo(getContext(), PrefUtils.FILTER_NOTICIES_PREFIX));
        }

        // A message without a country code skips both country checks. A code of "sk" or "at", in
        // any case, hides the message unless the matching preference is set.
        if (ftm.getCountryCode() != null) {
            if (ftm.getCountryCode().toLowerCase().equals("sk") && !PrefUtils.isFilterSlovakia(getContext(), PrefUtils.FILTER_NOTICIES_PREFIX)) {
                return true;
            }
            if (ftm.getCountryCode().toLowerCase().equals("at") && !PrefUtils.isFilterAustria(getContext(), PrefUtils.FILTER_NOTICIES_PREFIX)) {
                return true;
            }
        }

        // SHOW ALL
        if (type == 0 ) {
            // With type 0, the waterway and km checks are never reached. So with type 0 and From
            // "1800", every notice that passes the country check is shown.
            return false;
        }

        // check waterway type
        if (waterway != null) {
            // String.matches needs the whole first object id to match the pattern, not just part
            // of it. When the pattern lookup gives null, this check is skipped.
            if (!ftm.getFirstObjectId().matches(waterway)) {
                return true;
            }
        }

        // KM
        return !ftm.isWithinKms(kmMin, kmMax);
    }

    /**
     * The PROJECTION order fixes the column indexes, so DATA equals 1 because jsondata is the
     * second column.
     */
    private interface FtmsQuery {
        String[] PROJECTION = {
                "_id",
                "jsondata"
        };

        int _ID = 0;
        int DATA = 1;
        int _TOKEN = 2;
    }
}
