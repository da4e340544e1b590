/*
 * Builds queries on the features table with Feature's projection map, and returns Feature's full
 * column list as the default projection.
 */
package com.galvotor.db.querybuilders;

import com.galvotor.db.models.Feature;

import java.util.Map;

public class FeatureQueryBuilder extends QueryBuilder {
    public FeatureQueryBuilder(String[] projection, Map<String, Object> params) {
        super("features", Feature.PROJECTION_MAP, projection, params);
    }

    @Override
    public String[] getDefaultProjection() {
        return Feature.PROJECTION;
    }
}
