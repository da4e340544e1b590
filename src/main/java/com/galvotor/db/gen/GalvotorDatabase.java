package com.galvotor.db.gen;

import com.galvotor.db.models.Conference;

/**
 * Schema of the shared galvotor database: the conferences.
 */
public class GalvotorDatabase {
    /**
     * One statement each, all for the conference table.
     */
    public static final String[] CREATE_STATEMENTS = {Conference.CREATE_SQL};
    public static final String[] DROP_STATEMENTS = {Conference.DROP_SQL};
    public static final String[] DELETE_STATEMENTS = {Conference.DELETE_SQL};
}
