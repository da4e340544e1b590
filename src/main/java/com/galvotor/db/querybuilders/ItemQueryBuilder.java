package com.galvotor.db.querybuilders;

import com.galvotor.api.utils.StringUtils;
import com.galvotor.db.models.Action;
import com.galvotor.db.models.Item;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Queries items, and the base of the builders for tables whose rows are items of one type: adds
 * the terms search and the discover filter (items sharing a tag with the current user).
 */
public class ItemQueryBuilder extends QueryBuilder {
    /**
     * Type id of the items each item table holds.
     */
    private static final Map<String, Integer> TABLE_TYPE_IDS = new HashMap<String, Integer>();

    static {
        // For tables other than items, readDiscover puts this id into the SQL as a literal to
        // match item_tags.z_type_id.
        TABLE_TYPE_IDS.put("users", 2);
        TABLE_TYPE_IDS.put("exhibitors", 3);
        TABLE_TYPE_IDS.put("events", 4);
        TABLE_TYPE_IDS.put("posters", 7);
    }

    public ItemQueryBuilder(String[] projection, Map<String, Object> params) {
        // In the items table, each item's own id and type sit in z_id and z_type_id.
        super("items", Item.PROJECTION_MAP, projection, params);
    }

    /**
     * Used by the item tables, such as users and exhibitors, which each pass their own table and
     * projection map.
     */
    public ItemQueryBuilder(String tableName, Map<String, String> projectionMap, String[] projection, Map<String, Object> params) {
        super(tableName, projectionMap, projection, params);
    }

    @Override
    public String[] getDefaultProjection() {
        return Item.PROJECTION;
    }

    @Override
    public void readParams() {
        super.readParams();

        // Subclasses override readTerms to search their own columns, while readDiscover stays
        // shared.
        readTerms();
        readDiscover();
    }

    //// PARAMS ////

    public static final String TERMS_PARAM = "terms";

    /**
     * Matches the term anywhere in the item's search value, case-insensitively; needs the items
     * table in the query.
     */
    public void readTerms() {
        String terms = getQueryParameter(TERMS_PARAM);
        if (!StringUtils.isEmpty(terms)) {
            mSqlBuilder.where("LOWER(items.search_value) LIKE LOWER(?)", "%" + terms + "%");
        }
    }

    public static final String DISCOVER_PARAM = "discover";

    /**
     * With discover=true keeps the rows that have one of the current_user_tag_ids (comma
     * separated) as a tag; without tag ids nothing matches.
     */
    public void readDiscover() {
        // parseBoolean is true only for "true" in any case, so a missing parameter turns discover
        // off.
        if (!Boolean.parseBoolean(getQueryParameter(DISCOVER_PARAM))) {
            return;
        }
        List<String> tagIds = new ArrayList<String>();
        String tagIdsParam = getQueryParameter(CURRENT_USER_TAG_IDS_PARAM);
        if (tagIdsParam != null) {
            // Blank entries are dropped, so "3, ,5," gives the ids "3" and "5".
            for (String tagId : tagIdsParam.split(",")) {
                if (tagId.trim().length() > 0) {
                    tagIds.add(tagId.trim());
                }
            }
        }
        if (tagIds.isEmpty()) {
            // "0" is always false, so discover without tag ids returns no rows rather than every
            // row.
            mSqlBuilder.where("0");
            return;
        }

        String table = getTableName();
        // On items, the id and type come from z_id and z_type_id. On an item table, the row id is
        // the item id and the type is the fixed id from TABLE_TYPE_IDS.
        String idColumn = table.equals("items") ? "items.z_id" : table + "._id";
        String typeColumn = table.equals("items") ? "items.z_type_id" : String.valueOf(TABLE_TYPE_IDS.get(table));
        StringBuilder placeholders = new StringBuilder();
        // Adds one placeholder per tag id, so three ids give "?, ?, ?".
        for (int i = 0; i < tagIds.size(); i++) {
            placeholders.append(i == 0 ? "?" : ", ?");
        }
        // The tag ids are bound as args; only the table's column names and its type id are
        // concatenated into the SQL.
        mSqlBuilder.where("EXISTS (SELECT 1 FROM item_tags WHERE item_tags.z_id = " + idColumn +
                " AND item_tags.z_type_id = " + typeColumn +
                " AND item_tags.tag_id IN (" + placeholders + "))", tagIds.toArray(new String[tagIds.size()]));
    }

    /**
     * Joins the count of each item's actions still waiting to be sent (grouped_actions), for the
     * pending_actions column; needs the items table in the query.
     */
    public void joinGroupedActions() {
        // The left join keeps items with no pending actions, and for them pending_actions is null
        // rather than 0.
        mSqlBuilder.joins("LEFT OUTER JOIN (SELECT target_id, target_type_id, COUNT(*) AS pending_actions " +
                "FROM actions WHERE state = " + Action.STATE_PENDING + " GROUP BY target_id, target_type_id) " +
                "AS grouped_actions ON grouped_actions.target_id = items.z_id " +
                "AND grouped_actions.target_type_id = items.z_type_id");
    }
}
