/*
 * Turns an item's address DTOs into operations that reset its rows in the addresses table. It
 * first adds a delete of the rows owned by the item (z_id, z_type_id), then one replace per
 * address tagged with that owner.
 */
package com.galvotor.db.readers;

import com.galvotor.api.dto.AddressDTO;
import com.galvotor.db.ColumnValues;
import com.galvotor.db.DbHelper;
import com.galvotor.db.DbOperation;

import java.util.ArrayList;
import java.util.List;

/**
 * Replaces an item's addresses.
 */
public class AddressReader extends BaseReader {

    public AddressReader(DbHelper dbHelper) {
        super(dbHelper);
    }

    public List<DbOperation> parse(long ownerId, int ownerTypeId, List<AddressDTO> items) {
        List<DbOperation> operations = new ArrayList<DbOperation>();
        // The delete comes first in the list so that, run in order, it clears stale addresses
        // before the new rows are written; after it runs, only the addresses in this list are left
        // for the item.
        operations.add(newDeleteOwnedOperation("addresses", ownerId, ownerTypeId));
        // A null list still returns the delete, which leaves the item with no addresses.
        if (items == null) {
            return operations;
        }

        for (AddressDTO item : items) {
            ColumnValues values = newColumnValues();
            values.put("_id", Long.valueOf(item.id));
            // Each row records its owner so that the next parse for the same item can delete it.
            values.put("z_id", Long.valueOf(ownerId));
            values.put("z_type_id", Integer.valueOf(ownerTypeId));
            values.put("street", item.street);
            values.put("city", item.city);
            values.put("state", item.state);
            values.put("zip", item.zip);
            values.put("country", item.country);
            DbOperation insertOpera = newReplaceOperation("addresses");
            insertOpera.setColumnValues(values);
            operations.add(insertOpera);
        }
        return operations;
    }
}
