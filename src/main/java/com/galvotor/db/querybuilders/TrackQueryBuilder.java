/*
 * Builds queries on the tracks table with Track's projection map, and returns Track's full column
 * list as the default projection.
 */
package com.galvotor.db.querybuilders;

import com.galvotor.db.models.Track;

import java.util.Map;

public class TrackQueryBuilder extends QueryBuilder {
    public TrackQueryBuilder(String[] projection, Map<String, Object> params) {
        super("tracks", Track.PROJECTION_MAP, projection, params);
    }

    @Override
    public String[] getDefaultProjection() {
        return Track.PROJECTION;
    }
}
