/*
 * Downloads the code lists from the API's /cls endpoint and replaces the local Cls rows with them
 * in one content-provider batch. IntentService calls onHandleIntent on its worker thread, one
 * intent at a time, so the blocking HTTP call here does not run on the main thread. onHandleIntent
 * checks the action, gets the operation list from processAllCodeLists, applies it under
 * SlovrisContract.CONTENT_AUTHORITY and then sends a completion broadcast. ClsHandler turns the
 * response body into the row operations.
 */
package sk.valvalin.mobile.android.slovris.service;

import android.app.IntentService;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.os.RemoteException;
import android.util.Log;

import com.turbomanage.httpclient.BasicHttpClient;
import com.turbomanage.httpclient.ConsoleRequestLogger;
import com.turbomanage.httpclient.HttpResponse;
import com.turbomanage.httpclient.RequestLogger;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;

import sk.valvalin.mobile.android.slovris.R;
import sk.valvalin.mobile.android.slovris.io.ClsHandler;
import sk.valvalin.mobile.android.slovris.provider.SlovrisContract;

import static sk.valvalin.mobile.android.slovris.utils.LogUtils.LOGE;
import static sk.valvalin.mobile.android.slovris.utils.LogUtils.LOGI;
import static sk.valvalin.mobile.android.slovris.utils.LogUtils.makeLogTag;

public class ClsService extends IntentService {

    private static final String TAG = makeLogTag(ClsService.class);

    public static final String ACTION_UPDATE_ALL_CODE_LISTS = "sk.valvalin.mobile.android.slovris.action.UPDATE_ALL_CODE_LISTS";
    public static final String ACTION_UPDATE_ALL_CODE_LISTS_COMPLETED =
            "sk.valvalin.mobile.android.slovris.action.UPDATE_ALL_CODE_LISTS_COMPLETED";

    public ClsService() {
        // The tag is also passed to IntentService as the name of its worker thread.
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        final String action = intent.getAction();
        Log.d(TAG, "Received intent: " + action);
        if (ACTION_UPDATE_ALL_CODE_LISTS.equals(action)) {
            final ContentResolver resolver = getContentResolver();
            try {
                // An empty list still goes through applyBatch, so the broadcast below is sent even
                // when the fetch failed or returned no data.
                resolver.applyBatch(SlovrisContract.CONTENT_AUTHORITY, processAllCodeLists(resolver));
                // Sent with the global Context.sendBroadcast, not LocalBroadcastManager, so
                // receivers must register through a Context to get it. It is skipped if applyBatch
                // throws.
                sendBroadcast(new Intent(ACTION_UPDATE_ALL_CODE_LISTS_COMPLETED));
            } catch (RemoteException e) {
                LOGE(TAG, "Error adding all code lists", e);
            } catch (OperationApplicationException e) {
                LOGE(TAG, "Error adding all code lists", e);
            }
        }
    }

    /**
     * Returns an empty list unless the server answers 200 with a body that parses, so a failed
     * request leaves the existing rows untouched.
     */
    private ArrayList<ContentProviderOperation> processAllCodeLists(final ContentResolver resolver) {
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        final BasicHttpClient httpClient = new BasicHttpClient();
        httpClient.setRequestLogger(mQuietLogger);
        HttpResponse httpResponse = httpClient.get(super.getString(R.string.slovris_api_root) + "/cls", null);
        // A null response is handled like any non-200 status, so no operations are built.
        if (httpResponse != null && httpResponse.getStatus() == HttpURLConnection.HTTP_OK) {
            LOGI(TAG, "Remote syncing cls data");
            // The delete of every Cls row is queued before the parsed rows. applyBatch runs
            // operations in list order, so the old table is emptied before the new rows are
            // written.
            operations.add(ContentProviderOperation.newDelete(SlovrisContract.Cls.CONTENT_URI).build());
            final ClsHandler clsHandler = new ClsHandler(this);
            try {
                operations.addAll(clsHandler.parse(httpResponse.getBodyAsString()));
            } catch (IOException e) {
                LOGE(TAG, "IO exception", e);
                // clear() also removes the delete queued above, so a body that fails to parse
                // leaves the table as it was.
                operations.clear();
            }
        }

        return operations;
    }

    /**
     * Both logging hooks are overridden with empty bodies, so the client logs nothing about the
     * request or the response.
     */
    private RequestLogger mQuietLogger = new ConsoleRequestLogger() {
        @Override
        public void logRequest(HttpURLConnection uc, Object content) throws IOException {
        }

        @Override
        public void logResponse(HttpResponse res) {
        }
    };

}
