/*
 * Builds queries on the ui_sections table with ZUiSection's projection map, and returns
 * ZUiSection's full column list as the default projection.
 */
package com.galvotor.db.querybuilders;

import com.galvotor.db.models.ZUiSection;

import java.util.Map;

public class UiSectionQueryBuilder extends QueryBuilder {
    public UiSectionQueryBuilder(String[] projection, Map<String, Object> params) {
        super("ui_sections", ZUiSection.PROJECTION_MAP, projection, params);
    }

    @Override
    public String[] getDefaultProjection() {
        return ZUiSection.PROJECTION;
    }
}
