/*
 * Extends the user model with display helpers that join non-empty name parts, a batch delete by
 * ids, and lookups that return the user's tags as comma-joined text. Both tag lookups share one
 * query path and differ only in the column they read.
 */
package com.galvotor.db.models;

import com.galvotor.api.utils.StringUtils;
import com.galvotor.db.DbHelper;
import com.galvotor.db.DbOperation;
import com.galvotor.db.DbRowSet;
import com.galvotor.db.models.gen.BaseUser;
import com.galvotor.db.querybuilders.TagQueryBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class User extends BaseUser {
    public String getFullName() {
        return join(" ", firstName, lastName);
    }

    public String getPositionAndOrganization() {
        return join(", ", position, organization);
    }

    /**
     * Parts that StringUtils.isEmpty rejects are skipped, so no stray separators appear: ("Ada",
     * null) gives "Ada" and (null, null) gives "".
     */
    private static String join(String separator, String... parts) {
        StringBuilder joined = new StringBuilder();
        for (String part : parts) {
            if (!StringUtils.isEmpty(part)) {
                joined.append(joined.length() == 0 ? "" : separator).append(part);
            }
        }
        return joined.toString();
    }

    /**
     * Deletes the users with the given ids and notifies the users table.
     */
    public static void delete(DbHelper dbHelper, List<Long> ids) throws Exception {
        List<DbOperation> dbOperations = new ArrayList<DbOperation>();
        dbOperations.add(newDeleteByIdsOperation(TABLE_NAME, ids));
        // Even an empty id list builds and submits one delete operation.
        dbHelper.batchProcess(dbOperations, TABLE_NAME);
    }

    /**
     * Comma-separated names of the user's tags; null without a user.
     */
    public static String getCurrentUserTags(DbHelper dbHelper, Long userId) {
        return getCurrentUserTagColumn(dbHelper, userId, Tag.COL_NAME);
    }

    /**
     * Comma-separated ids of the user's tags, as the discover filter takes them; null without a
     * user.
     */
    public static String getCurrentUserTagIds(DbHelper dbHelper, Long userId) {
        return getCurrentUserTagColumn(dbHelper, userId, Tag.COL_ID);
    }

    private static String getCurrentUserTagColumn(DbHelper dbHelper, Long userId, String column) {
        if (userId == null) {
            return null;
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put(TagQueryBuilder.ITEM_ID_PARAM, userId);
        // Item type id 2 together with the user id selects the tag links. Ordering by tag id keeps
        // names and ids in the same order across both lookups.
        params.put(TagQueryBuilder.ITEM_TYPE_ID_PARAM, 2);
        params.put(TagQueryBuilder.ORDER_PARAM, Tag.COL_ID);
        DbRowSet rowSet = findByParams(dbHelper, Tag.TABLE_NAME, new String[] {column}, params);
        // A failed query gives null, whereas a user with no tags gives an empty string.
        if (rowSet == null) {
            return null;
        }
        StringBuilder values = new StringBuilder();
        for (rowSet.moveToFirst(); !rowSet.isAfterLast(); rowSet.moveToNext()) {
            values.append(values.length() == 0 ? "" : ",").append(rowSet.getString(column));
        }
        rowSet.cleanup();
        return values.toString();
    }
}
