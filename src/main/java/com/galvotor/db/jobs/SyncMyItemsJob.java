package com.galvotor.db.jobs;

import com.galvotor.api.dto.ItemDTO;
import com.galvotor.db.AppConfig;
import com.galvotor.db.DbOperation;
import com.galvotor.db.readers.MyItemReader;

import java.util.List;

/**
 * One of the signed-in user's own lists: the server's list replaces the my_items rows of the
 * list's item type.
 */
public abstract class SyncMyItemsJob extends SyncJob<ItemDTO> {
    /**
     * Each shown subclass uses its own id (2, 3, 4), so one list never replaces another's rows.
     */
    private final int typeId;

    public SyncMyItemsJob(AppConfig config, int typeId) {
        super(config);
        this.typeId = typeId;
    }

    @Override
    protected List<DbOperation> parse(List<ItemDTO> records) {
        // Only fetch differs between subclasses; every list goes through this reader.
        return new MyItemReader(getConfig().getDbHelper()).parse(records, typeId);
    }
}
