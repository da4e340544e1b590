/*
 * Passes the notification's target ids, with the database helper from its configuration, to
 * User.delete when processed.
 */
package com.galvotor.db.models.notifications;

import com.galvotor.db.models.Notification;
import com.galvotor.db.models.User;

public class ConferenceMembershipRemovedConference extends Notification {
    @Override
    public void process() throws Exception {
        User.delete(getConfig().getDbHelper(), getTargetIds());
    }
}
