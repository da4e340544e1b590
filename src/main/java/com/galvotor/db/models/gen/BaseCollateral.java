/*
 * Constants for the collateral table: id, title and url columns, the schema, drop and delete
 * statements, projection and projection map.
 */
package com.galvotor.db.models.gen;

import com.galvotor.db.models.BaseModel;

import java.util.Map;

/**
 * Column names and SQL for the collateral table.
 */
public class BaseCollateral extends BaseModel {

    public static final String TABLE_NAME  = "collateral";

    public static final String COL_ID      = "_id";
    public static final String COL_TITLE   = "title";
    public static final String COL_URL     = "url";

    public static final String CREATE_SQL  =
        "CREATE TABLE " + TABLE_NAME + " (" +
            "_id INTEGER PRIMARY KEY, " +
            "title TEXT, " +
            "url TEXT" +
        ");";
    /**
     * IF EXISTS keeps the drop from failing when the table is absent.
     */
    public static final String DROP_SQL    = "DROP TABLE IF EXISTS " + TABLE_NAME + ";";
    public static final String DELETE_SQL  = "DELETE FROM " + TABLE_NAME + ";";
    public static final String[] PROJECTION= new String[] {
        COL_ID, COL_TITLE, COL_URL
    };

    public static final Map<String, String> PROJECTION_MAP = projectionMap(TABLE_NAME, PROJECTION);
}
