/*
 * Syncs account tags: fetch asks the service for the records, and parse turns them into write
 * operations through an AccountTagReader bound to the config's DbHelper.
 */
package com.galvotor.db.jobs;

import com.galvotor.api.GalvotorService;
import com.galvotor.api.dto.AccountTagDTO;
import com.galvotor.db.AppConfig;
import com.galvotor.db.DbOperation;
import com.galvotor.db.readers.AccountTagReader;

import java.util.List;

/**
 * Account tags into "tags"; one page, the first.
 */
public class SyncAccountTagsJob extends SyncJob<AccountTagDTO> {

    public SyncAccountTagsJob(AppConfig config) {
        super(config);
    }

    @Override
    protected List<AccountTagDTO> fetch(GalvotorService service) throws Exception {
        // Passes the inherited page field, which this constructor never sets itself.
        return service.accountTags(page).body();
    }

    @Override
    protected List<DbOperation> parse(List<AccountTagDTO> records) {
        return new AccountTagReader(getConfig().getDbHelper()).parse(records);
    }
}
