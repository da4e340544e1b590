/*
 * Implements the configuration as a mutable holder, where each dependency lives in a field that
 * its setter overwrites and its getter returns as is. Nothing here creates or checks a value, so
 * whoever builds the object must call each setter it needs before handing it out through the
 * interface. Any getter whose setter was never called returns null.
 */
package com.galvotor.db;

import com.galvotor.api.config.ApiConfig;
import com.galvotor.db.prefs.PrefsManager;

import java.io.File;

public class AppConfigImpl implements AppConfig {
    /**
     * All fields start null and have no locking or volatile marking, so setting on one thread and
     * reading on another is not synchronized.
     */
    private DbHelper dbHelper;
    private PrefsManager prefsManager;
    private Session session;
    private ApiConfig apiConfig;
    private CalendarHelper calendarHelper;
    private TokenHandler tokenHandler;
    private File filesDir;
    private String applicationId;
    private NetworkManager networkManager;

    @Override
    public DbHelper getDbHelper() {
        return dbHelper;
    }

    /**
     * A setter may be called again at any time and replaces the earlier instance for all later
     * getter calls. Null is accepted.
     */
    public void setDbHelper(DbHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    @Override
    public PrefsManager getPrefsManager() {
        return prefsManager;
    }

    public void setPrefsManager(PrefsManager prefsManager) {
        this.prefsManager = prefsManager;
    }

    @Override
    public Session getSession() {
        return session;
    }

    public void setSession(Session session) {
        this.session = session;
    }

    @Override
    public ApiConfig getApiConfig() {
        return apiConfig;
    }

    public void setApiConfig(ApiConfig apiConfig) {
        this.apiConfig = apiConfig;
    }

    @Override
    public CalendarHelper getCalendarHelper() {
        return calendarHelper;
    }

    public void setCalendarHelper(CalendarHelper calendarHelper) {
        this.calendarHelper = calendarHelper;
    }

    @Override
    public TokenHandler getTokenHandler() {
        return tokenHandler;
    }

    public void setTokenHandler(TokenHandler tokenHandler) {
        this.tokenHandler = tokenHandler;
    }

    @Override
    public File getFilesDir() {
        return filesDir;
    }

    public void setFilesDir(File filesDir) {
        this.filesDir = filesDir;
    }

    @Override
    public String getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    @Override
    public NetworkManager getNetworkManager() {
        return networkManager;
    }

    /**
     * Like every setter here, this only stores the reference and wires up nothing else.
     */
    public void setNetworkManager(NetworkManager networkManager) {
        this.networkManager = networkManager;
    }
}
