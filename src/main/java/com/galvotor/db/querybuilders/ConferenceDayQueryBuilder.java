/*
 * Builds queries on the conference_days table with ConferenceDay's projection map, and returns
 * ConferenceDay's full column list as the default projection.
 */
package com.galvotor.db.querybuilders;

import com.galvotor.db.models.ConferenceDay;

import java.util.Map;

public class ConferenceDayQueryBuilder extends QueryBuilder {
    public ConferenceDayQueryBuilder(String[] projection, Map<String, Object> params) {
        super("conference_days", ConferenceDay.PROJECTION_MAP, projection, params);
    }

    @Override
    public String[] getDefaultProjection() {
        return ConferenceDay.PROJECTION;
    }
}
