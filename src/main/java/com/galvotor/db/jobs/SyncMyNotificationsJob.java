package com.galvotor.db.jobs;

import com.galvotor.api.GalvotorService;
import com.galvotor.api.dto.NotificationDTO;
import com.galvotor.db.AppConfig;
import com.galvotor.db.DbOperation;
import com.galvotor.db.readers.NotificationReader;

import java.util.List;

/**
 * The signed-in user's notifications; like the update and delete ones (subclasses), the new ones
 * are stored unprocessed, for Notification.processAll.
 */
public class SyncMyNotificationsJob extends SyncJob<NotificationDTO> {

    public SyncMyNotificationsJob(AppConfig config) {
        super(config);
    }

    @Override
    protected List<NotificationDTO> fetch(GalvotorService service) throws Exception {
        // Subclasses override only fetch, so update and delete notifications share this parse and
        // are stored the same way.
        return service.myNotifications().body();
    }

    @Override
    protected List<DbOperation> parse(List<NotificationDTO> records) {
        return new NotificationReader(getConfig().getDbHelper()).parse(records);
    }
}
