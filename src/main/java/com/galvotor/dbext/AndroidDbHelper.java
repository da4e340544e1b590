/*
 * Carries out database work for one database id through the Android content resolver rather than
 * through direct SQLite access. AndroidDbOperation turns write operations into
 * ContentProviderOperations, which are applied under the conference authority; the given tables
 * are then notified through their ConferenceProvider URIs. A read by table builds a URI for the
 * same database id, adds the parameters to it and wraps the resulting cursor in an
 * AndroidDbRowSet.
 */
package com.galvotor.dbext;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import com.galvotor.BuildConfig;
import com.galvotor.config.Config;
import com.galvotor.contentproviders.ConferenceProvider;
import com.galvotor.db.ColumnValues;
import com.galvotor.db.DbHelper;
import com.galvotor.db.DbOperation;
import com.galvotor.db.DbRowSet;
import com.galvotor.db.querybuilders.QueryBuilder;
import com.galvotor.db.querybuilders.SqlQuery;
import com.galvotor.util.Log;
import com.galvotor.util.UriUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AndroidDbHelper implements DbHelper {
    private static final String TAG = "AndroidDbHelper";

    private Config config;
    private String dbId;
    private String dbName;

    public AndroidDbHelper(Config config, String dbId, String dbName) {
        this.config = config;
        this.dbId = dbId;
        this.dbName = dbName;
    }

    public Config getConfig() {
        return config;
    }

    public String getDbName() {
        return dbName;
    }

    @Override
    public String getDbId() {
        return dbId;
    }

    @Override
    public ColumnValues newColumnValues() {
        return new AndroidColumnValues();
    }

    @Override
    public void batchProcess(List<DbOperation> dbOperations, String... notifyTables) throws Exception {
        ArrayList<ContentProviderOperation> cpOperations = new ArrayList<ContentProviderOperation>();
        // Every operation is converted before anything is applied, so a conversion failure throws
        // before the resolver sees any of the batch.
        for (DbOperation dbOperation : dbOperations) {
            cpOperations.add(AndroidDbOperation.getContentProviderOperation(this, dbOperation));
        }

        try {
            config.getContentResolver().applyBatch(BuildConfig.CONFERENCE_AUTHORITY, cpOperations);
            // Observers are notified only after applyBatch returns. When it throws, the error is
            // logged and rethrown and no change is signalled.
            notifyChange(notifyTables);
        } catch (Exception e) {
            Log.v(TAG, e.toString(), e);
            throw e;
        }
    }

    @Override
    public void notifyChange(String... tables) {
        // A null or empty table list notifies nothing; each named table gets its own notification.
        if (tables != null && tables.length > 0) {
            for (String table : tables) {
                Uri notifyUri = ConferenceProvider.tableUri(dbId, table);
                config.getContentResolver().notifyChange(notifyUri, null, false);
            }
        }
    }

    @Override
    public long processInsertOperation(DbOperation dbOperation) throws Exception {
        ContentProviderOperation cpOperation = AndroidDbOperation.getContentProviderOperation(this, dbOperation);
        // The values go to insert directly, and the new row id is parsed from the last segment of
        // the returned URI, so a URI ending in /42 yields 42.
        Uri uri = config.getContentResolver().insert(cpOperation.getUri(),
                ((AndroidColumnValues) dbOperation.getValues()).getContentValues());
        return Long.parseLong(uri.getLastPathSegment());
    }

    @Override
    public void processOperation(DbOperation dbOperation, String... notifyTables) throws Exception {
        List<DbOperation> dbOperations = new ArrayList<DbOperation>();
        dbOperations.add(dbOperation);
        // A single operation takes the same batch path, so it gets the same logging, rethrow and
        // notification.
        batchProcess(dbOperations, notifyTables);
    }

    @Override
    public DbRowSet query(QueryBuilder queryBuilder) throws Exception {
        return null;
    }

    @Override
    public DbRowSet query(SqlQuery sqlQuery) throws Exception {
        return null;
    }

    @Override
    public DbRowSet query(String table, String[] projection, Map<String, Object> params) throws Exception {
        ContentResolver cr = config.getContext().getContentResolver();
        Uri uri = config.buildUri(ConferenceProvider.tableUri(dbId, table));
        uri = UriUtils.appendParameters(uri, params);
        Cursor cursor = cr.query(uri, projection, null, null, null);
        return new AndroidDbRowSet(cursor);
    }
}
