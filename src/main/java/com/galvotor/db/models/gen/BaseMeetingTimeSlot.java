/*
 * Maps the meeting_time_slots table, which holds start and finish text and has no id column, to
 * MeetingTimeSlot objects. Queries go through the inherited findByParams with this table's name
 * and return a DbRowSet or null. createFromRowSet and createAllFromRowSet walk its rows, creating
 * each object with getEmptyInstance and filling it with initFromRowSet, and clean up the row set
 * by default. Writes are DbOperation objects passed to DbHelper.
 */
package com.galvotor.db.models.gen;

import com.galvotor.db.DbHelper;
import com.galvotor.db.DbOperation;
import com.galvotor.db.DbRowSet;
import com.galvotor.db.models.BaseModel;
import com.galvotor.db.models.MeetingTimeSlot;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseMeetingTimeSlot extends BaseModel {

    public static final String TABLE_NAME   = "meeting_time_slots";

    public static final String COL_START    = "start";
    public static final String COL_FINISH   = "finish";

    public static final String Q_COL_START  = TABLE_NAME + ".start";
    public static final String Q_COL_FINISH = TABLE_NAME + ".finish";

    /**
     * Both columns are NOT NULL text and no primary key is declared, so there is no _id and no
     * findById here; rows can only be picked by params.
     */
    public static final String CREATE_SQL   =
        "CREATE TABLE " + TABLE_NAME + " (" +
            "start TEXT NOT NULL, " +
            "finish TEXT NOT NULL" +
        ");";
    public static final String DROP_SQL     = "DROP TABLE IF EXISTS " + TABLE_NAME + ";";
    public static final String DELETE_SQL   = "DELETE FROM " + TABLE_NAME + ";";
    /**
     * Default projection for the overloads without one; its order matches CREATE_SQL.
     */
    public static final String[] PROJECTION = new String[] {
        COL_START, COL_FINISH
    };

    /**
     * Maps start and finish to qualified expressions such as "meeting_time_slots.start AS start";
     * the static block fills it once.
     */
    public static final Map<String, String> PROJECTION_MAP;

    static {
        PROJECTION_MAP = new HashMap<String, String>();
        PROJECTION_MAP.put(COL_START,   TABLE_NAME + ".start AS start");
        PROJECTION_MAP.put(COL_FINISH,  TABLE_NAME + ".finish AS finish");
    }

    public String start;
    public String finish;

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
     * Ignores the row set and returns a new MeetingTimeSlot. Callers reach it as
     * MeetingTimeSlot.getEmptyInstance, so a same-signature static method in MeetingTimeSlot would
     * hide this one.
     */
    public static MeetingTimeSlot getEmptyInstance(DbRowSet rowSet) {
        return new MeetingTimeSlot();
    }

    public static MeetingTimeSlot findByParams(DbHelper dbHelper, Map<String, Object> params) {
        return findByParams(dbHelper, PROJECTION, params);
    }

    public static MeetingTimeSlot findByParams(DbHelper dbHelper, String[] projection,
                            Map<String, Object> params) {

        // A null row set gives null; otherwise createFromRowSet reads the row set and cleans it
        // up.
        DbRowSet rowSet = findByParams(dbHelper, TABLE_NAME, projection, params);
        return (rowSet == null) ? null : createFromRowSet(rowSet);
    }

    public static List<MeetingTimeSlot> findAllByParams(DbHelper dbHelper, Map<String, Object> params) {
        return findAllByParams(dbHelper, PROJECTION, params);
    }

    public static List<MeetingTimeSlot> findAllByParams(DbHelper dbHelper, String[] projection,
                        Map<String, Object> params) {

        DbRowSet rowSet = findByParams(dbHelper, TABLE_NAME, projection, params);
        return (rowSet == null) ? null : createAllFromRowSet(rowSet);
    }

    public static DbRowSet findRowSetByParams(DbHelper dbHelper, Map<String, Object> params) {
        return findRowSetByParams(dbHelper, PROJECTION, params);
    }

    /**
     * Returns the row set still open; the caller must clean it up or pass it to a create method.
     */
    public static DbRowSet findRowSetByParams(DbHelper dbHelper, String[] projection,
                                              Map<String, Object> params) {
        return findByParams(dbHelper, TABLE_NAME, projection, params);
    }

    /**
     * When there are several rows, each is built but only the last one is returned; when there are
     * none, the result is null.
     */
    public static MeetingTimeSlot createFromRowSet(DbRowSet rowSet,
                                                                 boolean cleanupRowSet) {

        MeetingTimeSlot instance = null;

        for (rowSet.moveToFirst(); !rowSet.isAfterLast(); rowSet.moveToNext()) {
            instance = MeetingTimeSlot.getEmptyInstance(rowSet);
            instance.initFromRowSet(rowSet);
        }

        if (cleanupRowSet)
            rowSet.cleanup();

        return instance;
    }

    public static MeetingTimeSlot createFromRowSet(DbRowSet rowSet) {
        return createFromRowSet(rowSet, true);
    }

    public static List<MeetingTimeSlot> createAllFromRowSet(DbRowSet rowSet) {
        return createAllFromRowSet(rowSet, true);
    }

    /**
     * Adds one object per row in order, so zero rows give an empty list.
     */
    public static List<MeetingTimeSlot> createAllFromRowSet(DbRowSet rowSet,
                                                                            boolean cleanupRowSet) {

        List<MeetingTimeSlot> list = new ArrayList<MeetingTimeSlot>();

        for (rowSet.moveToFirst(); !rowSet.isAfterLast(); rowSet.moveToNext()) {
            MeetingTimeSlot instance = MeetingTimeSlot.getEmptyInstance(rowSet);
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

    public static long processInsertOperation(DbHelper dbHelper, DbOperation dbOp)
                                                                throws Exception {
        return dbHelper.processInsertOperation(dbOp);
    }

    /**
     * Reads only columns present in the row set; with projection {COL_START}, finish stays null.
     */
    public void initFromRowSet(DbRowSet rowSet) {
        for (String cn : rowSet.getColumnNames()) {
            if (cn.equals(COL_START))
                this.start = rowSet.getString(COL_START);
            else if (cn.equals(COL_FINISH))
                this.finish = rowSet.getString(COL_FINISH);
        }
    }
}
