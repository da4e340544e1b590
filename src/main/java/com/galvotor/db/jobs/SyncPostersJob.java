/*
 * Fetches one page of posters changed after the updated cursor and converts them with
 * PosterReader.parse. Each poster reports its updatedOn, so execute can store the newest as the
 * next run's cursor.
 */
package com.galvotor.db.jobs;

import com.galvotor.api.GalvotorService;
import com.galvotor.api.dto.PosterDTO;
import com.galvotor.db.AppConfig;
import com.galvotor.db.DbOperation;
import com.galvotor.db.readers.PosterReader;

import java.util.List;

/**
 * One page of posters updated after the given time.
 */
public class SyncPostersJob extends SyncJob<PosterDTO> {

    public SyncPostersJob(AppConfig config, int page, String updated) {
        super(config, page, updated);
    }

    @Override
    protected List<PosterDTO> fetch(GalvotorService service) throws Exception {
        return service.posters(page, updated).body();
    }

    @Override
    protected List<DbOperation> parse(List<PosterDTO> records) {
        return new PosterReader(getConfig().getDbHelper()).parse(records);
    }

    /**
     * Read by execute's scan for the greatest updatedOn; a null value is skipped there.
     */
    @Override
    protected String getUpdatedOn(PosterDTO record) {
        return record.updatedOn;
    }
}
