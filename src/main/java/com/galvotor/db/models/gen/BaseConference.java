/*
 * Schema constants for the conferences table plus a row mapper. findById puts the id under the
 * "id" param and goes through findByParams, which queries all projected columns. createFromRowSet
 * then builds a Conference per row and optionally cleans up. initFromRowSet copies only the
 * columns the row set actually contains.
 */
package com.galvotor.db.models.gen;

import com.galvotor.db.DbHelper;
import com.galvotor.db.DbRowSet;
import com.galvotor.db.models.BaseModel;
import com.galvotor.db.models.Conference;

import java.util.HashMap;
import java.util.Map;

/**
 * Column names, SQL and row mapping for the conferences table of the galvotor database.
 */
public class BaseConference extends BaseModel {

    public static final String TABLE_NAME    = "conferences";

    public static final String COL_ID        = "_id";
    public static final String COL_NAME      = "name";
    public static final String COL_SUBDOMAIN = "subdomain";
    public static final String COL_HOST      = "host";
    public static final String COL_TIMEZONE  = "timezone";

    public static final String CREATE_SQL    =
        "CREATE TABLE " + TABLE_NAME + " (" +
            "_id INTEGER PRIMARY KEY, " +
            "name TEXT, " +
            "subdomain TEXT, " +
            "host TEXT, " +
            "timezone TEXT" +
        ");";
    public static final String DROP_SQL      = "DROP TABLE IF EXISTS " + TABLE_NAME + ";";
    public static final String DELETE_SQL    = "DELETE FROM " + TABLE_NAME + ";";
    public static final String[] PROJECTION  = new String[] {
        COL_ID, COL_NAME, COL_SUBDOMAIN, COL_HOST, COL_TIMEZONE
    };

    public static final Map<String, String> PROJECTION_MAP = projectionMap(TABLE_NAME, PROJECTION);

    /**
     * Fields keep Java defaults (0 or null) for any column missing from the row set.
     */
    public long id;
    public String name;
    public String subdomain;
    public String host;
    public String timezone;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSubdomain() {
        return subdomain;
    }

    public String getTimezone() {
        return timezone;
    }

    public static Conference findById(DbHelper dbHelper, long id) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("id", id);
        return findByParams(dbHelper, params);
    }

    /**
     * Null when the query fails or finds no row.
     */
    public static Conference findByParams(DbHelper dbHelper, Map<String, Object> params) {
        DbRowSet rowSet = findByParams(dbHelper, TABLE_NAME, PROJECTION, params);
        // The row set is cleaned up here whether or not a row was found.
        return (rowSet == null) ? null : createFromRowSet(rowSet, true);
    }

    /**
     * Every row is mapped but only the last survives, so a query matching several rows returns the
     * final one, and an empty row set gives null. Callers passing false keep ownership of the row
     * set and must clean it up.
     */
    public static Conference createFromRowSet(DbRowSet rowSet, boolean cleanupRowSet) {
        Conference instance = null;

        for (rowSet.moveToFirst(); !rowSet.isAfterLast(); rowSet.moveToNext()) {
            instance = new Conference();
            instance.initFromRowSet(rowSet);
        }

        if (cleanupRowSet)
            rowSet.cleanup();

        return instance;
    }

    public void initFromRowSet(DbRowSet rowSet) {
        // Matching on the row set's own column names lets a narrower projection fill only its
        // fields and ignore unknown columns.
        for (String cn : rowSet.getColumnNames()) {
            if (cn.equals(COL_ID))
                this.id = rowSet.getLong(COL_ID);
            else if (cn.equals(COL_NAME))
                this.name = rowSet.getString(COL_NAME);
            else if (cn.equals(COL_SUBDOMAIN))
                this.subdomain = rowSet.getString(COL_SUBDOMAIN);
            else if (cn.equals(COL_HOST))
                this.host = rowSet.getString(COL_HOST);
            else if (cn.equals(COL_TIMEZONE))
                this.timezone = rowSet.getString(COL_TIMEZONE);
        }
    }
}
