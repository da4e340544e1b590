/*
 * Reads the ids of the stored notifications once. It then turns each incoming notification with a
 * new id into a replace with processed set to 0. The id set grows as the loop runs, so a
 * notification repeated inside the same list is also written only once.
 */
package com.galvotor.db.readers;

import com.galvotor.api.dto.NotificationDTO;
import com.galvotor.db.ColumnValues;
import com.galvotor.db.DbHelper;
import com.galvotor.db.DbOperation;
import com.galvotor.db.DbRowSet;
import com.galvotor.db.models.Notification;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Adds the notifications not stored yet, unprocessed, with their target ids comma-separated. One
 * already stored is left as it is, so Notification.processAll handles each only once.
 */
public class NotificationReader extends BaseReader {

    public NotificationReader(DbHelper dbHelper) {
        super(dbHelper);
    }

    public List<DbOperation> parse(List<NotificationDTO> notifications) {
        Set<Long> stored = new HashSet<Long>();
        // Only the id column is read. A null row set is treated as no stored notifications.
        DbRowSet rowSet = Notification.findByParams(getDbHelper(), Notification.TABLE_NAME, new String[] {Notification.COL_ID}, null);
        if (rowSet != null) {
            // The loop depends on isAfterLast returning true for an empty row set, as
            // AndroidDbRowSet does. cleanup runs after the last row has been read.
            for (rowSet.moveToFirst(); !rowSet.isAfterLast(); rowSet.moveToNext()) {
                stored.add(rowSet.getLong(Notification.COL_ID));
            }
            rowSet.cleanup();
        }

        List<DbOperation> operations = new ArrayList<DbOperation>();
        for (NotificationDTO notification : notifications) {
            // add returns false for an id already in the set. Example: with stored {5} and
            // incoming [5, 6, 6], only one operation is produced, for 6.
            if (!stored.add(Long.valueOf(notification.id))) {
                continue;
            }
            StringBuilder targetIds = new StringBuilder();
            if (notification.targetIds != null) {
                for (Long targetId : notification.targetIds) {
                    // Joins the ids with no leading or trailing comma: [3, 8] gives "3,8". A null
                    // or empty list stores the empty string, not NULL.
                    targetIds.append(targetIds.length() == 0 ? "" : ",").append(targetId);
                }
            }
            ColumnValues values = newColumnValues();
            values.put("_id", Long.valueOf(notification.id));
            values.put("type", notification.type);
            values.put("scope", notification.scope);
            values.put("target_ids", targetIds.toString());
            values.put("processed", Integer.valueOf(0));
            operations.add(newReplaceOperation("notifications", values));
        }
        return operations;
    }
}
