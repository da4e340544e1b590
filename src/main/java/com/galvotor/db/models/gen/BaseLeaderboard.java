/*
 * Describes the leaderboard table, one row per ranked user with a rank and points, and turns query
 * rows into Leaderboard objects. The projection map also adds first_name, last_name and icon_uri
 * as expressions that read the users table, so a query selecting them must include users.
 * createFromRowSet and createAllFromRowSet walk a DbRowSet from its first row, fill a new
 * Leaderboard per row through initFromRowSet, and clean the row set up only when asked to.
 */
package com.galvotor.db.models.gen;

import com.galvotor.db.DbRowSet;
import com.galvotor.db.models.BaseModel;
import com.galvotor.db.models.Leaderboard;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Column names, SQL and row mapping for the leaderboard table, one row per ranked user.
 */
public class BaseLeaderboard extends BaseModel {

    public static final String TABLE_NAME     = "leaderboard";

    public static final String COL_ID         = "_id";
    public static final String COL_USER_ID    = "user_id";
    public static final String COL_RANK       = "rank";
    public static final String COL_POINTS     = "points";
    /**
     * Computed: the ranked user's columns (full query only).
     */
    public static final String COL_FIRST_NAME = "first_name";
    public static final String COL_LAST_NAME  = "last_name";
    public static final String COL_ICON_URI   = "icon_uri";

    public static final String CREATE_SQL     =
        "CREATE TABLE " + TABLE_NAME + " (" +
            "_id INTEGER PRIMARY KEY, " +
            "user_id INTEGER, " +
            "rank INTEGER, " +
            "points INTEGER" +
        ");";
    public static final String DROP_SQL       = "DROP TABLE IF EXISTS " + TABLE_NAME + ";";
    public static final String DELETE_SQL     = "DELETE FROM " + TABLE_NAME + ";";
    public static final String[] PROJECTION   = new String[] {
        COL_ID, COL_USER_ID, COL_RANK, COL_POINTS
    };

    /**
     * This has no initializer so the static block below can build it and then add the computed
     * columns.
     */
    public static final Map<String, String> PROJECTION_MAP;

    static {
        // This must come first, because the puts below work on the map returned here and need it
        // to accept put.
        PROJECTION_MAP = projectionMap(TABLE_NAME, PROJECTION);
        // These expressions name the users table, so a query that selects them fails unless users
        // is in its FROM clause.
        PROJECTION_MAP.put(COL_FIRST_NAME, "users.first_name AS first_name");
        PROJECTION_MAP.put(COL_LAST_NAME,  "users.last_name AS last_name");
        PROJECTION_MAP.put(COL_ICON_URI,   "users.icon_uri AS icon_uri");
    }

    /**
     * initFromRowSet fills these public fields; a field whose column is missing from the row set
     * keeps its Java default, 0 or null.
     */
    public long id;
    public long userId;
    public int rank;
    public int points;
    public String firstName;
    public String lastName;
    public String iconUri;

    public long getId() {
        return id;
    }

    public long getUserId() {
        return userId;
    }

    public int getRank() {
        return rank;
    }

    public int getPoints() {
        return points;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getIconUri() {
        return iconUri;
    }

    /**
     * The last row, or null without rows.
     */
    public static Leaderboard createFromRowSet(DbRowSet rowSet, boolean cleanupRowSet) {
        Leaderboard instance = null;

        // Every row is mapped and each new instance replaces the one before, so only the final row
        // is returned, at the cost of one object per row.
        for (rowSet.moveToFirst(); !rowSet.isAfterLast(); rowSet.moveToNext()) {
            instance = new Leaderboard();
            instance.initFromRowSet(rowSet);
        }

        // When cleanupRowSet is false, the caller still owns the row set and must release it; the
        // cursor is left after the last row.
        if (cleanupRowSet)
            rowSet.cleanup();

        return instance;
    }

    public static List<Leaderboard> createAllFromRowSet(DbRowSet rowSet, boolean cleanupRowSet) {
        List<Leaderboard> list = new ArrayList<Leaderboard>();

        // Rows are added in the row set's order, so the list follows the query's ordering; an
        // empty row set gives an empty list, never null.
        for (rowSet.moveToFirst(); !rowSet.isAfterLast(); rowSet.moveToNext()) {
            Leaderboard instance = new Leaderboard();
            instance.initFromRowSet(rowSet);
            list.add(instance);
        }

        if (cleanupRowSet)
            rowSet.cleanup();

        return list;
    }

    public void initFromRowSet(DbRowSet rowSet) {
        // Only columns present in the row set are read. The plain PROJECTION, for example, fills
        // id, userId, rank and points and leaves firstName, lastName and iconUri null. Column
        // names not matched here are ignored.
        for (String cn : rowSet.getColumnNames()) {
            if (cn.equals(COL_ID))
                this.id = rowSet.getLong(COL_ID);
            else if (cn.equals(COL_USER_ID))
                this.userId = rowSet.getLong(COL_USER_ID);
            else if (cn.equals(COL_RANK))
                this.rank = rowSet.getInt(COL_RANK);
            else if (cn.equals(COL_POINTS))
                this.points = rowSet.getInt(COL_POINTS);
            else if (cn.equals(COL_FIRST_NAME))
                this.firstName = rowSet.getString(COL_FIRST_NAME);
            else if (cn.equals(COL_LAST_NAME))
                this.lastName = rowSet.getString(COL_LAST_NAME);
            else if (cn.equals(COL_ICON_URI))
                this.iconUri = rowSet.getString(COL_ICON_URI);
        }
    }
}
