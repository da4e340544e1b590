/*
 * Builds queries on the tags table. Given item_id, it joins item_tags and keeps only the tags
 * linked to that item id and item_type_id.
 */
package com.galvotor.db.querybuilders;

import com.galvotor.api.utils.StringUtils;
import com.galvotor.db.models.Tag;

import java.util.Map;

public class TagQueryBuilder extends QueryBuilder {
    public TagQueryBuilder(String[] projection, Map<String, Object> params) {
        super("tags", Tag.PROJECTION_MAP, projection, params);
    }

    @Override
    public String[] getDefaultProjection() {
        return Tag.PROJECTION;
    }

    @Override
    public void readParams() {
        super.readParams();

        readItem();
    }

    //// PARAMS ////

    public static final String ITEM_ID_PARAM = "item_id";
    public static final String ITEM_TYPE_ID_PARAM = "item_type_id";

    /**
     * Keeps the tags of the item given by item_id and item_type_id.
     */
    public void readItem() {
        String itemId = getQueryParameter(ITEM_ID_PARAM);
        if (!StringUtils.isEmpty(itemId)) {
            // A plain inner JOIN drops the tags that have no item_tags row for the item.
            mSqlBuilder.joins("JOIN item_tags ON item_tags.tag_id = tags._id");
            // item_type_id is bound even when missing; if it is null, the type comparison is never
            // true in SQL and no tag matches.
            mSqlBuilder.where("item_tags.z_id = ? AND item_tags.z_type_id = ?", itemId, getQueryParameter(ITEM_TYPE_ID_PARAM));
        }
    }
}
