/*
 * Builds queries on the banners table. To the base order, limit and distinct handling it adds
 * optional equality and inequality filters on banners._id, taken from the eq and neq parameters.
 */
package com.galvotor.db.querybuilders;

import com.galvotor.api.utils.StringUtils;
import com.galvotor.db.models.Banner;

import java.util.Map;

public class BannerQueryBuilder extends QueryBuilder {
    public BannerQueryBuilder(String[] projection, Map<String, Object> params) {
        super("banners", Banner.PROJECTION_MAP, projection, params);
    }

    @Override
    public String[] getDefaultProjection() {
        return Banner.PROJECTION;
    }

    @Override
    public void readParams() {
        // Runs inside the QueryBuilder constructor, so it may use only the static key constants
        // and the mSqlBuilder created there. Each filter is added only when its parameter is
        // non-empty, and both may be given together.
        super.readParams();
        readEq();
        readNeq();
    }

    //// PARAMS ////

    public static final String NEQ_PARAM = "neq";

    public void readEq() {
        String eq = getQueryParameter(EQ_PARAM);
        if (!StringUtils.isEmpty(eq)) {
            mSqlBuilder.where("banners._id = ?", eq);
        }
    }

    public static final String EQ_PARAM = "eq";

    public void readNeq() {
        String neq = getQueryParameter(NEQ_PARAM);
        if (!StringUtils.isEmpty(neq)) {
            mSqlBuilder.where("banners._id != ?", neq);
        }
    }
}
