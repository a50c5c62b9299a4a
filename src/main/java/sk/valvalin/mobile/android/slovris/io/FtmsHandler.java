/*
 * Converts a JSON array into one insert operation per element for the Ftms content URI. The
 * element's "id" becomes the row id, and the whole element is stored as text in the jsondata
 * column. FtmsContentLoader later reads that column back and maps it into FtmMessage objects.
 */
package sk.valvalin.mobile.android.slovris.io;

import android.content.ContentProviderOperation;
import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sk.valvalin.mobile.android.slovris.provider.SlovrisContract;
import sk.valvalin.mobile.android.slovris.utils.LogUtils;

public class FtmsHandler extends JSONHandler {
    private static final String TAG = LogUtils.makeLogTag(FtmsHandler.class);

    public FtmsHandler(Context context) {
        super(context);
    }

    @Override
    public ArrayList<ContentProviderOperation> parse(String json) throws IOException {
        final ArrayList<ContentProviderOperation> batch = new ArrayList<ContentProviderOperation>();
        try {
            // A JSONException anywhere fails the whole parse with an IOException, so no truncated
            // batch is returned.
            JSONArray elements = new JSONArray(json);
            // An empty array yields an empty batch, not an error.
            for (int i = 0; i < elements.length(); i++) {
                JSONObject el = elements.getJSONObject(i);
                ContentProviderOperation.Builder builder = ContentProviderOperation
                        .newInsert(SlovrisContract.addCallerIsSyncAdapterParameter(SlovrisContract.Ftms.CONTENT_URI));
                // An element without "id" throws here and fails the parse.
                builder.withValue("_id", el.getString("id"));
                // The full element is kept as text so the loader can rebuild the object from it
                // without separate columns for each field.
                builder.withValue("jsondata", el.toString());
                batch.add(builder.build());
            }
        } catch (JSONException e) {
            LogUtils.LOGE(TAG, "gauges handler error", e);
            // Wrapping the JSONException keeps to the IOException that JSONHandler.parse declares.
            throw new IOException(e);
        }
        return batch;
    }

}
