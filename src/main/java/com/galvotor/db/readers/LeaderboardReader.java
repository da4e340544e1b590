/*
 * Builds a delete of the leaderboard rows, followed by one replace per entry carrying its id,
 * user, rank and points.
 */
package com.galvotor.db.readers;

import com.galvotor.api.dto.LeaderboardDTO;
import com.galvotor.db.ColumnValues;
import com.galvotor.db.DbHelper;
import com.galvotor.db.DbOperation;

import java.util.ArrayList;
import java.util.List;

/**
 * Replaces the whole "leaderboard" table with the ranking the server sends.
 */
public class LeaderboardReader extends BaseReader {

    public LeaderboardReader(DbHelper dbHelper) {
        super(dbHelper);
    }

    /**
     * The delete has no selection and comes first in the list. An empty list therefore yields only
     * the delete and leaves the table empty, while a null list throws in the loop.
     */
    public List<DbOperation> parse(List<LeaderboardDTO> entries) {
        List<DbOperation> operations = new ArrayList<DbOperation>();
        operations.add(newDeleteOperation("leaderboard"));

        for (LeaderboardDTO entry : entries) {
            ColumnValues values = newColumnValues();
            // Rank and points are stored as sent; nothing here sorts or checks them.
            values.put("_id", Long.valueOf(entry.id));
            values.put("user_id", Long.valueOf(entry.userId));
            values.put("rank", Integer.valueOf(entry.rank));
            values.put("points", Integer.valueOf(entry.points));

            DbOperation insertOpera = newReplaceOperation("leaderboard");
            insertOpera.setColumnValues(values);
            operations.add(insertOpera);
        }
        return operations;
    }
}
