/*
 * Adapts a Cursor that may be null to DbRowSet, for loops of the form moveToFirst, then
 * isAfterLast, then moveToNext.
 */
package com.galvotor.dbext;

import android.database.Cursor;

import com.galvotor.db.DbRowSet;

/**
 * DbRowSet over a Cursor; a null cursor reads as no rows. cleanup() closes the cursor.
 */
public class AndroidDbRowSet implements DbRowSet {
    private Cursor cursor;

    public AndroidDbRowSet(Cursor cursor) {
        this.cursor = cursor;
    }

    @Override
    public void moveToFirst() {
        if (cursor != null) {
            cursor.moveToFirst();
        }
    }

    @Override
    public boolean isAfterLast() {
        // Returns true for a null or empty cursor, so such a loop ends before reading anything.
        // moveToNext and the getters have no null check and are reached only while this returns
        // false.
        return cursor == null || cursor.getCount() == 0 || cursor.isAfterLast();
    }

    @Override
    public void moveToNext() {
        cursor.moveToNext();
    }

    @Override
    public void cleanup() {
        if (cursor != null) {
            cursor.close();
        }
    }

    @Override
    public String[] getColumnNames() {
        // Returns an empty array for a null cursor, so callers can iterate over it without a
        // check.
        return cursor == null ? new String[0] : cursor.getColumnNames();
    }

    @Override
    public String getString(String column) {
        // getColumnIndexOrThrow throws IllegalArgumentException for a column the cursor does not
        // have. A SQL NULL value comes back as null rather than 0 or an empty string; the same
        // holds for getLong and getInt.
        int index = cursor.getColumnIndexOrThrow(column);
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    @Override
    public Long getLong(String column) {
        int index = cursor.getColumnIndexOrThrow(column);
        return cursor.isNull(index) ? null : Long.valueOf(cursor.getLong(index));
    }

    @Override
    public Integer getInt(String column) {
        int index = cursor.getColumnIndexOrThrow(column);
        return cursor.isNull(index) ? null : Integer.valueOf(cursor.getInt(index));
    }
}
