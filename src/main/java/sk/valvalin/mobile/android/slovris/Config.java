package sk.valvalin.mobile.android.slovris;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Global Constants
 */
public class Config {
    public static final String BASE64_LICENCE_PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0ZCYDECLQATR5LCFGQUgJHTHPZtK9ZP3AKmONZqmUTthaS74eDT8qBri30ZBPNEvTB8xt39dFPKP4RLEtIVZsWeklA0hOQFsv9X3yP9hV95mD852tol4RKXjF0FcAaumy5RcaDdogiHyqKzYYbdgfQSaLE6nIFR5mijsyno1Ng5/uPj+9c42sHm4CmPTF0ZrLA7+aAaUdG3k+1VSapmR47TqRgtrbajrA/HEDC0Nlm2jbrU9UxbeUqKhnQ3MNVyP1RcrQnOKT34DY8maR4i9RGtCmECeyVCz79uOK54o+yiNSGcXH4M7BZqAlP60E8EhFlODnQCwlpl+l8hyIso1hlTh6B+98+Irlu+62pSCzzI4ZqTzJBOWDN";

    public static final long SECOND_MILLIS = 1000;

    public static final long MINUTE_SECONDS = 60;
    public static final long MINUTE_MILLIS  = MINUTE_SECONDS * SECOND_MILLIS;

    public static final long HOUR_MILLIS    = 60 * MINUTE_MILLIS;
    public static final long DAY_MILLIS     = 24 * HOUR_MILLIS;

    /**
     * This field is not final, so code can change it at runtime.
     */
    public static float WRM_STAGNANT_INTERVAL   = 5.0f;

    /**
     * This value is in seconds, not milliseconds: 30 * 60 = 1800, unlike the *_MILLIS constants
     * above.
     */
    public static final long MIN_INTERVAL_BETWEEN_SYNCS   = 30 * MINUTE_SECONDS;

    /**
     * Values are regular expressions, keyed by the waterway filter's choice, matched against an
     * identifier: two letters, any three characters, then a five-digit code. The map cannot be
     * changed at runtime, and its iteration order is not the insertion order.
     */
    public static final Map<Integer, String> WATERWAY_PATTERNS = Collections.unmodifiableMap(new HashMap<Integer, String>(){{
        put(2, "SK.{3}00001.*");
        put(1, "SK.{3}00002.*");
        put(4, "AT.{3}00001.*");
        put(3, "AT.{3}00002.*");
    }});

    public static int MAPS_VERSION = 65;
    public static long MAPS_FILE_SIZE = 95293440;

    // Google GCM SenderID
    public static final String FCM_SENDER_ID = "YOUR_FCM_SENDER_ID";
    // Google token in FCM push notification
    public static final String FCM_ID = "fcm_id";

    public static final String[] SUPPORTED_LANGS = new String[] {"SK", "EN"};
}
