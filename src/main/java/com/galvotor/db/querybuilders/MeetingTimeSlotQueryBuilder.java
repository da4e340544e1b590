/*
 * Queries the meeting_time_slots table with no filters of its own, so only the base order, limit
 * and distinct parameters apply. The projection defaults to MeetingTimeSlot.PROJECTION.
 */
package com.galvotor.db.querybuilders;

import com.galvotor.db.models.MeetingTimeSlot;

import java.util.Map;

public class MeetingTimeSlotQueryBuilder extends QueryBuilder {
    public MeetingTimeSlotQueryBuilder(String[] projection, Map<String, Object> params) {
        super("meeting_time_slots", MeetingTimeSlot.PROJECTION_MAP, projection, params);
    }

    @Override
    public String[] getDefaultProjection() {
        return MeetingTimeSlot.PROJECTION;
    }
}
