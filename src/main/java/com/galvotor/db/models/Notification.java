/*
 * Abstract base for synced notifications, plus the static driver that handles them. processAll
 * reads the notifications table ordered by id and keeps the unprocessed rows in memory. It cleans
 * up the row set before any updates run. For each kept row it builds a subclass by reflection from
 * the type and scope, sets its config and parsed target ids, calls process, and then marks the row
 * processed. setConfig and setTargetIds are both called before process.
 */
package com.galvotor.db.models;

import com.galvotor.db.AppConfig;
import com.galvotor.db.ColumnValues;
import com.galvotor.db.DbHelper;
import com.galvotor.db.DbOperation;
import com.galvotor.db.DbRowSet;
import com.galvotor.db.models.gen.BaseNotification;
import com.galvotor.db.querybuilders.QueryBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A synced notification; the subclass named after its type and scope processes it against the
 * config it was given.
 */
public abstract class Notification extends BaseNotification {
    /**
     * Config whose database this notification works on; processAll picks it per row by scope.
     */
    private AppConfig config;
    private List<Long> targetIds;

    public abstract void process() throws Exception;

    public AppConfig getConfig() {
        return config;
    }

    public void setConfig(AppConfig config) {
        this.config = config;
    }

    public List<Long> getTargetIds() {
        return targetIds;
    }

    public void setTargetIds(List<Long> targetIds) {
        this.targetIds = targetIds;
    }

    /**
     * Processes each unprocessed notification of the conference once, oldest first, with the
     * class in db.models.notifications named after its type and scope ("event_deleted" in
     * "conference": EventDeletedConference); one of the conference scope works on the
     * conference's data, any other on the parent's. A type with no class is only marked processed.
     */
    public static void processAll(AppConfig parentConferenceConfig, AppConfig config) throws Exception {
        DbHelper dbHelper = config.getDbHelper();
        List<String[]> notifications = new ArrayList<String[]>();
        DbRowSet rowSet = findByParams(dbHelper, TABLE_NAME, PROJECTION,
                Collections.<String, Object>singletonMap(QueryBuilder.ORDER_PARAM, COL_ID));
        if (rowSet == null) {
            return;
        }
        for (rowSet.moveToFirst(); !rowSet.isAfterLast(); rowSet.moveToNext()) {
            // A processed value of NULL or anything other than 1 counts as pending; comparing
            // through Integer.equals also copes with a null getInt result.
            if (!Integer.valueOf(1).equals(rowSet.getInt(COL_PROCESSED))) {
                notifications.add(new String[] {rowSet.getString(COL_ID), rowSet.getString(COL_TYPE),
                        rowSet.getString(COL_SCOPE), rowSet.getString(COL_TARGET_IDS)});
            }
        }
        rowSet.cleanup();

        for (String[] row : notifications) {
            Notification notification = newInstance(row[1], row[2]);
            if (notification != null) {
                notification.setConfig("conference".equals(row[2]) ? config : parentConferenceConfig);
                List<Long> ids = new ArrayList<Long>();
                // Target ids are a comma list: "5,,7" gives [5, 7] and a null column gives an
                // empty list. A non-numeric part throws NumberFormatException and ends the run
                // before this row is marked.
                for (String id : row[3] == null ? new String[0] : row[3].split(",")) {
                    if (id.length() > 0) {
                        ids.add(Long.valueOf(id));
                    }
                }
                notification.setTargetIds(ids);
                notification.process();
            }
            // The row is marked only after process returns, so a process that throws leaves it
            // pending for the next run. Rows with no matching class are still marked.
            ColumnValues values = dbHelper.newColumnValues();
            values.put(COL_PROCESSED, Integer.valueOf(1));
            DbOperation operation = new DbOperation(DbOperation.UPDATE, TABLE_NAME);
            operation.setColumnValues(values);
            operation.setSelection(COL_ID + " = ?", row[0]);
            dbHelper.processOperation(operation, TABLE_NAME);
        }
    }

    private static Notification newInstance(String type, String scope) {
        try {
            // Any failure yields null, for example a missing class, one without a usable no-arg
            // constructor, or one that is not a Notification.
            return (Notification) Class.forName(Notification.class.getPackage().getName() + ".notifications."
                    + camelCase(type) + camelCase(scope)).newInstance();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Splits on underscores and capitalizes the first letter of each non-empty part:
     * "event_deleted" gives "EventDeleted". Leading or doubled underscores add nothing.
     */
    private static String camelCase(String name) {
        StringBuilder camel = new StringBuilder();
        for (String part : name.split("_")) {
            if (part.length() > 0) {
                camel.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
            }
        }
        return camel.toString();
    }
}
