/*
 * Exposes the galvotor databases through a content provider. Each call reads the database id from
 * the first path segment and the table from the second, then opens that database's helper on
 * demand. Queries are built by QueryBuilder from the uri's query parameters and bound through a
 * custom cursor factory. Writes go straight to SQLiteDatabase, and applyBatch wraps the inherited
 * per-operation dispatch in one transaction.
 */
package com.galvotor.contentproviders;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQuery;
import android.net.Uri;

import com.galvotor.BuildConfig;
import com.galvotor.config.Config;
import com.galvotor.db.querybuilders.QueryBuilder;
import com.galvotor.db.querybuilders.SqlQuery;
import com.galvotor.dbext.ConferenceSQLiteOpenHelper;
import com.galvotor.dbext.GalvotorSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Serves content://AUTHORITY/<dbId>/<table>?k=v...: db id "galvotor" is the shared conference list,
 * any other db id is the database of that conference. Queries go through QueryBuilder.forTable
 * with the uri's query parameters; inserts with replace=true replace a row with the same key.
 */
public class ConferenceProvider extends ContentProvider {
    public static final String AUTHORITY = BuildConfig.CONFERENCE_AUTHORITY;
    /**
     * The db id that selects the shared helper; any other id must parse as a long.
     */
    public static final String GALVOTOR_DB_ID = "galvotor";
    /**
     * An insert uri carrying replace=true (or 1) switches conflict handling from none to replace.
     */
    public static final String REPLACE_PARAM = "replace";

    public static Uri tableUri(String table) {
        return new Uri.Builder().scheme("content").authority(AUTHORITY).appendPath(table).build();
    }

    public static Uri tableUri(String dbId, String table) {
        return new Uri.Builder().scheme("content").authority(AUTHORITY).appendPath(dbId).appendPath(table).build();
    }

    @Override
    public boolean onCreate() {
        // Opens nothing here; every call resolves its helper lazily through getOpenHelper.
        return true;
    }

    private SQLiteOpenHelper getOpenHelper(String dbId) {
        if (GALVOTOR_DB_ID.equals(dbId)) {
            return GalvotorSQLiteOpenHelper.getInstance(getContext());
        }
        // For example, db id "42" becomes Config(context, 42L), whose db name picks the helper; a
        // non-numeric id makes Long.valueOf throw NumberFormatException.
        return ConferenceSQLiteOpenHelper.getInstance(getContext(),
                new Config(getContext(), Long.valueOf(dbId)).getDbName());
    }

    private SQLiteDatabase getDatabase(Uri uri) {
        // Reads go through the writable database as well.
        return getOpenHelper(getDbId(uri)).getWritableDatabase();
    }

    private static String getDbId(Uri uri) {
        // An empty path makes List.get throw IndexOutOfBoundsException.
        return uri.getPathSegments().get(0);
    }

    private static String getTable(Uri uri) {
        return uri.getPathSegments().get(1);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Collects each query parameter as a string; for a repeated name, getQueryParameter keeps
        // the first value, so ?track=3&track=5 gives {"track": "3"}.
        Map<String, Object> params = new HashMap<String, Object>();
        for (String name : uri.getQueryParameterNames()) {
            params.put(name, uri.getQueryParameter(name));
        }
        String table = getTable(uri);
        // Final so the anonymous cursor factory below can read the built SQL's arguments.
        final SqlQuery sqlQuery = QueryBuilder.forTable(table, projection, params).getSqlQuery();

        // Binds the args here, since rawQuery refuses a null bind value.
        Cursor cursor = getDatabase(uri).rawQueryWithFactory(new SQLiteDatabase.CursorFactory() {
            @Override
            public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver driver, String editTable, SQLiteQuery query) {
                String[] args = sqlQuery.getArgs();
                // SQLite bind positions start at 1, so args[0] binds to the first placeholder.
                for (int i = 0; i < args.length; i++) {
                    if (args[i] == null) {
                        query.bindNull(i + 1);
                    } else {
                        query.bindString(i + 1, args[i]);
                    }
                }
                return new SQLiteCursor(driver, editTable, query);
            }
        }, sqlQuery.getSql(), null, null);
        // Registers the two-segment table uri, so a notifyChange on tableUri(dbId, table)
        // refreshes this cursor.
        cursor.setNotificationUri(getContext().getContentResolver(), tableUri(getDbId(uri), table));
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db = getDatabase(uri);
        // For example, ?replace=true yields CONFLICT_REPLACE, so a row with the same key is
        // replaced rather than rejected.
        int conflict = uri.getBooleanQueryParameter(REPLACE_PARAM, false)
                ? SQLiteDatabase.CONFLICT_REPLACE : SQLiteDatabase.CONFLICT_NONE;
        long id = db.insertWithOnConflict(getTable(uri), null, values, conflict);
        // Appends the row id that insertWithOnConflict returned, which is -1 if the insert failed.
        return ContentUris.withAppendedId(tableUri(getDbId(uri), getTable(uri)), id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // A null selection deletes every row of the table.
        return getDatabase(uri).delete(getTable(uri), selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // A null selection updates every row of the table.
        return getDatabase(uri).update(getTable(uri), values, selection, selectionArgs);
    }

    /**
     * Applies the operations in one transaction on the database of the first one; any failure
     * rolls back the whole batch.
     */
    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations)
            throws OperationApplicationException {
        if (operations.isEmpty()) {
            // Returns before opening any database, so an empty batch touches nothing.
            return new ContentProviderResult[0];
        }
        SQLiteDatabase db = getDatabase(operations.get(0).getUri());
        db.beginTransaction();
        try {
            // The base class runs each operation through this provider's insert, update and delete
            // while the transaction is open.
            ContentProviderResult[] results = super.applyBatch(operations);
            // Reached only if no operation threw, so endTransaction in finally commits; otherwise
            // it rolls the whole batch back.
            db.setTransactionSuccessful();
            return results;
        } finally {
            db.endTransaction();
        }
    }
}
