/*
 * Builds queries on the groups table with Group's projection map, and returns Group's full column
 * list as the default projection.
 */
package com.galvotor.db.querybuilders;

import com.galvotor.db.models.Group;

import java.util.Map;

public class GroupQueryBuilder extends QueryBuilder {
    public GroupQueryBuilder(String[] projection, Map<String, Object> params) {
        super("groups", Group.PROJECTION_MAP, projection, params);
    }

    @Override
    public String[] getDefaultProjection() {
        return Group.PROJECTION;
    }
}
