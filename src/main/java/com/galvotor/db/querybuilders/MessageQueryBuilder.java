/*
 * Builds queries on the messages table with Message's projection map, and returns Message's full
 * column list as the default projection.
 */
package com.galvotor.db.querybuilders;

import com.galvotor.db.models.Message;

import java.util.Map;

public class MessageQueryBuilder extends QueryBuilder {
    public MessageQueryBuilder(String[] projection, Map<String, Object> params) {
        super("messages", Message.PROJECTION_MAP, projection, params);
    }

    @Override
    public String[] getDefaultProjection() {
        return Message.PROJECTION;
    }
}
