/*
 * Builds queries on the leaderboard table. After the base parameters it can join each row's user
 * (full_query=true) and keep only one user's rows (user_id). LIST_PROJECTION asks for first_name,
 * last_name and icon_uri, which belong with the full query's user join.
 */
package com.galvotor.db.querybuilders;

import com.galvotor.api.utils.StringUtils;
import com.galvotor.db.models.Leaderboard;

import java.util.Map;

public class LeaderboardQueryBuilder extends QueryBuilder {
    public LeaderboardQueryBuilder(String[] projection, Map<String, Object> params) {
        super("leaderboard", Leaderboard.PROJECTION_MAP, projection, params);
    }

    @Override
    public String[] getDefaultProjection() {
        return Leaderboard.PROJECTION;
    }

    @Override
    public void readParams() {
        super.readParams();

        // The join is added before the user filter, in that order, after the base parameters.
        readFullQuery();
        readUserId();
    }

    //// PARAMS ////

    public static final String FULL_QUERY_PARAM = "full_query";

    /**
     * The full query joins the ranked user, for the name and icon columns.
     */
    public void readFullQuery() {
        if (Boolean.parseBoolean(getQueryParameter(FULL_QUERY_PARAM))) {
            // LEFT OUTER keeps leaderboard rows whose user is absent, with the user columns null.
            mSqlBuilder.joins("LEFT OUTER JOIN users ON users._id = leaderboard.user_id");
        }
    }

    public static final String USER_ID_PARAM = "user_id";

    public void readUserId() {
        String userId = getQueryParameter(USER_ID_PARAM);
        // An empty or missing user_id adds no filter, so all ranks are returned.
        if (!StringUtils.isEmpty(userId)) {
            mSqlBuilder.where("leaderboard.user_id = ?", userId);
        }
    }

    //// PROJECTIONS ////

    public static final String[] LIST_PROJECTION = {"_id", "user_id", "rank", "points", "first_name", "last_name", "icon_uri"};
}
