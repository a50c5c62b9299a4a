/*
 * Creates and upgrades the SQLite database file that holds the provider's tables. onCreate builds
 * seven tables. Five store a JSON text and an update time under a string _ID, cls stores coded
 * language values, and regime stores chamber and status fields without any key. Any version change
 * discards all data. onUpgrade cancels pending syncs, drops and recreates every table, then
 * requests a manual sync for the same account.
 */
package sk.valvalin.mobile.android.slovris.provider;

import android.accounts.Account;
import android.content.ContentResolver;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

import sk.valvalin.mobile.android.slovris.account.AuthenticatorService;
import sk.valvalin.mobile.android.slovris.sync.SyncHelper;

import static sk.valvalin.mobile.android.slovris.utils.LogUtils.LOGD;
import static sk.valvalin.mobile.android.slovris.utils.LogUtils.LOGI;
import static sk.valvalin.mobile.android.slovris.utils.LogUtils.LOGW;
import static sk.valvalin.mobile.android.slovris.utils.LogUtils.makeLogTag;

/**
 * Helper for managing {@link SQLiteDatabase} that stores data for the Slovris provider.
 */
public class SlovrisDatabase extends SQLiteOpenHelper {

    private static final String TAG = makeLogTag(SlovrisDatabase.class);

    /**
     * deleteDatabase removes the file by this same name, so the two must stay in step.
     */
    private static final String DATABASE_NAME = "slovris2.db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on existing installs, which wipes
     * every table.
     */
    private static final int DATABASE_VERSION = 12;

    /**
     * Table names; each one equals the matching PATH_ constant in SlovrisContract.
     */
    interface Tables {
        String GAUGES = "gauges";
        String FTMS = "ftms";
        String METEO = "meteo";
        String WERM = "werm";
        String ICEM = "icem";
        String CLS = "cls";
        String REGIME = "regime";
    }

    /**
     * Passing null as the cursor factory gives default cursors. SQLiteOpenHelper opens the file,
     * and runs onCreate or onUpgrade, only on the first getReadableDatabase or getWritableDatabase
     * call.
     */
    public SlovrisDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // Because of UNIQUE ON CONFLICT REPLACE, inserting a row whose _ID already exists
        // overwrites that row instead of failing. The same rule holds for the next four tables and
        // cls.
        db.execSQL("CREATE TABLE " + Tables.GAUGES + " ("
                + BaseColumns._ID + " STRING PRIMARY KEY,"
                + SlovrisContract.Gauges.JSONDATA + " TEXT NOT NULL,"
                + SlovrisContract.Gauges.UPDATED + " INTEGER NOT NULL,"
                + "UNIQUE (" + BaseColumns._ID + ") ON CONFLICT REPLACE)");

        db.execSQL("CREATE TABLE " + Tables.FTMS + " ("
                + BaseColumns._ID + " STRING PRIMARY KEY,"
                + SlovrisContract.Ftms.JSONDATA + " TEXT NOT NULL,"
                + SlovrisContract.Ftms.UPDATED + " INTEGER NOT NULL,"
                + "UNIQUE (" + BaseColumns._ID + ") ON CONFLICT REPLACE)");

        db.execSQL("CREATE TABLE " + Tables.METEO + " ("
                + BaseColumns._ID + " STRING PRIMARY KEY,"
                + SlovrisContract.Meteo.JSONDATA + " TEXT NOT NULL,"
                + SlovrisContract.Meteo.UPDATED + " INTEGER NOT NULL,"
                + "UNIQUE (" + BaseColumns._ID + ") ON CONFLICT REPLACE)");

        db.execSQL("CREATE TABLE " + Tables.WERM + " ("
                + BaseColumns._ID + " STRING PRIMARY KEY,"
                + SlovrisContract.Werm.JSONDATA + " TEXT NOT NULL,"
                + SlovrisContract.Werm.UPDATED + " INTEGER NOT NULL,"
                + "UNIQUE (" + BaseColumns._ID + ") ON CONFLICT REPLACE)");

