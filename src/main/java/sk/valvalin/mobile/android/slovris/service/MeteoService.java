/*
 * Replaces the local Meteo table with the data from the API's /meteo endpoint. IntentService
 * delivers each intent to onHandleIntent on its worker thread. There ACTION_UPDATE_ALL_METEO
 * triggers processAll, the resulting batch is applied, and a completion intent goes out through
 * LocalBroadcastManager, which reaches only receivers registered with it in this process.
 * processAll fetches the JSON, has JsonContentHandler build operations on Meteo.CONTENT_URI, and
 * on success puts a delete of every Meteo row first.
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

public class MeteoService extends IntentService {

    private static final String TAG = makeLogTag(MeteoService.class);

    public static final String ACTION_UPDATE_ALL_METEO = "sk.valvalin.mobile.android.slovris.action.ACTION_UPDATE_ALL_METEO";

    public static final String ACTION_UPDATE_ALL_METEO_COMPLETED =
            "sk.valvalin.mobile.android.slovris.action.ACTION_UPDATE_ALL_METEO_COMPLETED";


    public MeteoService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        final String action = intent.getAction();
        Log.d(TAG, "Received intent: " + action);
        if (ACTION_UPDATE_ALL_METEO.equals(action)) {
            final ContentResolver resolver = getContentResolver();
            try {
                // The batch is applied even when processAll found nothing to do. The completion
                // broadcast is skipped only when applyBatch throws.
                resolver.applyBatch(SlovrisContract.CONTENT_AUTHORITY, processAll());
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent(ACTION_UPDATE_ALL_METEO_COMPLETED));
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
        HttpResponse httpResponse = httpClient.get(super.getString(R.string.slovris_api_root) + "/meteo", null);
        // Anything other than a non-null 200 response leaves the list empty, so the current rows
        // are kept.
        if (httpResponse != null && httpResponse.getStatus() == HttpURLConnection.HTTP_OK) {
            LOGI(TAG, "Remote syncing meteo data");
            final JsonContentHandler handler = new JsonContentHandler();
            try {
                operations.addAll(handler.parse(httpResponse.getBodyAsString(), SlovrisContract.Meteo.CONTENT_URI));
            } catch (JSONException e) {
                LOGE(TAG, "JSON exception", e);
                // parse failed before addAll, so the list is empty and no delete is queued. A
                // malformed body does not clear the table.
                return operations;
            }
            // The delete sits at index 0, so the batch empties the table and then writes the
            // parsed rows. If it came last, it would remove the rows it was meant to replace.
            operations.add(0, ContentProviderOperation.newDelete(SlovrisContract.Meteo.CONTENT_URI).build());
        }
        return operations;
    }

    /**
     * Both hooks are overridden with empty bodies, so the client stays silent about requests and
     * responses.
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
