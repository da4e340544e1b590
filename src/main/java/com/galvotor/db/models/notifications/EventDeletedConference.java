/*
 * Passes the notification's target ids, with the configuration's database helper, to Event.delete
 * when processed.
 */
package com.galvotor.db.models.notifications;

import com.galvotor.db.models.Event;
import com.galvotor.db.models.Notification;

public class EventDeletedConference extends Notification {
    @Override
    public void process() throws Exception {
        Event.delete(getConfig().getDbHelper(), getTargetIds());
    }
}
