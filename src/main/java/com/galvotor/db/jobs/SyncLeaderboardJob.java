/*
 * Syncs the game's ranking with one unpaged leaderboard call and stores it through
 * LeaderboardReader. No update time is kept, so every run fetches the whole list.
 */
package com.galvotor.db.jobs;

import com.galvotor.api.GalvotorService;
import com.galvotor.api.dto.LeaderboardDTO;
import com.galvotor.db.AppConfig;
import com.galvotor.db.DbOperation;
import com.galvotor.db.readers.LeaderboardReader;

import java.util.List;

/**
 * The game's ranking ("leaderboard").
 */
public class SyncLeaderboardJob extends SyncJob<LeaderboardDTO> {

    public SyncLeaderboardJob(AppConfig config) {
        super(config);
    }

    @Override
    protected List<LeaderboardDTO> fetch(GalvotorService service) throws Exception {
        // The call takes no page or cursor, so the page and updated fields are ignored. A null
        // body becomes an empty list in execute.
        return service.leaderboard().body();
    }

    @Override
    protected List<DbOperation> parse(List<LeaderboardDTO> records) {
        return new LeaderboardReader(getConfig().getDbHelper()).parse(records);
    }
}
