/*
 * Routes content URIs to SQLite tables. A static UriMatcher maps each path to an integer code, and
 * getType turns that code into a MIME type. query, update and delete all pass the URI through
 * buildSimpleSelection, which returns a SelectionBuilder bound to one table and, for single-row
 * paths, narrowed to one _id. insert switches on the code itself and returns a URI built from the
 * inserted _id value. Every write notifies observers of the URI, and applyBatch runs a list of
 * operations inside one transaction on the shared helper.
 */
package sk.valvalin.mobile.android.slovris.provider;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Arrays;

import sk.valvalin.mobile.android.slovris.provider.SlovrisDatabase.Tables;
import sk.valvalin.mobile.android.slovris.utils.LogUtils;
import sk.valvalin.mobile.android.slovris.utils.SelectionBuilder;

/**
 * Content provider over the local SlovrisDatabase tables, addressed by URIs under the
 * sk.valvalin.mobile.android.slovris.provider authority; one match code per table and per single-row
 * path.
 */
public class SlovrisProvider extends ContentProvider {
// --------------------------------------
    // Constants


    private static final int GAUGES = 100;
    /**
     * Codes come in pairs per table: the round value matches the collection path, and the value
     * plus one matches that path with one extra segment, which is read as the row id.
     */
    private static final int GAUGES_ID = 101;

    private static final int FTMS = 200;
    private static final int FTMS_ID = 201;

    private static final int METEO = 400;
    private static final int METEO_ID = 401;

    private static final int WERM = 500;
    private static final int WERM_ID = 501;

    private static final int ICEM = 700;
    private static final int ICEM_ID = 701;

    private static final int CLS = 300;
    private static final int CLS_ID = 301;
    private static final int CLS_FIND = 302;

    /**
     * Only a collection path is registered for this code, so there is no single-row variant.
     */
    private static final int REGIME = 600;


    // Row limit set by the last selection build.
    private Integer limit;

    /**
     * Log tag derived from this class and used by the LOGV calls in query, insert, update and
     * delete.
     */
    private static final String TAG = LogUtils.makeLogTag(SlovrisProvider.class);

    // --------------------------------------
    // Variables

    private SlovrisDatabase mOpenHelper;

    /**
     * Built once when the class loads and shared by getType, insert and buildSimpleSelection.
     */
    private static final UriMatcher sUriMatcher = buildUriMatcher();

    private static UriMatcher buildUriMatcher() {
        final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
        final String authority = SlovrisContract.CONTENT_AUTHORITY;

        matcher.addURI(authority, SlovrisContract.PATH_GAUGES, GAUGES);
        matcher.addURI(authority, SlovrisContract.PATH_GAUGES + "/*", GAUGES_ID);

        matcher.addURI(authority, SlovrisContract.PATH_FTMS, FTMS);
        matcher.addURI(authority, SlovrisContract.PATH_FTMS + "/*", FTMS_ID);

        matcher.addURI(authority, SlovrisContract.PATH_METEO, METEO);
        matcher.addURI(authority, SlovrisContract.PATH_METEO + "/*", METEO_ID);

        matcher.addURI(authority, SlovrisContract.PATH_WERM, WERM);
        matcher.addURI(authority, SlovrisContract.PATH_WERM + "/*", WERM_ID);

        matcher.addURI(authority, SlovrisContract.PATH_ICEM, ICEM);
        matcher.addURI(authority, SlovrisContract.PATH_ICEM + "/*", ICEM_ID);

        matcher.addURI(authority, SlovrisContract.PATH_CLS, CLS);
        matcher.addURI(authority, SlovrisContract.PATH_CLS + "/*", CLS_ID);
        matcher.addURI(authority, SlovrisContract.PATH_CLS + "/find/*/*/*", CLS_FIND);

        matcher.addURI(authority, SlovrisContract.PATH_REGIME, REGIME);

        return matcher;
    }

    @Override
    public boolean onCreate() {
        // Only constructs the helper. Each operation obtains the database itself through
        // getReadableDatabase or getWritableDatabase; returning true reports a successful load.
        mOpenHelper = new SlovrisDatabase(getContext());
        return true;
    }

    /**
     * Closes and deletes the whole local database, then opens a fresh helper.
     */
    private void deleteDatabase() {
        // Close the database
        mOpenHelper.close();
        // Without a context the database cannot be deleted, so the method returns after closing,
        // and the old helper stays in place.
        Context context = getContext();
        if (null == context) {
            return;
        }
        // Delete the database
        SlovrisDatabase.deleteDatabase(getContext());
        // A new helper replaces the closed one, so later calls open a fresh database rather than
        // the deleted one.
        mOpenHelper = new SlovrisDatabase(getContext());
    }

