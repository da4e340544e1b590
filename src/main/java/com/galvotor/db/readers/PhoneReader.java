/*
 * Resets one owner's phones. It adds the delete from newDeleteOwnedOperation, then one replace per
 * phone carrying the phone's own id, the owner's z_id and z_type_id, the number and the phone
 * type.
 */
package com.galvotor.db.readers;

import com.galvotor.api.dto.PhoneDTO;
import com.galvotor.db.ColumnValues;
import com.galvotor.db.DbHelper;
import com.galvotor.db.DbOperation;

import java.util.ArrayList;
import java.util.List;

/**
 * Replaces an item's phones.
 */
public class PhoneReader extends BaseReader {

    public PhoneReader(DbHelper dbHelper) {
        super(dbHelper);
    }

    public List<DbOperation> parse(long ownerId, int ownerTypeId, List<PhoneDTO> items) {
        List<DbOperation> operations = new ArrayList<DbOperation>();
        // Added first so that, when the list runs in order, the new rows are not removed by it. A
        // null list returns only this delete.
        operations.add(newDeleteOwnedOperation("phones", ownerId, ownerTypeId));
        if (items == null) {
            return operations;
        }

        for (PhoneDTO item : items) {
            ColumnValues values = newColumnValues();
            values.put("_id", Long.valueOf(item.id));
            values.put("z_id", Long.valueOf(ownerId));
            values.put("z_type_id", Integer.valueOf(ownerTypeId));
            values.put("number", item.number);
            values.put("phone_type", item.phoneType);
            DbOperation insertOpera = newReplaceOperation("phones");
            insertOpera.setColumnValues(values);
            operations.add(insertOpera);
        }
        return operations;
    }
}
