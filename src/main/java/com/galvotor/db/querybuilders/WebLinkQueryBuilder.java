package com.galvotor.db.querybuilders;

import com.galvotor.db.models.WebLink;

import java.util.Map;

/**
 * Queries the web_links table, with WebLink.PROJECTION as its default projection.
 */
public class WebLinkQueryBuilder extends QueryBuilder {
    public WebLinkQueryBuilder(String[] projection, Map<String, Object> params) {
        super("web_links", WebLink.PROJECTION_MAP, projection, params);
    }

    @Override
    public String[] getDefaultProjection() {
        return WebLink.PROJECTION;
    }
}
