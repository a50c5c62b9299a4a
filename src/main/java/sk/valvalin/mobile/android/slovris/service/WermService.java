/*
 * Refreshes the locally stored Werm table from the remote API on the IntentService worker thread.
 * onHandleIntent acts only on ACTION_UPDATE_ALL_WERM. For that action, processAll fetches the
 * /werm resource and turns the JSON body into content-provider operations. The resulting batch is
 * applied in one applyBatch call, and then a local broadcast announces completion. Because the
 * work runs synchronously on the single worker thread, intents are handled one at a time.
 */
package sk.valvalin.mobile.android.slovris.service;

import android.app.IntentService;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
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

public class WermService extends IntentService {
    private static final String TAG = makeLogTag(WermService.class);

    public static final String ACTION_UPDATE_ALL_WERM =
            "sk.valvalin.mobile.android.slovris.action.ACTION_UPDATE_ALL_WERM";

    /**
     * Broadcast intent action indicating that a Werm has been updated.
     */
    public static final String ACTION_UPDATE_ALL_WERM_COMPLETED =
            "sk.valvalin.mobile.android.slovris.action.ACTION_UPDATE_ALL_WERM_COMPLETED";

    /**
     * The name passed to IntentService is used for its worker thread, so it matches the log tag.
     */
    public WermService() {
        super(TAG);
    }

    /**
     * Overrides both logging hooks with empty bodies so the HTTP client prints neither requests
     * nor responses.
     */
    private RequestLogger mQuietLogger = new ConsoleRequestLogger() {
        @Override
        public void logRequest(HttpURLConnection uc, Object content) throws IOException {}

        @Override
        public void logResponse(HttpResponse res) {}
    };

    @Override
    protected void onHandleIntent(Intent intent) {
        final String action = intent.getAction();
        Log.d(TAG, "Received intent: " + action);
        // Intents with any other action are logged and otherwise ignored.
        if (ACTION_UPDATE_ALL_WERM.equals(action)) {
            ContentResolver resolver = getContentResolver();
            try {
                resolver.applyBatch(SlovrisContract.CONTENT_AUTHORITY, processAll());
                // Sent whenever applyBatch returns, including when processAll produced an empty
                // batch because the request or parsing failed.
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent(ACTION_UPDATE_ALL_WERM_COMPLETED));
            } catch (RemoteException e) {
                LOGE(TAG, "Error adding all meteo warnings", e);
            } catch (OperationApplicationException e) {
                LOGE(TAG, "Error adding all meteo warnings", e);
            }
        }
    }

    private ArrayList<ContentProviderOperation> processAll() {
        ArrayList<ContentProviderOperation> batch = new ArrayList<>();
        BasicHttpClient httpClient = new BasicHttpClient();
        httpClient.setRequestLogger(this.mQuietLogger); // turn off logging
        // Blocking GET on the API root from the string resource plus "/werm", with no query
        // parameters.
        HttpResponse httpResponse = httpClient.get(super.getString(R.string.slovris_api_root) + "/werm", null);

        // A null response or any status other than 200 leaves the batch empty, so the stored rows
        // are kept.
        if (httpResponse != null && httpResponse.getStatus() == HttpURLConnection.HTTP_OK) {
            LOGI(TAG, "Remote syncing werm data");
            JsonContentHandler handler = new JsonContentHandler();
            try {
                batch.addAll(handler.parse(httpResponse.getBodyAsString(), SlovrisContract.Werm.CONTENT_URI));
            } catch (JSONException e) {
                LOGE(TAG, "JSON exception", e);
                // Returning before the delete is prepended keeps the existing rows when the body
                // is not valid JSON.
                return batch;
            }
            // The delete is inserted at index 0 only after parsing succeeds, so the batch clears
            // the table before the parsed operations run. For example, three parsed operations
            // give a four-item batch with the delete first.
            batch.add(0, ContentProviderOperation.newDelete(SlovrisContract.Werm.CONTENT_URI).build());
        }
        return batch;
    }

}
