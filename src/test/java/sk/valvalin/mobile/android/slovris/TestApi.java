/*
 * Seeds a fresh temporary folder per test with one JSON document per data kind, served by
 * ApiServer. When welcomed() or synced() was called on the rule, it also marks the welcome done in
 * English or runs a full sync before the test body. Tests change the server's answers through put
 * and remove. The static helpers run an IntentService to completion, idle the main looper until a
 * condition holds, and collect visible texts.
 */
package sk.valvalin.mobile.android.slovris;

import android.app.IntentService;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import sk.valvalin.mobile.android.slovris.fcm.FcmSingleton;
import sk.valvalin.mobile.android.slovris.sync.SyncHelper;
import sk.valvalin.mobile.android.slovris.utils.PrefUtils;
import standin.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * A rule that runs the API stand-in, for each test, on a folder of JSON documents that the test
 * writes.
 */
public class TestApi extends ExternalResource {
    /**
     * Gabcikovo and Bratislava are SK on Dunaj, Wildungsmauer is AT on Donau; the loader's
     * river-km order differs from the order here. Only Bratislava has a km range, level limits and
     * a predicted measure.
     */
    public static final String GAUGES = """
            [{"id": "SKBTS00001G000118300", "name": "Gabcikovo", "waterwayName": "Dunaj", "countryCode": "SK",
              "location": {"lat": 47.88, "lon": 17.54}, "measures": [{"predicted": false, "measureCode": "WAL", "value": 250.0, "difference": 3.0, "measureDateTime": 1709280000000}]},
             {"id": "ATWIE00001G000119200", "name": "Wildungsmauer", "waterwayName": "Donau", "countryCode": "AT",
              "location": {"lat": 48.11, "lon": 16.80},
              "measures": [{"predicted": false, "measureCode": "WAL", "value": 190.0, "difference": 0.0, "measureDateTime": 1709280000000}]},
             {"id": "SKBTS00001G000118680", "name": "Bratislava", "waterwayName": "Dunaj", "countryCode": "SK",
              "location": {"lat": 48.14, "lon": 17.11},
              "applicabilityFromKm": 18800, "applicabilityToKm": 18500,
              "lowWaterLevel": 150, "highWaterLevel": 800, "zeroPoint": 128, "geodRef": "Bpv",
              "measures": [{"predicted": false, "measureCode": "WAL", "value": 312.0, "difference": -4.0, "measureDateTime": 1709280000000},
                           {"predicted": true, "measureCode": "WAL", "value": 305.0, "difference": -7.0, "measureDateTime": 1709366400000}]}]
            """;
    /**
     * 12345 is SK and 22222 is AT with only location1; the filter tests tell them apart by id, and
     * REGIME's right chamber points to 12345.
     */
    public static final String FTMS = """
            [{"id": "12345", "reasonCode": "WRK", "year": 2024, "number": 15, "serialNumber": 1, "subjectCode": "OBSTRU",
              "dateStart": "2024-03-01", "dateEnd": "2024-03-15", "contents": "Dredging works", "countryCode": "SK",
              "fairwaySections": [{"geoObject": {"id1": "SKBTS00001FWY0018800", "id2": "SKBTS00001FWY0018600", "name": "Dunaj",
                "location1": {"lat": 48.14, "lon": 17.12}, "location2": {"lat": 48.10, "lon": 17.30}}}]},
             {"id": "22222", "reasonCode": "EVE", "year": 2024, "number": 3, "serialNumber": 1, "subjectCode": "CLOSED",
              "dateStart": "2024-03-02", "dateEnd": "2024-03-04", "contents": "Regatta", "countryCode": "AT",
              "fairwaySections": [{"geoObject": {"id1": "ATWIE00001FWY0019200", "id2": "ATWIE00001FWY0019100", "name": "Donau",
                "location1": {"lat": 48.11, "lon": 16.80}}}]}]
            """;
    /**
     * One weather warning, id 101, the object the push tests send and open.
     */
    public static final String METEO = """
            [{"id": "101", "shmuId": "SHMU-101", "stupen": 2, "javod": 1709272800000, "javdo": 1709316000000,
              "text": "Silny vietor", "vietor": "70 km/h", "regionNazov": "Bratislavsky kraj", "regionKod": "BA",
              "javNazov": "Vietor", "javKod": 125, "dateIssue": "2024-03-01"}]
            """;
    /**
     * One weather report; the refresh test reads its location1 longitude back as 17.12.
     */
    public static final String WERM = """
            [{"id": "W-1", "dateStart": "2024-03-01", "dateEnd": "2024-03-02", "issued": 1709272800000, "countryCode": "SK",
              "geoObject": {"id1": "SKBTS00001FWY0018800", "id2": "SKBTS00001FWY0018600", "name": "Dunaj",
                "location1": {"lat": 48.14, "lon": 17.12}},
              "forecast": true, "weatherClassCode": ["WI"],
              "weatherItems": [{"weatherItemCode": "WI", "valueMin": 5.0, "valueMax": 12.0, "weatherCategoryCode": "2"}]}]
            """;
    /**
     * One ice report; its single condition's classification code 2 is what the refresh test
     * expects.
     */
    public static final String ICEM = """
            [{"id": "I-1", "dateStart": "2024-01-20", "dateEnd": "2024-01-21", "issued": 1705737600000, "countryCode": "SK",
              "fairwaySection": {"geoObject": {"id1": "SKBTS00001FWY0018800", "id2": "SKBTS00001FWY0018600", "name": "Dunaj",
                "location1": {"lat": 48.14, "lon": 17.12}}},
              "conditions": [{"measureDateTime": 1705737600000, "iceConditionCode": "1", "iceClassificationCode": "2"}]}]
            """;
    /**
     * An object, not an array: a single regime row, whose waterway values come back as ww1 and
     * ww2.
     */
    public static final String REGIME = """
            {"leftChamber": {"status": "OPEN", "ftmId": null}, "rightChamber": {"status": "CLOSED", "ftmId": "12345"},
             "waterWayDevinGabcikovo": "NAVIGABLE", "waterWayGabcikovoIpel": "LIMITED"}
            """;
    /**
     * Only WI has a DE name; the other entries give SK and EN only.
     */
    public static final String CLS = """
            [{"id": "1", "group": "nts_subject", "code": "OBSTRU", "names": {"SK": "prekazka", "EN": "obstruction"}},
             {"id": "2", "group": "nts_tag", "code": "ICEM", "names": {"SK": "ladova sprava", "EN": "ice report"}},
             {"id": "3", "group": "nts_tag", "code": "WERM", "names": {"SK": "pocasie", "EN": "weather report"}},
             {"id": "4", "group": "nts_weather_class", "code": "WI", "names": {"SK": "vietor", "EN": "wind", "DE": "Wind"}},
             {"id": "5", "group": "nts_ice_classification", "code": "2", "names": {"SK": "kasa", "EN": "slush"}},
             {"id": "6", "group": "nts_subject", "code": "CLOSED", "names": {"SK": "uzavreta", "EN": "closed"}}]
            """;

