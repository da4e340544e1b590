/*
 * Queries pending_survey_targets, adding to the base parameters an optional filter on the required
 * column, taken from survey_required.
 */
package com.galvotor.db.querybuilders;

import com.galvotor.api.utils.StringUtils;
import com.galvotor.db.models.PendingSurveyTarget;

import java.util.Map;

public class PendingSurveyTargetQueryBuilder extends QueryBuilder {
    public PendingSurveyTargetQueryBuilder(String[] projection, Map<String, Object> params) {
        super("pending_survey_targets", PendingSurveyTarget.PROJECTION_MAP, projection, params);
    }

    @Override
    public String[] getDefaultProjection() {
        return PendingSurveyTarget.PROJECTION;
    }

    @Override
    public void readParams() {
        super.readParams();

        readSurveyRequired();
    }

    //// PARAMS ////
    public static final String SURVEY_REQUIRED_PARAM = "survey_required";

    public void readSurveyRequired() {
        String surveyRequired = getQueryParameter(SURVEY_REQUIRED_PARAM);
        if (!StringUtils.isEmpty(surveyRequired)) {
            // The value is bound as the string given, with no conversion to a boolean or number.
            mSqlBuilder.where("pending_survey_targets.required = ?", surveyRequired);
        }
    }
}
