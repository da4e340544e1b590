/*
 * Fetches the user's contacts from the contacts call. SyncMyItemsJob.parse stores them as my_items
 * rows of item type 2.
 */
package com.galvotor.db.jobs;

import com.galvotor.api.GalvotorService;
import com.galvotor.api.dto.ItemDTO;
import com.galvotor.db.AppConfig;

import java.util.List;

/**
 * The user's contacts (users).
 */
public class SyncMyContactsFromNetworkJob extends SyncMyItemsJob {

    public SyncMyContactsFromNetworkJob(AppConfig config) {
        super(config, 2);
    }

    @Override
    protected List<ItemDTO> fetch(GalvotorService service) throws Exception {
        return service.contacts().body();
    }
}
