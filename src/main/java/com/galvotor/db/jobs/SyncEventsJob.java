/*
 * Syncs one page of events. The page and the updated-after time are passed to the base constructor
 * and used in the service call. An EventReader turns the records into write operations, and
 * getUpdatedOn gives the base class each record's update time.
 */
package com.galvotor.db.jobs;

import com.galvotor.api.GalvotorService;
import com.galvotor.api.dto.EventDTO;
import com.galvotor.db.AppConfig;
import com.galvotor.db.DbOperation;
import com.galvotor.db.readers.EventReader;

import java.util.List;

/**
 * One page of events updated after the given time.
 */
public class SyncEventsJob extends SyncJob<EventDTO> {

    public SyncEventsJob(AppConfig config, int page, String updated) {
        super(config, page, updated);
    }

    @Override
    protected List<EventDTO> fetch(GalvotorService service) throws Exception {
        // Reads the page and updated fields that the base constructor set from this job's
        // arguments.
        return service.events(page, updated).body();
    }

    @Override
    protected List<DbOperation> parse(List<EventDTO> records) {
        return new EventReader(getConfig().getDbHelper()).parse(records);
    }

    @Override
    protected String getUpdatedOn(EventDTO record) {
        // Returns the record's updatedOn string without parsing it.
        return record.updatedOn;
    }
}
