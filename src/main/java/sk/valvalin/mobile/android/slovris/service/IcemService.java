/*
 * Replaces the local Icem table with the data from the API's /icem endpoint. onHandleIntent runs
 * on the IntentService worker thread and handles only ACTION_UPDATE_ALL_ICEM. It applies the batch
 * that processAll builds and then sends ACTION_UPDATE_ALL_ICEM_COMPLETED through
 * LocalBroadcastManager. processAll performs the HTTP GET, turns the JSON into operations on
 * Icem.CONTENT_URI with JsonContentHandler, and places a delete of all Icem rows at the front.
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

public class IcemService extends IntentService {

    private static final String TAG = makeLogTag(IcemService.class);

    public static final String ACTION_UPDATE_ALL_ICEM = "sk.valvalin.mobile.android.slovris.action.ACTION_UPDATE_ALL_ICEM";

    public static final String ACTION_UPDATE_ALL_ICEM_COMPLETED =
            "sk.valvalin.mobile.android.slovris.action.ACTION_UPDATE_ALL_ICEM_COMPLETED";


    public IcemService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        final String action = intent.getAction();
        Log.d(TAG, "Received intent: " + action);
        // Intents with any other action are ignored, and no broadcast is sent for them.
        if (ACTION_UPDATE_ALL_ICEM.equals(action)) {
            final ContentResolver resolver = getContentResolver();
            try {
                // Applies whatever processAll returned, including an empty list. The completion
                // broadcast below therefore also follows a failed fetch.
                resolver.applyBatch(SlovrisContract.CONTENT_AUTHORITY, processAll());
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent(ACTION_UPDATE_ALL_ICEM_COMPLETED));
            } catch (RemoteException e) {
                LOGE(TAG, "Error adding all meteo warnings", e);
            } catch (OperationApplicationException e) {
                LOGE(TAG, "Error adding all meteo warnings", e);
            }
        }
    }

    private ArrayList<ContentProviderOperation> processAll() {
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        final BasicHttpClient httpClient = new BasicHttpClient();
        httpClient.setRequestLogger(mQuietLogger);
        HttpResponse httpResponse = httpClient.get(super.getString(R.string.slovris_api_root) + "/icem", null);
        // A null response or a status other than 200 leads straight to returning the empty list,
        // so nothing is deleted.
        if (httpResponse != null && httpResponse.getStatus() == HttpURLConnection.HTTP_OK) {
            LOGI(TAG, "Remote syncing icem data");
            final JsonContentHandler handler = new JsonContentHandler();
            try {
                operations.addAll(handler.parse(httpResponse.getBodyAsString(), SlovrisContract.Icem.CONTENT_URI));
            } catch (JSONException e) {
                LOGE(TAG, "JSON exception", e);
                // Returns before any operation was added, because parse threw before addAll could
                // run. The stored Icem rows survive a bad body.
                return operations;
            }
            // The delete is added at position 0 only after a successful parse. applyBatch then
            // clears the table first and writes the new rows after it, rather than deleting them
            // again.
            operations.add(0, ContentProviderOperation.newDelete(SlovrisContract.Icem.CONTENT_URI).build());
        }
        return operations;
    }

    /**
     * Empty request and response hooks keep the HTTP client from logging anything.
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
