/*
 * Constants for the notes table: a note's content, its updated_on value, and what it is about as
 * an about_id plus about_type_id pair, with SQL to create, drop or empty it and the projection.
 */
package com.galvotor.db.models.gen;

import com.galvotor.db.models.BaseModel;

import java.util.Map;

/**
 * Column names and SQL for the notes table.
 */
public class BaseNote extends BaseModel {

    public static final String TABLE_NAME          = "notes";

    public static final String COL_ID              = "_id";
    public static final String COL_UPDATED_ON      = "updated_on";
    public static final String COL_CONTENT         = "content";
    public static final String COL_ABOUT_ID        = "about_id";
    public static final String COL_ABOUT_TYPE_ID   = "about_type_id";

    /**
     * updated_on is TEXT, so ordering by it compares strings, and that matches time order only if
     * every value uses one fixed-width format.
     */
    public static final String CREATE_SQL          =
        "CREATE TABLE " + TABLE_NAME + " (" +
            "_id INTEGER PRIMARY KEY, " +
            "updated_on TEXT, " +
            "content TEXT, " +
            "about_id INTEGER, " +
            "about_type_id INTEGER" +
        ");";
    public static final String DROP_SQL            = "DROP TABLE IF EXISTS " + TABLE_NAME + ";";
    public static final String DELETE_SQL          = "DELETE FROM " + TABLE_NAME + ";";
    public static final String[] PROJECTION        = new String[] {
        COL_ID, COL_UPDATED_ON, COL_CONTENT, COL_ABOUT_ID, COL_ABOUT_TYPE_ID
    };

    public static final Map<String, String> PROJECTION_MAP = projectionMap(TABLE_NAME, PROJECTION);
}
