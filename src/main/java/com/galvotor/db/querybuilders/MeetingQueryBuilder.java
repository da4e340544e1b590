package com.galvotor.db.querybuilders;

import java.util.Map;

/**
 * Meetings are events; the events query types select them.
 */
public class MeetingQueryBuilder extends EventQueryBuilder {
    public MeetingQueryBuilder(String[] projection, Map<String, Object> params) {
        // Overrides nothing, so every parameter is read as EventQueryBuilder reads it.
        super(projection, params);
    }
}
