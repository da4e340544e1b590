/*
 * Builds queries on the janrain_providers table with JanrainProvider's projection map, and returns
 * JanrainProvider's full column list as the default projection.
 */
package com.galvotor.db.querybuilders;

import com.galvotor.db.models.JanrainProvider;

import java.util.Map;

public class JanrainProviderQueryBuilder extends QueryBuilder {
    public JanrainProviderQueryBuilder(String[] projection, Map<String, Object> params) {
        super("janrain_providers", JanrainProvider.PROJECTION_MAP, projection, params);
    }

    @Override
    public String[] getDefaultProjection() {
        return JanrainProvider.PROJECTION;
    }
}
