/*
 * For each poster, replaces its posters row and then its items row under type id 7. The title
 * serves as both display and search value.
 */
package com.galvotor.db.readers;

import com.galvotor.api.dto.PosterDTO;
import com.galvotor.db.ColumnValues;
import com.galvotor.db.DbHelper;
import com.galvotor.db.DbOperation;

import java.util.ArrayList;
import java.util.List;

/**
 * Replaces posters with their items row.
 */
public class PosterReader extends BaseReader {

    public PosterReader(DbHelper dbHelper) {
        super(dbHelper);
    }

    public List<DbOperation> parse(List<PosterDTO> posters) {
        List<DbOperation> operations = new ArrayList<DbOperation>();

        for (PosterDTO poster : posters) {
            ColumnValues values = newColumnValues();
            values.put("_id", Long.valueOf(poster.id));
            values.put("title", poster.title);

            DbOperation insertOpera = newReplaceOperation("posters");
            insertOpera.setColumnValues(values);
            operations.add(insertOpera);

            // Posters have no icon here, so the items row gets null.
            operations.add(new ItemReader(getDbHelper()).parse(poster.id, 7, poster.title, null));
        }
        return operations;
    }
}
