/*
 * Constants for item_roles, which links a source (id plus type id) to a target (id plus type id)
 * under a role_id, with SQL to create, drop or empty the table and its query projection.
 */
package com.galvotor.db.models.gen;

import com.galvotor.db.models.BaseModel;

import java.util.Map;

/**
 * Column names and SQL for the item_roles table.
 */
public class BaseItemRole extends BaseModel {

    public static final String TABLE_NAME           = "item_roles";

    public static final String COL_ID               = "_id";
    public static final String COL_SOURCE_ID        = "source_id";
    public static final String COL_SOURCE_TYPE_ID   = "source_type_id";
    public static final String COL_ROLE_ID          = "role_id";
    public static final String COL_TARGET_ID        = "target_id";
    public static final String COL_TARGET_TYPE_ID   = "target_type_id";

    /**
     * With AUTOINCREMENT, SQLite hands out ids above any ever used, so ids of deleted rows are not
     * reused. The other columns have no constraints, so duplicate links and NULL ends are
     * accepted.
     */
    public static final String CREATE_SQL           =
        "CREATE TABLE " + TABLE_NAME + " (" +
            "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
            "source_id INTEGER, " +
            "source_type_id INTEGER, " +
            "role_id INTEGER, " +
            "target_id INTEGER, " +
            "target_type_id INTEGER" +
        ");";
    public static final String DROP_SQL             = "DROP TABLE IF EXISTS " + TABLE_NAME + ";";
    public static final String DELETE_SQL           = "DELETE FROM " + TABLE_NAME + ";";
    public static final String[] PROJECTION         = new String[] {
        COL_ID, COL_SOURCE_ID, COL_SOURCE_TYPE_ID, COL_ROLE_ID, COL_TARGET_ID, COL_TARGET_TYPE_ID
    };

    public static final Map<String, String> PROJECTION_MAP = projectionMap(TABLE_NAME, PROJECTION);
}
