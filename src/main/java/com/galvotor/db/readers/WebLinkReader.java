/*
 * Resets one owner's web links. It adds the delete from newDeleteOwnedOperation, then one replace
 * per link with the link's own id, the owner's z_id and z_type_id, the title and the url.
 */
package com.galvotor.db.readers;

import com.galvotor.api.dto.WebLinkDTO;
import com.galvotor.db.ColumnValues;
import com.galvotor.db.DbHelper;
import com.galvotor.db.DbOperation;

import java.util.ArrayList;
import java.util.List;

/**
 * Replaces an item's web_links.
 */
public class WebLinkReader extends BaseReader {

    public WebLinkReader(DbHelper dbHelper) {
        super(dbHelper);
    }

    public List<DbOperation> parse(long ownerId, int ownerTypeId, List<WebLinkDTO> items) {
        List<DbOperation> operations = new ArrayList<DbOperation>();
        // Placed before the replaces so that, when applied in order, it cannot remove them. A null
        // list returns only this delete.
        operations.add(newDeleteOwnedOperation("web_links", ownerId, ownerTypeId));
        if (items == null) {
            return operations;
        }

        for (WebLinkDTO item : items) {
            ColumnValues values = newColumnValues();
            values.put("_id", Long.valueOf(item.id));
            values.put("z_id", Long.valueOf(ownerId));
            values.put("z_type_id", Integer.valueOf(ownerTypeId));
            values.put("title", item.title);
            values.put("url", item.url);
            DbOperation insertOpera = newReplaceOperation("web_links");
            insertOpera.setColumnValues(values);
            operations.add(insertOpera);
        }
        return operations;
    }
}
