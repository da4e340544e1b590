package com.galvotor.db.jobs;

import com.galvotor.api.GalvotorService;
import com.galvotor.api.dto.NotificationDTO;
import com.galvotor.db.AppConfig;

import java.util.List;

/**
 * The signed-in user's notifications.
 */
public class SyncMyNotificationsJob extends SyncNotificationListJob {

    public SyncMyNotificationsJob(AppConfig config) {
        super(config);
    }

    @Override
    protected List<NotificationDTO> fetch(GalvotorService service) throws Exception {
        return service.myNotifications().body();
    }
}
