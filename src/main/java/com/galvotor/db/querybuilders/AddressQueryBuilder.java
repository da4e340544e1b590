/*
 * Builds queries on the addresses table with Address's projection map, and returns Address's full
 * column list as the default projection.
 */
package com.galvotor.db.querybuilders;

import com.galvotor.db.models.Address;

import java.util.Map;

public class AddressQueryBuilder extends QueryBuilder {
    public AddressQueryBuilder(String[] projection, Map<String, Object> params) {
        super("addresses", Address.PROJECTION_MAP, projection, params);
    }

    @Override
    public String[] getDefaultProjection() {
        return Address.PROJECTION;
    }
}
