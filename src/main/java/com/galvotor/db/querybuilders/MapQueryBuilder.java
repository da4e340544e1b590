/*
 * Builds queries on the maps table with ZMap's projection map, and returns ZMap's full column list
 * as the default projection.
 */
package com.galvotor.db.querybuilders;

import com.galvotor.db.models.ZMap;

import java.util.Map;

public class MapQueryBuilder extends QueryBuilder {
    public MapQueryBuilder(String[] projection, Map<String, Object> params) {
        super("maps", ZMap.PROJECTION_MAP, projection, params);
    }

    @Override
    public String[] getDefaultProjection() {
        return ZMap.PROJECTION;
    }
}
