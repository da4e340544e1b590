/*
 * Turns a table name, an optional column projection and a map of request parameters into an
 * SqlQuery. forTable picks the subclass for the table. The constructor sets up an SqlQuery.Builder
 * with the projection and projection map, stores the params, then calls readParams, which
 * subclasses extend to add joins and WHERE conditions to mSqlBuilder. getSqlQuery then builds the
 * query from everything added.
 */
package com.galvotor.db.querybuilders;

import com.galvotor.api.utils.StringUtils;

import java.util.Map;

public abstract class QueryBuilder {
    /**
     * Shared with subclasses, which append joins and conditions to it during readParams. It is
     * created before readParams runs, so overrides can use it.
     */
    protected SqlQuery.Builder mSqlBuilder;

    /**
     * May be null, in which case every parameter reads as absent.
     */
    private Map<String, Object> mParams;

    public QueryBuilder(String tableName, Map<String, String> projectionMap, String[] projection, Map<String, Object> params) {
        mSqlBuilder = new SqlQuery.Builder(tableName);
        // getDefaultProjection is called here, before the subclass constructor body runs, so an
        // implementation must not rely on subclass instance fields.
        if (projection == null) {
            mSqlBuilder.projection(getDefaultProjection());
        } else {
            mSqlBuilder.projection(projection);
        }
        mSqlBuilder.setProjectionMap(projectionMap);
        // Must be set before readParams, because every reader goes through getQueryParameter.
        mParams = params;

        // Overridable call from the constructor: subclass overrides run before any subclass field
        // initialisers. All filtering happens here, so the parameters are fixed at construction.
        readParams();
    }

    public String getQueryParameter(String key) {
        // Returns null when the map is null, the key is missing or its value is null. Any other
        // value becomes its String.valueOf form, so Integer 3 becomes "3" and Boolean true becomes
        // "true".
        String value = null;
        if (mParams != null) {
            Object obj = mParams.get(key);
            if (obj != null) {
                value = String.valueOf(obj);
            }
        }
        return value;
    }

    public int getQueryType() {
        String queryTypeStr = getQueryParameter(QUERY_TYPE_PARAM);
        // -1 stands for no query type, whether the key is missing or empty. A non-numeric value
        // such as "abc" makes Integer.parseInt throw NumberFormatException, which leaves the
        // constructor when readParams calls this.
        int queryType = -1;

        if (!StringUtils.isEmpty(queryTypeStr)) {
            queryType = Integer.parseInt(queryTypeStr);
        }

        return queryType;
    }

    public String getTableName() {
        return mSqlBuilder.getTableName();
    }

    public String[] getProjection() {
        return mSqlBuilder.getProjection();
    }

    /**
     * The query reflects the conditions added during construction, since no other method here
     * changes mSqlBuilder.
     */
    public SqlQuery getSqlQuery() {
        return mSqlBuilder.build();
    }

    public void readParams() {
        // order
        String order = getQueryParameter(ORDER_PARAM);
        if (!StringUtils.isEmpty(order)) {
            // The order value is handed to the builder unchanged.
            mSqlBuilder.order(order);
        }

        // limit
        String limit = getQueryParameter(LIMIT_PARAM);
        if (!StringUtils.isEmpty(limit)) {
            // The limit must be a decimal integer: "10" gives 10, while "ten" throws
            // NumberFormatException.
            mSqlBuilder.limit(Integer.parseInt(limit));
        }

        // distinct
        String distinct = getQueryParameter(DISTINCT_PARAM);
        if (!StringUtils.isEmpty(distinct)) {
            // Boolean.parseBoolean yields true only for "true" in any letter case, so "1" or "yes"
            // set distinct to false rather than leaving it unset.
            mSqlBuilder.setDistinct(Boolean.parseBoolean(distinct));
        }
    }

    public abstract String[] getDefaultProjection();

    //// STATIC ////