        db.execSQL("CREATE TABLE " + Tables.ICEM + " ("
                + BaseColumns._ID + " STRING PRIMARY KEY,"
                + SlovrisContract.Icem.JSONDATA + " TEXT NOT NULL,"
                + SlovrisContract.Icem.UPDATED + " INTEGER NOT NULL,"
                + "UNIQUE (" + BaseColumns._ID + ") ON CONFLICT REPLACE)");

        db.execSQL("CREATE TABLE " + Tables.CLS + " ("
                + BaseColumns._ID + " STRING PRIMARY KEY,"
                + SlovrisContract.Cls.CODE + " TEXT NOT NULL,"
                + SlovrisContract.Cls.GROUP + " TEXT NOT NULL,"
                + SlovrisContract.Cls.LANG_CODE + " TEXT NOT NULL,"
                + SlovrisContract.Cls.LANG_VALUE + " TEXT NOT NULL,"
                + "UNIQUE (" + BaseColumns._ID + ") ON CONFLICT REPLACE)");

        // Has no primary key or unique constraint, so each insert adds a row and nothing here
        // limits the table to a single row.
        db.execSQL("CREATE TABLE " + Tables.REGIME + " ("
                + SlovrisContract.Regime.LEFT_CHAMBER_STATUS + " TEXT NOT NULL,"
                + SlovrisContract.Regime.LEFT_CHAMBER_FTM + " TEXT,"
                + SlovrisContract.Regime.RIGHT_CHAMBER_STATUS + " TEXT NOT NULL,"
                + SlovrisContract.Regime.RIGHT_CHAMBER_FTM + " TEXT,"
                + SlovrisContract.Regime.WW1 + " TEXT NOT NULL,"
                + SlovrisContract.Regime.WW2 + " TEXT NOT NULL,"
                + SlovrisContract.Regime.UPDATED + " INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LOGD(TAG, "onUpgrade() from " + oldVersion + " to " + newVersion);

        // Pending syncs for the account are cancelled before any table is dropped. The resync at
        // the end is requested for this same account.
        final Account account = AuthenticatorService.getAccount();
        LOGI(TAG, "Cancelling any pending syncs for account");
        ContentResolver.cancelSync(account, SlovrisContract.CONTENT_AUTHORITY);

        // No step-by-step migrations exist, so version stays at oldVersion and the check below
        // decides alone.
        int version = oldVersion;

        LOGD(TAG, "after upgrade logic, at version " + version);
        // SQLiteOpenHelper calls onUpgrade only when the stored version is lower than
        // DATABASE_VERSION, so this branch runs on every upgrade. For example, going from 11 to 12
        // drops and rebuilds all seven tables.
        if (version != DATABASE_VERSION) {
            LOGW(TAG, "Destroying old data during upgrade");

            db.execSQL("DROP TABLE IF EXISTS " + Tables.GAUGES);
            db.execSQL("DROP TABLE IF EXISTS " + Tables.FTMS);
            db.execSQL("DROP TABLE IF EXISTS " + Tables.METEO);
            db.execSQL("DROP TABLE IF EXISTS " + Tables.WERM);
            db.execSQL("DROP TABLE IF EXISTS " + Tables.ICEM);
            db.execSQL("DROP TABLE IF EXISTS " + Tables.CLS);
            db.execSQL("DROP TABLE IF EXISTS " + Tables.REGIME);

            // Recreates the tables empty with the current schema. SQLiteOpenHelper runs onUpgrade
            // inside a transaction, so a failure here rolls back the drops as well.
            onCreate(db);
        }

        LOGI(TAG, "DB upgrade complete. Requesting resync.");
        // Runs after the tables exist again, whether or not the rebuild branch was taken.
        SyncHelper.requestManualSync(account);
    }

    /**
     * Static so the file can be removed without constructing a helper, for example to reset all
     * stored data.
     */
    public static void deleteDatabase(Context context) {
        context.deleteDatabase(DATABASE_NAME);
    }
}
