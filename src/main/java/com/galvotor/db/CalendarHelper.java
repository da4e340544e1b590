/*
 * Declares a full calendar sync plus per-event sync and removal by id.
 */
package com.galvotor.db;

public interface CalendarHelper {
    void sync();
    void syncEvent(long eventId);
    void removeEvent(long eventId);
}
