/*
 * Builds filtered SQL over the events table from a params map, on top of the filters
 * ItemQueryBuilder adds. Simple parameters add WHERE conditions on event columns, and the poster
 * and speaker parameters add item_roles joins. The query_type parameter picks one of thirteen
 * fixed join-and-filter sets. Twelve of them start from readQueryTypeEvents and narrow it step by
 * step: for example, sessions exclude meetings, and my sessions further require a my_items row.
 * Every condition goes into the shared mSqlBuilder while the QueryBuilder constructor runs
 * readParams.
 */
package com.galvotor.db.querybuilders;

import com.galvotor.api.utils.StringUtils;
import com.galvotor.db.models.Event;

import java.util.Map;

public class EventQueryBuilder extends ItemQueryBuilder {
    public EventQueryBuilder(String[] projection, Map<String, Object> params) {
        super("events", Event.PROJECTION_MAP, projection, params);
    }

    @Override
    public String[] getDefaultProjection() {
        return Event.PROJECTION;
    }

    @Override
    public void readParams() {
        // The superclass filters are added first. Each reader below then adds its condition only
        // when its parameter is non-empty, and readQueryType runs last.
        super.readParams();

        readId();
        readTrackId();
        readStartDate();
        readParentId();
        readPosterId();
        readSpeakerUserId();
        readQueryType();
    }

    //// PARAMS ////

    public void readId() {
        String id = getQueryParameter(ID_PARAM);
        if (!StringUtils.isEmpty(id)) {
            mSqlBuilder.where("events._id = ?", id);
        }
    }

    public static final String TRACK_ID_PARAM = "track_id";

    public void readTrackId() {
        String trackId = getQueryParameter(TRACK_ID_PARAM);
        if (!StringUtils.isEmpty(trackId)) {
            mSqlBuilder.where("events.track_id = ?", trackId);
        }
    }

    public static final String START_DATE_PARAM = "start_date";

    public static final String TIMEZONE_OFFSET_PARAM = "timezone_offset";

    /**
     * Filters on the calendar date of events.start after the offset modifier is applied. If
     * timezone_offset is absent, no offset is applied.
     */
    public void readStartDate() {
        String date = getQueryParameter(START_DATE_PARAM);
        if (!StringUtils.isEmpty(date)) {
            // The offset shifts the stored start before its calendar date is taken. For example,
            // an event starting at 23:30 with timezone_offset '+02:00' becomes 01:30, so it is
            // matched against the following day's date string.
            String tzOffset = getQueryParameter(TIMEZONE_OFFSET_PARAM);
            if (StringUtils.isEmpty(tzOffset)) {
                // A '+00:00' modifier leaves the start unchanged, so the start's own calendar date
                // is compared.
                tzOffset = "+00:00";
            }
            // the offset is passed to date() as a modifier, e.g. '+02:00'
            mSqlBuilder.where("date(events.start, ?) = ?", tzOffset, date);
        }
    }

    public static final String PARENT_ID_PARAM = "parent_id";

    public void readParentId() {
        String parentId = getQueryParameter(PARENT_ID_PARAM);
        if (!StringUtils.isEmpty(parentId)) {
            mSqlBuilder.where("events.parent_id = ?", parentId);
        }
    }

    public static final String POSTER_ID_PARAM = "poster_id";

    public void readPosterId() {
        String posterId = getQueryParameter(POSTER_ID_PARAM);
        if (!StringUtils.isEmpty(posterId)) {
            // Matches events linked from item_roles rows with source_type_id 7 and role_id 8000
            // whose source is the given poster. The join refers to items columns, which
            // readQueryTypeEvents and readQueryTypePendingSurveys join in. The pe_ir alias keeps
            // this join apart from the speaker join, so both filters can be combined.
            mSqlBuilder.joins("JOIN item_roles AS pe_ir ON pe_ir.source_type_id = 7 AND pe_ir.role_id = 8000 AND pe_ir.target_id = items.z_id AND pe_ir.target_type_id = items.z_type_id");
            mSqlBuilder.where("pe_ir.source_id = ?", posterId);
        }
    }

