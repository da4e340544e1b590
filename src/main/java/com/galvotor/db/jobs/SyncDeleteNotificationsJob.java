/*
 * Reuses SyncMyNotificationsJob for deleted-record notifications and overrides only where the
 * records come from.
 */
package com.galvotor.db.jobs;

import com.galvotor.api.GalvotorService;
import com.galvotor.api.dto.NotificationDTO;
import com.galvotor.db.AppConfig;

import java.util.List;

/**
 * Notifications of deleted records.
 */
public class SyncDeleteNotificationsJob extends SyncMyNotificationsJob {

    public SyncDeleteNotificationsJob(AppConfig config) {
        super(config);
    }

    @Override
    protected List<NotificationDTO> fetch(GalvotorService service) throws Exception {
        // Parsing and writing are inherited unchanged from SyncMyNotificationsJob.
        return service.deleteNotifications().body();
    }
}
