package com.galvotor.db.models;

import com.galvotor.db.DbHelper;
import com.galvotor.db.DbOperation;
import com.galvotor.db.models.gen.BaseEvent;

import java.util.ArrayList;
import java.util.List;

public class Event extends BaseEvent {
    /**
     * Deletes the events with the given ids and notifies the events table.
     */
    public static void delete(DbHelper dbHelper, List<Long> ids) throws Exception {
        List<DbOperation> dbOperations = new ArrayList<DbOperation>();
        // One statement removes all the ids; only the events table is named for the batch.
        dbOperations.add(newDeleteByIdsOperation(TABLE_NAME, ids));
        dbHelper.batchProcess(dbOperations, TABLE_NAME);
    }
}
