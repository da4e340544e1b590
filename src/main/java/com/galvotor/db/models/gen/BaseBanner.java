/*
 * Maps the banners table to Banner objects and back. Constants hold the table name, the column
 * names, the DDL and the default projection, and the public fields hold one row. A lookup goes
 * from findById or findByParams through the inherited four-argument findByParams, which yields a
 * DbRowSet or null. createFromRowSet or createAllFromRowSet then walk the rows, building each
 * object with getEmptyInstance and filling it with initFromRowSet, and clean up the row set by
 * default. Writes are DbOperation objects handed to DbHelper.
 */
package com.galvotor.db.models.gen;

import com.galvotor.db.DbHelper;
import com.galvotor.db.DbOperation;
import com.galvotor.db.DbRowSet;
import com.galvotor.db.models.Banner;
import com.galvotor.db.models.BaseModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseBanner extends BaseModel {

    /**
     * Table name shared by the DDL, the qualified column constants and every query and batch call
     * below.
     */
    public static final String TABLE_NAME               = "banners";

    public static final String COL_ID                   = "_id";
    public static final String COL_TITLE                = "title";
    public static final String COL_WEIGHT               = "weight";
    public static final String COL_TARGET_URI           = "target_uri";
    public static final String COL_PORTRAIT_IMAGE_URI   = "portrait_image_uri";
    public static final String COL_LANDSCAPE_IMAGE_URI  = "landscape_image_uri";

    public static final String Q_COL_ID                 = TABLE_NAME + "._id";
    public static final String Q_COL_TITLE              = TABLE_NAME + ".title";
    public static final String Q_COL_WEIGHT             = TABLE_NAME + ".weight";
    public static final String Q_COL_TARGET_URI         = TABLE_NAME + ".target_uri";
    public static final String Q_COL_PORTRAIT_IMAGE_URI = TABLE_NAME + ".portrait_image_uri";
    public static final String Q_COL_LANDSCAPE_IMAGE_URI= TABLE_NAME + ".landscape_image_uri";

    /**
     * Only _id is generated by SQLite. Because of NOT NULL, title and weight must be supplied on
     * insert, while the three URI columns may stay null.
     */
    public static final String CREATE_SQL               =
        "CREATE TABLE " + TABLE_NAME + " (" +
            "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
            "title TEXT NOT NULL, " +
            "weight INTEGER NOT NULL, " +
            "target_uri TEXT, " +
            "portrait_image_uri TEXT, " +
            "landscape_image_uri TEXT" +
        ");";
    public static final String DROP_SQL                 = "DROP TABLE IF EXISTS " + TABLE_NAME + ";";
    public static final String DELETE_SQL               = "DELETE FROM " + TABLE_NAME + ";";
    /**
     * Default column list for the overloads that take no projection; its order matches CREATE_SQL.
     */
    public static final String[] PROJECTION             = new String[] {
        COL_ID, COL_TITLE, COL_WEIGHT, COL_TARGET_URI, COL_PORTRAIT_IMAGE_URI, COL_LANDSCAPE_IMAGE_URI
    };

    /**
     * Maps each bare column name to a "banners.col AS col" expression, so a qualified column keeps
     * its bare name in results; for example, title maps to "banners.title AS title".
     */
    public static final Map<String, String> PROJECTION_MAP;

    static {
        PROJECTION_MAP = new HashMap<String, String>();
        PROJECTION_MAP.put(COL_ID,                  TABLE_NAME + "._id AS _id");
        PROJECTION_MAP.put(COL_TITLE,               TABLE_NAME + ".title AS title");
        PROJECTION_MAP.put(COL_WEIGHT,              TABLE_NAME + ".weight AS weight");
        PROJECTION_MAP.put(COL_TARGET_URI,          TABLE_NAME + ".target_uri AS target_uri");
        PROJECTION_MAP.put(COL_PORTRAIT_IMAGE_URI,  TABLE_NAME + ".portrait_image_uri AS portrait_image_uri");
        PROJECTION_MAP.put(COL_LANDSCAPE_IMAGE_URI, TABLE_NAME + ".landscape_image_uri AS landscape_image_uri");
    }

    public long id;
    public String title;
    public int weight;
    public String targetUri;
    public String portraitImageUri;
    public String landscapeImageUri;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public String getTargetUri() {
        return targetUri;
    }

    public void setTargetUri(String targetUri) {
        this.targetUri = targetUri;
    }

    public String getPortraitImageUri() {
        return portraitImageUri;
    }

    public void setPortraitImageUri(String portraitImageUri) {
        this.portraitImageUri = portraitImageUri;
    }

    public String getLandscapeImageUri() {
        return landscapeImageUri;
    }

    public void setLandscapeImageUri(String landscapeImageUri) {
        this.landscapeImageUri = landscapeImageUri;
    }

    public static Banner findById(DbHelper dbHelper, long id) {
        return findById(dbHelper, PROJECTION, id);
    }

    /**
     * Wraps the id in a one-entry params map under the key "id" and defers to findByParams. The
     * result is null when no row set or no row comes back.
     */
    public static Banner findById(DbHelper dbHelper, String[] projection, long id) {
        Map<String, Object> params = new HashMap<String, Object>();

        params.put("id", id);
        return findByParams(dbHelper, projection, params);
    }

    /**
     * Ignores the row set and returns a fresh Banner. The create methods call it as
     * Banner.getEmptyInstance, so a static method with the same signature in Banner would hide
     * this one.
     */
    public static Banner getEmptyInstance(DbRowSet rowSet) {
        return new Banner();
    }

    public static Banner findByParams(DbHelper dbHelper, Map<String, Object> params) {
        return findByParams(dbHelper, PROJECTION, params);
    }

    /**
     * Calls the inherited four-argument findByParams with this table's name; the local overloads
     * take two or three arguments, so this does not recurse.
     */
    public static Banner findByParams(DbHelper dbHelper, String[] projection,
                            Map<String, Object> params) {

        DbRowSet rowSet = findByParams(dbHelper, TABLE_NAME, projection, params);
        return (rowSet == null) ? null : createFromRowSet(rowSet);
    }

    public static List<Banner> findAllByParams(DbHelper dbHelper, Map<String, Object> params) {
        return findAllByParams(dbHelper, PROJECTION, params);
    }

    public static List<Banner> findAllByParams(DbHelper dbHelper, String[] projection,
                        Map<String, Object> params) {

        // Runs the same query as findByParams but keeps every row. A row set with no rows gives an
        // empty list, while a null row set gives null.
        DbRowSet rowSet = findByParams(dbHelper, TABLE_NAME, projection, params);
        return (rowSet == null) ? null : createAllFromRowSet(rowSet);
    }

    public static DbRowSet findRowSetByParams(DbHelper dbHelper, Map<String, Object> params) {
        return findRowSetByParams(dbHelper, PROJECTION, params);
    }

    /**
     * Returns the raw row set without cleaning it up. The caller owns it and must call cleanup or
     * pass it to a create method.
     */
    public static DbRowSet findRowSetByParams(DbHelper dbHelper, String[] projection,
                                              Map<String, Object> params) {
        return findByParams(dbHelper, TABLE_NAME, projection, params);
    }

    /**
     * Builds an object for every row but returns only the one from the last row, and returns null
     * when there are no rows. Passing false for cleanupRowSet leaves the row set for the caller to
     * release.
     */
    public static Banner createFromRowSet(DbRowSet rowSet,
                                                                 boolean cleanupRowSet) {

        Banner instance = null;

        for (rowSet.moveToFirst(); !rowSet.isAfterLast(); rowSet.moveToNext()) {
            instance = Banner.getEmptyInstance(rowSet);
            instance.initFromRowSet(rowSet);
        }

        if (cleanupRowSet)
            rowSet.cleanup();

        return instance;
    }

    public static Banner createFromRowSet(DbRowSet rowSet) {
        return createFromRowSet(rowSet, true);
    }

    public static List<Banner> createAllFromRowSet(DbRowSet rowSet) {
        return createAllFromRowSet(rowSet, true);
    }

    /**
     * Appends one object per row in row-set order, so three rows give a list of three and zero
     * rows an empty list.
     */
    public static List<Banner> createAllFromRowSet(DbRowSet rowSet,
                                                                            boolean cleanupRowSet) {

        List<Banner> list = new ArrayList<Banner>();

        for (rowSet.moveToFirst(); !rowSet.isAfterLast(); rowSet.moveToNext()) {
            Banner instance = Banner.getEmptyInstance(rowSet);
            instance.initFromRowSet(rowSet);
            list.add(instance);
        }

        if (cleanupRowSet)
            rowSet.cleanup();

        return list;
    }

    public static void batchProcess(DbHelper dbHelper, List<DbOperation> dbOps) throws Exception {
        dbHelper.batchProcess(dbOps, TABLE_NAME);
    }

    public static void processOperation(DbHelper dbHelper, DbOperation dbOp) throws Exception {
        dbHelper.processOperation(dbOp, TABLE_NAME);
    }

    /**
     * Unlike batchProcess and processOperation, this passes only the operation with no table name,
     * and returns the long that DbHelper gives back.
     */
    public static long processInsertOperation(DbHelper dbHelper, DbOperation dbOp)
                                                                throws Exception {
        return dbHelper.processInsertOperation(dbOp);
    }

    /**
     * Fills only fields whose columns appear in the row set and skips any other column names. With
     * projection {COL_ID, COL_TITLE}, weight stays 0 and the URI fields stay null.
     */
    public void initFromRowSet(DbRowSet rowSet) {
        for (String cn : rowSet.getColumnNames()) {
            if (cn.equals(COL_ID))
                this.id = rowSet.getLong(COL_ID);
            else if (cn.equals(COL_TITLE))
                this.title = rowSet.getString(COL_TITLE);
            else if (cn.equals(COL_WEIGHT))
                this.weight = rowSet.getInt(COL_WEIGHT);
            else if (cn.equals(COL_TARGET_URI))
                this.targetUri = rowSet.getString(COL_TARGET_URI);
            else if (cn.equals(COL_PORTRAIT_IMAGE_URI))
                this.portraitImageUri = rowSet.getString(COL_PORTRAIT_IMAGE_URI);
            else if (cn.equals(COL_LANDSCAPE_IMAGE_URI))
                this.landscapeImageUri = rowSet.getString(COL_LANDSCAPE_IMAGE_URI);
        }
    }
}