    public static QueryBuilder forTable(String table, String[] projection, Map<String, Object> params) {
        QueryBuilder queryBuilder;

        // Matches the table name exactly and case-sensitively, so "Users" falls through to the
        // IllegalArgumentException. A null table throws NullPointerException from equals. Each new
        // table needs its own branch here.
        if (table.equals("users")) {
            queryBuilder = new UserQueryBuilder(projection, params);
        } else if (table.equals("tags")) {
            queryBuilder = new TagQueryBuilder(projection, params);
        } else if (table.equals("items")) {
            queryBuilder = new ItemQueryBuilder(projection, params);
        } else if (table.equals("exhibitors")) {
            queryBuilder = new ExhibitorQueryBuilder(projection, params);
        } else if (table.equals("events")) {
            queryBuilder = new EventQueryBuilder(projection, params);
        } else if (table.equals("maps")) {
            queryBuilder = new MapQueryBuilder(projection, params);
        } else if (table.equals("posts")) {
            queryBuilder = new PostQueryBuilder(projection, params);
        } else if (table.equals("posters")) {
            queryBuilder = new PosterQueryBuilder(projection, params);
        } else if (table.equals("notes")) {
            queryBuilder = new NoteQueryBuilder(projection, params);
        } else if (table.equals("messages")) {
            queryBuilder = new MessageQueryBuilder(projection, params);
        } else if (table.equals("events")) {
            queryBuilder = new MeetingQueryBuilder(projection, params);
        } else if (table.equals("booths")) {
            queryBuilder = new BoothQueryBuilder(projection, params);
        } else if (table.equals("features")) {
            queryBuilder = new FeatureQueryBuilder(projection, params);
        } else if (table.equals("conferences")) {
            queryBuilder = new ConferenceQueryBuilder(projection, params);
        } else if (table.equals("conference_days")) {
            queryBuilder = new ConferenceDayQueryBuilder(projection, params);
        } else if (table.equals("sync_results")) {
            queryBuilder = new ZSyncResultQueryBuilder(projection, params);
        } else if (table.equals("item_roles")) {
            queryBuilder = new ItemRoleQueryBuilder(projection, params);
        } else if (table.equals("menu_items")) {
            queryBuilder = new ZMenuItemQueryBuilder(projection, params);
        } else if (table.equals("notifications")) {
            queryBuilder = new NotificationQueryBuilder(projection, params);
        } else if (table.equals("ui_sections")) {
            queryBuilder = new UiSectionQueryBuilder(projection, params);
        } else if (table.equals("feed_entries")) {
            queryBuilder = new FeedEntryQueryBuilder(projection, params);
        } else if (table.equals("message_to_items")) {
            queryBuilder = new MessageToItemQueryBuilder(projection, params);
        } else if (table.equals("tracks")) {
            queryBuilder = new TrackQueryBuilder(projection, params);
        } else if (table.equals("collateral")) {
            queryBuilder = new CollateralQueryBuilder(projection, params);
        } else if (table.equals("web_links")) {
            queryBuilder = new WebLinkQueryBuilder(projection, params);
        } else if (table.equals("surveys")) {
            queryBuilder = new SurveyQueryBuilder(projection, params);
        } else if (table.equals("janrain_auths")) {
            queryBuilder = new JanrainAuthQueryBuilder(projection, params);
        } else if (table.equals("janrain_providers")) {
            queryBuilder = new JanrainProviderQueryBuilder(projection, params);
        } else if (table.equals("leaderboard")) {
            queryBuilder = new LeaderboardQueryBuilder(projection, params);
        } else if (table.equals("addresses")) {
            queryBuilder = new AddressQueryBuilder(projection, params);
        } else if (table.equals("phones")) {
            queryBuilder = new PhoneQueryBuilder(projection, params);
        } else if (table.equals("groups")) {
            queryBuilder = new GroupQueryBuilder(projection, params);
        } else if (table.equals("actions")) {
            queryBuilder = new ActionQueryBuilder(projection, params);
        } else if (table.equals("pending_survey_targets")) {
            queryBuilder = new PendingSurveyTargetQueryBuilder(projection, params);
        } else if (table.equals("meeting_time_slots")) {
            queryBuilder = new MeetingTimeSlotQueryBuilder(projection, params);
        } else if (table.equals("banners")) {
            queryBuilder = new BannerQueryBuilder(projection, params);
        } else {
            throw new IllegalArgumentException("No query builder for table: " + table);
        }

        return queryBuilder;
    }

    //// QUERY PARAMS ////

    public static final String CURRENT_CONFERENCE_ID_PARAM = "current_conference_id";
    public static final String CURRENT_USER_ID_PARAM = "current_user_id";
    public static final String CURRENT_EXHIBITOR_ID_PARAM = "current_exhibitor_id";
    public static final String CURRENT_USER_TAG_IDS_PARAM = "current_user_tag_ids";
    /**
     * Read by subclasses, for example EventQueryBuilder.readId.
     */
    public static final String ID_PARAM = "id";
    /**
     * This key and the next three are read in this class by readParams and getQueryType.
     */
    public static final String ORDER_PARAM = "order";
    public static final String DISTINCT_PARAM = "distinct";
    public static final String LIMIT_PARAM = "limit";
    public static final String QUERY_TYPE_PARAM = "query_type";
}
