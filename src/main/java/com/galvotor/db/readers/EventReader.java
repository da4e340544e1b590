/*
 * Turns event DTOs into replace operations. For each event it adds, in order, its track row (when
 * it has one), its events row with is_meeting set to 0, its items row and its tag operations. The
 * item and tag operations come from ItemReader and ItemTagReader with type id 4, the id that
 * ItemQueryBuilder gives the events table. This reader adds no deletes for events, so events
 * missing from the list stay.
 */
package com.galvotor.db.readers;

import com.galvotor.api.dto.EventDTO;
import com.galvotor.db.ColumnValues;
import com.galvotor.db.DbHelper;
import com.galvotor.db.DbOperation;

import java.util.ArrayList;
import java.util.List;

/**
 * Replaces events (sessions, not meetings) with their items row, track and tags.
 */
public class EventReader extends BaseReader {

    public EventReader(DbHelper dbHelper) {
        super(dbHelper);
    }

    public List<DbOperation> parse(List<EventDTO> events) {
        List<DbOperation> operations = new ArrayList<DbOperation>();

        // A null list throws NullPointerException here; an empty one gives no operations.
        for (EventDTO event : events) {
            ColumnValues values = newColumnValues();
            values.put("_id", Long.valueOf(event.id));
            values.put("title", event.title);
            values.put("start", event.start);
            values.put("finish", event.finish);
            values.put("content", event.content);
            values.put("hash_tags", event.hashTags);
            values.put("icon_uri", event.iconUri);
            values.put("parent_id", Long.valueOf(event.parentId));
            // Always 0 here, which marks the row as a session rather than a meeting.
            values.put("is_meeting", Integer.valueOf(0));
            values.put("location_id", event.locationId);
            values.put("survey_id", event.surveyId);
            values.put("survey_target_id", event.surveyTargetId);

            // Without a track, track_id is stored as null and no tracks row is written.
            if (event.track == null) {
                values.putNull("track_id");
            } else {
                values.put("track_id", Long.valueOf(event.track.id));
                ColumnValues trackValues = newColumnValues();
                trackValues.put("_id", Long.valueOf(event.track.id));
                trackValues.put("name", event.track.name);
                trackValues.put("color", event.track.color);
                // The track row goes into the list before the event that points at it.
                DbOperation trackOp = newReplaceOperation("tracks");
                trackOp.setColumnValues(trackValues);
                operations.add(trackOp);
            }

            DbOperation insertOpera = newReplaceOperation("events");
            insertOpera.setColumnValues(values);
            operations.add(insertOpera);

            // 4 must stay in step with the events entry in ItemQueryBuilder's type id map, or the
            // discover filter will not find this event's tags.
            operations.add(new ItemReader(getDbHelper()).parse(event.id, 4, event.title, event.iconUri));
            // addAll is used because the tag reader returns a list, while the item reader returns
            // a single operation.
            operations.addAll(new ItemTagReader(getDbHelper()).parse(event.id, 4, event.tags));
        }
        return operations;
    }
}
