/*
 * Constants for the items table, whose rows are keyed by the pair z_id and z_type_id instead of an
 * _id column, together with SQL to create, drop or empty it and the query projection.
 */
package com.galvotor.db.models.gen;

import com.galvotor.db.models.BaseModel;

import java.util.Map;

/**
 * Column names and SQL for the items table.
 */
public class BaseItem extends BaseModel {

    public static final String TABLE_NAME          = "items";

    public static final String COL_Z_ID            = "z_id";
    public static final String COL_Z_TYPE_ID       = "z_type_id";
    public static final String COL_DISPLAY_VALUE   = "display_value";
    public static final String COL_SEARCH_VALUE    = "search_value";
    public static final String COL_ICON_URI        = "icon_uri";

    /**
     * The composite key allows one row per pair, and both key columns are NOT NULL: (5, 1) and (5,
     * 2) can coexist, but a second (5, 1) insert violates the key.
     */
    public static final String CREATE_SQL          =
        "CREATE TABLE " + TABLE_NAME + " (" +
            "z_id INTEGER NOT NULL, " +
            "z_type_id INTEGER NOT NULL, " +
            "display_value TEXT, " +
            "search_value TEXT, " +
            "icon_uri TEXT, " +
            "PRIMARY KEY (z_id, z_type_id)" +
        ");";
    public static final String DROP_SQL            = "DROP TABLE IF EXISTS " + TABLE_NAME + ";";
    public static final String DELETE_SQL          = "DELETE FROM " + TABLE_NAME + ";";
    /**
     * This projection has no _id column, unlike most tables here, so rows are identified only by
     * the two key columns.
     */
    public static final String[] PROJECTION        = new String[] {
        COL_Z_ID, COL_Z_TYPE_ID, COL_DISPLAY_VALUE, COL_SEARCH_VALUE, COL_ICON_URI
    };

    public static final Map<String, String> PROJECTION_MAP = projectionMap(TABLE_NAME, PROJECTION);
}
