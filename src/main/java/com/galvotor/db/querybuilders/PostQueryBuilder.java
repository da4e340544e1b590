/*
 * Builds queries on the posts table with Post's projection map, and returns Post's full column
 * list as the default projection.
 */
package com.galvotor.db.querybuilders;

import com.galvotor.db.models.Post;

import java.util.Map;

public class PostQueryBuilder extends QueryBuilder {
    public PostQueryBuilder(String[] projection, Map<String, Object> params) {
        super("posts", Post.PROJECTION_MAP, projection, params);
    }

    @Override
    public String[] getDefaultProjection() {
        return Post.PROJECTION;
    }
}
