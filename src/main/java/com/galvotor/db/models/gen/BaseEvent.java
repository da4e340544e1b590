/*
 * Schema constants for the events table, a projection map that also serves computed columns, and a
 * mapper from row sets to Event objects. Stored columns map straight through projectionMap. The
 * static block then adds SQL expressions for the computed columns. These resolve only when the
 * query brings in features, tracks, my_items, grouped_actions, check_ins and collateral_owners
 * under those names. createAllFromRowSet turns each row into an Event through initFromRowSet.
 */
package com.galvotor.db.models.gen;

import com.galvotor.db.DbRowSet;
import com.galvotor.db.models.BaseModel;
import com.galvotor.db.models.Event;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Column names, SQL and row mapping for the events table. Meetings are events with is_meeting 1,
 * stored with negated ids.
 */
public class BaseEvent extends BaseModel {

    public static final String TABLE_NAME           = "events";

    public static final String COL_ID               = "_id";
    public static final String COL_TITLE            = "title";
    public static final String COL_START            = "start";
    public static final String COL_FINISH           = "finish";
    public static final String COL_TRACK_ID         = "track_id";
    public static final String COL_LOCATION_ID      = "location_id";
    public static final String COL_PARENT_ID        = "parent_id";
    public static final String COL_IS_MEETING       = "is_meeting";
    public static final String COL_ATTENDEE_STATE   = "attendee_state";
    public static final String COL_MEETING_STATE    = "meeting_state";
    public static final String COL_CONTENT          = "content";
    public static final String COL_HASH_TAGS        = "hash_tags";
    public static final String COL_ICON_URI         = "icon_uri";
    public static final String COL_SURVEY_ID        = "survey_id";
    public static final String COL_SURVEY_TARGET_ID = "survey_target_id";
    /**
     * Computed columns, served from the joins the event query types add.
     */
    public static final String COL_MAP_ID          = "map_id";
    public static final String COL_LOCATION        = "location";
    public static final String COL_TRACK           = "track";
    public static final String COL_TRACK_COLOR     = "track_color";
    public static final String COL_IS_MY_EVENT     = "is_my_event";
    public static final String COL_SPEAKER_NAMES   = "speaker_names";
    public static final String COL_PENDING_ACTIONS = "pending_actions";
    public static final String COL_CHECKED_IN      = "checked_in";
    public static final String COL_HAS_COLLATERAL  = "has_collateral";

    /**
     * Top-level events have parent_id 0; anything but is_meeting 1 is a session.
     */
    public static final String CREATE_SQL           =
        "CREATE TABLE " + TABLE_NAME + " (" +
            "_id INTEGER PRIMARY KEY, " +
            "title TEXT, " +
            "start TEXT, " +
            "finish TEXT, " +
            "track_id INTEGER, " +
            "location_id INTEGER, " +
            "parent_id INTEGER NOT NULL DEFAULT 0, " +
            "is_meeting INTEGER NOT NULL DEFAULT 0, " +
            "attendee_state TEXT, " +
            "meeting_state TEXT, " +
            "content TEXT, " +
            "hash_tags TEXT, " +
            "icon_uri TEXT, " +
            "survey_id INTEGER, " +
            "survey_target_id INTEGER" +
        ");";
    /**
     * DROP_SQL removes the table, while DELETE_SQL only clears its rows.
     */
    public static final String DROP_SQL             = "DROP TABLE IF EXISTS " + TABLE_NAME + ";";
    public static final String DELETE_SQL           = "DELETE FROM " + TABLE_NAME + ";";
    /**
     * The stored columns; the computed ones need a query type's joins.
     */
    public static final String[] PROJECTION         = new String[] {
        COL_ID, COL_TITLE, COL_START, COL_FINISH, COL_TRACK_ID, COL_LOCATION_ID, COL_PARENT_ID,
        COL_IS_MEETING, COL_ATTENDEE_STATE, COL_MEETING_STATE, COL_CONTENT, COL_HASH_TAGS,
        COL_ICON_URI, COL_SURVEY_ID, COL_SURVEY_TARGET_ID
    };

