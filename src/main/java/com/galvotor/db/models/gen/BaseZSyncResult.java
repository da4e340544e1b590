/*
 * Constants for sync_results, which records a last_updated_record_time per job_name, with SQL to
 * create, drop or empty the table and its projection.
 */
package com.galvotor.db.models.gen;

import com.galvotor.db.models.BaseModel;

import java.util.Map;

/**
 * Column names and SQL for the sync_results table.
 */
public class BaseZSyncResult extends BaseModel {

    public static final String TABLE_NAME                     = "sync_results";

    public static final String COL_ID                         = "_id";
    public static final String COL_JOB_NAME                   = "job_name";
    public static final String COL_LAST_UPDATED_RECORD_TIME   = "last_updated_record_time";

    /**
     * job_name is NOT NULL UNIQUE, so each job has at most one row: a second plain insert for the
     * same job violates the constraint, so changing its time needs an update. The time is TEXT, so
     * comparisons are string comparisons.
     */
    public static final String CREATE_SQL                     =
        "CREATE TABLE " + TABLE_NAME + " (" +
            "_id INTEGER PRIMARY KEY, " +
            "job_name TEXT NOT NULL UNIQUE, " +
            "last_updated_record_time TEXT" +
        ");";
    public static final String DROP_SQL                       = "DROP TABLE IF EXISTS " + TABLE_NAME + ";";
    public static final String DELETE_SQL                     = "DELETE FROM " + TABLE_NAME + ";";
    public static final String[] PROJECTION                   = new String[] {
        COL_ID, COL_JOB_NAME, COL_LAST_UPDATED_RECORD_TIME
    };

    public static final Map<String, String> PROJECTION_MAP = projectionMap(TABLE_NAME, PROJECTION);
}
