package com.galvotor.db.jobs;

import com.galvotor.api.dto.NotificationDTO;
import com.galvotor.db.AppConfig;
import com.galvotor.db.DbOperation;
import com.galvotor.db.readers.NotificationReader;

import java.util.List;

/**
 * One list of notifications: the new ones are stored unprocessed, for Notification.processAll.
 */
public abstract class SyncNotificationListJob extends SyncJob<NotificationDTO> {

    public SyncNotificationListJob(AppConfig config) {
        super(config);
    }

    @Override
    protected List<DbOperation> parse(List<NotificationDTO> records) {
        return new NotificationReader(getConfig().getDbHelper()).parse(records);
    }
}
