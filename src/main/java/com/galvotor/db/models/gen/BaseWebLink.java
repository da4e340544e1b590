/*
 * Constants for the web_links table, where each title and url belong to an owner given by z_id and
 * z_type_id, plus SQL to create, drop or empty the table and its projection.
 */
package com.galvotor.db.models.gen;

import com.galvotor.db.models.BaseModel;

import java.util.Map;

/**
 * Column names and SQL for the web_links table.
 */
public class BaseWebLink extends BaseModel {

    public static final String TABLE_NAME      = "web_links";

    public static final String COL_ID          = "_id";
    public static final String COL_Z_ID        = "z_id";
    public static final String COL_Z_TYPE_ID   = "z_type_id";
    public static final String COL_TITLE       = "title";
    public static final String COL_URL         = "url";

    /**
     * The owner columns have no key or uniqueness, so one owner can hold several links, including
     * identical ones, and owner columns may be NULL.
     */
    public static final String CREATE_SQL      =
        "CREATE TABLE " + TABLE_NAME + " (" +
            "_id INTEGER PRIMARY KEY, " +
            "z_id INTEGER, " +
            "z_type_id INTEGER, " +
            "title TEXT, " +
            "url TEXT" +
        ");";
    public static final String DROP_SQL        = "DROP TABLE IF EXISTS " + TABLE_NAME + ";";
    public static final String DELETE_SQL      = "DELETE FROM " + TABLE_NAME + ";";
    public static final String[] PROJECTION    = new String[] {
        COL_ID, COL_Z_ID, COL_Z_TYPE_ID, COL_TITLE, COL_URL
    };

    public static final Map<String, String> PROJECTION_MAP = projectionMap(TABLE_NAME, PROJECTION);
}
