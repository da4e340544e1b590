/*
 * Maps each note DTO to one replace operation on the notes table, storing its id, update time,
 * content and the item the note is about. Unlike the banner reader, no delete is issued, so this
 * code leaves alone any stored notes that are not in the list.
 */
package com.galvotor.db.readers;

import com.galvotor.api.dto.NoteDTO;
import com.galvotor.db.ColumnValues;
import com.galvotor.db.DbConstants;
import com.galvotor.db.DbHelper;
import com.galvotor.db.DbOperation;

import java.util.ArrayList;
import java.util.List;

public class NoteReader extends BaseReader {

    public NoteReader(DbHelper dbHelper) {
        super(dbHelper);
    }

    public List<DbOperation> parse(List<NoteDTO> Notes) {
        List<DbOperation> operations = new ArrayList<DbOperation>();
        DbOperation insertOpera = null;

        for (NoteDTO currNote : Notes) {
            insertOpera = newReplaceOperation("notes");
            insertOpera.setColumnValues(getColumnValues(currNote));
            operations.add(insertOpera);
        }
        return operations;
    }

    public ColumnValues getColumnValues(NoteDTO note) {
        ColumnValues values = newColumnValues();

        values.put("_id", Long.valueOf(note.id));
        values.put("updated_on", note.updatedOn);
        values.put("content", note.content);

        // meeting ids are stored negated, with a fixed type id
        long aboutId = note.about.id;
        // Example: a note about meeting 17 gets about_id -17 and about_type_id 4. Any other type
        // keeps its id as is and takes its type id from DbConstants.TYPES, keyed by the type
        // string.
        if (note.about.type.equals("meeting")) {
            values.put("about_id", Long.valueOf(-aboutId)); // flip sign
            values.put("about_type_id", Integer.valueOf(4));
        } else {
            values.put("about_id", Long.valueOf(aboutId));
            values.put("about_type_id", DbConstants.TYPES.get(note.about.type));
        }

        return values;
    }
}
