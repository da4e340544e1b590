package com.galvotor.db.jobs;

import com.galvotor.api.GalvotorService;
import com.galvotor.api.dto.ItemDTO;
import com.galvotor.db.AppConfig;

import java.util.List;

/**
 * The user's schedule: events and meetings (events under negated ids).
 */
public class SyncMyScheduleFromNetworkJob extends SyncMyItemsJob {

    public SyncMyScheduleFromNetworkJob(AppConfig config) {
        // Type id 4 keys the my_items rows that this list replaces.
        super(config, 4);
    }

    @Override
    protected List<ItemDTO> fetch(GalvotorService service) throws Exception {
        return service.schedule().body();
    }
}
