/*
 * Chooses a builder from the operation type and aims it at ConferenceProvider.tableUri for the
 * helper's database id and the operation's table. It then copies values and a selection onto the
 * builder, each only when set, so a delete with no selection is sent with none.
 */
package com.galvotor.dbext;

import android.content.ContentProviderOperation;
import android.net.Uri;

import com.galvotor.contentproviders.ConferenceProvider;
import com.galvotor.db.DbHelper;
import com.galvotor.db.DbOperation;

/**
 * Turns a DbOperation into a ContentProviderOperation on the ConferenceProvider table of the
 * helper's database. A replace is an insert on the table uri with replace=true.
 */
public class AndroidDbOperation {
    public static ContentProviderOperation getContentProviderOperation(DbHelper dbHelper, DbOperation dbOperation) {
        Uri uri = ConferenceProvider.tableUri(dbHelper.getDbId(), dbOperation.getTable());
        ContentProviderOperation.Builder builder;

        switch (dbOperation.getType()) {
            case DbOperation.INSERT:
                builder = ContentProviderOperation.newInsert(uri);
                break;
            case DbOperation.REPLACE:
                // ContentProviderOperation has no replace kind, so the only thing that sets this
                // apart from INSERT is the REPLACE_PARAM query parameter on the uri.
                builder = ContentProviderOperation.newInsert(uri.buildUpon()
                        .appendQueryParameter(ConferenceProvider.REPLACE_PARAM, "true").build());
                break;
            case DbOperation.UPDATE:
                builder = ContentProviderOperation.newUpdate(uri);
                break;
            case DbOperation.DELETE:
                builder = ContentProviderOperation.newDelete(uri);
                break;
            default:
                // Any other type fails here instead of building an operation.
                throw new IllegalArgumentException("Unknown operation type: " + dbOperation.getType());
        }

        if (dbOperation.getValues() != null) {
            // Precondition: the values must be an AndroidColumnValues. Any other ColumnValues
            // makes this cast throw ClassCastException.
            builder.withValues(((AndroidColumnValues) dbOperation.getValues()).getContentValues());
        }
        if (dbOperation.getSelection() != null) {
            // The selection arguments travel with the selection. For example, "message_id = ?"
            // comes with the message id as its only argument.
            builder.withSelection(dbOperation.getSelection(), dbOperation.getSelectionArgs());
        }
        return builder.build();
    }
}
