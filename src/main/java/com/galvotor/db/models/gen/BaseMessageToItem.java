/*
 * Constants for message_to_items, which pairs a message_id with an item named by z_id and
 * z_type_id, plus SQL to create, drop or empty the table and its query projection.
 */
package com.galvotor.db.models.gen;

import com.galvotor.db.models.BaseModel;

import java.util.Map;

/**
 * Column names and SQL for the message_to_items table.
 */
public class BaseMessageToItem extends BaseModel {

    public static final String TABLE_NAME       = "message_to_items";

    public static final String COL_MESSAGE_ID   = "message_id";
    public static final String COL_Z_ID         = "z_id";
    public static final String COL_Z_TYPE_ID    = "z_type_id";

    /**
     * There is no primary key, _id or constraint, so the same pairing can be stored more than once
     * and any of the three columns may be NULL.
     */
    public static final String CREATE_SQL       =
        "CREATE TABLE " + TABLE_NAME + " (" +
            "message_id INTEGER, " +
            "z_id INTEGER, " +
            "z_type_id INTEGER" +
        ");";
    public static final String DROP_SQL         = "DROP TABLE IF EXISTS " + TABLE_NAME + ";";
    public static final String DELETE_SQL       = "DELETE FROM " + TABLE_NAME + ";";
    public static final String[] PROJECTION     = new String[] {
        COL_MESSAGE_ID, COL_Z_ID, COL_Z_TYPE_ID
    };

    public static final Map<String, String> PROJECTION_MAP = projectionMap(TABLE_NAME, PROJECTION);
}
