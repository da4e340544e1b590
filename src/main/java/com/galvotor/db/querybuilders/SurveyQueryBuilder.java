/*
 * Builds queries on the surveys table with Survey's projection map, and returns Survey's full
 * column list as the default projection.
 */
package com.galvotor.db.querybuilders;

import com.galvotor.db.models.Survey;

import java.util.Map;

public class SurveyQueryBuilder extends QueryBuilder {
    public SurveyQueryBuilder(String[] projection, Map<String, Object> params) {
        super("surveys", Survey.PROJECTION_MAP, projection, params);
    }

    @Override
    public String[] getDefaultProjection() {
        return Survey.PROJECTION;
    }
}
