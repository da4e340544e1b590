/*
 * getPrefs wraps the named SharedPreferences file in a new AndroidPrefs on each call. Reads go
 * straight to the SharedPreferences. Puts and clear go to a single Editor that is opened on first
 * use and held until save commits it. Pending changes are not visible to the getters until save.
 */
package com.galvotor.dbext;

import android.content.Context;
import android.content.SharedPreferences;

import com.galvotor.db.prefs.Prefs;
import com.galvotor.db.prefs.PrefsManager;

/**
 * Prefs over SharedPreferences: puts go to a pending editor that only save() commits.
 */
public class AndroidPrefsManager implements PrefsManager {
    private final Context context;

    public AndroidPrefsManager(Context context) {
        this.context = context;
    }

    @Override
    public Prefs getPrefs(String name) {
        // MODE_PRIVATE keeps the file to this app. Because each call makes a fresh wrapper with
        // its own editor, a put on one wrapper is not saved by another wrapper's save.
        return new AndroidPrefs(context.getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    private static class AndroidPrefs implements Prefs {
        private final SharedPreferences preferences;
        private SharedPreferences.Editor editor;

        AndroidPrefs(SharedPreferences preferences) {
            this.preferences = preferences;
        }

        /**
         * Opens the editor lazily and then reuses it, so several puts are gathered into one
         * commit.
         */
        private SharedPreferences.Editor edit() {
            if (editor == null) {
                editor = preferences.edit();
            }
            return editor;
        }

        @Override
        public boolean getBoolean(String key, boolean defValue) {
            return preferences.getBoolean(key, defValue);
        }

        @Override
        public int getInt(String key, int defValue) {
            return preferences.getInt(key, defValue);
        }

        @Override
        public String getString(String key, String defValue) {
            return preferences.getString(key, defValue);
        }

        @Override
        public void putBoolean(String key, boolean value) {
            edit().putBoolean(key, value);
        }

        @Override
        public void putInt(String key, int value) {
            edit().putInt(key, value);
        }

        @Override
        public void putString(String key, String value) {
            edit().putString(key, value);
        }

        @Override
        public void save() {
            // commit writes synchronously. Clearing the field afterwards means the next put starts
            // a fresh editor.
            edit().commit();
            editor = null;
        }

        @Override
        public void clear() {
            // Only queues the clear; nothing is removed until save. On commit, the clear is
            // applied before this editor's puts, whatever order they were called in.
            edit().clear();
        }
    }
}
