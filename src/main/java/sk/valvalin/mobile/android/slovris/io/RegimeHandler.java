/*
 * Reads one JSON object into a NavigationRegimeStatus and emits exactly one insert operation for
 * the Regime content URI. The left and right chambers' status and ftm id, the two waterway values
 * and the current time are flattened into columns. The batch holds one operation on success and
 * none on failure, because the exception is rethrown.
 */
package sk.valvalin.mobile.android.slovris.io;

import android.content.ContentProviderOperation;
import android.content.Context;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectReader;

import java.io.IOException;
import java.util.ArrayList;

import sk.valvalin.mobile.android.slovris.domain.NavigationRegimeStatus;
import sk.valvalin.mobile.android.slovris.provider.SlovrisContract;
import sk.valvalin.mobile.android.slovris.utils.LogUtils;

public class RegimeHandler extends JSONHandler {
    private static final String TAG = LogUtils.makeLogTag(RegimeHandler.class);
    /**
     * The mapper is static, so every instance shares one configured mapper; a reader for the
     * target type is made on each parse.
     */
    private static final ObjectMapper mapper = new ObjectMapper();

    public RegimeHandler(Context context) {
        super(context);
    }

    @Override
    public ArrayList<ContentProviderOperation> parse(String json) throws IOException {
        final ArrayList<ContentProviderOperation> batch = new ArrayList<ContentProviderOperation>();

        ObjectReader reader = mapper.readerFor(NavigationRegimeStatus.class);
        try {
            // On malformed JSON the exception is logged and passed on, so the caller writes nothing.
            NavigationRegimeStatus nrs = reader.readValue(json);
            ContentProviderOperation.Builder builder = ContentProviderOperation
                    .newInsert(SlovrisContract.addCallerIsSyncAdapterParameter(SlovrisContract.Regime.CONTENT_URI));
            // Each chamber's status and ftm id go into their own left or right column pair.
            builder.withValue("left_chamber_status", nrs.getLeftChamber().getStatus());
            builder.withValue("left_chamber_ftm", nrs.getLeftChamber().getFtmId());
            builder.withValue("right_chamber_status", nrs.getRightChamber().getStatus());
            builder.withValue("right_chamber_ftm", nrs.getRightChamber().getFtmId());
            builder.withValue("ww1", nrs.getWaterWayDevinGabcikovo());
            builder.withValue("ww2", nrs.getWaterWayGabcikovoIpel());
            // The updated time comes from the device clock at parse time, not from the payload.
            builder.withValue("updated", System.currentTimeMillis());
            batch.add(builder.build());
        } catch (IOException e) {
            LogUtils.LOGE(TAG, "IO exception", e);
            // The original exception is rethrown unchanged after logging, so callers see the
            // Jackson error type.
            throw e;
        }

        return batch;
    }


}
