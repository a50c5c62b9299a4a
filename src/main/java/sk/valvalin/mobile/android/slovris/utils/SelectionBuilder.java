/*
 * Collects clauses and ? arguments through chained calls, then passes the joined selection and the
 * argument array to SQLiteDatabase for query, update or delete. table must be set before any of
 * the three runs. None of them resets the builder, so one builder can run several operations with
 * the same selection.
 */
package sk.valvalin.mobile.android.slovris.utils;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Builds one table's SQL selection: each where() clause is joined with AND, its arguments kept in
 * order.
 */
public class SelectionBuilder {
    private String mTable = null;
    private final StringBuilder mSelection = new StringBuilder();
    private final List<String> mSelectionArgs = new ArrayList<>();

    public SelectionBuilder table(String table) {
        mTable = table;
        return this;
    }

    /**
     * A null or empty selection adds nothing.
     */
    public SelectionBuilder where(String selection, String... selectionArgs) {
        if (TextUtils.isEmpty(selection)) {
            return this;
        }
        if (mSelection.length() > 0) {
            mSelection.append(" AND ");
        }
        // Each clause is bracketed so an OR inside it cannot bind across the AND: where("a=? OR
        // b=?", x, y).where("c=?", z) gives (a=? OR b=?) AND (c=?) with arguments x, y, z.
        mSelection.append("(").append(selection).append(")");
        if (selectionArgs != null) {
            // Arguments are appended in call order and must line up with the ? marks in the joined
            // text.
            mSelectionArgs.addAll(Arrays.asList(selectionArgs));
        }
        return this;
    }

    private String getSelection() {
        // Null rather than an empty string, so SQLiteDatabase acts on every row of the table.
        return mSelection.length() > 0 ? mSelection.toString() : null;
    }

    private String[] getSelectionArgs() {
        // An empty array when no arguments were given.
        return mSelectionArgs.toArray(new String[0]);
    }

    public Cursor query(SQLiteDatabase db, String[] projection, String orderBy) {
        return db.query(mTable, projection, getSelection(), getSelectionArgs(), null, null, orderBy);
    }

    public int update(SQLiteDatabase db, ContentValues values) {
        return db.update(mTable, values, getSelection(), getSelectionArgs());
    }

    public int delete(SQLiteDatabase db) {
        return db.delete(mTable, getSelection(), getSelectionArgs());
    }
}
