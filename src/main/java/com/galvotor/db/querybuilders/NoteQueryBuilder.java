/*
 * Builds queries on the notes table with Note's projection map, and returns Note's full column
 * list as the default projection.
 */
package com.galvotor.db.querybuilders;

import com.galvotor.db.models.Note;

import java.util.Map;

public class NoteQueryBuilder extends QueryBuilder {
    public NoteQueryBuilder(String[] projection, Map<String, Object> params) {
        super("notes", Note.PROJECTION_MAP, projection, params);
    }

    @Override
    public String[] getDefaultProjection() {
        return Note.PROJECTION;
    }
}
