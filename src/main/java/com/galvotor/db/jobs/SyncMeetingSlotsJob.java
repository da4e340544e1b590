/*
 * Fetches every meeting time slot from an unpaged call and converts them with
 * MeetingReader.parseSlots, for execute to write in one batch. No update time is tracked, so each
 * run fetches the whole list.
 */
package com.galvotor.db.jobs;

import com.galvotor.api.GalvotorService;
import com.galvotor.api.dto.MeetingTimeSlotDTO;
import com.galvotor.db.AppConfig;
import com.galvotor.db.DbOperation;
import com.galvotor.db.readers.MeetingReader;

import java.util.List;

/**
 * The time slots meetings can be set in.
 */
public class SyncMeetingSlotsJob extends SyncJob<MeetingTimeSlotDTO> {

    public SyncMeetingSlotsJob(AppConfig config) {
        super(config);
    }

    @Override
    protected List<MeetingTimeSlotDTO> fetch(GalvotorService service) throws Exception {
        return service.meetingSlots().body();
    }

    @Override
    protected List<DbOperation> parse(List<MeetingTimeSlotDTO> records) {
        return new MeetingReader(getConfig().getDbHelper()).parseSlots(records);
    }
}
