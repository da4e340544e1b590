/*
 * Builds queries on the notifications table with Notification's projection map, and returns
 * Notification's full column list as the default projection.
 */
package com.galvotor.db.querybuilders;

import com.galvotor.db.models.Notification;

import java.util.Map;

public class NotificationQueryBuilder extends QueryBuilder {
    public NotificationQueryBuilder(String[] projection, Map<String, Object> params) {
        super("notifications", Notification.PROJECTION_MAP, projection, params);
    }

    @Override
    public String[] getDefaultProjection() {
        return Notification.PROJECTION;
    }
}
