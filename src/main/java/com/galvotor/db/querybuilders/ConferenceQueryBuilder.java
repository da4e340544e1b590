/*
 * Builds queries on the conferences table and adds two optional filters once the base parameters
 * are read: an exact _id, and a match on host or subdomain.
 */
package com.galvotor.db.querybuilders;

import com.galvotor.api.utils.StringUtils;
import com.galvotor.db.models.Conference;

import java.util.Map;

public class ConferenceQueryBuilder extends QueryBuilder {
    public ConferenceQueryBuilder(String[] projection, Map<String, Object> params) {
        super("conferences", Conference.PROJECTION_MAP, projection, params);
    }

    @Override
    public String[] getDefaultProjection() {
        return Conference.PROJECTION;
    }

    @Override
    public void readParams() {
        // The base parameters are read first; the two filters below then add further where
        // clauses.
        super.readParams();

        readId();
        readHostOrSubdomain();
    }

    //// PARAMS ////

    public void readId() {
        String id = getQueryParameter(ID_PARAM);
        // An empty or missing id adds no filter, so every conference stays in the result.
        if (!StringUtils.isEmpty(id)) {
            mSqlBuilder.where("conferences._id = ?", id);
        }
    }

    public static final String HOST_PARAM = "host";
    public static final String SUBDOMAIN_PARAM = "subdomain";

    /**
     * Keeps the conferences with the given host or the given subdomain, whichever are given.
     */
    public void readHostOrSubdomain() {
        String host = getQueryParameter(HOST_PARAM);
        String subdomain = getQueryParameter(SUBDOMAIN_PARAM);
        if (!StringUtils.isEmpty(host) || !StringUtils.isEmpty(subdomain)) {
            // Both values are bound even when only one is given; if the other is null, its
            // comparison with NULL is never true in SQL, so only the given value selects rows.
            mSqlBuilder.where("conferences.host = ? OR conferences.subdomain = ?", host, subdomain);
        }
    }
}
