package com.galvotor.db.models;

import com.galvotor.db.DbHelper;
import com.galvotor.db.DbOperation;
import com.galvotor.db.DbRowSet;
import com.galvotor.util.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseModel {
    private static final String TAG = "BaseModel";

    /**
     * Queries the table through the helper; a failed query is logged and gives null.
     */
    public static DbRowSet findByParams(DbHelper dbHelper, String tableName, String[] projection,
                                        Map<String, Object> params) {
        try {
            return dbHelper.query(tableName, projection, params);
        } catch (Exception e) {
            // Callers must treat null as a failed query, not as no rows.
            Log.e(TAG, e.toString(), e);
            return null;
        }
    }

    /**
     * Maps each column to the table-qualified column aliased back to its bare name.
     */
    public static Map<String, String> projectionMap(String tableName, String... columns) {
        Map<String, String> projectionMap = new HashMap<String, String>();
        for (String column : columns) {
            // E.g. ("items", "name") maps "name" to "items.name AS name", keeping the bare name in
            // the result.
            projectionMap.put(column, tableName + "." + column + " AS " + column);
        }
        return projectionMap;
    }

    /**
     * A delete of the table's rows whose _id is one of the ids.
     */
    public static DbOperation newDeleteByIdsOperation(String tableName, List<Long> ids) {
        StringBuilder placeholders = new StringBuilder();
        // E.g. ids [3, 8] give "_id IN (?, ?)" with args "3" and "8"; the ids are bound, not
        // written into the text.
        String[] args = new String[ids.size()];
        for (int i = 0; i < args.length; i++) {
            placeholders.append(i == 0 ? "?" : ", ?");
            args[i] = String.valueOf(ids.get(i));
        }
        DbOperation dbOperation = new DbOperation(DbOperation.DELETE, tableName);
        dbOperation.setSelection("_id IN (" + placeholders + ")", args);
        return dbOperation;
    }
}