    /**
     * Left without an initializer so the static block can build it and then add entries; the put
     * calls need projectionMap to return a map that accepts additions.
     */
    public static final Map<String, String> PROJECTION_MAP;

    static {
        PROJECTION_MAP = projectionMap(TABLE_NAME, PROJECTION);
        // Each computed entry is a full select expression ending in AS and the key, so the row set
        // exposes the value under that column name.
        PROJECTION_MAP.put(COL_MAP_ID,          "features.map_id AS map_id");
        PROJECTION_MAP.put(COL_LOCATION,        "features.name AS location");
        PROJECTION_MAP.put(COL_TRACK,           "tracks.name AS track");
        PROJECTION_MAP.put(COL_TRACK_COLOR,     "tracks.color AS track_color");
        // A NULL z_id from the my_items join yields 0 and any match yields 1. checked_in and
        // has_collateral below use the same test.
        PROJECTION_MAP.put(COL_IS_MY_EVENT,     "(my_items.z_id IS NOT NULL) AS is_my_event");
        // A correlated subquery joins item_roles to items on both z_id and z_type_id. It keeps
        // roles whose source is this event with source_type_id 4 and role_id 4001 and joins their
        // display values with ", ". It gives NULL when there are no such roles.
        PROJECTION_MAP.put(COL_SPEAKER_NAMES,   "(SELECT group_concat(speaker_items.display_value, ', ') " +
                "FROM item_roles AS speaker_roles " +
                "JOIN items AS speaker_items ON speaker_items.z_id = speaker_roles.target_id " +
                "AND speaker_items.z_type_id = speaker_roles.target_type_id " +
                "WHERE speaker_roles.source_id = events._id AND speaker_roles.source_type_id = 4 " +
                "AND speaker_roles.role_id = 4001) AS speaker_names");
        // IFNULL makes an event with no grouped_actions row report 0 instead of NULL.
        PROJECTION_MAP.put(COL_PENDING_ACTIONS, "IFNULL(grouped_actions.pending_actions, 0) AS pending_actions");
        PROJECTION_MAP.put(COL_CHECKED_IN,      "(check_ins.location_id IS NOT NULL) AS checked_in");
        PROJECTION_MAP.put(COL_HAS_COLLATERAL,  "(collateral_owners.z_id IS NOT NULL) AS has_collateral");
    }

    /**
     * initFromRowSet fills only these six fields and ignores other columns. track is set only when
     * the query selected the computed track column.
     */
    public long id;
    public String title;
    public String start;
    public String finish;
    public String track;
    public String iconUri;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getStart() {
        return start;
    }

    public String getFinish() {
        return finish;
    }

    public String getTrack() {
        return track;
    }

    public String getIconUri() {
        return iconUri;
    }

    /**
     * Builds one Event per row in row order; an empty row set gives an empty list, never null.
     * With cleanupRowSet false, the caller still owns the row set and must clean it up.
     */
    public static List<Event> createAllFromRowSet(DbRowSet rowSet, boolean cleanupRowSet) {
        List<Event> list = new ArrayList<Event>();

        for (rowSet.moveToFirst(); !rowSet.isAfterLast(); rowSet.moveToNext()) {
            Event instance = new Event();
            instance.initFromRowSet(rowSet);
            list.add(instance);
        }

        if (cleanupRowSet)
            rowSet.cleanup();

        return list;
    }

    public void initFromRowSet(DbRowSet rowSet) {
        for (String cn : rowSet.getColumnNames()) {
            // id is read as a long, so negated meeting ids keep their sign.
            if (cn.equals(COL_ID))
                this.id = rowSet.getLong(COL_ID);
            else if (cn.equals(COL_TITLE))
                this.title = rowSet.getString(COL_TITLE);
            else if (cn.equals(COL_START))
                this.start = rowSet.getString(COL_START);
            else if (cn.equals(COL_FINISH))
                this.finish = rowSet.getString(COL_FINISH);
            else if (cn.equals(COL_TRACK))
                this.track = rowSet.getString(COL_TRACK);
            else if (cn.equals(COL_ICON_URI))
                this.iconUri = rowSet.getString(COL_ICON_URI);
        }
    }
}
