/*
 * Fetches one page of features changed after the updated cursor and turns them into operations
 * with MapReader.parseLocations. Each feature's updatedOn is reported, so execute stores the
 * newest as the cursor for the next run.
 */
package com.galvotor.db.jobs;

import com.galvotor.api.GalvotorService;
import com.galvotor.api.dto.FeatureDTO;
import com.galvotor.db.AppConfig;
import com.galvotor.db.DbOperation;
import com.galvotor.db.readers.MapReader;

import java.util.List;

/**
 * One page of locations (features) updated after the given time.
 */
public class SyncLocationsJob extends SyncJob<FeatureDTO> {

    public SyncLocationsJob(AppConfig config, int page, String updated) {
        super(config, page, updated);
    }

    @Override
    protected List<FeatureDTO> fetch(GalvotorService service) throws Exception {
        return service.features(page, updated).body();
    }

    @Override
    protected List<DbOperation> parse(List<FeatureDTO> records) {
        return new MapReader(getConfig().getDbHelper()).parseLocations(records);
    }

    /**
     * Feeds execute's search for the greatest updatedOn; features with a null value are skipped
     * there.
     */
    @Override
    protected String getUpdatedOn(FeatureDTO record) {
        return record.updatedOn;
    }
}
