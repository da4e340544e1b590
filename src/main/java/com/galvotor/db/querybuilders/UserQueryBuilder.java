/*
 * Builds user queries on the item base, matching the terms search against the full name. The
 * attendees query type leaves out the current user, and ATTENDEE_LIST_PROJECTION names the columns
 * an attendee list uses.
 */
package com.galvotor.db.querybuilders;

import com.galvotor.api.utils.StringUtils;
import com.galvotor.db.models.User;

import java.util.Map;

public class UserQueryBuilder extends ItemQueryBuilder {
    public UserQueryBuilder(String[] projection, Map<String, Object> params) {
        super("users", User.PROJECTION_MAP, projection, params);
    }

    @Override
    public String[] getDefaultProjection() {
        return User.PROJECTION;
    }

    @Override
    public void readParams() {
        super.readParams();

        // Runs after the base has read the terms and discover parameters.
        readQueryType();
    }

    /**
     * Matches the term in the user's full name.
     */
    @Override
    public void readTerms() {
        String terms = getQueryParameter(TERMS_PARAM);
        if (!StringUtils.isEmpty(terms)) {
            // First and last name are joined with a space before matching, so terms "ann sm" binds
            // "%ann sm%" and matches "Ann Smith".
            mSqlBuilder.where("LOWER(users.first_name || ' ' || users.last_name) LIKE LOWER(?)", "%" + terms + "%");
        }
    }

    //// QUERY TYPES ////

    public static final int QUERY_TYPE_ATTENDEES = 2;

    /**
     * Attendees are the users other than the current user.
     */
    public void readQueryType() {
        String currentUserId = getQueryParameter(CURRENT_USER_ID_PARAM);
        // Both conditions are needed: without a current user id, attendees include every user.
        if (getQueryType() == QUERY_TYPE_ATTENDEES && !StringUtils.isEmpty(currentUserId)) {
            mSqlBuilder.where("users._id != ?", currentUserId);
        }
    }

    //// PROJECTIONS ////

    public static final String[] ATTENDEE_LIST_PROJECTION = {"_id", "first_name", "last_name", "position", "organization", "icon_uri", "location"};
}
