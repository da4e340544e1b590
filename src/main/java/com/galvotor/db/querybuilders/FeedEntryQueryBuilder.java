/*
 * Builds queries on the feed_entries table with FeedEntry's projection map, and returns
 * FeedEntry's full column list as the default projection.
 */
package com.galvotor.db.querybuilders;

import com.galvotor.db.models.FeedEntry;

import java.util.Map;

public class FeedEntryQueryBuilder extends QueryBuilder {
    public FeedEntryQueryBuilder(String[] projection, Map<String, Object> params) {
        super("feed_entries", FeedEntry.PROJECTION_MAP, projection, params);
    }

    @Override
    public String[] getDefaultProjection() {
        return FeedEntry.PROJECTION;
    }
}
