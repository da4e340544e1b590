/*
 * Fetches one page of messages changed after the updated cursor and converts them with
 * MessageReader.parse. Each message reports its updatedOn, so execute can store the newest as the
 * next run's cursor.
 */
package com.galvotor.db.jobs;

import com.galvotor.api.GalvotorService;
import com.galvotor.api.dto.MessageDTO;
import com.galvotor.db.AppConfig;
import com.galvotor.db.DbOperation;
import com.galvotor.db.readers.MessageReader;

import java.util.List;

/**
 * One page of the user's messages updated after the given time.
 */
public class SyncMessagesJob extends SyncJob<MessageDTO> {

    public SyncMessagesJob(AppConfig config, int page, String updated) {
        super(config, page, updated);
    }

    @Override
    protected List<MessageDTO> fetch(GalvotorService service) throws Exception {
        return service.messages(page, updated).body();
    }

    @Override
    protected List<DbOperation> parse(List<MessageDTO> records) {
        return new MessageReader(getConfig().getDbHelper()).parse(records);
    }

    /**
     * Read by execute's scan for the greatest updatedOn; a null value is skipped there.
     */
    @Override
    protected String getUpdatedOn(MessageDTO record) {
        return record.updatedOn;
    }
}
