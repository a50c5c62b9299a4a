/*
 * Refreshes the local Gauges table from the API's /gauges endpoint. IntentService runs
 * onHandleIntent on its worker thread. There the list from processAll is applied as a single
 * batch, and then a completion intent is sent through LocalBroadcastManager, which reaches only
 * in-process receivers registered with it. processAll downloads the JSON and has
 * JsonContentHandler map it to operations on Gauges.CONTENT_URI. Only when that succeeds does it
 * put a delete of all gauge rows at the front.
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

public class GaugeService extends IntentService {

    private static final String TAG = makeLogTag(GaugeService.class);

    public static final String ACTION_UPDATE_ALL_GAUGES = "sk.valvalin.mobile.android.slovris.action.ACTION_UPDATE_ALL_GAUGES";

    public static final String ACTION_UPDATE_ALL_GAUGES_COMPLETED =
            "sk.valvalin.mobile.android.slovris.action.ACTION_UPDATE_ALL_GAUGES_COMPLETED";


    public GaugeService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        final String action = intent.getAction();
        Log.d(TAG, "Received intent: " + action);
        if (ACTION_UPDATE_ALL_GAUGES.equals(action)) {
            try {
                // processAll returns an empty list when there is no usable response. The batch and
                // the completion broadcast still run in that case, so receivers cannot tell a
                // refresh from a no-op.
                super.getContentResolver().applyBatch(SlovrisContract.CONTENT_AUTHORITY, processAll());
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent(ACTION_UPDATE_ALL_GAUGES_COMPLETED));
            } catch (RemoteException e) {
                LOGE(TAG, "Error adding all gauges warnings", e);
            } catch (OperationApplicationException e) {
                LOGE(TAG, "Error adding all gauges warnings", e);
            }
        }
    }

    private ArrayList<ContentProviderOperation> processAll() {
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        final BasicHttpClient httpClient = new BasicHttpClient();
        httpClient.setRequestLogger(mQuietLogger);
        HttpResponse httpResponse = httpClient.get(super.getString(R.string.slovris_api_root) + "/gauges", null);
        // Parsing happens only on a non-null response with status 200. Otherwise the empty list
        // goes back and the table is untouched.
        if (httpResponse != null && httpResponse.getStatus() == HttpURLConnection.HTTP_OK) {
            LOGI(TAG, "Remote syncing gauges data");
            final JsonContentHandler handler = new JsonContentHandler();
            try {
                operations.addAll(handler.parse(httpResponse.getBodyAsString(), SlovrisContract.Gauges.CONTENT_URI));
            } catch (JSONException e) {
                LOGE(TAG, "JSON exception", e);
                // The exception came from parse, so addAll never ran and the returned list holds
                // no operations. The current gauge rows stay as they were.
                return operations;
            }
            // The delete goes to index 0 so applyBatch removes the old rows before the parsed rows
            // are written. Appending it would run it after them and leave the table empty.
            operations.add(0, ContentProviderOperation.newDelete(SlovrisContract.Gauges.CONTENT_URI).build());
        }
        return operations;
    }

    /**
     * Both logger hooks do nothing, which keeps request and response details out of the log.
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
