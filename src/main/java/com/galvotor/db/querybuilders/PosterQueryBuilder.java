/*
 * Builds queries on the posters table with Poster's projection map, and returns Poster's full
 * column list as the default projection.
 */
package com.galvotor.db.querybuilders;

import com.galvotor.db.models.Poster;

import java.util.Map;

public class PosterQueryBuilder extends QueryBuilder {
    public PosterQueryBuilder(String[] projection, Map<String, Object> params) {
        super("posters", Poster.PROJECTION_MAP, projection, params);
    }

    @Override
    public String[] getDefaultProjection() {
        return Poster.PROJECTION;
    }
}
