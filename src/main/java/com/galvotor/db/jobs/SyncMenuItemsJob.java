/*
 * Fetches the app's full menu from an unpaged call and converts it with MenuItemReader.parse. No
 * update time is tracked, so every run gets all items.
 */
package com.galvotor.db.jobs;

import com.galvotor.api.GalvotorService;
import com.galvotor.api.dto.MenuItemDTO;
import com.galvotor.db.AppConfig;
import com.galvotor.db.DbOperation;
import com.galvotor.db.readers.MenuItemReader;

import java.util.List;

/**
 * The app's menu ("menu_items").
 */
public class SyncMenuItemsJob extends SyncJob<MenuItemDTO> {

    public SyncMenuItemsJob(AppConfig config) {
        super(config);
    }

    @Override
    protected List<MenuItemDTO> fetch(GalvotorService service) throws Exception {
        return service.menuItems().body();
    }

    @Override
    protected List<DbOperation> parse(List<MenuItemDTO> records) {
        return new MenuItemReader(getConfig().getDbHelper()).parse(records);
    }
}
