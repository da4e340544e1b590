/*
 * Builds a delete of the ui_sections rows, followed by one replace per section. Each replace holds
 * the section's title, type, position, count, and parameters serialized to JSON by Galvotor.GSON.
 */
package com.galvotor.db.readers;

import com.galvotor.api.Galvotor;
import com.galvotor.api.dto.UiSectionDTO;
import com.galvotor.db.ColumnValues;
import com.galvotor.db.DbHelper;
import com.galvotor.db.DbOperation;

import java.util.ArrayList;
import java.util.List;

/**
 * Replaces the whole "ui_sections" table with the dashboard the server sends; a section's
 * parameters are kept as JSON.
 */
public class UiSectionReader extends BaseReader {

    public UiSectionReader(DbHelper dbHelper) {
        super(dbHelper);
    }

    public List<DbOperation> parse(List<UiSectionDTO> uiSections) {
        List<DbOperation> operations = new ArrayList<DbOperation>();
        // Comes first so that the table ends up holding exactly the sections passed in. An empty
        // list empties the table.
        operations.add(newDeleteOperation("ui_sections"));

        for (UiSectionDTO uiSection : uiSections) {
            ColumnValues values = newColumnValues();
            values.put("_id", Long.valueOf(uiSection.id));
            values.put("title", uiSection.title);
            values.put("type", uiSection.type);
            values.put("position", Integer.valueOf(uiSection.position));
            values.put("count", Integer.valueOf(uiSection.count));
            // A missing parameters object is stored as SQL NULL rather than passed to the
            // serializer. Anything reading this column sees either NULL or a JSON string.
            values.put("parameters", uiSection.parameters == null ? null : Galvotor.GSON.toJson(uiSection.parameters));

            DbOperation insertOpera = newReplaceOperation("ui_sections");
            insertOpera.setColumnValues(values);
            operations.add(insertOpera);
        }
        return operations;
    }
}
