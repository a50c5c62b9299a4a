/*
 * Fetches the current navigation regime and lock-chamber status from the API's /regimeandlock
 * endpoint and stores it as a single row in the Regime table. onHandleIntent runs on the
 * IntentService worker thread. It applies the batch from processAll and then sends a completion
 * intent through LocalBroadcastManager. processAll deserializes the body with Jackson into
 * NavigationRegimeStatus. It flattens the two chambers and the two waterway values into one insert
 * and places a delete of all Regime rows in front of it.
 */
package sk.valvalin.mobile.android.slovris.service;

import android.app.IntentService;
import android.content.ContentProviderOperation;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.os.RemoteException;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectReader;
import com.turbomanage.httpclient.BasicHttpClient;
import com.turbomanage.httpclient.ConsoleRequestLogger;
import com.turbomanage.httpclient.HttpResponse;
import com.turbomanage.httpclient.RequestLogger;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;

import sk.valvalin.mobile.android.slovris.R;
import sk.valvalin.mobile.android.slovris.domain.NavigationRegimeStatus;
import sk.valvalin.mobile.android.slovris.provider.SlovrisContract;

import static sk.valvalin.mobile.android.slovris.utils.LogUtils.LOGE;
import static sk.valvalin.mobile.android.slovris.utils.LogUtils.LOGI;
import static sk.valvalin.mobile.android.slovris.utils.LogUtils.makeLogTag;

public class RegimeAndLockStatusService extends IntentService {
    private static final String TAG = makeLogTag(RegimeAndLockStatusService.class);

    public static final String ACTION_UPDATE_REGIME = "sk.valvalin.mobile.android.slovris.action.ACTION_UPDATE_REGIME";

    public static final String ACTION_UPDATE_REGIME_COMPLETED =
            "sk.valvalin.mobile.android.slovris.action.ACTION_UPDATE_REGIME_COMPLETED";

    /**
     * The mapper is static, so every instance shares it. processAll creates an ObjectReader from
     * it on each call, and Jackson allows a configured ObjectMapper to be shared this way.
     */
    static final ObjectMapper mapper = new ObjectMapper();


    public RegimeAndLockStatusService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        final String action = intent.getAction();
        Log.d(TAG, "Received intent: " + action);
        getContentResolver();
        if (ACTION_UPDATE_REGIME.equals(action)) {
            try {
                // An empty list from a failed fetch is still applied, so
                // ACTION_UPDATE_REGIME_COMPLETED is broadcast after failures too.
                getContentResolver().applyBatch(SlovrisContract.CONTENT_AUTHORITY, processAll());
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent(ACTION_UPDATE_REGIME_COMPLETED));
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
        HttpResponse httpResponse = httpClient.get(super.getString(R.string.slovris_api_root) + "/regimeandlock", null);
        // A null response or a non-200 status returns the empty list, so the stored row stays
        // unchanged.
        if (httpResponse != null && httpResponse.getStatus() == HttpURLConnection.HTTP_OK) {
            LOGI(TAG, "Remote syncing regime data");
            ObjectReader objectReader = mapper.readerFor(NavigationRegimeStatus.class);
            try {
                // Jackson reports malformed or mismatched JSON as an IOException subclass, which
                // the catch below handles.
                NavigationRegimeStatus navigationRegimeStatus = objectReader.readValue(httpResponse.getBodyAsString());
                // Each chamber contributes its status and its FTM id as separate columns, and the
                // two waterway values become ww1 and ww2, giving one flat row per fetch. 'updated'
                // holds the device clock in epoch milliseconds at parse time, not a time sent by
                // the server. The insert targets the URI returned by
                // SlovrisContract.addCallerIsSyncAdapterParameter.
                operations.add(ContentProviderOperation.newInsert(SlovrisContract.addCallerIsSyncAdapterParameter(SlovrisContract.Regime.CONTENT_URI))
                        .withValue("left_chamber_status", navigationRegimeStatus.getLeftChamber().getStatus())
                        .withValue("left_chamber_ftm", navigationRegimeStatus.getLeftChamber().getFtmId())
                        .withValue("right_chamber_status", navigationRegimeStatus.getRightChamber().getStatus())
                        .withValue("right_chamber_ftm", navigationRegimeStatus.getRightChamber().getFtmId())
                        .withValue("ww1", navigationRegimeStatus.getWaterWayDevinGabcikovo())
                        .withValue("ww2", navigationRegimeStatus.getWaterWayGabcikovoIpel())
                        .withValue("updated", System.currentTimeMillis())
                        .build());
            } catch (IOException e) {
                LOGE(TAG, "IO exception", e);
                // The insert is added only after readValue succeeds. On failure the list is still
                // empty, and no delete is queued.
                return operations;
            }
            // The delete is placed at index 0 so the previous row is removed before the new one is
            // inserted, not after it.
            operations.add(0, ContentProviderOperation.newDelete(SlovrisContract.Regime.CONTENT_URI).build());
        }
        return operations;
    }

    /**
     * Both logging hooks are empty, so nothing about the request or the response is logged.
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
