package com.galvotor.db.querybuilders;

import com.galvotor.db.models.ZSyncResult;

import java.util.Map;

/**
 * Queries the sync_results table, with ZSyncResult.PROJECTION as its default projection.
 */
public class ZSyncResultQueryBuilder extends QueryBuilder {
    public ZSyncResultQueryBuilder(String[] projection, Map<String, Object> params) {
        super("sync_results", ZSyncResult.PROJECTION_MAP, projection, params);
    }

    @Override
    public String[] getDefaultProjection() {
        return ZSyncResult.PROJECTION;
    }
}
