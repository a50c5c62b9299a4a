/*
 * Defines the provider authority, content URIs, MIME types and column names that callers and
 * SlovrisDatabase share. Each table has a nested class whose CONTENT_URI is the base URI plus one
 * path segment. Its id builder appends the id as a second segment, which the matching getter reads
 * back. Two static helpers add and test a caller-is-sync-adapter query flag, which lets a URI say
 * that a sync adapter made the call.
 */
package sk.valvalin.mobile.android.slovris.provider;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.ContactsContract;
import android.text.TextUtils;

/**
 * Slovris database contract.
 */
public class SlovrisContract {

    /**
     * Content URIs resolve to the provider declared under this authority, so the two strings must
     * match exactly.
     */
    public static final String CONTENT_AUTHORITY = "sk.valvalin.mobile.android.slovris.provider";

    public static final Uri BASE_CONTENT_URI =
            new Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT)
                    .authority(CONTENT_AUTHORITY).build();

    /**
     * Each path is the first segment of one table's CONTENT_URI and has the same text as the
     * matching name in SlovrisDatabase.Tables.
     */
    public static final String PATH_GAUGES = "gauges";
    public static final String PATH_FTMS = "ftms";
    public static final String PATH_METEO = "meteo";
    public static final String PATH_WERM = "werm";
    public static final String PATH_ICEM = "icem";
    public static final String PATH_CLS = "cls";
    public static final String PATH_REGIME = "regime";

    /**
     * Package-private column names for the regime table, which has no _ID column; only the two
     * *_FTM columns are nullable in the schema.
     */
    interface RegimeColumns {
        String UPDATED = "updated";

        String LEFT_CHAMBER_STATUS = "left_chamber_status";
        String LEFT_CHAMBER_FTM = "left_chamber_ftm";

        String RIGHT_CHAMBER_STATUS = "right_chamber_status";
        String RIGHT_CHAMBER_FTM = "right_chamber_ftm";

        String WW1 = "ww1";
        String WW2 = "ww2";
    }

    /**
     * Columns of the cls table, which keeps one code, group and language-specific value per row
     * instead of a JSON blob.
     */
    interface ClsColumns {
        String CODE = "cl_code";
        String GROUP = "cl_group";
        String LANG_CODE = "lang_code";
        String LANG_VALUE = "lang_value";
    }

    /**
     * Shared by the five tables that store one JSON document per row along with its update time,
     * which the schema stores as an INTEGER.
     */
    public interface SyncColumns {
        String UPDATED = "updated";
        String JSONDATA = "jsondata";
    }

    /**
     * Returns true only when the parameter's first value is exactly "true". A missing parameter
     * yields null, and a value such as "1" also yields false.
     */
    public static boolean hasCallerIsSyncAdapterParameter(Uri uri) {
        return TextUtils.equals("true", uri.getQueryParameter(ContactsContract.CALLER_IS_SYNCADAPTER));
    }

    /**
     * Returns a new URI and leaves the argument unchanged. If the flag is already present,
     * appendQueryParameter adds a second copy rather than replacing it.
     */
    public static Uri addCallerIsSyncAdapterParameter(Uri uri) {
        return uri.buildUpon().appendQueryParameter(ContactsContract.CALLER_IS_SYNCADAPTER, "true").build();
    }

    /**
     * Slovris Gauges
     * table = "gauges"
     */
    public static class Gauges implements BaseColumns, SyncColumns {
        public static final Uri CONTENT_URI =
                BASE_CONTENT_URI.buildUpon().appendPath(PATH_GAUGES).build();

        /**
         * By Android convention, the cursor.dir type describes a set of rows and the cursor.item
         * type describes a single row.
         */
        public static final String CONTENT_TYPE
                = "vnd.android.cursor.dir/vnd.slovris.gauges";
        public static final String CONTENT_ITEM_TYPE
                = "vnd.android.cursor.item/vnd.slovris.gauges";

        /**
         * Build a {@link Uri} that points to a specific gauge.
         */
        public static Uri buildGaugesUri(String gauid) {
            // Example: buildGaugesUri("abc") gives .../gauges/abc. appendPath encodes the id, so
            // ids containing "/" stay in one segment.
            return CONTENT_URI.buildUpon().appendPath(gauid).build();
        }

        public static String getGaugeId(Uri uri) {
            // Index 1 skips the "gauges" segment. Passing CONTENT_URI itself, which has only one
            // segment, throws IndexOutOfBoundsException.
            return uri.getPathSegments().get(1);
        }

    }

    /**
     * Slovris FTMS
     * table = "ftms"
     */
    public static class Ftms implements BaseColumns, SyncColumns {
        /**
         * Follows the same layout as Gauges, with "ftms" as the first segment and the ftm id as
         * the second.
         */
        public static final Uri CONTENT_URI =
                BASE_CONTENT_URI.buildUpon().appendPath(PATH_FTMS).build();

        public static final String CONTENT_TYPE
                = "vnd.android.cursor.dir/vnd.slovris.ftms";
        public static final String CONTENT_ITEM_TYPE
                = "vnd.android.cursor.item/vnd.slovris.ftms";

        /**
         * Build a {@link Uri} that points to a specific ftm.
         */
        public static Uri buildFtmsUri(String ftmid) {
            return CONTENT_URI.buildUpon().appendPath(ftmid).build();
        }

        public static String getFtmId(Uri uri) {
            return uri.getPathSegments().get(1);
        }

    }

    /**
     * Slovris Meteo
     * table = "meteo"
     */
    public static class Meteo implements BaseColumns, SyncColumns {
        /**
         * Follows the same layout as Gauges, with "meteo" as the first segment.
         */
        public static final Uri CONTENT_URI =
                BASE_CONTENT_URI.buildUpon().appendPath(PATH_METEO).build();

        public static final String CONTENT_TYPE
                = "vnd.android.cursor.dir/vnd.slovris.meteo";
        public static final String CONTENT_ITEM_TYPE
                = "vnd.android.cursor.item/vnd.slovris.meteo";

        /**
         * Build a {@link Uri} that points to a specific meteo item.
         */
        public static Uri buildMeteoUri(String mtid) {
            return CONTENT_URI.buildUpon().appendPath(mtid).build();
        }

        public static String getMeteoId(Uri uri) {
            return uri.getPathSegments().get(1);
        }

    }

    /**
     * Slovris Werm
     * table = "werm"
     */
    public static class Werm implements BaseColumns, SyncColumns {
        public static final Uri CONTENT_URI =
                BASE_CONTENT_URI.buildUpon().appendPath(PATH_WERM).build();

        public static final String CONTENT_TYPE
                = "vnd.android.cursor.dir/vnd.slovris.werm";
        public static final String CONTENT_ITEM_TYPE
                = "vnd.android.cursor.item/vnd.slovris.werm";

        /**
         * Build a {@link Uri} that points to a specific werm item.
         */
        public static Uri buildUri(String wid) {
            // Named buildUri rather than buildWermUri; the same name appears in Icem, so callers
            // must qualify it with the class.
            return CONTENT_URI.buildUpon().appendPath(wid).build();
        }

        public static String getWermId(Uri uri) {
            return uri.getPathSegments().get(1);
        }

    }

    /**
     * Slovris Icem
     * table = "icem"
     */
    public static class Icem implements BaseColumns, SyncColumns {
        public static final Uri CONTENT_URI =
                BASE_CONTENT_URI.buildUpon().appendPath(PATH_ICEM).build();

        public static final String CONTENT_TYPE
                = "vnd.android.cursor.dir/vnd.slovris.icem";
        public static final String CONTENT_ITEM_TYPE
                = "vnd.android.cursor.item/vnd.slovris.icem";

        /**
         * Build a {@link Uri} that points to a specific icem item.
         */
        public static Uri buildUri(String iid) {
            return CONTENT_URI.buildUpon().appendPath(iid).build();
        }

        public static String getIcemId(Uri uri) {
            return uri.getPathSegments().get(1);
        }

    }

    /**
     * Slovris Cls
     * table = "cls"
     */
    public static class Cls implements BaseColumns, ClsColumns {
        /**
         * Implements ClsColumns instead of SyncColumns, so this class exposes no JSONDATA or
         * UPDATED column.
         */
        public static final Uri CONTENT_URI =
                BASE_CONTENT_URI.buildUpon().appendPath(PATH_CLS).build();

        public static final String CONTENT_TYPE
                = "vnd.android.cursor.dir/vnd.slovris.cls";
        public static final String CONTENT_ITEM_TYPE
                = "vnd.android.cursor.item/vnd.slovris.cls";

        /**
         * Build a {@link Uri} that points to a specific cls item.
         */
        public static Uri buildClsUri(String clid) {
            return CONTENT_URI.buildUpon().appendPath(clid).build();
        }

        public static String getClsId(Uri uri) {
            return uri.getPathSegments().get(1);
        }

    }

    /**
     * Slovris Regime
     * table = "regime"
     */
    public static class Regime implements RegimeColumns {
        /**
         * Has no BaseColumns, id builder or id getter. The regime table has no _ID column, so it
         * is only addressed through this collection URI.
         */
        public static final Uri CONTENT_URI =
                BASE_CONTENT_URI.buildUpon().appendPath(PATH_REGIME).build();

        public static final String CONTENT_TYPE
                = "vnd.android.cursor.dir/vnd.slovris.regime";
        public static final String CONTENT_ITEM_TYPE
                = "vnd.android.cursor.item/vnd.slovris.regime";

    }
}