    public File folder;
    private ApiServer server;
    /**
     * Set by welcomed() and synced() in the rule's field initialiser, so they are already true
     * when JUnit calls before().
     */
    private boolean welcomed;
    private boolean synced;

    /** Starts each test past the welcome screen, in English. */
    public TestApi welcomed() {
        welcomed = true;
        return this;
    }

    /** Starts each test with every kind synced from the stand-in. */
    public TestApi synced() {
        synced = true;
        return this;
    }

    /** Serves every kind's document. */
    @Override
    protected void before() throws IOException {
        // Robolectric keeps static fields between tests: these would hold an earlier test's application
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        // The FCM singleton and its ready flag are reset for the same reason.
        ReflectionHelpers.setStaticField(FcmSingleton.class, "instance", null);
        FcmSingleton.isFcmSingletonReady = false;
        // A new temporary folder per test, so documents put or removed by one test never reach the
        // next.
        folder = Files.createTempDirectory("api").toFile();
        server = new ApiServer(folder);
        // Each kind becomes <name>.json, the naming that put and remove share.
        put("gauges", GAUGES).put("ftms", FTMS).put("meteo", METEO).put("werm", WERM).put("icem", ICEM)
                .put("regimeandlock", REGIME).put("cls", CLS);
        // Without this, activities send the user to the welcome screen first, as
        // aTokenHandedOverWhileTheWelcomeScreenIsUpIsRegistered shows after clearing the
        // preferences.
        if (welcomed) {
            PrefUtils.markWelcomeDone(RuntimeEnvironment.getApplication());
            PrefUtils.setLanguage(RuntimeEnvironment.getApplication(), "en");
        }
        if (synced) {
            new SyncHelper(RuntimeEnvironment.getApplication()).performSync();
        }
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** The push ids that the stand-in keeps. */
    public java.util.Set<String> registeredIds() {
        return server.registeredIds();
    }

    /**
     * Overwrites <name>.json, so the next request for that kind gets this text, malformed or not.
     */
    public TestApi put(String name, String json) throws IOException {
        Files.writeString(new File(folder, name + ".json").toPath(), json);
        return this;
    }

    /**
     * DataRefreshTest deletes a kind's file to make its request fail; the delete result is
     * ignored, so a missing file changes nothing.
     */
    public TestApi remove(String name) {
        new File(folder, name + ".json").delete();
        return this;
    }

    /** Starts the service with the action and lets it handle the intent on its own thread. */
    public static void runService(Class<? extends IntentService> serviceClass, String action) {
        // startCommand hands the intent to onStartCommand, which only queues it on the service's
        // own looper; nothing is handled yet.
        IntentService service = Robolectric.buildService(serviceClass, new Intent(action)).create().startCommand(0, 1).get();
        // IntentService keeps that looper in the private field mServiceLooper; idling it runs
        // onHandleIntent to the end.
        shadowOf((Looper) ReflectionHelpers.getField(service, "mServiceLooper")).idle();
        // Then the main looper runs whatever the service posted back, such as local broadcast
        // deliveries, so callers can assert right after.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper, with the loaders' threads, until the condition holds (5 s at most). */
    public static void waitFor(BooleanSupplier condition) {
        // Up to 100 rounds, each moving the main looper's clock by 50 ms (5 s in all) and sleeping
        // 10 ms so background threads progress. A condition that is already true skips every
        // round.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // A final check, so a condition met during the last round still passes.
        if (!condition.getAsBoolean()) {
            throw new AssertionError("condition not met");
        }
    }

    /** The texts of a view and all its descendants that are not hidden, joined by " | ". */
    public static String texts(View view) {
        // GONE or INVISIBLE hides the whole subtree, which then adds nothing.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        // TextView subclasses such as buttons stop the walk with their own text.
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder texts = new StringBuilder();
        // Children are taken in layout order. For example, TextView A, a hidden view and TextView
        // B give "A | B", with no separator for the skipped one.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = texts(((ViewGroup) view).getChildAt(i));
                if (!text.isEmpty()) {
                    texts.append(texts.length() > 0 ? " | " : "").append(text);
                }
            }
        }
        return texts.toString();
    }

}
