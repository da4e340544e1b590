package com.galvotor.db.readers;

import com.galvotor.api.dto.MeetingTimeSlotDTO;
import com.galvotor.db.ColumnValues;
import com.galvotor.db.DbHelper;
import com.galvotor.db.DbOperation;

import java.util.ArrayList;
import java.util.List;

/**
 * The server's meeting time slots replace the stored ones.
 */
public class MeetingTimeSlotReader extends BaseReader {

    public MeetingTimeSlotReader(DbHelper dbHelper) {
        super(dbHelper);
    }

    public List<DbOperation> parse(List<MeetingTimeSlotDTO> slots) {
        List<DbOperation> operations = new ArrayList<DbOperation>();
        operations.add(newDeleteOperation("meeting_time_slots"));
        for (MeetingTimeSlotDTO slot : slots) {
            ColumnValues values = newColumnValues();
            values.put("start", slot.start);
            values.put("finish", slot.finish);
            operations.add(newReplaceOperation("meeting_time_slots", values));
        }
        return operations;
    }
}
