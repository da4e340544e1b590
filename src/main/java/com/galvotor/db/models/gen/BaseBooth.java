/*
 * Constants for the booths table: its two columns, schema, drop and delete statements, and
 * projection map.
 */
package com.galvotor.db.models.gen;

import com.galvotor.db.models.BaseModel;

import java.util.Map;

/**
 * Column names and SQL for the booths table.
 */
public class BaseBooth extends BaseModel {

    public static final String TABLE_NAME  = "booths";

    public static final String COL_ID      = "_id";
    public static final String COL_NAME    = "name";

    public static final String CREATE_SQL  =
        "CREATE TABLE " + TABLE_NAME + " (" +
            "_id INTEGER PRIMARY KEY, " +
            "name TEXT" +
        ");";
    /**
     * DROP_SQL removes the table itself, while DELETE_SQL only clears its rows.
     */
    public static final String DROP_SQL    = "DROP TABLE IF EXISTS " + TABLE_NAME + ";";
    public static final String DELETE_SQL  = "DELETE FROM " + TABLE_NAME + ";";
    public static final String[] PROJECTION= new String[] {
        COL_ID, COL_NAME
    };

    public static final Map<String, String> PROJECTION_MAP = projectionMap(TABLE_NAME, PROJECTION);
}
