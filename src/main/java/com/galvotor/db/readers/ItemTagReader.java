/*
 * Resets one owner's tags. It first adds a delete of the owner's item_tags rows. Then, for each
 * tag, it adds a replace of the shared tags row and a replace of the link that joins the owner
 * (ownerId, ownerTypeId) to that tag.
 */
package com.galvotor.db.readers;

import com.galvotor.api.dto.TagDTO;
import com.galvotor.db.ColumnValues;
import com.galvotor.db.DbHelper;
import com.galvotor.db.DbOperation;

import java.util.ArrayList;
import java.util.List;

/**
 * Replaces an item's tags: the tags themselves and the item's item_tags links.
 */
public class ItemTagReader extends BaseReader {

    public ItemTagReader(DbHelper dbHelper) {
        super(dbHelper);
    }

    public List<DbOperation> parse(long ownerId, int ownerTypeId, List<TagDTO> tags) {
        List<DbOperation> operations = new ArrayList<DbOperation>();
        // The delete comes first, so the links added below are not removed by it when the list
        // runs in order. A null tag list returns only this delete.
        operations.add(newDeleteOwnedOperation("item_tags", ownerId, ownerTypeId));
        if (tags == null) {
            return operations;
        }

        // Tags are replaced by their own id, so a tag shared by several owners is rewritten with
        // the latest name each time it appears.
        for (TagDTO tag : tags) {
            ColumnValues tagValues = newColumnValues();
            tagValues.put("_id", Long.valueOf(tag.id));
            tagValues.put("name", tag.name);
            DbOperation tagOp = newReplaceOperation("tags");
            tagOp.setColumnValues(tagValues);
            operations.add(tagOp);

            ColumnValues linkValues = newColumnValues();
            linkValues.put("z_id", Long.valueOf(ownerId));
            linkValues.put("z_type_id", Integer.valueOf(ownerTypeId));
            linkValues.put("tag_id", Long.valueOf(tag.id));
            DbOperation linkOp = newReplaceOperation("item_tags");
            linkOp.setColumnValues(linkValues);
            operations.add(linkOp);
        }
        return operations;
    }
}
