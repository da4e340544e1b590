/*
 * Builds queries on the janrain_auths table with JanrainAuth's projection map, and returns
 * JanrainAuth's full column list as the default projection.
 */
package com.galvotor.db.querybuilders;

import com.galvotor.db.models.JanrainAuth;

import java.util.Map;

public class JanrainAuthQueryBuilder extends QueryBuilder {
    public JanrainAuthQueryBuilder(String[] projection, Map<String, Object> params) {
        super("janrain_auths", JanrainAuth.PROJECTION_MAP, projection, params);
    }

    @Override
    public String[] getDefaultProjection() {
        return JanrainAuth.PROJECTION;
    }
}
