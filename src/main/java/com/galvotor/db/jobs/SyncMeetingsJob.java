/*
 * Fetches one page of meetings changed after the updated cursor and converts them with
 * MeetingReader.parse. Each meeting reports its updatedOn, so execute can store the newest as the
 * next run's cursor.
 */
package com.galvotor.db.jobs;

import com.galvotor.api.GalvotorService;
import com.galvotor.api.dto.MeetingDTO;
import com.galvotor.db.AppConfig;
import com.galvotor.db.DbOperation;
import com.galvotor.db.readers.MeetingReader;

import java.util.List;

/**
 * One page of the user's meetings updated after the given time.
 */
public class SyncMeetingsJob extends SyncJob<MeetingDTO> {

    public SyncMeetingsJob(AppConfig config, int page, String updated) {
        super(config, page, updated);
    }

    @Override
    protected List<MeetingDTO> fetch(GalvotorService service) throws Exception {
        return service.meetings(page, updated).body();
    }

    @Override
    protected List<DbOperation> parse(List<MeetingDTO> records) {
        return new MeetingReader(getConfig().getDbHelper()).parse(records);
    }

    /**
     * Read by execute's scan for the greatest updatedOn; a null value is skipped there.
     */
    @Override
    protected String getUpdatedOn(MeetingDTO record) {
        return record.updatedOn;
    }
}
