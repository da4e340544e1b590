package com.galvotor.config;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.galvotor.BuildConfig;
import com.galvotor.R;
import com.galvotor.api.Galvotor;
import com.galvotor.api.config.ApiConfig;
import com.galvotor.api.dto.UserDTO;
import com.galvotor.contentproviders.ConferenceProvider;
import com.galvotor.db.AppConfig;
import com.galvotor.db.AppConfigImpl;
import com.galvotor.db.DbHelper;
import com.galvotor.db.Session;
import com.galvotor.db.models.Conference;
import com.galvotor.db.prefs.Prefs;
import com.galvotor.db.prefs.PrefsManager;
import com.galvotor.db.querybuilders.QueryBuilder;
import com.galvotor.dbext.AndroidDbHelper;
import com.galvotor.dbext.AndroidPrefsManager;
import com.galvotor.dbext.GalvotorSQLiteOpenHelper;
import com.galvotor.dbext.models.helpers.Translation;
import com.galvotor.syncadapters.BaseSyncAdapter;
import com.galvotor.syncadapters.ConferenceSyncAdapter;
import com.galvotor.util.AndroidCalendarHelper;

/**
 * The app's settings for one conference: its database, prefs and the signed-in user, who lives on
 * the one account of type BuildConfig.CONFIG_ACCOUNT_TYPE (no stored user id means anonymous).
 */
public class Config {
    public static final String GALVOTOR_DB_ID = ConferenceProvider.GALVOTOR_DB_ID;
    /** Prefs store and key of the app's current conference id. */
    public static final String APP_PREFS_NAME = "APP";
    public static final String CURRENT_CONFERENCE_ID_KEY = "current_conference_id";
    /** Account user data keys. */
    public static final String USER_ID_KEY = "user_id";
    /** Seconds between periodic syncs. */
    public static final long SYNC_PERIOD = 60 * 60;
    /**
     * Key of the signed-in user's JSON in the account's user data.
     */
    public static final String USER_KEY = "user";

    /** Who may use the app (R.string.config_app_type): PUBLIC_CLOSED apps need a sign-in first. */
    public enum AppType { PUBLIC_OPEN, PUBLIC_CLOSED }

    private Context context;
    /**
     * Null while the app has no conference. Database and sync calls need it set.
     */
    private Long conferenceId;

    /**
     * The app's current conference: the id stored in the app prefs, else the conference in the
     * galvotor database whose subdomain is BuildConfig.FLAVOR, else none.
     */
    public Config(Context context) {
        // Starts with no id and then fills one in. The prefs and database helpers need context set
        // first.
        this(context, (Long) null);
        String storedId = getAppPrefs().getString(CURRENT_CONFERENCE_ID_KEY, null);
        if (storedId != null) {
            // A stored id that is not a number throws NumberFormatException here.
            conferenceId = Long.valueOf(storedId);
        } else {
            // Looked up by subdomain only, with host null. MainActivity writes this row on first
            // start.
            Conference conference = Conference.findByHostOrSubdomain(getDbHelper(GALVOTOR_DB_ID), null, BuildConfig.FLAVOR);
            if (conference != null) {
                conferenceId = conference.getId();
            }
        }
    }

    public Config(Context context, Long conferenceId) {
        // Keeps the application context, so a Config held by a task does not keep a screen alive.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.conferenceId = conferenceId;
    }

    private Prefs getAppPrefs() {
        return getPrefsManager().getPrefs(APP_PREFS_NAME);
    }

    public Context getContext() {
        return context;
    }

    public ContentResolver getContentResolver() {
        return context.getContentResolver();
    }

    public Long getConferenceId() {
        return conferenceId;
    }

    public String getDbName() {
        // For example, conference 42 gives conference_42.db.
        return "conference_" + conferenceId + ".db";
    }

    /**
     * The helper for this conference's database.
     */
    public DbHelper getDbHelper() {
        // A new helper on every call. The db id is the conference id as a string.
        return new AndroidDbHelper(this, String.valueOf(conferenceId), getDbName());
    }

    /**
     * The helper for the given db id: "galvotor" for the conference list, else a conference id.
     */
    public DbHelper getDbHelper(String dbId) {
        if (GALVOTOR_DB_ID.equals(dbId)) {
            return new AndroidDbHelper(this, dbId, GalvotorSQLiteOpenHelper.DB_NAME);
        }
        // Any other id must be numeric. For example, "42" opens conference_42.db through a Config
        // for that conference.
        return new Config(context, Long.valueOf(dbId)).getDbHelper();
    }

    public PrefsManager getPrefsManager() {
        return new AndroidPrefsManager(context);
    }

