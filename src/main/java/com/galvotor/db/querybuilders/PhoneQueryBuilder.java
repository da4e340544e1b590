/*
 * Builds queries on the phones table with Phone's projection map, and returns Phone's full column
 * list as the default projection.
 */
package com.galvotor.db.querybuilders;

import com.galvotor.db.models.Phone;

import java.util.Map;

public class PhoneQueryBuilder extends QueryBuilder {
    public PhoneQueryBuilder(String[] projection, Map<String, Object> params) {
        super("phones", Phone.PROJECTION_MAP, projection, params);
    }

    @Override
    public String[] getDefaultProjection() {
        return Phone.PROJECTION;
    }
}
