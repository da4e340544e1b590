/*
 * Manages the schema of the single shared database named by DB_NAME, using the statement lists
 * from GalvotorDatabase in the same create, drop and delete pattern as the conference helper.
 * getInstance creates the helper on first use and then returns it until setInstance replaces it.
 */
package com.galvotor.dbext;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.galvotor.BuildConfig;
import com.galvotor.db.gen.GalvotorDatabase;

/**
 * Helper for the single shared galvotor.db, with the app's version code as schema version; the
 * cached instance is set lazily without synchronization.
 */
public class GalvotorSQLiteOpenHelper extends SQLiteOpenHelper {
    public static final String DB_NAME = "galvotor.db";
    private static GalvotorSQLiteOpenHelper sInstance = null;

    public GalvotorSQLiteOpenHelper(Context context) {
        super(context, DB_NAME, null, BuildConfig.VERSION_CODE);
    }

    public static GalvotorSQLiteOpenHelper getInstance(Context context) {
        // Only the first call's context is used; later calls get the same helper.
        if (sInstance == null) {
            sInstance = new GalvotorSQLiteOpenHelper(context);
        }

        return sInstance;
    }

    public static void setInstance(GalvotorSQLiteOpenHelper db) {
        GalvotorSQLiteOpenHelper.sInstance = db;
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade drops all tables and recreates them, so stored data does not survive a change
        // of version code.
        dropDatabase(db);
        onCreate(db);
    }

    public void resetDatabase() {
        SQLiteDatabase db = getWritableDatabase();
        // The delete statements empty the tables while keeping them, and the connection is closed
        // afterwards.
        deleteDatabase(db);
        db.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.beginTransaction();
        try {
            for (String statement : GalvotorDatabase.CREATE_STATEMENTS) {
                db.execSQL(statement);
            }
            // Only reached when every create statement succeeded; otherwise endTransaction rolls
            // the whole set back.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void dropDatabase(SQLiteDatabase db) {
        db.beginTransaction();
        try {
            for (String statement : GalvotorDatabase.DROP_STATEMENTS) {
                db.execSQL(statement);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void deleteDatabase(SQLiteDatabase db) {
        db.beginTransaction();
        try {
            for (String statement : GalvotorDatabase.DELETE_STATEMENTS) {
                db.execSQL(statement);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
