/*
 * Fetches notifications of updated records from their own call. It reuses the parent's
 * NotificationReader parse, so they are stored the same way as the user's other notifications.
 */
package com.galvotor.db.jobs;

import com.galvotor.api.GalvotorService;
import com.galvotor.api.dto.NotificationDTO;
import com.galvotor.db.AppConfig;

import java.util.List;

/**
 * Notifications of updated records.
 */
public class SyncUpdateNotificationsJob extends SyncMyNotificationsJob {

    public SyncUpdateNotificationsJob(AppConfig config) {
        super(config);
    }

    @Override
    protected List<NotificationDTO> fetch(GalvotorService service) throws Exception {
        return service.updateNotifications().body();
    }
}
