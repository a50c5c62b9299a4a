/*
 * Downloads a URL as a string for the sync code, turning each failed outcome into an IOException.
 * fetchData builds a fresh HTTP client per call and silences its logging with the shared quiet
 * logger. It then checks the response in order: null response, non-200 status, then empty body.
 */
package sk.valvalin.mobile.android.slovris.sync;

import android.text.TextUtils;

import com.turbomanage.httpclient.BasicHttpClient;
import com.turbomanage.httpclient.ConsoleRequestLogger;
import com.turbomanage.httpclient.HttpResponse;
import com.turbomanage.httpclient.RequestLogger;

import java.io.IOException;
import java.net.HttpURLConnection;

import static sk.valvalin.mobile.android.slovris.utils.LogUtils.LOGD;
import static sk.valvalin.mobile.android.slovris.utils.LogUtils.LOGE;
import static sk.valvalin.mobile.android.slovris.utils.LogUtils.makeLogTag;

public class RemoteDataFetcher {
    private static final String TAG = makeLogTag(SyncHelper.class);

    /** Request logger that discards all output */
    private RequestLogger mQuietLogger;

    public RemoteDataFetcher() {
        // Created once per fetcher and reused by every fetchData call.
        mQuietLogger = new ConsoleRequestLogger() {
            @Override
            public void logRequest(HttpURLConnection uc, Object content) throws IOException {}

            @Override
            public void logResponse(HttpResponse res) {}
        };

    }

    /**
     * Blocking call. Callers get either a non-empty body string or an IOException whose message
     * names the failure; for example, status 404 gives "Error fetching data: HTTP status 404".
     */
    public String fetchData(String url) throws IOException {
        BasicHttpClient httpClient = new BasicHttpClient();
        httpClient.setRequestLogger(this.mQuietLogger); // turn off logging

        HttpResponse httpResponse = httpClient.get(url, null);

        if (httpResponse == null) {
            LOGE(TAG, "Request for url " + url + " returned null response.");
            throw new IOException("Request for data returned null response.");
        }

        final int status = httpResponse.getStatus();
        if (status != HttpURLConnection.HTTP_OK) {
            LOGE(TAG, "Error fetching data: HTTP status " + status);
            throw new IOException("Error fetching data: HTTP status " + status);
        }

        LOGD(TAG, "Server returned HTTP_OK, so new data is available.");
        String json = httpResponse.getBodyAsString();
        // TextUtils.isEmpty treats both a null body and a zero-length body as no data.
        if (TextUtils.isEmpty(json)) {
            LOGE(TAG, "Request returned empty data.");
            throw new IOException("Error fetching data: no data.");
        }
        return json;
    }

}