    @Override
    public String getType(Uri uri) {
        // Single-row codes map to the item MIME type and collection codes to the directory type;
        // CLS_FIND shares the Cls collection type.
        final int match = sUriMatcher.match(uri);
        switch (match) {
            case GAUGES:
                return SlovrisContract.Gauges.CONTENT_TYPE;
            case GAUGES_ID:
                return SlovrisContract.Gauges.CONTENT_ITEM_TYPE;
            case FTMS:
                return SlovrisContract.Ftms.CONTENT_TYPE;
            case FTMS_ID:
                return SlovrisContract.Ftms.CONTENT_ITEM_TYPE;
            case METEO:
                return SlovrisContract.Meteo.CONTENT_TYPE;
            case METEO_ID:
                return SlovrisContract.Meteo.CONTENT_ITEM_TYPE;
            case WERM:
                return SlovrisContract.Werm.CONTENT_TYPE;
            case WERM_ID:
                return SlovrisContract.Werm.CONTENT_ITEM_TYPE;
            case ICEM:
                return SlovrisContract.Icem.CONTENT_TYPE;
            case ICEM_ID:
                return SlovrisContract.Icem.CONTENT_ITEM_TYPE;
            case CLS:
            case CLS_FIND:
                return SlovrisContract.Cls.CONTENT_TYPE;
            case CLS_ID:
                return SlovrisContract.Cls.CONTENT_ITEM_TYPE;
            case REGIME:
                return SlovrisContract.Regime.CONTENT_TYPE;
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        LogUtils.LOGV(TAG, "query(uri=" + uri + ", proj=" + Arrays.toString(projection) + ")");
        final SQLiteDatabase db = mOpenHelper.getReadableDatabase();

        // The URI fixes the table and any _id filter. The caller's selection and arguments are
        // then added to the same builder, so both constrain the query.
        final SelectionBuilder builder = buildSimpleSelection(uri);
        Cursor cursor = builder.where(selection, selectionArgs).query(db, projection, sortOrder);
        // Registers the query URI so that a later notifyChange on it, as issued by insert, update
        // and delete, tells observers of this cursor that the data changed.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        LogUtils.LOGV(TAG, "insert(uri=" + uri + ", values=" + values.toString() + ")");
        final SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        final int match = sUriMatcher.match(uri);
        Uri result = null;
        // Calls from a sync adapter carry the caller-is-sync-adapter parameter. For those calls
        // syncToNetwork is false, so notifyChange does not request a network sync.
        boolean syncToNetwork = !SlovrisContract.hasCallerIsSyncAdapterParameter(uri);
        switch (match) {
            case GAUGES:
                // insertOrThrow raises SQLException on failure, such as a constraint violation, so
                // the notification and the result URI are reached only after a successful insert.
                db.insertOrThrow(Tables.GAUGES, null, values);
                notifyChange(uri,syncToNetwork);
                // The returned URI uses the _id taken from the supplied values, not the row id
                // that insertOrThrow returns, so values must carry _id for the URI to name the new
                // row.
                result = SlovrisContract.Gauges.buildGaugesUri(values.getAsString("_id"));
                break;

            case FTMS:
                db.insertOrThrow(Tables.FTMS, null, values);
                notifyChange(uri, syncToNetwork);
                result = SlovrisContract.Ftms.buildFtmsUri(values.getAsString("_id"));
                break;

            case METEO:
                db.insertOrThrow(Tables.METEO, null, values);
                notifyChange(uri, syncToNetwork);
                result = SlovrisContract.Meteo.buildMeteoUri(values.getAsString("_id"));
                break;

            case WERM:
                db.insertOrThrow(Tables.WERM, null, values);
                notifyChange(uri, syncToNetwork);
                result = SlovrisContract.Werm.buildUri(values.getAsString("_id"));
                break;
            case ICEM:
                db.insertOrThrow(Tables.ICEM, null, values);
                notifyChange(uri, syncToNetwork);
                result = SlovrisContract.Icem.buildUri(values.getAsString("_id"));
                break;

            case CLS:
                db.insertOrThrow(Tables.CLS, null, values);
                notifyChange(uri, syncToNetwork);
                result = SlovrisContract.Cls.buildClsUri(values.getAsString("_id"));
                break;

            case REGIME:
                db.insertOrThrow(Tables.REGIME, null, values);
                notifyChange(uri,syncToNetwork);
                // With no single-row path for this table, the collection URI itself is returned.
                result = uri;
                break;

            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
        return result;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        LogUtils.LOGV(TAG, "update(uri=" + uri + ", values=" + values.toString() + ")");
        final SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        final int match = sUriMatcher.match(uri);

        int result = 0;
        switch (match) {
            // Every URI takes this default branch: buildSimpleSelection picks the table, or throws
            // for unknown codes, so no per-code cases are needed here.
            default: {
                // Apply the given selection to the builder, throwing
                // UnsupportedOperationException for unknown URIs.
                final SelectionBuilder builder = buildSimpleSelection(uri);
                // Perform update on selection using SelectionBuilder
                result = builder.where(selection, selectionArgs).update(db, values);
            }
        }
        // Observers are notified even when no rows matched and result is 0.
        notifyChange(uri, !SlovrisContract.hasCallerIsSyncAdapterParameter(uri));
        return result;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        LogUtils.LOGV(TAG, "delete(uri=" + uri + ")");
        // A URI identical to BASE_CONTENT_URI deletes the whole database. The notification
        // requests no network sync, and the method returns a fixed 1 rather than a row count.
        if (uri == SlovrisContract.BASE_CONTENT_URI) {
            // Handle whole database deletes
            deleteDatabase();
            notifyChange(uri, false);
            return 1;
        }
        final SQLiteDatabase db = mOpenHelper.getWritableDatabase();

        // Apply the given selection to the builder, throwing
        // UnsupportedOperationException for unknown URIs.
        final SelectionBuilder builder = buildSimpleSelection(uri);
        // Perform delete using SelectionBuilder
        int result = builder.where(selection, selectionArgs).delete(db);
        // Same rule as in update: a network sync is requested unless the caller is a sync adapter,
        // and observers hear of the change even when nothing was deleted.
        notifyChange(uri, !SlovrisContract.hasCallerIsSyncAdapterParameter(uri));
        return result;
    }

    /**
     * Does nothing when the provider has no context. The null observer argument means that no
     * observer is left out of the notification.
     */
    private void notifyChange(Uri uri, boolean syncToNetwork) {
        Context context = getContext();
        if (null != context) {
            context.getContentResolver().notifyChange(uri, null, syncToNetwork);
        }
    }

    @Override
    public ContentProviderResult[] applyBatch(final ArrayList<ContentProviderOperation> operations)
            throws OperationApplicationException {
        // Each operation calls back into insert, update or delete on this provider, and those
        // methods get the same writable database from the helper, so they all join this
        // transaction. Any exception skips setTransactionSuccessful, and endTransaction then rolls
        // back every operation in the batch.
        final SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            final int numOperations = operations.size();
            final ContentProviderResult[] results = new ContentProviderResult[numOperations];
            for (int i = 0; i < numOperations; i++) {
                // Passing results and i lets an operation use earlier results as back-references,
                // for example the row URI returned by an insert at index 0.
                results[i] = operations.get(i).apply(this, results, i);
            }
            db.setTransactionSuccessful();
            return results;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Build a simple {@link SelectionBuilder} to match the requested
     * {@link Uri}. Used by {@link #query}, {@link #update}, and
     * {@link #delete} operations.
     */
    private SelectionBuilder buildSimpleSelection(Uri uri) {
        final SelectionBuilder builder = new SelectionBuilder();
        final int match = sUriMatcher.match(uri);

        // Reset numeric limiter on each call.
        limit = null;

        // Collection codes return the bare table. Single-row codes add an _id=? clause with the id
        // read from the URI by the contract, so meteo/7 selects the METEO row whose _id is "7".
        switch (match) {
            case GAUGES: {
                return builder.table(Tables.GAUGES);
            }
            case GAUGES_ID: {
                final String gaugeId = SlovrisContract.Gauges.getGaugeId(uri);
                // Only this case sets limit; every other case leaves it null from the reset above.
                limit = 50;
                return builder.table(Tables.GAUGES)
                        .where("_id=?", new String[]{gaugeId});
            }

            case FTMS: {
                return builder.table(Tables.FTMS);
            }
            case FTMS_ID: {
                final String id = SlovrisContract.Ftms.getFtmId(uri);
                return builder.table(Tables.FTMS)
                        .where("_id=?", new String[]{id});
            }
            case METEO: {
                return builder.table(Tables.METEO);
            }
            case METEO_ID: {
                final String id = SlovrisContract.Meteo.getMeteoId(uri);
                return builder.table(Tables.METEO)
                        .where("_id=?", new String[]{id});
            }

            case WERM: {
                return builder.table(Tables.WERM);
            }
            case WERM_ID:{
                final String id = SlovrisContract.Werm.getWermId(uri);
                return builder.table(Tables.WERM)
                        .where("_id=?", new String[]{id});
            }

            case ICEM: {
                return builder.table(Tables.ICEM);
            }
            case ICEM_ID:{
                final String id = SlovrisContract.Icem.getIcemId(uri);
                return builder.table(Tables.ICEM)
                        .where("_id=?", new String[]{id});
            }

            case CLS:
                return builder.table(Tables.CLS);
            case CLS_ID:{
                final String id = SlovrisContract.Cls.getClsId(uri);
                return builder.table(Tables.CLS)
                        .where("_id=?", new String[]{id});
            }
            case REGIME: {
                return builder.table(Tables.REGIME);
            }

            default: {
                // NO_MATCH (-1), and any code without a case here, ends in this branch, so query,
                // update and delete throw for such URIs.
                throw new UnsupportedOperationException("Unknown uri for " + match + ": " + uri);
            }
        }
    }
}
