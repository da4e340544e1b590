/*
 * Static helpers over the events table for meetings. One writes the cancelled attendee state onto
 * the row with the given id through a single UPDATE operation. The other runs a one-column lookup
 * by id and reports whether any row came back.
 */
package com.galvotor.db.models;

import com.galvotor.db.ColumnValues;
import com.galvotor.db.DbHelper;
import com.galvotor.db.DbOperation;
import com.galvotor.db.DbRowSet;

import java.util.HashMap;
import java.util.Map;

/**
 * Meetings are rows of the events table; callers pass the stored (negated) meeting id.
 */
public class Meeting {
    public static final String STATE_CANCELLED = "cancelled";

    /**
     * Marks the meeting cancelled, which hides it from the meeting lists.
     */
    public static void cancel(DbHelper dbHelper, long meetingId) throws Exception {
        ColumnValues values = dbHelper.newColumnValues();
        values.put(Event.COL_ATTENDEE_STATE, STATE_CANCELLED);
        DbOperation dbOperation = new DbOperation(DbOperation.UPDATE, Event.TABLE_NAME);
        dbOperation.setColumnValues(values);
        // The id is bound as a string parameter; an id that matches no row leaves the table
        // unchanged.
        dbOperation.setSelection(Event.COL_ID + " = ?", String.valueOf(meetingId));
        dbHelper.processOperation(dbOperation, Event.TABLE_NAME);
    }

    public static boolean exists(DbHelper dbHelper, long meetingId) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("id", meetingId);
        DbRowSet rowSet = BaseModel.findByParams(dbHelper, Event.TABLE_NAME, new String[] {Event.COL_ID}, params);
        // A failed query counts as an absent meeting rather than an error.
        if (rowSet == null) {
            return false;
        }
        rowSet.moveToFirst();
        boolean exists = !rowSet.isAfterLast();
        // Cleanup comes only after isAfterLast has been read, because the answer depends on the
        // row set's position.
        rowSet.cleanup();
        return exists;
    }
}
