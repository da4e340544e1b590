package com.galvotor.db.readers;

import com.galvotor.api.dto.ItemDTO;
import com.galvotor.db.ColumnValues;
import com.galvotor.db.DbHelper;
import com.galvotor.db.DbOperation;

import java.util.ArrayList;
import java.util.List;

/**
 * Replaces one of the signed-in user's own lists (my_items rows of one item type): the schedule
 * (events, with meetings under their negated ids), contacts (users) or followed exhibitors.
 */
public class MyItemReader extends BaseReader {

    public MyItemReader(DbHelper dbHelper) {
        super(dbHelper);
    }

    /**
     * Only rows of this type id are deleted, so the user's other lists stay. Items typed "meeting"
     * get negated ids to match MeetingReader's rows; for example, meeting 12 is stored as z_id
     * -12.
     */
    public List<DbOperation> parse(List<ItemDTO> items, int typeId) {
        List<DbOperation> operations = new ArrayList<DbOperation>();
        DbOperation delOp = newDeleteOperation("my_items");
        delOp.setSelection("z_type_id = ?", String.valueOf(typeId));
        operations.add(delOp);

        for (ItemDTO item : items) {
            operations.add(parse("meeting".equals(item.type) ? -item.id : item.id, typeId));
        }
        return operations;
    }

    /**
     * Writes a single row with no delete. MeetingReader uses this to add one meeting to the
     * schedule.
     */
    public DbOperation parse(long id, int typeId) {
        ColumnValues values = newColumnValues();
        values.put("z_id", Long.valueOf(id));
        values.put("z_type_id", Integer.valueOf(typeId));
        return newReplaceOperation("my_items", values);
    }
}
