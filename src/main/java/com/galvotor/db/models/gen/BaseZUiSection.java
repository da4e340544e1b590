/*
 * Holds the ui_sections table name, its six column names and the SQL to create, drop and empty it.
 * PROJECTION lists the columns in table order, and PROJECTION_MAP is built from the table name and
 * that list by the inherited projectionMap helper.
 */
package com.galvotor.db.models.gen;

import com.galvotor.db.models.BaseModel;

import java.util.Map;

/**
 * Column names and SQL for the ui_sections table.
 */
public class BaseZUiSection extends BaseModel {

    public static final String TABLE_NAME       = "ui_sections";

    public static final String COL_ID           = "_id";
    public static final String COL_TITLE        = "title";
    public static final String COL_TYPE         = "type";
    public static final String COL_POSITION     = "position";
    public static final String COL_COUNT        = "count";
    public static final String COL_PARAMETERS   = "parameters";

    /**
     * The column names are written out here, so a rename must change this text, the COL_ constant
     * and PROJECTION together.
     */
    public static final String CREATE_SQL       =
        "CREATE TABLE " + TABLE_NAME + " (" +
            "_id INTEGER PRIMARY KEY, " +
            "title TEXT, " +
            "type TEXT, " +
            "position INTEGER, " +
            "count INTEGER, " +
            "parameters TEXT" +
        ");";
    public static final String DROP_SQL         = "DROP TABLE IF EXISTS " + TABLE_NAME + ";";
    public static final String DELETE_SQL       = "DELETE FROM " + TABLE_NAME + ";";
    public static final String[] PROJECTION     = new String[] {
        COL_ID, COL_TITLE, COL_TYPE, COL_POSITION, COL_COUNT, COL_PARAMETERS
    };

    /**
     * Static fields initialise in textual order, so PROJECTION is already set here; declared below
     * this line it would still be null.
     */
    public static final Map<String, String> PROJECTION_MAP = projectionMap(TABLE_NAME, PROJECTION);
}
