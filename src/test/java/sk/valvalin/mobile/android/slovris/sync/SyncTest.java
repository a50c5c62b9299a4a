/*
 * Drives the sync adapter directly against the local test server whose bodies TestApi sets, then
 * counts through the content resolver how many rows each kind's table holds. One test syncs every
 * kind and reads a code list in two languages. Another breaks three kinds in three ways and checks
 * that the other kinds still arrive, and that a later failure keeps rows an earlier sync stored.
 * The last test calls RemoteDataFetcher on its own to show which responses it refuses.
 */
package sk.valvalin.mobile.android.slovris.sync;

import android.content.Context;
import android.content.SyncResult;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import sk.valvalin.mobile.android.slovris.TestApi;
import sk.valvalin.mobile.android.slovris.account.AuthenticatorService;
import sk.valvalin.mobile.android.slovris.provider.SlovrisContract;
import sk.valvalin.mobile.android.slovris.utils.PrefUtils;
import sk.valvalin.mobile.android.slovris.utils.UIUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

/**
 * The background sync through the sync adapter, and how it goes on past a kind that fails.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Each test gets its own TestApi rule, and what the tests put into or remove from it is what
     * the fetches receive.
     */
    @Rule
    public final TestApi api = new TestApi();

    private void sync() {
        // Calls onPerformSync on the test thread with empty extras, no ContentProviderClient and a
        // fresh SyncResult, so the assertions that follow see the rows this sync stored.
        new SyncAdapter(context).onPerformSync(AuthenticatorService.getAccount(), new Bundle(),
                SlovrisContract.CONTENT_AUTHORITY, null, new SyncResult());
    }

    private int count(Uri uri) {
        // A query with no projection, selection or sort order returns every row of the table;
        // try-with-resources closes the cursor once it is counted.
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            return cursor.getCount();
        }
    }

    @Test
    public void syncStoresEveryKindAndCodeListsAnswerInTheChosenLanguage() {
        sync();
        // These counts are those of the items in TestApi's default bodies for each kind.
        assertEquals(12, count(SlovrisContract.Cls.CONTENT_URI));
        assertEquals(1, count(SlovrisContract.Regime.CONTENT_URI));
        assertEquals(3, count(SlovrisContract.Gauges.CONTENT_URI));
        assertEquals(2, count(SlovrisContract.Ftms.CONTENT_URI));
        assertEquals(1, count(SlovrisContract.Werm.CONTENT_URI));
        assertEquals(1, count(SlovrisContract.Icem.CONTENT_URI));
        assertEquals(1, count(SlovrisContract.Meteo.CONTENT_URI));

        // Code-list lookups follow the language last set in PrefUtils, so the same code gives the
        // Slovak and then the English value; a code the list lacks gives an empty string, not
        // null.
        PrefUtils.setLanguage(context, "sk");
        assertEquals("prekazka", UIUtils.getCodeListValue(context, "nts_subject", "OBSTRU"));
        PrefUtils.setLanguage(context, "en");
        assertEquals("obstruction", UIUtils.getCodeListValue(context, "nts_subject", "OBSTRU"));
        assertEquals("", UIUtils.getCodeListValue(context, "nts_subject", "UNKNOWN"));
    }

    @Test
    public void syncGoesOnPastAKindThatFails() throws Exception {
        // Three kinds fail in three ways: cls is removed from the served bodies, regimeandlock
        // answers with an empty body, and ftms answers with text that is not JSON.
        api.remove("cls").put("regimeandlock", "").put("ftms", "{not json");
        sync();
        assertEquals(0, count(SlovrisContract.Cls.CONTENT_URI));
        assertEquals(0, count(SlovrisContract.Regime.CONTENT_URI));
        assertEquals(0, count(SlovrisContract.Ftms.CONTENT_URI));
        // Gauges and meteo are still stored, so one failing kind does not stop the others.
        assertEquals(3, count(SlovrisContract.Gauges.CONTENT_URI));
        assertEquals(1, count(SlovrisContract.Meteo.CONTENT_URI));

        // A good regime body stores one row; the broken body synced after it must leave that row
        // in place rather than clear the table.
        api.put("regimeandlock", TestApi.REGIME);
        sync();
        api.put("regimeandlock", "{\"leftChamber\": ");
        sync();
        assertEquals(1, count(SlovrisContract.Regime.CONTENT_URI));
    }

    @Test
    public void fetcherTurnsAnErrorStatusOrAnEmptyBodyIntoIOException() throws Exception {
        String root = "http://localhost:" + standin.ApiServer.PORT + "/api/";
        api.put("empty", "");
        RemoteDataFetcher fetcher = new RemoteDataFetcher();
        // A served body comes back unchanged, while an unknown path and an empty body both raise
        // IOException.
        assertEquals(TestApi.METEO, fetcher.fetchData(root + "meteo"));
        assertThrows(IOException.class, () -> fetcher.fetchData(root + "missing"));
        assertThrows(IOException.class, () -> fetcher.fetchData(root + "empty"));
    }
}
