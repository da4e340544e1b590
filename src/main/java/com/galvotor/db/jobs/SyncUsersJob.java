package com.galvotor.db.jobs;

import com.galvotor.api.GalvotorService;
import com.galvotor.api.dto.UserDTO;
import com.galvotor.db.AppConfig;
import com.galvotor.db.DbOperation;
import com.galvotor.db.Session;
import com.galvotor.db.readers.UserReader;

import java.util.List;

/**
 * One page of users updated after the given time, skipping the signed-in user, whose own record
 * the sign-in keeps.
 */
public class SyncUsersJob extends SyncJob<UserDTO> {

    public SyncUsersJob(AppConfig config, int page, String updated) {
        super(config, page, updated);
    }

    @Override
    protected List<UserDTO> fetch(GalvotorService service) throws Exception {
        // A null cursor asks for every user; the page is passed through unchanged.
        return service.users(page, updated).body();
    }

    @Override
    protected List<DbOperation> parse(List<UserDTO> records) {
        // -1 when no one is signed in: no user has that id.
        Session session = getConfig().getSession();
        // Either the session or its user id may be missing.
        Long userId = session == null ? null : session.getUserId();
        return new UserReader(getConfig().getDbHelper(), userId == null ? Long.valueOf(-1) : userId).parse(records);
    }

    @Override
    protected String getUpdatedOn(UserDTO record) {
        // The greatest of these on a page becomes the users cursor for the next run.
        return record.updatedOn;
    }
}
