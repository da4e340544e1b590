package com.galvotor.db.readers;

import com.galvotor.db.ColumnValues;
import com.galvotor.db.DbHelper;
import com.galvotor.db.DbOperation;

/**
 * The "items" row of an event, exhibitor or poster: the shared index the lists, search and joins
 * of every item type go through.
 */
public class ItemReader extends BaseReader {

    public ItemReader(DbHelper dbHelper) {
        super(dbHelper);
    }

    /**
     * One replace on "items" for the owner's id and type id. search_value starts as a copy of
     * displayValue. iconUri may be null, as poster and meeting rows pass.
     */
    public DbOperation parse(long id, int typeId, String displayValue, String iconUri) {
        ColumnValues values = newColumnValues();
        values.put("z_id", Long.valueOf(id));
        values.put("z_type_id", Integer.valueOf(typeId));
        values.put("display_value", displayValue);
        values.put("search_value", displayValue);
        values.put("icon_uri", iconUri);

        DbOperation insertOpera = newReplaceOperation("items");
        insertOpera.setColumnValues(values);
        return insertOpera;
    }
}
