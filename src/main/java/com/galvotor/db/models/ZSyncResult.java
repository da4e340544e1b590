package com.galvotor.db.models;

import com.galvotor.db.AppConfig;
import com.galvotor.db.ColumnValues;
import com.galvotor.db.DbOperation;
import com.galvotor.db.DbRowSet;
import com.galvotor.db.models.gen.BaseZSyncResult;

public class ZSyncResult extends BaseZSyncResult {

    /**
     * The newest updated_on a job of the class has synced, or null before its first records.
     */
    public static String getLastUpdatedRecordTime(AppConfig config, Class<?> jobClass) {
        // Reads every row and filters in Java; if two rows share the job name, the later one wins.
        DbRowSet rowSet = findByParams(config.getDbHelper(), TABLE_NAME, PROJECTION, null);
        String time = null;
        if (rowSet != null) {
            for (rowSet.moveToFirst(); !rowSet.isAfterLast(); rowSet.moveToNext()) {
                // Keyed by simple class name, so same-named job classes in different packages
                // share one time.
                if (jobClass.getSimpleName().equals(rowSet.getString(COL_JOB_NAME))) {
                    time = rowSet.getString(COL_LAST_UPDATED_RECORD_TIME);
                }
            }
            rowSet.cleanup();
        }
        return time;
    }

    /**
     * Keeps the time unless the job class has a newer one already, as pages run in parallel may
     * finish in any order. The server sends every time in one UTC format, so they compare as text.
     */
    public static synchronized void setLastUpdatedRecordTime(AppConfig config, Class<?> jobClass, String time) throws Exception {
        // The class lock keeps this read and the write below from interleaving with another call
        // to this method.
        String last = getLastUpdatedRecordTime(config, jobClass);
        // An equal time is not rewritten; a null time throws here once a time is stored.
        if (last == null || time.compareTo(last) > 0) {
            ColumnValues values = config.getDbHelper().newColumnValues();
            values.put(COL_JOB_NAME, jobClass.getSimpleName());
            values.put(COL_LAST_UPDATED_RECORD_TIME, time);
            DbOperation operation = new DbOperation(DbOperation.REPLACE, TABLE_NAME);
            operation.setColumnValues(values);
            config.getDbHelper().processOperation(operation, TABLE_NAME);
        }
    }
}
