/*
 * Forwards each put to a single ContentValues, which AndroidDbOperation later passes to a
 * ContentProviderOperation builder.
 */
package com.galvotor.dbext;

import android.content.ContentValues;

import com.galvotor.db.ColumnValues;

/**
 * ColumnValues kept in an android ContentValues.
 */
public class AndroidColumnValues implements ColumnValues {
    private ContentValues contentValues = new ContentValues();

    /**
     * Returns the held instance itself, so puts made afterwards still show up in it.
     */
    public ContentValues getContentValues() {
        return contentValues;
    }

    @Override
    public void put(String key, String value) {
        contentValues.put(key, value);
    }

    @Override
    public void put(String key, Long value) {
        contentValues.put(key, value);
    }

    @Override
    public void put(String key, Integer value) {
        contentValues.put(key, value);
    }

    @Override
    public void putNull(String key) {
        contentValues.putNull(key);
    }
}
