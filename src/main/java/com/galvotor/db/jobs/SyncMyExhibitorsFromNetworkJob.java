/*
 * Fetches the exhibitors the user follows. SyncMyItemsJob.parse stores them as my_items rows of
 * item type 3.
 */
package com.galvotor.db.jobs;

import com.galvotor.api.GalvotorService;
import com.galvotor.api.dto.ItemDTO;
import com.galvotor.db.AppConfig;

import java.util.List;

/**
 * The exhibitors the user follows.
 */
public class SyncMyExhibitorsFromNetworkJob extends SyncMyItemsJob {

    public SyncMyExhibitorsFromNetworkJob(AppConfig config) {
        super(config, 3);
    }

    @Override
    protected List<ItemDTO> fetch(GalvotorService service) throws Exception {
        return service.followingExhibitors().body();
    }
}
