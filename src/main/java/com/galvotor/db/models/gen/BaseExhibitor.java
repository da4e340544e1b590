/*
 * Schema constants for the exhibitors table, a projection map extended with the sponsorship name
 * from a joined sponsorships table, and a mapper from row sets to Exhibitor lists. Callers query
 * with the projection or the map, then pass the row set to createAllFromRowSet. That method fills
 * each Exhibitor through initFromRowSet.
 */
package com.galvotor.db.models.gen;

import com.galvotor.db.DbRowSet;
import com.galvotor.db.models.BaseModel;
import com.galvotor.db.models.Exhibitor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Column names, SQL and row mapping for the exhibitors table; sponsor is 1 for a sponsor.
 */
public class BaseExhibitor extends BaseModel {

    public static final String TABLE_NAME           = "exhibitors";

    public static final String COL_ID               = "_id";
    public static final String COL_NAME             = "name";
    public static final String COL_ICON_URI         = "icon_uri";
    public static final String COL_SPONSOR          = "sponsor";
    public static final String COL_SPONSORSHIP_ID   = "sponsorship_id";
    /**
     * Computed: the name of the exhibitor's sponsorship (full query only).
     */
    public static final String COL_SPONSORSHIP_NAME = "sponsorship_name";

    /**
     * sponsor defaults to 0, so a row inserted without it reads as a non-sponsor.
     */
    public static final String CREATE_SQL           =
        "CREATE TABLE " + TABLE_NAME + " (" +
            "_id INTEGER PRIMARY KEY, " +
            "name TEXT, " +
            "icon_uri TEXT, " +
            "sponsor INTEGER NOT NULL DEFAULT 0, " +
            "sponsorship_id INTEGER" +
        ");";
    public static final String DROP_SQL             = "DROP TABLE IF EXISTS " + TABLE_NAME + ";";
    public static final String DELETE_SQL           = "DELETE FROM " + TABLE_NAME + ";";
    public static final String[] PROJECTION         = new String[] {
        COL_ID, COL_NAME, COL_ICON_URI, COL_SPONSOR, COL_SPONSORSHIP_ID
    };

    public static final Map<String, String> PROJECTION_MAP;

    static {
        PROJECTION_MAP = projectionMap(TABLE_NAME, PROJECTION);
        // This expression needs a query that joins a table named sponsorships; without that join
        // the column cannot resolve.
        PROJECTION_MAP.put(COL_SPONSORSHIP_NAME, "sponsorships.name AS sponsorship_name");
    }

    public long id;
    public String name;
    public String iconUri;
    /**
     * Left at 0 when the row set has no sponsor column, the same value a stored non-sponsor has.
     */
    public int sponsor;
    /**
     * Null unless the query selected the computed sponsorship_name column.
     */
    public String sponsorshipName;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIconUri() {
        return iconUri;
    }

    public int getSponsor() {
        return sponsor;
    }

    public String getSponsorshipName() {
        return sponsorshipName;
    }

    /**
     * Builds one Exhibitor per row in row order; empty input gives an empty list. When
     * cleanupRowSet is false, cleanup is the caller's job.
     */
    public static List<Exhibitor> createAllFromRowSet(DbRowSet rowSet, boolean cleanupRowSet) {
        List<Exhibitor> list = new ArrayList<Exhibitor>();

        for (rowSet.moveToFirst(); !rowSet.isAfterLast(); rowSet.moveToNext()) {
            Exhibitor instance = new Exhibitor();
            instance.initFromRowSet(rowSet);
            list.add(instance);
        }

        if (cleanupRowSet)
            rowSet.cleanup();

        return list;
    }

    public void initFromRowSet(DbRowSet rowSet) {
        // Only columns present in the row set are read, so sponsorship_id is never copied into a
        // field and unselected columns keep their defaults.
        for (String cn : rowSet.getColumnNames()) {
            if (cn.equals(COL_ID))
                this.id = rowSet.getLong(COL_ID);
            else if (cn.equals(COL_NAME))
                this.name = rowSet.getString(COL_NAME);
            else if (cn.equals(COL_ICON_URI))
                this.iconUri = rowSet.getString(COL_ICON_URI);
            else if (cn.equals(COL_SPONSOR))
                this.sponsor = rowSet.getInt(COL_SPONSOR);
            else if (cn.equals(COL_SPONSORSHIP_NAME))
                this.sponsorshipName = rowSet.getString(COL_SPONSORSHIP_NAME);
        }
    }
}
