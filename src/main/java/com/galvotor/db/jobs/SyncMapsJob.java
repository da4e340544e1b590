/*
 * Fetches one page of maps and turns them into operations with MapReader.parse. The cursor is
 * fixed at null, so the call sends no time filter and no newest time is recorded.
 */
package com.galvotor.db.jobs;

import com.galvotor.api.GalvotorService;
import com.galvotor.api.dto.MapDTO;
import com.galvotor.db.AppConfig;
import com.galvotor.db.DbOperation;
import com.galvotor.db.readers.MapReader;

import java.util.List;

/**
 * One page of maps.
 */
public class SyncMapsJob extends SyncJob<MapDTO> {

    public SyncMapsJob(AppConfig config, int page) {
        super(config, page, null);
    }

    @Override
    protected List<MapDTO> fetch(GalvotorService service) throws Exception {
        return service.maps(page).body();
    }

    @Override
    protected List<DbOperation> parse(List<MapDTO> records) {
        return new MapReader(getConfig().getDbHelper()).parse(records);
    }
}
