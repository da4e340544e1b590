/*
 * Declares a key-value settings store with typed getters that each take a fallback default,
 * matching putters, and save and clear operations. ConferencePrefs calls save after every put.
 */
package com.galvotor.db.prefs;

public interface Prefs {
    public boolean getBoolean(String key, boolean defValue);

    public int getInt(String key, int defValue);

    public String getString(String key, String defValue);

    public void putBoolean(String key, boolean value);

    public void putInt(String key, int value);

    public void putString(String key, String value);

    public void save();

    public void clear();
}
