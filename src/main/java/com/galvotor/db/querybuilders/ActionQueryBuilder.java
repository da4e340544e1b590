/*
 * Builds queries on the actions table with Action's projection map, and returns Action's full
 * column list as the default projection.
 */
package com.galvotor.db.querybuilders;

import com.galvotor.db.models.Action;

import java.util.Map;

public class ActionQueryBuilder extends QueryBuilder {
    public ActionQueryBuilder(String[] projection, Map<String, Object> params) {
        super("actions", Action.PROJECTION_MAP, projection, params);
    }

    @Override
    public String[] getDefaultProjection() {
        return Action.PROJECTION;
    }
}
