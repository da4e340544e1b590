/*
 * Reads pending survey targets from a SQLite view that joins survey, event, item and response
 * tables into flat rows for survey targets that lack a response. CREATE_SQL defines the view,
 * DROP_SQL removes it, and the fields mirror its ten columns. Queries run through the inherited
 * findByParams against the view name and return a DbRowSet or null. createFromRowSet or
 * createAllFromRowSet turn that row set into PendingSurveyTarget objects by way of
 * getEmptyInstance and initFromRowSet, cleaning it up by default.
 */
package com.galvotor.db.models.gen;

import com.galvotor.db.DbHelper;
import com.galvotor.db.DbOperation;
import com.galvotor.db.DbRowSet;
import com.galvotor.db.models.BaseModel;
import com.galvotor.db.models.PendingSurveyTarget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BasePendingSurveyTarget extends BaseModel {

    /**
     * Names a view, not a table, so its rows are computed from the underlying tables whenever it
     * is queried, and the 'now' terms in CREATE_SQL follow the current time.
     */
    public static final String TABLE_NAME               = "pending_survey_targets";

    public static final String COL_ID                   = "_id";
    public static final String COL_SURVEY_ID            = "survey_id";
    public static final String COL_SURVEY_LINK_TEXT     = "survey_link_text";
    public static final String COL_SURVEY_LINK_URL      = "survey_link_url";
    public static final String COL_SURVEY_TITLE         = "survey_title";
    public static final String COL_ACTIVATION_TIME      = "activation_time";
    public static final String COL_REQUIRED             = "required";
    public static final String COL_DISPLAY_VALUE        = "display_value";
    public static final String COL_START                = "start";
    public static final String COL_FINISH               = "finish";


    /**
     * Qualified forms; for example, Q_COL_REQUIRED is "pending_survey_targets.required".
     */
    public static final String Q_COL_ID                 = TABLE_NAME + "._id";
    public static final String Q_COL_SURVEY_ID          = TABLE_NAME + ".survey_id";
    public static final String Q_COL_SURVEY_LINK_TEXT   = TABLE_NAME + ".survey_link_text";
    public static final String Q_COL_SURVEY_LINK_URL    = TABLE_NAME + ".survey_link_url";
    public static final String Q_COL_SURVEY_TITLE       = TABLE_NAME + ".survey_title";
    public static final String Q_COL_ACTIVATION_TIME    = TABLE_NAME + ".activation_time";
    public static final String Q_COL_REQUIRED           = TABLE_NAME + ".required";
    public static final String Q_COL_DISPLAY_VALUE      = TABLE_NAME + ".display_value";
    public static final String Q_COL_START              = TABLE_NAME + ".start";
    public static final String Q_COL_FINISH             = TABLE_NAME + ".finish";


    /**
     * Two SELECTs joined by UNION, which also drops rows identical in every column. The first
     * takes targets with z_type_id 4 tied to an event with a matching items row, a my_items entry
     * (LEFT JOIN plus IS NOT NULL), a finish before now and an attendee_state other than declined,
     * pending or canceled. Its IS NULL branch keeps stateless events, since NULL != 'declined' is
     * not true in SQL. The second takes targets with z_type_id 1 and sets null start and finish.
     * Both keep only targets with no survey_responses row.
     */
    public static final String CREATE_SQL               =
        "CREATE VIEW " + TABLE_NAME + " AS " +
            "SELECT survey_targets._id AS _id, surveys._id AS survey_id, " +
                "surveys.link_text AS survey_link_text, " +
                "surveys.link_url AS survey_link_url, " +
                "surveys.title AS survey_title, " +
                "events.finish AS activation_time, " +
                "survey_targets.required AS required, " +
                "items.display_value AS display_value, " +
                "events.start AS start, " +
                "events.finish AS finish " +
                "FROM survey_targets " +
                "JOIN events ON events._id = survey_targets.z_id " +
                    "AND survey_targets.z_type_id = 4 " +
                "JOIN items ON items.z_id = events._id " +
                    "AND items.z_type_id = 4 " +
                "JOIN surveys ON surveys._id = survey_targets.survey_id " +
                "LEFT OUTER JOIN my_items ON my_items.z_id = items.z_id " +
                    "AND my_items.z_type_id = items.z_type_id " +
                "LEFT OUTER JOIN survey_responses ON survey_responses.survey_target_id = " +
                    "survey_targets._id " +
                "WHERE survey_responses._id IS NULL " +
                    // events.finish < current time
                    "AND datetime(events.finish) < datetime('now') " +
                    "AND my_items.z_id IS NOT NULL " +
                    "AND ((events.attendee_state != 'declined' " +
                    "AND events.attendee_state != 'pending' " +
                    "AND events.attendee_state != 'canceled') " +
                    "OR (events.attendee_state IS NULL)) " +
                "UNION " +
            "SELECT survey_targets._id AS _id, surveys._id AS survey_id, " +
                "surveys.link_text AS survey_link_text, " +
                "surveys.link_url AS survey_link_url, " +
                "surveys.title AS survey_title, " +
                "strftime('%Y-%m-%dT%H:%M:%SZ', 'now') AS activation_time, " +
                "survey_targets.required AS required, " +
                "surveys.title AS display_value, " +
                "NULL AS start, " +
                "NULL AS finish " +
                "FROM survey_targets " +
                "JOIN surveys ON surveys._id = survey_targets.survey_id " +
                "LEFT OUTER JOIN survey_responses ON survey_responses.survey_target_id = " +
                    "survey_targets._id " +
                "WHERE survey_targets.z_type_id = 1 " +
                "AND survey_responses._id IS NULL " +
            ";";
    /**
     * Uses DROP VIEW to match the CREATE VIEW above, and IF EXISTS lets it run when the view is
     * absent.
     */
    public static final String DROP_SQL                 = "DROP VIEW IF EXISTS " +
                                                              TABLE_NAME + ";";
    /**
     * Default projection; its ten names match the view's column aliases, which initFromRowSet
     * looks for.
     */
    public static final String[] PROJECTION = new String[] {
        COL_ID, COL_SURVEY_ID, COL_SURVEY_LINK_TEXT, COL_SURVEY_LINK_URL, COL_SURVEY_TITLE,
        COL_ACTIVATION_TIME, COL_REQUIRED, COL_DISPLAY_VALUE, COL_START, COL_FINISH
    };

    /**
     * Maps each bare name to a qualified expression; for example, COL_SURVEY_LINK_TEXT maps to
     * "pending_survey_targets.survey_link_text AS survey_link_text".
     */
    public static final Map<String, String> PROJECTION_MAP;

    static {
        // Built once when the class loads, before any query can read it.
        PROJECTION_MAP = new HashMap<String, String>();
        PROJECTION_MAP.put(COL_ID,                  TABLE_NAME + "._id AS _id");
        PROJECTION_MAP.put(COL_SURVEY_ID,           TABLE_NAME + ".survey_id AS survey_id");
        PROJECTION_MAP.put(COL_SURVEY_LINK_TEXT,    TABLE_NAME + ".survey_link_text AS " +
                                                     "survey_link_text");
        PROJECTION_MAP.put(COL_SURVEY_LINK_URL,     TABLE_NAME + ".survey_link_url AS " +
                                                     "survey_link_url");
        PROJECTION_MAP.put(COL_SURVEY_TITLE,        TABLE_NAME + ".survey_title AS survey_title");
        PROJECTION_MAP.put(COL_ACTIVATION_TIME,     TABLE_NAME + ".activation_time AS " +
                                                     "activation_time");
        PROJECTION_MAP.put(COL_REQUIRED, TABLE_NAME + ".required AS required");
        PROJECTION_MAP.put(COL_DISPLAY_VALUE,       TABLE_NAME + ".display_value AS display_value");
        PROJECTION_MAP.put(COL_START,               TABLE_NAME + ".start AS start");
        PROJECTION_MAP.put(COL_FINISH,              TABLE_NAME + ".finish AS finish");
    }

    /**
     * id is the survey target's _id and surveyId is the survey's _id, as aliased in the view.
     */
    public long id;
    public long surveyId;
    public String surveyLinkText;
    public String surveyLinkUrl;
    public String surveyTitle;
    /**
     * Rows from the first SELECT hold the event's finish time here; rows from the second hold the
     * query time as ISO-8601 UTC text ending in Z.
     */
    public String activationTime;
    /**
     * Comes from an integer column; initFromRowSet derives it.
     */
    public boolean required;
    public String displayValue;
    /**
     * start and finish are null for rows from the second SELECT, which selects NULL for both.
     */
    public String start;
    public String finish;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getSurveyId() {
        return surveyId;
    }

    public void setSurveyId(long surveyId) {
        this.surveyId = surveyId;
    }

    public String getSurveyLinkText() {
        return surveyLinkText;
    }

    public void setSurveyLinkText(String surveyLinkText) {
        this.surveyLinkText = surveyLinkText;
    }

    public String getSurveyLinkUrl() {
        return surveyLinkUrl;
    }

    public void setSurveyLinkUrl(String surveyLinkUrl) {
        this.surveyLinkUrl = surveyLinkUrl;
    }

    public String getSurveyTitle() {
        return surveyTitle;
    }

    public void setSurveyTitle(String surveyTitle) {
        this.surveyTitle = surveyTitle;
    }

    public String getActivationTime() {
        return activationTime;
    }

    public void setActivationTime(String activationTime) {
        this.activationTime = activationTime;
    }

    public boolean required() {
        return required;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public String getDisplayValue() {
        return displayValue;
    }

    public void setDisplayValue(String displayValue) {
        this.displayValue = displayValue;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getFinish() {
        return finish;
    }

    public void setFinish(String finish) {
        this.finish = finish;
    }

    /**
     * Ignores the row set and returns a new PendingSurveyTarget. Callers write
     * PendingSurveyTarget.getEmptyInstance, so a same-signature static method there would hide
     * this one.
     */
    public static PendingSurveyTarget getEmptyInstance(DbRowSet rowSet) {
        return new PendingSurveyTarget();
    }

    public static PendingSurveyTarget findByParams(DbHelper dbHelper, Map<String, Object> params) {
        return findByParams(dbHelper, PROJECTION, params);
    }

    public static PendingSurveyTarget findByParams(DbHelper dbHelper, String[] projection,
                            Map<String, Object> params) {

        // Queries the view by name. A null row set yields null; otherwise the rows are converted
        // and the row set cleaned up.
        DbRowSet rowSet = findByParams(dbHelper, TABLE_NAME, projection, params);
        return (rowSet == null) ? null : createFromRowSet(rowSet);
    }

    public static List<PendingSurveyTarget> findAllByParams(DbHelper dbHelper, Map<String, Object> params) {
        return findAllByParams(dbHelper, PROJECTION, params);
    }

    public static List<PendingSurveyTarget> findAllByParams(DbHelper dbHelper, String[] projection,
                        Map<String, Object> params) {

        // Returns every matching pending target as a list, which is empty when the view has no
        // matching rows.
        DbRowSet rowSet = findByParams(dbHelper, TABLE_NAME, projection, params);
        return (rowSet == null) ? null : createAllFromRowSet(rowSet);
    }

    public static DbRowSet findRowSetByParams(DbHelper dbHelper, Map<String, Object> params) {
        return findRowSetByParams(dbHelper, PROJECTION, params);
    }

    /**
     * Returns the view's row set still open; the caller must clean it up or hand it to a create
     * method.
     */
    public static DbRowSet findRowSetByParams(DbHelper dbHelper, String[] projection,
                                              Map<String, Object> params) {
        return findByParams(dbHelper, TABLE_NAME, projection, params);
    }

    /**
     * Builds each row in turn and returns only the last row's object, or null when the row set is
     * empty.
     */
    public static PendingSurveyTarget createFromRowSet(DbRowSet rowSet,
                                                                 boolean cleanupRowSet) {

        PendingSurveyTarget instance = null;

        // moveToFirst restarts the walk, so a row set already read elsewhere is read again from
        // the top.
        for (rowSet.moveToFirst(); !rowSet.isAfterLast(); rowSet.moveToNext()) {
            instance = PendingSurveyTarget.getEmptyInstance(rowSet);
            instance.initFromRowSet(rowSet);
        }

        // The row set is released only after the loop and only when the flag is true; with false,
        // the caller keeps ownership.
        if (cleanupRowSet)
            rowSet.cleanup();

        return instance;
    }

    public static PendingSurveyTarget createFromRowSet(DbRowSet rowSet) {
        return createFromRowSet(rowSet, true);
    }

    public static List<PendingSurveyTarget> createAllFromRowSet(DbRowSet rowSet) {
        return createAllFromRowSet(rowSet, true);
    }

    /**
     * Adds one object per row in row-set order, so zero rows give an empty list rather than null.
     */
    public static List<PendingSurveyTarget> createAllFromRowSet(DbRowSet rowSet,
                                                                            boolean cleanupRowSet) {

        List<PendingSurveyTarget> list = new ArrayList<PendingSurveyTarget>();

        for (rowSet.moveToFirst(); !rowSet.isAfterLast(); rowSet.moveToNext()) {
            PendingSurveyTarget instance = PendingSurveyTarget.getEmptyInstance(rowSet);
            instance.initFromRowSet(rowSet);
            list.add(instance);
        }

        if (cleanupRowSet)
            rowSet.cleanup();

        return list;
    }

    /**
     * Hands the list to DbHelper with the view name as the table.
     */
    public static void batchProcess(DbHelper dbHelper, List<DbOperation> dbOps) throws Exception {
        dbHelper.batchProcess(dbOps, TABLE_NAME);
    }

    public static void processOperation(DbHelper dbHelper, DbOperation dbOp) throws Exception {
        dbHelper.processOperation(dbOp, TABLE_NAME);
    }

    public static long processInsertOperation(DbHelper dbHelper, DbOperation dbOp)
                                                                throws Exception {
        return dbHelper.processInsertOperation(dbOp);
    }

    public void initFromRowSet(DbRowSet rowSet) {
        for (String cn : rowSet.getColumnNames()) {
            // Sets only fields whose columns are present, leaving the rest at 0, null or false.
            // required becomes true only when the column holds exactly 1, so 0, 2 or any other
            // integer all give false.
            if (cn.equals(COL_ID))
                this.id = rowSet.getLong(COL_ID);
            else if (cn.equals(COL_SURVEY_ID))
                this.surveyId = rowSet.getLong(COL_SURVEY_ID);
            else if (cn.equals(COL_SURVEY_LINK_TEXT))
                this.surveyLinkText = rowSet.getString(COL_SURVEY_LINK_TEXT);
            else if (cn.equals(COL_SURVEY_LINK_URL))
                this.surveyLinkUrl = rowSet.getString(COL_SURVEY_LINK_URL);
            else if (cn.equals(COL_SURVEY_TITLE))
                this.surveyTitle = rowSet.getString(COL_SURVEY_TITLE);
            else if (cn.equals(COL_ACTIVATION_TIME))
                this.activationTime = rowSet.getString(COL_ACTIVATION_TIME);
            else if (cn.equals(COL_REQUIRED))
                this.required = rowSet.getInt(COL_REQUIRED).intValue() == 1;
            else if (cn.equals(COL_DISPLAY_VALUE))
                this.displayValue = rowSet.getString(COL_DISPLAY_VALUE);
            else if (cn.equals(COL_START))
                this.start = rowSet.getString(COL_START);
            else if (cn.equals(COL_FINISH))
                this.finish = rowSet.getString(COL_FINISH);
        }
    }
}
