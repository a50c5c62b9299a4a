/*
 * Generic parser that turns a JSON array into insert operations for whatever URI the caller
 * passes. Each row has the sync-adapter parameter, the element's id and JSON text, and an updated
 * time. Unlike the JSONHandler subclasses, an element without an "id" is skipped instead of
 * failing the whole batch.
 */
package sk.valvalin.mobile.android.slovris.io;

import android.content.ContentProviderOperation;
import android.net.Uri;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sk.valvalin.mobile.android.slovris.provider.SlovrisContract;

public class JsonContentHandler {

    public ArrayList<ContentProviderOperation> parse(String JsonString, Uri uri) throws JSONException {
        final ArrayList<ContentProviderOperation> batch = new ArrayList<ContentProviderOperation>();
        // Input that is not a JSON array throws JSONException to the caller.
        JSONArray elements = new JSONArray(JsonString);
        for (int i = 0; i < elements.length(); i++) {
            // An element that is not a JSON object still throws and ends the parse.
            JSONObject el = elements.getJSONObject(i);
            String id = null;
            try {
                id = el.getString("id");
            } catch (JSONException E) {
                // Skipping lets one element without an id drop out while the rest of the array is
                // still inserted.
                continue;
            }
            ContentProviderOperation.Builder builder = ContentProviderOperation
                    .newInsert(SlovrisContract.addCallerIsSyncAdapterParameter(uri));
            builder.withValue("_id", id);
            builder.withValue("jsondata", el.toString());
            // Each row is stamped with the clock time at the moment its operation is built, not
            // with a time taken from the payload.
            builder.withValue("updated", System.currentTimeMillis());
            batch.add(builder.build());
        }
        return batch;
    }
}
