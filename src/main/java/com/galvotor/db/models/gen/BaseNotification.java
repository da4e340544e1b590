/*
 * Constants for the notifications table, with SQL to create, drop or empty it and the projection
 * list and map used to query it.
 */
package com.galvotor.db.models.gen;

import com.galvotor.db.models.BaseModel;

import java.util.Map;

/**
 * Column names and SQL for the notifications table. target_ids holds the comma-separated ids the
 * notification is about; processed is 1 once it has been handled.
 */
public class BaseNotification extends BaseModel {

    public static final String TABLE_NAME     = "notifications";

    public static final String COL_ID         = "_id";
    public static final String COL_TYPE       = "type";
    public static final String COL_SCOPE      = "scope";
    public static final String COL_TARGET_IDS = "target_ids";
    public static final String COL_PROCESSED  = "processed";

    /**
     * Because processed is NOT NULL DEFAULT 0, an insert that leaves it out stores 0 and an
     * explicit NULL is rejected. Since target_ids is plain TEXT, finding one id inside it takes
     * string handling.
     */
    public static final String CREATE_SQL     =
        "CREATE TABLE " + TABLE_NAME + " (" +
            "_id INTEGER PRIMARY KEY, " +
            "type TEXT, " +
            "scope TEXT, " +
            "target_ids TEXT, " +
            "processed INTEGER NOT NULL DEFAULT 0" +
        ");";
    public static final String DROP_SQL       = "DROP TABLE IF EXISTS " + TABLE_NAME + ";";
    public static final String DELETE_SQL     = "DELETE FROM " + TABLE_NAME + ";";
    public static final String[] PROJECTION   = new String[] {
        COL_ID, COL_TYPE, COL_SCOPE, COL_TARGET_IDS, COL_PROCESSED
    };

    public static final Map<String, String> PROJECTION_MAP = projectionMap(TABLE_NAME, PROJECTION);
}