    /**
     * Puts this config's db id in a table uri that has none and adds the current conference and
     * user ids as query parameters.
     */
    public Uri buildUri(Uri uri) {
        Uri.Builder builder = uri.buildUpon();
        if (uri.getPathSegments().size() == 1) {
            builder.path(null).appendPath(String.valueOf(conferenceId)).appendPath(uri.getLastPathSegment());
        }
        // Parameters already in the uri are kept, so a caller can name another conference or user.
        if (conferenceId != null && uri.getQueryParameter(QueryBuilder.CURRENT_CONFERENCE_ID_PARAM) == null) {
            builder.appendQueryParameter(QueryBuilder.CURRENT_CONFERENCE_ID_PARAM, String.valueOf(conferenceId));
        }
        // An anonymous user adds no user id parameter.
        Long userId = getUserId();
        if (userId != null && uri.getQueryParameter(QueryBuilder.CURRENT_USER_ID_PARAM) == null) {
            builder.appendQueryParameter(QueryBuilder.CURRENT_USER_ID_PARAM, String.valueOf(userId));
        }
        return builder.build();
    }

    public Conference getConference() {
        // Read from the galvotor database, not from this conference's own.
        return conferenceId == null ? null : Conference.findById(getDbHelper(GALVOTOR_DB_ID), conferenceId);
    }

    /**
     * The app's account, or null when there is none.
     */
    public Account getAccount() {
        Account[] accounts = AccountManager.get(context).getAccountsByType(BuildConfig.CONFIG_ACCOUNT_TYPE);
        // Only the first account of the type counts.
        return accounts.length == 0 ? null : accounts[0];
    }

    public Long getUserId() {
        Account account = getAccount();
        String userId = account == null ? null : AccountManager.get(context).getUserData(account, USER_ID_KEY);
        // Stored as a decimal string. An empty value reads as anonymous, like a missing one.
        return (userId == null || userId.length() == 0) ? null : Long.valueOf(userId);
    }

    public boolean isAnonymousUser() {
        return getUserId() == null;
    }

    public String getEmail() {
        Account account = getAccount();
        // The account is named by the email given at the first sign-in.
        return account == null ? null : account.name;
    }

    /**
     * The app has one account: another can be added only while there is none.
     */
    public boolean canAddAccount() {
        return getAccount() == null;
    }

    public AppType getAppType() {
        // The resource must hold exactly a constant's name, e.g. PUBLIC_OPEN. Anything else throws
        // IllegalArgumentException.
        return AppType.valueOf(context.getString(R.string.config_app_type));
    }

    /**
     * The signed-in user as the server gave it at sign-in, or null.
     */
    public UserDTO getUser() {
        Account account = getAccount();
        String json = account == null ? null : AccountManager.get(context).getUserData(account, USER_KEY);
        // Parsed again on every call. The stored JSON has no sessionId.
        return json == null ? null : Galvotor.GSON.fromJson(json, UserDTO.class);
    }

    public void setUserData(String key, String value) {
        // Needs the account to exist. setUser creates it before calling this.
        AccountManager.get(context).setUserData(getAccount(), key, value);
    }

    /**
     * Stores the signed-in user on the app's account (created, named by the email, if there is
     * none), with the session the server gave as its auth token.
     */
    public void setUser(String email, UserDTO user) {
        AccountManager accountManager = AccountManager.get(context);
        if (getAccount() == null) {
            // Added without a password and only when none exists. A later sign-in with another
            // email keeps the first account's name.
            accountManager.addAccountExplicitly(new Account(email, BuildConfig.CONFIG_ACCOUNT_TYPE), null, null);
        }
        accountManager.setAuthToken(getAccount(), BuildConfig.CONFIG_AUTH_TOKEN_TYPE, user.sessionId);
        // Cleared so the session is kept only as the auth token and not in the user JSON.
        user.sessionId = null;
        setUserData(USER_ID_KEY, String.valueOf(user.id));
        setUserData(USER_KEY, Galvotor.GSON.toJson(user));
    }

    /**
     * Whether the conference's first sync has been done (a flag in the app prefs under
     * ConferenceSyncAdapter.getFirstSyncKey).
     */
    public boolean isFirstSyncComplete(Long conferenceId) {
        // Defaults to false, so a conference never synced requires its first sync.
        return getAppPrefs().getBoolean(ConferenceSyncAdapter.getFirstSyncKey(conferenceId), false);
    }

    /**
     * Takes a primitive, so a null id must be checked before the call, as MainActivity does.
     */
    public boolean isFirstSyncRequired(long conferenceId) {
        return !isFirstSyncComplete(conferenceId);
    }

    public void setFirstSyncComplete(long conferenceId) {
        Prefs prefs = getAppPrefs();
        prefs.putBoolean(ConferenceSyncAdapter.getFirstSyncKey(conferenceId), true);
        prefs.save();
    }

    /**
     * The conference's text for the string resource (synced by SyncTranslationsJob under the
     * resource's name), else the resource's own.
     */
    public String t(int resId) {
        // One prefs store per conference, e.g. Translation.BASE_PREFS_NAME followed by 42.
        Prefs translations = getPrefsManager().getPrefs(Translation.BASE_PREFS_NAME + conferenceId);
        // Looked up by entry name, e.g. R.string.login_empty as login_empty. The app's own string
        // is the default.
        return translations.getString(context.getResources().getResourceEntryName(resId), context.getString(resId));
    }

