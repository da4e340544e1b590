/*
 * Constants for the feed_entries table: its name, its _id and content columns, SQL to create, drop
 * or empty it, and the projection list and map that queries use.
 */
package com.galvotor.db.models.gen;

import com.galvotor.db.models.BaseModel;

import java.util.Map;

/**
 * Column names and SQL for the feed_entries table.
 */
public class BaseFeedEntry extends BaseModel {

    public static final String TABLE_NAME    = "feed_entries";

    public static final String COL_ID        = "_id";
    public static final String COL_CONTENT   = "content";

    /**
     * There is no IF NOT EXISTS, so running this on an existing table fails; a rebuild has to run
     * DROP_SQL first.
     */
    public static final String CREATE_SQL    =
        "CREATE TABLE " + TABLE_NAME + " (" +
            "_id INTEGER PRIMARY KEY, " +
            "content TEXT" +
        ");";
    public static final String DROP_SQL      = "DROP TABLE IF EXISTS " + TABLE_NAME + ";";
    public static final String DELETE_SQL    = "DELETE FROM " + TABLE_NAME + ";";
    public static final String[] PROJECTION  = new String[] {
        COL_ID, COL_CONTENT
    };

    public static final Map<String, String> PROJECTION_MAP = projectionMap(TABLE_NAME, PROJECTION);
}
