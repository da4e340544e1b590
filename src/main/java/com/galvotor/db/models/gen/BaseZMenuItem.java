package com.galvotor.db.models.gen;

import com.galvotor.db.models.BaseModel;

import java.util.Map;

/**
 * Column names and SQL for the menu_items table.
 */
public class BaseZMenuItem extends BaseModel {

    public static final String TABLE_NAME        = "menu_items";

    public static final String COL_ID            = "_id";
    public static final String COL_TITLE         = "title";
    public static final String COL_ACTION_TYPE   = "action_type";
    public static final String COL_POSITION      = "position";

    public static final String CREATE_SQL        =
        "CREATE TABLE " + TABLE_NAME + " (" +
            "_id INTEGER PRIMARY KEY, " +
            "title TEXT, " +
            "action_type TEXT, " +
            "position INTEGER" +
        ");";
    public static final String DROP_SQL          = "DROP TABLE IF EXISTS " + TABLE_NAME + ";";
    public static final String DELETE_SQL        = "DELETE FROM " + TABLE_NAME + ";";
    public static final String[] PROJECTION      = new String[] {
        COL_ID, COL_TITLE, COL_ACTION_TYPE, COL_POSITION
    };

    public static final Map<String, String> PROJECTION_MAP = projectionMap(TABLE_NAME, PROJECTION);
}
