/*
 * Turns a JSON array of code-list entries into insert operations for the Cls content URI, one row
 * per entry and supported language. Jackson maps the text into NtsCodeList objects. Each name
 * whose key is listed in Config.SUPPORTED_LANGS becomes one row holding the entry's code, group,
 * language key and text. The operations are only returned; the caller decides when to apply the
 * batch.
 */
package sk.valvalin.mobile.android.slovris.io;

import android.content.ContentProviderOperation;
import android.content.Context;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import sk.valvalin.mobile.android.slovris.Config;
import sk.valvalin.mobile.android.slovris.domain.NtsCodeList;
import sk.valvalin.mobile.android.slovris.provider.SlovrisContract;
import sk.valvalin.mobile.android.slovris.utils.LogUtils;

public class ClsHandler extends JSONHandler {
    private static final String TAG = LogUtils.makeLogTag(ClsHandler.class);

    public ClsHandler(Context context) {
        super(context);
    }

    @Override
    public ArrayList<ContentProviderOperation> parse(String JSONString) throws IOException {
        final ArrayList<ContentProviderOperation> batch = new ArrayList<ContentProviderOperation>();
        ObjectMapper mapper = new ObjectMapper();
        // Malformed JSON makes readValue throw a Jackson exception, which is an IOException, so
        // parse ends without a batch and the exception reaches the caller.
        List<NtsCodeList> ntsCodes = mapper.readValue(JSONString, mapper.getTypeFactory().constructCollectionType(List.class, NtsCodeList.class));
        for (NtsCodeList ntsCodeListItem : ntsCodes) {
            // An entry whose names carry no supported language key adds no row at all.
            for (String key : ntsCodeListItem.getNames().keySet()) {
                String value = ntsCodeListItem.getNames().get(key);
                //only register supported langs
                if (Arrays.asList(Config.SUPPORTED_LANGS).contains(key)) {
                    ContentProviderOperation.Builder builder = ContentProviderOperation
                            .newInsert(SlovrisContract.addCallerIsSyncAdapterParameter(SlovrisContract.Cls.CONTENT_URI));
                    // The row id joins entry id and language key, so entry 12 with names under
                    // "sk" and "en" gives the distinct ids "12_sk" and "12_en".
                    builder.withValue("_id", String.format("%s_%s", ntsCodeListItem.getId(), key));
                    builder.withValue("cl_code", ntsCodeListItem.getCode());
                    builder.withValue("cl_group", ntsCodeListItem.getGroup());
                    builder.withValue("lang_code", key);
                    builder.withValue("lang_value", value);
                    batch.add(builder.build());
                }
            }
        }
        return batch;
    }


}
