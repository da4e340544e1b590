/*
 * Describes the users table and turns query rows into User objects. The stored columns include a
 * json copy of the user, while location is not stored: the projection map computes it per row from
 * one of the user's addresses. createAllFromRowSet walks a DbRowSet and fills one User per row
 * through initFromRowSet, which reads only the columns the row set carries.
 */
package com.galvotor.db.models.gen;

import com.galvotor.db.DbRowSet;
import com.galvotor.db.models.BaseModel;
import com.galvotor.db.models.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Column names, SQL and row mapping for the users table; json keeps the whole user as received.
 */
public class BaseUser extends BaseModel {

    public static final String TABLE_NAME        = "users";

    public static final String COL_ID            = "_id";
    public static final String COL_FIRST_NAME    = "first_name";
    public static final String COL_LAST_NAME     = "last_name";
    public static final String COL_SALUTATION    = "salutation";
    public static final String COL_SUFFIX        = "suffix";
    public static final String COL_POSITION      = "position";
    public static final String COL_ORGANIZATION  = "organization";
    public static final String COL_CURRENT_STATE = "current_state";
    public static final String COL_ICON_URI      = "icon_uri";
    public static final String COL_JSON          = "json";
    /**
     * Computed: city and country of the user's first address.
     */
    public static final String COL_LOCATION      = "location";

    /**
     * Because last_name is NOT NULL DEFAULT '', an insert without it stores an empty string and an
     * explicit NULL is rejected; the other text columns accept NULL.
     */
    public static final String CREATE_SQL        =
        "CREATE TABLE " + TABLE_NAME + " (" +
            "_id INTEGER PRIMARY KEY, " +
            "first_name TEXT, " +
            "last_name TEXT NOT NULL DEFAULT '', " +
            "salutation TEXT, " +
            "suffix TEXT, " +
            "position TEXT, " +
            "organization TEXT, " +
            "current_state TEXT, " +
            "icon_uri TEXT, " +
            "json TEXT" +
        ");";
    public static final String DROP_SQL          = "DROP TABLE IF EXISTS " + TABLE_NAME + ";";
    public static final String DELETE_SQL        = "DELETE FROM " + TABLE_NAME + ";";
    public static final String[] PROJECTION      = new String[] {
        COL_ID, COL_FIRST_NAME, COL_LAST_NAME, COL_SALUTATION, COL_SUFFIX, COL_POSITION,
        COL_ORGANIZATION, COL_CURRENT_STATE, COL_ICON_URI, COL_JSON
    };

    /**
     * This is assigned in the static block so the computed location column can be added after the
     * table columns.
     */
    public static final Map<String, String> PROJECTION_MAP;

    static {
        PROJECTION_MAP = projectionMap(TABLE_NAME, PROJECTION);
        // The subquery takes the addresses row with the lowest _id whose z_id equals users._id and
        // whose z_type_id is 2. It joins city and country with ", " and trims commas and spaces
        // from both ends. For example, city NULL and country "Peru" give ", Peru", then "Peru";
        // both NULL give ", ", then ""; with no matching address the result is NULL. Since it
        // refers to users._id, the query must select from users.
        PROJECTION_MAP.put(COL_LOCATION, "(SELECT TRIM(IFNULL(addresses.city, '') || ', ' || " +
                "IFNULL(addresses.country, ''), ', ') FROM addresses WHERE addresses.z_id = users._id " +
                "AND addresses.z_type_id = 2 ORDER BY addresses._id LIMIT 1) AS location");
    }

    /**
     * Only some columns have fields: salutation, suffix, current_state and json are never read
     * into a User here.
     */
    public long id;
    public String firstName;
    public String lastName;
    public String position;
    public String organization;
    public String iconUri;
    public String location;

    public long getId() {
        return id;
    }

    public String getIconUri() {
        return iconUri;
    }

    public String getLocation() {
        return location;
    }

    public static List<User> createAllFromRowSet(DbRowSet rowSet, boolean cleanupRowSet) {
        List<User> list = new ArrayList<User>();

        // Row order follows the query, and an empty row set gives an empty list; when
        // cleanupRowSet is false, the caller must release the row set.
        for (rowSet.moveToFirst(); !rowSet.isAfterLast(); rowSet.moveToNext()) {
            User instance = new User();
            instance.initFromRowSet(rowSet);
            list.add(instance);
        }

        if (cleanupRowSet)
            rowSet.cleanup();

        return list;
    }

    public void initFromRowSet(DbRowSet rowSet) {
        // Looping over the row set's own column names means that a query without the location
        // expression leaves location null, and id stays 0 if _id is not selected.
        for (String cn : rowSet.getColumnNames()) {
            if (cn.equals(COL_ID))
                this.id = rowSet.getLong(COL_ID);
            else if (cn.equals(COL_FIRST_NAME))
                this.firstName = rowSet.getString(COL_FIRST_NAME);
            else if (cn.equals(COL_LAST_NAME))
                this.lastName = rowSet.getString(COL_LAST_NAME);
            else if (cn.equals(COL_POSITION))
                this.position = rowSet.getString(COL_POSITION);
            else if (cn.equals(COL_ORGANIZATION))
                this.organization = rowSet.getString(COL_ORGANIZATION);
            else if (cn.equals(COL_ICON_URI))
                this.iconUri = rowSet.getString(COL_ICON_URI);
            else if (cn.equals(COL_LOCATION))
                this.location = rowSet.getString(COL_LOCATION);
        }
    }
}
