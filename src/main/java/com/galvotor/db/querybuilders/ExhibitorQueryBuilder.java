/*
 * Builds exhibitor queries on the item base, narrowing the terms search to the exhibitor's name.
 * With full_query=true it also joins the exhibitor's sponsorship, and LIST_PROJECTION includes
 * sponsorship_name for use with that query.
 */
package com.galvotor.db.querybuilders;

import com.galvotor.api.utils.StringUtils;
import com.galvotor.db.models.Exhibitor;

import java.util.Map;

public class ExhibitorQueryBuilder extends ItemQueryBuilder {
    public ExhibitorQueryBuilder(String[] projection, Map<String, Object> params) {
        super("exhibitors", Exhibitor.PROJECTION_MAP, projection, params);
    }

    @Override
    public String[] getDefaultProjection() {
        return Exhibitor.PROJECTION;
    }

    @Override
    public void readParams() {
        super.readParams();

        // Runs after the base, so the join is added after any parameters the base reads.
        readFullQuery();
    }

    /**
     * Matches the term in the exhibitor's name.
     */
    @Override
    public void readTerms() {
        String terms = getQueryParameter(TERMS_PARAM);
        if (!StringUtils.isEmpty(terms)) {
            // The % on both sides makes a substring match, and lowering both sides ignores case:
            // terms "bio" binds "%bio%" and matches the name "Biotech".
            mSqlBuilder.where("LOWER(exhibitors.name) LIKE LOWER(?)", "%" + terms + "%");
        }
    }

    //// PARAMS ////

    public static final String FULL_QUERY_PARAM = "full_query";

    /**
     * The full query joins the sponsorship, for the sponsorship_name column.
     */
    public void readFullQuery() {
        if (Boolean.parseBoolean(getQueryParameter(FULL_QUERY_PARAM))) {
            // LEFT OUTER keeps exhibitors without a sponsorship; their sponsorship columns come
            // back null.
            mSqlBuilder.joins("LEFT OUTER JOIN sponsorships ON sponsorships._id = exhibitors.sponsorship_id");
        }
    }

    //// PROJECTIONS ////

    public static final String[] LIST_PROJECTION = {"_id", "name", "icon_uri", "sponsor", "sponsorship_name"};
}
