/*
 * Builds queries on the booths table with Booth's projection map, and returns Booth's full column
 * list as the default projection.
 */
package com.galvotor.db.querybuilders;

import com.galvotor.db.models.Booth;

import java.util.Map;

public class BoothQueryBuilder extends QueryBuilder {
    public BoothQueryBuilder(String[] projection, Map<String, Object> params) {
        super("booths", Booth.PROJECTION_MAP, projection, params);
    }

    @Override
    public String[] getDefaultProjection() {
        return Booth.PROJECTION;
    }
}
