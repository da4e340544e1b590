/*
 * For each survey, replaces its surveys row, then deletes its survey_targets rows by survey_id,
 * then replaces one row per target. A target's type string becomes z_type_id through
 * DbConstants.TYPES, and required becomes 1 or 0. Surveys that are not sent are not deleted.
 */
package com.galvotor.db.readers;

import com.galvotor.api.dto.SurveyDTO;
import com.galvotor.db.ColumnValues;
import com.galvotor.db.DbConstants;
import com.galvotor.db.DbHelper;
import com.galvotor.db.DbOperation;

import java.util.ArrayList;
import java.util.List;

/**
 * Replaces surveys and, for each, its "survey_targets" (the items it asks about).
 */
public class SurveyReader extends BaseReader {

    public SurveyReader(DbHelper dbHelper) {
        super(dbHelper);
    }

    public List<DbOperation> parse(List<SurveyDTO> surveys) {
        List<DbOperation> operations = new ArrayList<DbOperation>();

        for (SurveyDTO survey : surveys) {
            ColumnValues values = newColumnValues();
            values.put("_id", Long.valueOf(survey.id));
            values.put("title", survey.title);
            values.put("link_text", survey.linkText);
            values.put("link_url", survey.linkUrl);
            DbOperation insertOpera = newReplaceOperation("surveys");
            insertOpera.setColumnValues(values);
            operations.add(insertOpera);

            // The delete covers only this survey and comes before its targets, so re-sent targets
            // survive while dropped ones are removed. A survey whose targets are null is left with
            // none.
            DbOperation delOp = newDeleteOperation("survey_targets");
            delOp.setSelection("survey_id = ?", String.valueOf(survey.id));
            operations.add(delOp);
            if (survey.targets == null) {
                continue;
            }
            for (SurveyDTO.Target target : survey.targets) {
                ColumnValues targetValues = newColumnValues();
                // Each target keeps its own server id as _id. targetId and targetType identify the
                // item being asked about.
                targetValues.put("_id", Long.valueOf(target.id));
                targetValues.put("survey_id", Long.valueOf(survey.id));
                targetValues.put("z_id", Long.valueOf(target.targetId));
                targetValues.put("z_type_id", DbConstants.TYPES.get(target.targetType));
                // Example: required true is stored as 1, and false as 0.
                targetValues.put("required", Integer.valueOf(target.required ? 1 : 0));
                DbOperation targetOp = newReplaceOperation("survey_targets");
                targetOp.setColumnValues(targetValues);
                operations.add(targetOp);
            }
        }
        return operations;
    }
}
