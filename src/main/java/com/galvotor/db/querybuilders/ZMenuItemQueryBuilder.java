package com.galvotor.db.querybuilders;

import com.galvotor.db.models.ZMenuItem;

import java.util.Map;

/**
 * Queries the menu_items table, with ZMenuItem.PROJECTION as its default projection.
 */
public class ZMenuItemQueryBuilder extends QueryBuilder {
    public ZMenuItemQueryBuilder(String[] projection, Map<String, Object> params) {
        super("menu_items", ZMenuItem.PROJECTION_MAP, projection, params);
    }

    @Override
    public String[] getDefaultProjection() {
        return ZMenuItem.PROJECTION;
    }
}