    public static final String SPEAKER_USER_ID_PARAM = "speaker_user_id";

    public void readSpeakerUserId() {
        String speakerUserId = getQueryParameter(SPEAKER_USER_ID_PARAM);
        if (!StringUtils.isEmpty(speakerUserId)) {
            // Here the event item is the role source and the speaker is the target, the reverse of
            // the poster join. The target type must be 2, and the given id is matched against
            // es_ir.target_id.
            mSqlBuilder.joins("JOIN item_roles AS es_ir ON es_ir.source_id = items.z_id AND es_ir.source_type_id = items.z_type_id AND es_ir.role_id = 4001 AND es_ir.target_type_id = 2");
            mSqlBuilder.where("es_ir.target_id = ?", speakerUserId);
        }
    }

    @Override
    public void readTerms() {
        // Overrides the item-level text search. A term matches either the event's own search_value
        // or the search_value of any item linked from the event through item_roles with role_id
        // 4001.
        String terms = getQueryParameter("terms");
        if (!StringUtils.isEmpty(terms)) {
            String speakerTermsSelection = "(SELECT speaker_events._id " +
                    "FROM events AS speaker_events " +
                    "JOIN item_roles AS event_speaker_item_roles ON event_speaker_item_roles.source_id = speaker_events._id " +
                    "AND event_speaker_item_roles.source_type_id = 4 " +
                    "AND event_speaker_item_roles.role_id = 4001 " +
                    "JOIN items AS event_speaker_items ON event_speaker_items.z_id = event_speaker_item_roles.target_id " +
                    "AND event_speaker_items.z_type_id = event_speaker_item_roles.target_type_id " +
                    "WHERE LOWER(event_speaker_items.search_value) LIKE LOWER(?)" +
                    ")";
            // Both placeholders receive the term wrapped in %, and both sides are lowercased. So
            // "plan" becomes "%plan%" and matches "Planning" in the title or in a linked speaker
            // item.
            mSqlBuilder.where("LOWER(items.search_value) LIKE LOWER(?) OR events._id IN " + speakerTermsSelection, "%" + terms + "%", "%" + terms + "%");
        }
    }

    //// QUERY TYPES ////

    public static final int QUERY_TYPE_SESSIONS = 1;
    /**
     * Values of the query_type parameter, dispatched by readQueryType.
     */
    public static final int QUERY_TYPE_PARENT_SESSIONS = 2;
    public static final int QUERY_TYPE_UPCOMING_SESSIONS = 3;
    public static final int QUERY_TYPE_UPCOMING_PARENT_SESSIONS = 4;
    public static final int QUERY_TYPE_UPCOMING_SCHEDULE = 5;
    public static final int QUERY_TYPE_MEETINGS = 6;
    public static final int QUERY_TYPE_SCHEDULE = 7;
    public static final int QUERY_TYPE_MY_SESSIONS = 8;
    public static final int QUERY_TYPE_UPCOMING_MEETINGS = 9;
    public static final int QUERY_TYPE_EVENTS = 10;
    public static final int QUERY_TYPE_PAST_SCHEDULE = 11;
    public static final int QUERY_TYPE_PARENT_EVENT = 12;
    public static final int QUERY_TYPE_PENDING_SURVEYS = 13;

