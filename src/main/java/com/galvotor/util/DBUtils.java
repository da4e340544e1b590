package com.galvotor.util;

import android.content.Context;

import com.galvotor.dbext.ConferenceSQLiteOpenHelper;

/**
 * closeDB and reopenDB are used as a pair around replacing the database file, so no query reads
 * the old file through a stale connection.
 */
public class DBUtils {

    /**
     * Closes the conference database so that its file can be replaced.
     */
    public static void closeDB(Context context, String dbName) {
        ConferenceSQLiteOpenHelper.getInstance(context, dbName).close();
    }

    /**
     * Puts a new helper in place for the database, so the next query opens the file as it is now.
     */
    public static void reopenDB(Context context, String dbName) {
        // Registers a fresh helper for dbName instead of reusing the one closeDB closed.
        ConferenceSQLiteOpenHelper.setInstance(dbName, new ConferenceSQLiteOpenHelper(context, dbName));
    }
}
