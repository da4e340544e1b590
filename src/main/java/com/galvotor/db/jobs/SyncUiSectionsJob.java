/*
 * Fetches all dashboard sections from an unpaged call and converts them with
 * UiSectionReader.parse. No update time is tracked, so every run gets the full set.
 */
package com.galvotor.db.jobs;

import com.galvotor.api.GalvotorService;
import com.galvotor.api.dto.UiSectionDTO;
import com.galvotor.db.AppConfig;
import com.galvotor.db.DbOperation;
import com.galvotor.db.readers.UiSectionReader;

import java.util.List;

/**
 * The dashboard's sections ("ui_sections").
 */
public class SyncUiSectionsJob extends SyncJob<UiSectionDTO> {

    public SyncUiSectionsJob(AppConfig config) {
        super(config);
    }

    @Override
    protected List<UiSectionDTO> fetch(GalvotorService service) throws Exception {
        return service.uiSections().body();
    }

    @Override
    protected List<DbOperation> parse(List<UiSectionDTO> records) {
        return new UiSectionReader(getConfig().getDbHelper()).parse(records);
    }
}