    public void readQueryType() {
        // getQueryType gives -1 when query_type is absent or empty, and it throws
        // NumberFormatException for a non-numeric value. A number outside 1 to 13 matches no case,
        // so this method adds no joins or filters.
        int queryType = getQueryType();

        if (queryType != -1) {
            switch (queryType) {
                case QUERY_TYPE_SESSIONS:
                    readQueryTypeSessions();
                    break;
                case QUERY_TYPE_PARENT_SESSIONS:
                    readQueryTypeParentSessions();
                    break;
                case QUERY_TYPE_UPCOMING_SESSIONS:
                    readQueryTypeUpcomingSessions();
                    break;
                case QUERY_TYPE_UPCOMING_PARENT_SESSIONS:
                    readQueryTypeUpcomingParentSessions();
                    break;
                case QUERY_TYPE_UPCOMING_SCHEDULE:
                    readQueryTypeUpcomingSchedule();
                    break;
                case QUERY_TYPE_MEETINGS:
                    readQueryTypeMeetings();
                    break;
                case QUERY_TYPE_SCHEDULE:
                    readQueryTypeSchedule();
                    break;
                case QUERY_TYPE_MY_SESSIONS:
                    readQueryTypeMySessions();
                    break;
                case QUERY_TYPE_UPCOMING_MEETINGS:
                    readQueryTypeUpcomingMeetings();
                    break;
                case QUERY_TYPE_EVENTS:
                    readQueryTypeEvents();
                    break;
                case QUERY_TYPE_PAST_SCHEDULE:
                    readQueryTypePastSchedule();
                    break;
                case QUERY_TYPE_PARENT_EVENT:
                    readQueryTypeParentEvent();
                    break;
                case QUERY_TYPE_PENDING_SURVEYS:
                    readQueryTypePendingSurveys();
                    break;
            }
        }
    }

    public void readQueryTypeEvents() {
        // Base join set for every type except pending surveys. The inner join on items with
        // z_type_id 4 keeps only events that have an items row. The outer joins keep events that
        // lack my_items, collateral, track, feature or check-in rows, with those columns NULL.
        mSqlBuilder.joins("JOIN items ON items.z_id = events._id AND items.z_type_id = 4")
                .joins("LEFT OUTER JOIN my_items ON my_items.z_id = items.z_id AND my_items.z_type_id = items.z_type_id")
                .joins("LEFT OUTER JOIN collateral_owners ON collateral_owners.z_id = items.z_id AND collateral_owners.z_type_id = items.z_type_id")
                .joins("LEFT OUTER JOIN tracks ON events.track_id = tracks._id")
                .joins("LEFT OUTER JOIN features ON features._id = events.location_id")
                .joins("LEFT OUTER JOIN check_ins ON check_ins.location_id = items.z_id AND check_ins.location_type_id = items.z_type_id");

        joinGroupedActions();
    }

    public static final String CHILD_ID_PARAM = "child_id";

    public void readQueryTypeParentEvent() {
        readQueryTypeEvents();

        // Finds the parent by joining the event whose parent_id points at it. With child_id 42 the
        // result is the event whose _id equals event 42's parent_id.
        mSqlBuilder.joins("JOIN events AS child_events ON child_events.parent_id = events._id");
        mSqlBuilder.where("child_events._id = ?", getQueryParameter(CHILD_ID_PARAM));
    }

    public void readQueryTypeSessions() {
        readQueryTypeEvents();

        // Excludes meetings. Rows whose is_meeting is NULL are also dropped, because a !=
        // comparison with NULL is never true in SQL.
        mSqlBuilder.where("events.is_meeting != 1");
    }

    public void readQueryTypeMySessions() {
        readQueryTypeSessions();

        // Requiring the left-joined my_items row turns the outer join into a filter on items
        // present in my_items.
        mSqlBuilder.where("my_items.z_id IS NOT NULL");
    }

    public void readQueryTypeMeetings() {
        readQueryTypeEvents();

        mSqlBuilder.where("my_items.z_id IS NOT NULL");
        mSqlBuilder.where("events.is_meeting = 1");
        // This != also drops rows whose attendee_state is NULL, unlike the schedule types, which
        // keep NULL explicitly.
        mSqlBuilder.where("events.attendee_state != ?", "cancelled");
    }

    public void readQueryTypeUpcomingMeetings() {
        readQueryTypeMeetings();

        // Keeps meetings that start later than ten minutes before now. With now at 10:12 the
        // cutoff is 10:02, so a meeting that began at 10:05 still appears. Declined and pending
        // meetings are removed here, on top of the cancelled ones readQueryTypeMeetings excludes.
        mSqlBuilder.where("datetime(events.start) > datetime('now', '-10 minutes')");
        mSqlBuilder.where("events.attendee_state != ? AND events.attendee_state != ?", "declined", "pending");
    }

