/*
 * Gathers accessors for shared services and settings (database, preferences, session, API, tokens,
 * networking, files directory) behind one object passed to other code.
 */
package com.galvotor.db;

import com.galvotor.api.config.ApiConfig;
import com.galvotor.db.prefs.PrefsManager;

import java.io.File;

public interface AppConfig {
    DbHelper getDbHelper();
    PrefsManager getPrefsManager();
    Session getSession();
    ApiConfig getApiConfig();
    CalendarHelper getCalendarHelper();
    TokenHandler getTokenHandler();
    File getFilesDir();
    String getApplicationId();
    NetworkManager getNetworkManager();
}
