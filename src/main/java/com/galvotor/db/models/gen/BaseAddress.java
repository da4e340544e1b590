/*
 * Constants for the addresses table: column names, the schema and drop/delete statements, the
 * projection of all eight stored columns, and the projection map built from it. Each row carries
 * z_id and z_type_id next to its own id and postal fields.
 */
package com.galvotor.db.models.gen;

import com.galvotor.db.models.BaseModel;

import java.util.Map;

/**
 * Column names and SQL for the addresses table.
 */
public class BaseAddress extends BaseModel {

    public static final String TABLE_NAME      = "addresses";

    public static final String COL_ID          = "_id";
    public static final String COL_Z_ID        = "z_id";
    public static final String COL_Z_TYPE_ID   = "z_type_id";
    public static final String COL_STREET      = "street";
    public static final String COL_CITY        = "city";
    public static final String COL_STATE       = "state";
    public static final String COL_ZIP         = "zip";
    public static final String COL_COUNTRY     = "country";

    /**
     * _id is INTEGER PRIMARY KEY without AUTOINCREMENT, so it aliases the SQLite rowid.
     */
    public static final String CREATE_SQL      =
        "CREATE TABLE " + TABLE_NAME + " (" +
            "_id INTEGER PRIMARY KEY, " +
            "z_id INTEGER, " +
            "z_type_id INTEGER, " +
            "street TEXT, " +
            "city TEXT, " +
            "state TEXT, " +
            "zip TEXT, " +
            "country TEXT" +
        ");";
    /**
     * IF EXISTS lets the drop run on a database that never had this table.
     */
    public static final String DROP_SQL        = "DROP TABLE IF EXISTS " + TABLE_NAME + ";";
    public static final String DELETE_SQL      = "DELETE FROM " + TABLE_NAME + ";";
    public static final String[] PROJECTION    = new String[] {
        COL_ID, COL_Z_ID, COL_Z_TYPE_ID, COL_STREET, COL_CITY, COL_STATE, COL_ZIP, COL_COUNTRY
    };

    public static final Map<String, String> PROJECTION_MAP = projectionMap(TABLE_NAME, PROJECTION);
}
