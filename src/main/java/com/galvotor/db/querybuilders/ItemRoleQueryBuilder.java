/*
 * Builds queries on the item_roles table with ItemRole's projection map, and returns ItemRole's
 * full column list as the default projection.
 */
package com.galvotor.db.querybuilders;

import com.galvotor.db.models.ItemRole;

import java.util.Map;

public class ItemRoleQueryBuilder extends QueryBuilder {
    public ItemRoleQueryBuilder(String[] projection, Map<String, Object> params) {
        super("item_roles", ItemRole.PROJECTION_MAP, projection, params);
    }

    @Override
    public String[] getDefaultProjection() {
        return ItemRole.PROJECTION;
    }
}
