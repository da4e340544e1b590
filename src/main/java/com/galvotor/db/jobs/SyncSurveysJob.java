/*
 * Requests only page 1, which the one-argument constructor sets, and converts the surveys with
 * SurveyReader. No later page is ever asked for, and no update time is recorded.
 */
package com.galvotor.db.jobs;

import com.galvotor.api.GalvotorService;
import com.galvotor.api.dto.SurveyDTO;
import com.galvotor.db.AppConfig;
import com.galvotor.db.DbOperation;
import com.galvotor.db.readers.SurveyReader;

import java.util.List;

/**
 * Surveys and their targets; one page, the first.
 */
public class SyncSurveysJob extends SyncJob<SurveyDTO> {

    public SyncSurveysJob(AppConfig config) {
        super(config);
    }

    @Override
    protected List<SurveyDTO> fetch(GalvotorService service) throws Exception {
        return service.surveys(page).body();
    }

    @Override
    protected List<DbOperation> parse(List<SurveyDTO> records) {
        return new SurveyReader(getConfig().getDbHelper()).parse(records);
    }
}
