/*
 * Turns account tag DTOs into replace operations on the tags table, one per tag, with its id and
 * name. Nothing is deleted first, so stored tags missing from the list stay.
 */
package com.galvotor.db.readers;

import com.galvotor.api.dto.AccountTagDTO;
import com.galvotor.db.ColumnValues;
import com.galvotor.db.DbHelper;
import com.galvotor.db.DbOperation;

import java.util.ArrayList;
import java.util.List;

/**
 * Replaces the account tags in the "tags" table.
 */
public class AccountTagReader extends BaseReader {

    public AccountTagReader(DbHelper dbHelper) {
        super(dbHelper);
    }

    public List<DbOperation> parse(List<AccountTagDTO> tags) {
        List<DbOperation> operations = new ArrayList<DbOperation>();

        // An empty list gives an empty list of operations; a null list throws NullPointerException
        // here.
        for (AccountTagDTO tag : tags) {
            ColumnValues values = newColumnValues();
            values.put("_id", Long.valueOf(tag.id));
            values.put("name", tag.name);

            DbOperation insertOpera = newReplaceOperation("tags");
            insertOpera.setColumnValues(values);
            operations.add(insertOpera);
        }
        return operations;
    }
}