    public void readQueryTypeParentSessions() {
        readQueryTypeEvents();

        // A parent_id of 0 marks top-level events here, so child events are dropped. This type
        // adds no is_meeting condition.
        mSqlBuilder.where("events.parent_id = 0");
    }

    public void readQueryTypeUpcomingSessions() {
        readQueryTypeSessions();

        mSqlBuilder.where("datetime(events.start) > datetime('now', '-10 minutes')");
    }

    public void readQueryTypeUpcomingParentSessions() {
        readQueryTypeParentSessions();

        mSqlBuilder.where("datetime(events.start) > datetime('now', '-10 minutes')");
    }

    public void readQueryTypeUpcomingSchedule() {
        readQueryTypeEvents();

        mSqlBuilder.where("datetime(events.start) > datetime('now', '-10 minutes')");
        mSqlBuilder.where("my_items.z_id IS NOT NULL");
        // Keeps items in my_items that started no more than ten minutes ago, with attendee_state
        // either NULL or any value other than declined, pending and cancelled. The NULL branch is
        // needed because the != comparisons alone are never true for NULL.
        mSqlBuilder.where("(events.attendee_state != ? AND events.attendee_state != ? AND events.attendee_state != ?) OR (events.attendee_state IS NULL)", "declined", "pending", "cancelled");
    }

    public void readQueryTypePastSchedule() {
        readQueryTypeEvents();

        // Judged on finish rather than start, so an event that is still running stays out.
        mSqlBuilder.where("datetime(events.finish) < datetime('now')");
        mSqlBuilder.where("my_items.z_id IS NOT NULL");
        mSqlBuilder.where("(events.attendee_state != ? AND events.attendee_state != ? AND events.attendee_state != ?) OR (events.attendee_state IS NULL)", "declined", "pending", "cancelled");
    }

    public void readQueryTypeSchedule() {
        readQueryTypeEvents();

        mSqlBuilder.where("my_items.z_id IS NOT NULL");
    }

    public void readQueryTypePendingSurveys() {
        // Builds its own joins instead of calling readQueryTypeEvents. The inner join on surveys
        // keeps only events with a survey. The left join on survey_responses, combined with the IS
        // NULL check, keeps only events that have no response for their survey_target_id. The
        // time, my_items and attendee_state filters match the past schedule.
        mSqlBuilder.joins("JOIN items ON items.z_id = events._id AND items.z_type_id = 4")
                .joins("LEFT OUTER JOIN my_items ON my_items.z_id = items.z_id AND my_items.z_type_id = items.z_type_id")
                .joins("JOIN surveys ON surveys._id = events.survey_id")
                .joins("LEFT OUTER JOIN survey_responses ON survey_responses.survey_target_id = events.survey_target_id")
                .where("survey_responses._id IS NULL")
                .where("datetime(events.finish) < datetime('now')")
                .where("my_items.z_id IS NOT NULL")
                .where("(events.attendee_state != ? AND events.attendee_state != ? AND events.attendee_state != ?) OR (events.attendee_state IS NULL)", "declined", "pending", "cancelled");
    }

    //// PROJECTIONS ////

    public static final String[] SESSIONS_PROJECTION = {"_id", "title", "track_id", "start", "finish", "map_id", "location_id", "location", "track", "is_my_event", "icon_uri", "content", "hash_tags", "is_meeting", "attendee_state", "parent_id", "track_color", "meeting_state", "speaker_names", "pending_actions", "checked_in", "has_collateral"};

    /**
     * Column lists a caller can pass as the projection argument in place of Event.PROJECTION.
     */
    public static final String[] SIMPLE_EVENT_PROJECTION = {"_id", "title", "start", "finish", "location_id", "location", "content", "parent_id", "hash_tags", "meeting_state", "pending_actions"};
}
