/*
 * Each schema action runs its statement list from ConferenceDatabase inside one transaction.
 * getInstance creates a helper the first time a name is requested and returns that same object
 * afterwards, until setInstance puts another in its place.
 */
package com.galvotor.dbext;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.galvotor.BuildConfig;
import com.galvotor.db.gen.ConferenceDatabase;

import java.util.HashMap;

/**
 * Opens one conference database per name, with the app's version code as schema version;
 * instances are cached per name in a static map without synchronization.
 */
public class ConferenceSQLiteOpenHelper extends SQLiteOpenHelper {
    private static final String DB_PATH = "";
    private static HashMap<String, ConferenceSQLiteOpenHelper> sInstances = new HashMap<>();

    public ConferenceSQLiteOpenHelper(Context context, String dbName) {
        super(context, DB_PATH + dbName, null, BuildConfig.VERSION_CODE);
    }

    /**
     * The Context is used only when the helper is first created for a name; later calls return the
     * cached helper whatever context is passed.
     */
    public static ConferenceSQLiteOpenHelper getInstance(Context context, String dbName) {
        ConferenceSQLiteOpenHelper instance = sInstances.get(dbName);

        if (instance == null) {
            instance = new ConferenceSQLiteOpenHelper(context, dbName);
            sInstances.put(dbName, instance);
        }

        return instance;
    }

    public static void setInstance(String dbName, ConferenceSQLiteOpenHelper db) {
        sInstances.put(dbName, db);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A newer version code drops every table and recreates the schema, so all stored data is
        // lost on each app update that changes the version code.
        dropDatabase(db);
        onCreate(db);
    }

    public void resetDatabase() {
        SQLiteDatabase db = getWritableDatabase();
        // The delete statements clear the data but keep the schema, and the connection this call
        // opened is closed afterwards.
        deleteDatabase(db);
        db.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.beginTransaction();
        try {
            for (String statement : ConferenceDatabase.CREATE_STATEMENTS) {
                db.execSQL(statement);
            }
            // This line is reached only if every statement ran. If a statement fails,
            // endTransaction rolls back all the earlier ones and the schema stays unchanged.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void dropDatabase(SQLiteDatabase db) {
        db.beginTransaction();
        try {
            for (String statement : ConferenceDatabase.DROP_STATEMENTS) {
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
            for (String statement : ConferenceDatabase.DELETE_STATEMENTS) {
                db.execSQL(statement);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
