/*
 * parse writes each meeting as an events row, then adds an items row and a my_items row, all three
 * under the same id and, for the last two, under type id 4. parseSlots rebuilds meeting_time_slots
 * from scratch. The two methods share no state and can be called in either order.
 */
package com.galvotor.db.readers;

import com.galvotor.api.dto.MeetingDTO;
import com.galvotor.api.dto.MeetingTimeSlotDTO;
import com.galvotor.db.ColumnValues;
import com.galvotor.db.DbHelper;
import com.galvotor.db.DbOperation;

import java.util.ArrayList;
import java.util.List;

/**
 * Replaces the signed-in user's meetings: events with is_meeting 1 under their negated ids, with
 * their items row and a place on the user's schedule; and the time slots meetings can be set in.
 */
public class MeetingReader extends BaseReader {

    public MeetingReader(DbHelper dbHelper) {
        super(dbHelper);
    }

    public List<DbOperation> parse(List<MeetingDTO> meetings) {
        List<DbOperation> operations = new ArrayList<DbOperation>();

        for (MeetingDTO meeting : meetings) {
            // Example: meeting 12 becomes _id -12 here and z_id -12 in items and my_items, which
            // keeps it apart from event 12 in the shared events table. MyItemReader.parse(List,
            // int) negates meeting ids the same way, so both paths point at the same row.
            long id = -meeting.id;
            ColumnValues values = newColumnValues();
            values.put("_id", Long.valueOf(id));
            values.put("title", meeting.title);
            values.put("start", meeting.start);
            values.put("finish", meeting.finish);
            values.put("content", meeting.content);
            values.put("location_id", meeting.locationId);
            values.put("is_meeting", Integer.valueOf(1));
            values.put("attendee_state", meeting.attendeeState);
            values.put("meeting_state", meeting.meetingState);
            operations.add(newReplaceOperation("events", values));
            // Meetings have no icon, hence the null.
            operations.add(new ItemReader(getDbHelper()).parse(id, 4, meeting.title, null));
            // Adds this one row without deleting the user's other my_items rows of type 4.
            operations.add(new MyItemReader(getDbHelper()).parse(id, 4));
        }
        return operations;
    }

    public List<DbOperation> parseSlots(List<MeetingTimeSlotDTO> slots) {
        List<DbOperation> operations = new ArrayList<DbOperation>();
        // Slot rows carry no id, so the whole table is cleared first and every slot is inserted
        // again. An empty list leaves the table empty.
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
