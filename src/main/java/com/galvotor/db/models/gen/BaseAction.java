/*
 * Constants for the actions table: column names, the CREATE, DROP and DELETE statements, a
 * projection of every stored column, and a column-to-expression map that BaseModel.projectionMap
 * builds from that projection. It defines no fields or row mapping.
 */
package com.galvotor.db.models.gen;

import com.galvotor.db.models.BaseModel;

import java.util.Map;

/**
 * Column names and SQL for the actions table.
 */
public class BaseAction extends BaseModel {

    public static final String TABLE_NAME           = "actions";

    public static final String COL_ID               = "_id";
    public static final String COL_TYPE             = "type";
    public static final String COL_TARGET_ID        = "target_id";
    public static final String COL_TARGET_TYPE_ID   = "target_type_id";
    public static final String COL_BODY             = "body";
    public static final String COL_STATE            = "state";
    public static final String COL_ERROR            = "error";

    /**
     * Here _id is AUTOINCREMENT, so SQLite hands out fresh ids for inserted rows and never reuses
     * those of deleted rows.
     */
    public static final String CREATE_SQL           =
        "CREATE TABLE " + TABLE_NAME + " (" +
            "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
            "type TEXT, " +
            "target_id INTEGER, " +
            "target_type_id INTEGER, " +
            "body TEXT, " +
            "state INTEGER, " +
            "error TEXT" +
        ");";
    public static final String DROP_SQL             = "DROP TABLE IF EXISTS " + TABLE_NAME + ";";
    /**
     * DELETE_SQL empties the rows but keeps the table and its schema, unlike DROP_SQL.
     */
    public static final String DELETE_SQL           = "DELETE FROM " + TABLE_NAME + ";";
    public static final String[] PROJECTION         = new String[] {
        COL_ID, COL_TYPE, COL_TARGET_ID, COL_TARGET_TYPE_ID, COL_BODY, COL_STATE, COL_ERROR
    };

    public static final Map<String, String> PROJECTION_MAP = projectionMap(TABLE_NAME, PROJECTION);
}
