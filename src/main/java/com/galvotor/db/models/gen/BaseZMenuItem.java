/*
 * Describes the menu_items table and loads the whole menu as ZMenuItem objects. findAll asks
 * findByParams for the table's rows ordered by position, maps each row with initFromRowSet and
 * releases the row set itself, so callers only ever see the finished list.
 */
package com.galvotor.db.models.gen;

import com.galvotor.db.DbHelper;
import com.galvotor.db.DbRowSet;
import com.galvotor.db.models.BaseModel;
import com.galvotor.db.models.ZMenuItem;
import com.galvotor.db.querybuilders.QueryBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Column names, SQL and row mapping for the menu_items table.
 */
public class BaseZMenuItem extends BaseModel {

    public static final String TABLE_NAME        = "menu_items";

    public static final String COL_ID            = "_id";
    public static final String COL_TITLE         = "title";
    public static final String COL_ACTION_TYPE   = "action_type";
    public static final String COL_POSITION      = "position";

    public static final String CREATE_SQL        =
        "CREATE TABLE " + TABLE_NAME + " (" +
            "_id INTEGER PRIMARY KEY, " +
            "title TEXT, " +
            "action_type TEXT, " +
            "position INTEGER" +
        ");";
    public static final String DROP_SQL          = "DROP TABLE IF EXISTS " + TABLE_NAME + ";";
    public static final String DELETE_SQL        = "DELETE FROM " + TABLE_NAME + ";";
    public static final String[] PROJECTION      = new String[] {
        COL_ID, COL_TITLE, COL_ACTION_TYPE, COL_POSITION
    };

    public static final Map<String, String> PROJECTION_MAP = projectionMap(TABLE_NAME, PROJECTION);

    /**
     * position has no field; the menu order exists only as the order of the list findAll returns.
     */
    public long id;
    public String title;
    public String actionType;

    public String getTitle() {
        return title;
    }

    public String getActionType() {
        return actionType;
    }

    /**
     * The menu in position order; empty when the query fails.
     */
    public static List<ZMenuItem> findAll(DbHelper dbHelper) {
        Map<String, Object> params = new HashMap<String, Object>();
        // The only parameter passed is the ordering, by the position column.
        params.put(QueryBuilder.ORDER_PARAM, COL_POSITION);
        DbRowSet rowSet = findByParams(dbHelper, TABLE_NAME, PROJECTION, params);
        List<ZMenuItem> items = new ArrayList<ZMenuItem>();
        // A null row set is treated as no rows, so callers always get a list, never null.
        if (rowSet != null) {
            for (rowSet.moveToFirst(); !rowSet.isAfterLast(); rowSet.moveToNext()) {
                ZMenuItem item = new ZMenuItem();
                item.initFromRowSet(rowSet);
                items.add(item);
            }
            // This is released here after the loop; the items keep only the long and String values
            // already read, so they stay usable after cleanup.
            rowSet.cleanup();
        }
        return items;
    }

    public void initFromRowSet(DbRowSet rowSet) {
        // Unlike the leaderboard and user mappers, this reads _id, title and action_type without
        // checking the column list, so the row set has to contain all three.
        this.id = rowSet.getLong(COL_ID);
        this.title = rowSet.getString(COL_TITLE);
        this.actionType = rowSet.getString(COL_ACTION_TYPE);
    }
}
