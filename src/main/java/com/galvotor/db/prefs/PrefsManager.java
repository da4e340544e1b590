package com.galvotor.db.prefs;

/**
 * Hands out named key-value stores.
 */
public interface PrefsManager {
    /**
     * Each name identifies a separate store.
     */
    public Prefs getPrefs(String name);
}
