/*
 * Builds queries on the collateral table with Collateral's projection map, and returns
 * Collateral's full column list as the default projection.
 */
package com.galvotor.db.querybuilders;

import com.galvotor.db.models.Collateral;

import java.util.Map;

public class CollateralQueryBuilder extends QueryBuilder {
    public CollateralQueryBuilder(String[] projection, Map<String, Object> params) {
        super("collateral", Collateral.PROJECTION_MAP, projection, params);
    }

    @Override
    public String[] getDefaultProjection() {
        return Collateral.PROJECTION;
    }
}
