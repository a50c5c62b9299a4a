/*
 * Refreshes the local Ftms table from the API's /ftms endpoint. onHandleIntent runs on the
 * IntentService worker thread. It applies the operation list from processAll as one batch under
 * SlovrisContract.CONTENT_AUTHORITY. It then announces completion through LocalBroadcastManager,
 * so only receivers registered with that manager in this process hear it. processAll fetches the
 * JSON, lets JsonContentHandler build operations for Ftms.CONTENT_URI, and puts a delete of all
 * Ftms rows at the front.
 */
package sk.valvalin.mobile.android.slovris.service;

import android.app.IntentService;
import android.content.ContentProviderOperation;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.os.RemoteException;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.turbomanage.httpclient.BasicHttpClient;
import com.turbomanage.httpclient.ConsoleRequestLogger;
import com.turbomanage.httpclient.HttpResponse;
import com.turbomanage.httpclient.RequestLogger;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;

import org.json.JSONException;

import sk.valvalin.mobile.android.slovris.R;
import sk.valvalin.mobile.android.slovris.io.JsonContentHandler;
import sk.valvalin.mobile.android.slovris.provider.SlovrisContract;

import static sk.valvalin.mobile.android.slovris.utils.LogUtils.LOGE;
import static sk.valvalin.mobile.android.slovris.utils.LogUtils.LOGI;
import static sk.valvalin.mobile.android.slovris.utils.LogUtils.makeLogTag;

public class FtmService extends IntentService {

    private static final String TAG = makeLogTag(FtmService.class);

    public static final String ACTION_UPDATE_ALL_FTMS = "sk.valvalin.mobile.android.slovris.action.ACTION_UPDATE_ALL_FTMS";

    public static final String ACTION_UPDATE_ALL_FTMS_COMPLETED =
            "sk.valvalin.mobile.android.slovris.action.ACTION_UPDATE_ALL_FTMS_COMPLETED";


    public FtmService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        final String action = intent.getAction();
        Log.d(TAG, "Received intent: " + action);
        if (ACTION_UPDATE_ALL_FTMS.equals(action)) {
            try {
                // When the fetch fails or the body does not parse, processAll returns an empty
                // list. That list still reaches applyBatch, and the completion broadcast is still
                // sent.
                super.getContentResolver().applyBatch(SlovrisContract.CONTENT_AUTHORITY, processAll());
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent(ACTION_UPDATE_ALL_FTMS_COMPLETED));
            } catch (RemoteException e) {
                LOGE(TAG, "Error adding all ftm warnings", e);
            } catch (OperationApplicationException e) {
                LOGE(TAG, "Error adding all ftm warnings", e);
            }
        }
    }

    private ArrayList<ContentProviderOperation> processAll() {
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        final BasicHttpClient httpClient = new BasicHttpClient();
        httpClient.setRequestLogger(mQuietLogger);
        HttpResponse httpResponse = httpClient.get(super.getString(R.string.slovris_api_root) + "/ftms", null);
        // A null response or any status other than 200 skips parsing and returns the empty list,
        // so the stored rows are left alone.
        if (httpResponse != null && httpResponse.getStatus() == HttpURLConnection.HTTP_OK) {
            LOGI(TAG, "Remote syncing ftm data");
            final JsonContentHandler handler = new JsonContentHandler();
            try {
                operations.addAll(handler.parse(httpResponse.getBodyAsString(), SlovrisContract.Ftms.CONTENT_URI));
            } catch (JSONException e) {
                LOGE(TAG, "JSON exception", e);
                // parse threw before addAll ran, so this list is still empty and no delete has
                // been queued. A malformed body therefore leaves the existing rows in place.
                return operations;
            }
            // The delete is inserted at index 0 only after parsing succeeds, so the batch clears
            // the table first and then writes the new rows. If it were appended, applyBatch would
            // run it last and wipe the rows just written.
            operations.add(0, ContentProviderOperation.newDelete(SlovrisContract.Ftms.CONTENT_URI).build());
        }
        return operations;
    }

    /**
     * The empty overrides turn off the client's request and response logging.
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
