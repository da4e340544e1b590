/*
 * Reads and writes conference-wide settings in the prefs group that a PrefsManager returns for the
 * name "CONFERENCE". Each method fetches that group afresh through getPrefs. Every setter puts one
 * value and calls save at once, and every getter supplies its own default, so a key that was never
 * written still yields a definite value.
 */
package com.galvotor.db.prefs;

public class ConferencePrefs {
    private static final String PREF_GAME_ENABLED = "GAME_ENABLED";
    private static final String PREF_GAME_SECTION_VISIBILITY = "GAME_SECTION_VISIBILITY";
    private static final String PREF_LOGIN_SECTION_VISIBILITY = "LOGIN_SECTION_VISIBILITY";
    private static final String PREF_CALENDAR_SYNC_FLAG = "CALENDAR_SYNC_FLAG";
    private static final String PREF_THEME = "THEME";

    public static Prefs getPrefs(PrefsManager prefsManager) {
        // All keys in this class live in this one group, so changing the name would leave values
        // saved under the old name unread.
        return prefsManager.getPrefs("CONFERENCE");
    }

    public static void setGameEnabled(PrefsManager prefsManager, boolean gameEnabled) {
        Prefs prefs = getPrefs(prefsManager);
        prefs.putBoolean(PREF_GAME_ENABLED, gameEnabled);
        // Each setter calls save itself, so callers need no separate save step after a put.
        prefs.save();
    }

    public static boolean isGameEnabled(PrefsManager prefsManager) {
        // Defaults to true, as do the two section-visibility getters below, so with no stored
        // value the game counts as enabled and both sections as visible.
        return getPrefs(prefsManager).getBoolean(PREF_GAME_ENABLED, true);
    }

    public static boolean isGameSectionVisibile(PrefsManager prefsManager) {
        return getPrefs(prefsManager).getBoolean(PREF_GAME_SECTION_VISIBILITY, true);
    }

    public static void setGameSectionVisiblity(PrefsManager prefsManager, boolean visible) {
        Prefs prefs = getPrefs(prefsManager);
        prefs.putBoolean(PREF_GAME_SECTION_VISIBILITY, visible);
        prefs.save();
    }

    public static boolean isLoginSectionVisibile(PrefsManager prefsManager) {
        return getPrefs(prefsManager).getBoolean(PREF_LOGIN_SECTION_VISIBILITY, true);
    }

    public static void setLoginSectionVisiblity(PrefsManager prefsManager, boolean visible) {
        Prefs prefs = getPrefs(prefsManager);
        prefs.putBoolean(PREF_LOGIN_SECTION_VISIBILITY, visible);
        prefs.save();
    }

    public static boolean isCalendarSyncEnabled(PrefsManager prefsManager) {
        // Unlike the other flags, calendar sync defaults to false when it was never set.
        return getPrefs(prefsManager).getBoolean(PREF_CALENDAR_SYNC_FLAG, false);
    }

    public static void setCalendarSyncFlag(PrefsManager prefsManager, boolean flag) {
        Prefs prefs = getPrefs(prefsManager);
        prefs.putBoolean(PREF_CALENDAR_SYNC_FLAG, flag);
        prefs.save();
    }

    public static String getTheme(PrefsManager prefsManager) {
        // Returns null when no theme has been stored.
        return getPrefs(prefsManager).getString(PREF_THEME, null);
    }

    public static void setTheme(PrefsManager prefsManager, String folder) {
        Prefs prefs = getPrefs(prefsManager);
        prefs.putString(PREF_THEME, folder);
        prefs.save();
    }
}
