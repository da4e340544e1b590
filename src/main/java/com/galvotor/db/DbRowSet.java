package com.galvotor.db;

/**
 * Rows of a query result with a cursor position. SQL NULL reads as null.
 */
public interface DbRowSet {
    void moveToFirst();

    boolean isAfterLast();

    void moveToNext();

    void cleanup();

    String[] getColumnNames();

    String getString(String column);

    Long getLong(String column);

    /**
     * Null for SQL NULL, so check before unboxing.
     */
    Integer getInt(String column);
}
