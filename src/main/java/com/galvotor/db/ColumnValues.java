package com.galvotor.db;

/**
 * Column name to value pairs of one row to write.
 */
public interface ColumnValues {
    void put(String key, String value);

    void put(String key, Long value);

    void put(String key, Integer value);

    /**
     * A bare null literal is ambiguous among the put overloads; use this instead.
     */
    void putNull(String key);
}
