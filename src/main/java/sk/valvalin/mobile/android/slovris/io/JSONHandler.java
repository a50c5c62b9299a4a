/*
 * Base type for parsers that turn a JSON string into a batch of ContentProviderOperation objects.
 * Subclasses get the Context at construction and implement parse.
 */
package sk.valvalin.mobile.android.slovris.io;

import android.content.ContentProviderOperation;
import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;

public abstract class JSONHandler {
    protected Context mContext;

    public JSONHandler(Context context) {
        this.mContext = context;
    }


    /**
     * Implementations only build the operations. Failures are reported through the declared
     * IOException.
     */
    public abstract ArrayList<ContentProviderOperation> parse(String json) throws IOException;
}
