/*
 * Syncs banners: fetch gets the whole list from the service, and parse hands it to a BannerReader,
 * which turns it into write operations on the config's DbHelper.
 */
package com.galvotor.db.jobs;

import com.galvotor.api.GalvotorService;
import com.galvotor.api.dto.BannerDTO;
import com.galvotor.db.AppConfig;
import com.galvotor.db.DbOperation;
import com.galvotor.db.readers.BannerReader;

import java.util.List;

/**
 * Banners: the server's list replaces the "banners" table.
 */
public class SyncBannersJob extends SyncJob<BannerDTO> {

    public SyncBannersJob(AppConfig config) {
        super(config);
    }

    @Override
    protected List<BannerDTO> fetch(GalvotorService service) throws Exception {
        // Takes no page or time arguments, so each run fetches the full list.
        return service.banners().body();
    }

    @Override
    protected List<DbOperation> parse(List<BannerDTO> records) {
        return new BannerReader(getConfig().getDbHelper()).parse(records);
    }
}
