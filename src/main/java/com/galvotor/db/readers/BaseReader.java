package com.galvotor.db.readers;

import com.galvotor.db.ColumnValues;
import com.galvotor.db.DbHelper;
import com.galvotor.db.DbOperation;

/**
 * Base of the readers that turn DTOs into operations on the helper's database.
 */
public class BaseReader {
    private DbHelper dbHelper;

    public BaseReader(DbHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    public DbHelper getDbHelper() {
        return dbHelper;
    }

    public DbOperation newReplaceOperation(String table) {
        return new DbOperation(DbOperation.REPLACE, table);
    }

    /**
     * Builds a replace operation with its column values already set.
     */
    public DbOperation newReplaceOperation(String table, ColumnValues values) {
        DbOperation operation = newReplaceOperation(table);
        operation.setColumnValues(values);
        return operation;
    }

    /**
     * Deletes every row of the table unless a selection is set on it.
     */
    public DbOperation newDeleteOperation(String table) {
        return new DbOperation(DbOperation.DELETE, table);
    }

    public ColumnValues newColumnValues() {
        return dbHelper.newColumnValues();
    }

    /**
     * Deletes the rows of the table that belong to the item (z_id, z_type_id), so the replaces
     * after it leave exactly the item's current rows.
     */
    public DbOperation newDeleteOwnedOperation(String table, long ownerId, int ownerTypeId) {
        DbOperation delOp = newDeleteOperation(table);
        // Both ids are bound as strings, in z_id then z_type_id order.
        delOp.setSelection("z_id = ? AND z_type_id = ?", String.valueOf(ownerId), String.valueOf(ownerTypeId));
        return delOp;
    }
}
