package com.galvotor.api.dto;

import java.util.List;

/**
 * A change the app applies locally, e.g. type "event_deleted" in scope "conference" with the ids
 * of the deleted events.
 */
public class NotificationDTO {
    /**
     * targetIds comes from target_ids, and each id parses as a Long.
     */
    public long id;
    public String type;
    public String scope;
    public List<Long> targetIds;
}
