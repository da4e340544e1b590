/*
 * Builds queries on the message_to_items table with MessageToItem's projection map, and returns
 * MessageToItem's full column list as the default projection.
 */
package com.galvotor.db.querybuilders;

import com.galvotor.db.models.MessageToItem;

import java.util.Map;

public class MessageToItemQueryBuilder extends QueryBuilder {
    public MessageToItemQueryBuilder(String[] projection, Map<String, Object> params) {
        super("message_to_items", MessageToItem.PROJECTION_MAP, projection, params);
    }

    @Override
    public String[] getDefaultProjection() {
        return MessageToItem.PROJECTION;
    }
}
