/*
 * Syncs one page of exhibitors. The page and the updated-after time are passed to the base
 * constructor and used in the service call. An ExhibitorReader turns the records into write
 * operations on the config's DbHelper, and getUpdatedOn gives the base class each record's update
 * time.
 */
package com.galvotor.db.jobs;

import com.galvotor.api.GalvotorService;
import com.galvotor.api.dto.ExhibitorDTO;
import com.galvotor.db.AppConfig;
import com.galvotor.db.DbOperation;
import com.galvotor.db.readers.ExhibitorReader;

import java.util.List;

/**
 * One page of exhibitors updated after the given time.
 */
public class SyncExhibitorsJob extends SyncJob<ExhibitorDTO> {

    public SyncExhibitorsJob(AppConfig config, int page, String updated) {
        super(config, page, updated);
    }

    @Override
    protected List<ExhibitorDTO> fetch(GalvotorService service) throws Exception {
        // Reads the page and updated fields that the base constructor set from this job's
        // arguments.
        return service.exhibitors(page, updated).body();
    }

    @Override
    protected List<DbOperation> parse(List<ExhibitorDTO> records) {
        return new ExhibitorReader(getConfig().getDbHelper()).parse(records);
    }

    @Override
    protected String getUpdatedOn(ExhibitorDTO record) {
        // Returns the record's updatedOn string without parsing it.
        return record.updatedOn;
    }
}