    /**
     * What the platform-free code (jobs, readers, models) works with: this conference's database,
     * the prefs, the REST client's config with the conference's subdomain and the account's session
     * (its auth token), the signed-in user, the files dir and the application id.
     */
    public AppConfig getAppConfig() {
        // Built again on every call, so it carries the session and user of that moment.
        AppConfigImpl appConfig = new AppConfigImpl();
        appConfig.setDbHelper(getDbHelper());
        appConfig.setPrefsManager(getPrefsManager());

        appConfig.setApiConfig(new ApiConfig(getSubdomain(), getSession()));

        // Read once here. The Session keeps this id even if the user signs in or out later.
        final Long userId = getUserId();
        appConfig.setSession(new Session() {
            @Override
            public Long getUserId() {
                return userId;
            }
        });
        appConfig.setCalendarHelper(getCalendarHelper());
        appConfig.setFilesDir(context.getFilesDir());
        appConfig.setApplicationId(BuildConfig.APPLICATION_ID);
        return appConfig;
    }

    /**
     * The app config of the "galvotor" database (the conferences) this conference belongs to.
     */
    public AppConfig getParentConferenceAppConfig() {
        // The cast holds because getAppConfig always builds an AppConfigImpl. Only the database
        // changes, and the session and API config stay the same.
        AppConfigImpl appConfig = (AppConfigImpl) getAppConfig();
        appConfig.setDbHelper(getDbHelper(GALVOTOR_DB_ID));
        return appConfig;
    }

    public AndroidCalendarHelper getCalendarHelper() {
        return new AndroidCalendarHelper(this);
    }

    /**
     * The subdomain of this config's conference, or the app's own when the conference is unknown.
     */
    public String getSubdomain() {
        Conference conference = getConference();
        // Falls back to BuildConfig.FLAVOR when the id is null or the conference row is missing.
        return conference == null ? BuildConfig.FLAVOR : conference.getSubdomain();
    }

    /**
     * The app's own analytics tracking id; empty when it has none.
     */
    public String getGaTrackingId() {
        return context.getString(R.string.ga_tracking_id);
    }

    /**
     * A user is authorized while the account holds the session the server gave at sign-in.
     */
    public boolean isAuthorized() {
        // Independent of getUserId, so an account with a user id but no auth token is not
        // authorized.
        return getSession() != null;
    }

    /**
     * The session the server gave at sign-in, kept as the account's auth token; null without one.
     */
    private String getSession() {
        Account account = getAccount();
        return account == null ? null
                : AccountManager.get(context).peekAuthToken(account, BuildConfig.CONFIG_AUTH_TOKEN_TYPE);
    }

    /**
     * Makes the given conference the app's current one.
     */
    public void setConferenceId(long conferenceId) {
        // Sets the field and the stored id together, so Configs created later pick the same
        // conference.
        this.conferenceId = conferenceId;
        Prefs prefs = getAppPrefs();
        prefs.putString(CURRENT_CONFERENCE_ID_KEY, String.valueOf(conferenceId));
        prefs.save();
    }

    /**
     * setupSync and disableSync must build equal extras, because removePeriodicSync matches by
     * account, authority and extras.
     */
    private Bundle getPeriodicSyncExtras() {
        Bundle extras = new Bundle();
        // Unboxes conferenceId, so it must be set before sync is set up or disabled.
        extras.putLong(BaseSyncAdapter.CONFERENCE_ID_KEY, conferenceId);
        extras.putInt(BaseSyncAdapter.SYNC_TYPE_KEY, ConferenceSyncAdapter.SYNC_TYPE_CORE_DATA);
        return extras;
    }

    /**
     * Lets the system sync this conference for the account: on changes and every SYNC_PERIOD
     * seconds.
     */
    public void setupSync() {
        // Needs the app's account, so call this after setUser has created it.
        Account account = getAccount();
        // Marked syncable first, since the system runs no sync for an authority that is not
        // syncable.
        ContentResolver.setIsSyncable(account, BuildConfig.CONFERENCE_AUTHORITY, 1);
        ContentResolver.setSyncAutomatically(account, BuildConfig.CONFERENCE_AUTHORITY, true);
        ContentResolver.addPeriodicSync(account, BuildConfig.CONFERENCE_AUTHORITY, getPeriodicSyncExtras(), SYNC_PERIOD);
    }

    public void disableSync() {
        Account account = getAccount();
        // Undoes setupSync's steps in reverse order.
        ContentResolver.removePeriodicSync(account, BuildConfig.CONFERENCE_AUTHORITY, getPeriodicSyncExtras());
        ContentResolver.setSyncAutomatically(account, BuildConfig.CONFERENCE_AUTHORITY, false);
        ContentResolver.setIsSyncable(account, BuildConfig.CONFERENCE_AUTHORITY, 0);
    }
}
