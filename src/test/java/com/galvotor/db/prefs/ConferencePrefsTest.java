/*
 * Checks the conference preference helpers over the Android-backed store. It covers the default of
 * each flag and of the theme, and that values written through one manager are read back by a newly
 * built one. The last test shows that Prefs puts stay unseen by other readers until save() is
 * called. After the save, a Prefs object fetched earlier sees the stored value.
 */
package com.galvotor.db.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.galvotor.dbext.AndroidPrefsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConferencePrefsTest {

    /**
     * Each call builds a new manager on the test application, so when a second manager reads a
     * value, the value was stored and not just held by the first.
     */
    private PrefsManager newManager() {
        return new AndroidPrefsManager(RuntimeEnvironment.getApplication());
    }

    @Test
    public void flagsHaveTheirDefaults() {
        PrefsManager prefsManager = newManager();
        assertTrue(ConferencePrefs.isGameEnabled(prefsManager));
        assertTrue(ConferencePrefs.isGameSectionVisibile(prefsManager));
        assertTrue(ConferencePrefs.isLoginSectionVisibile(prefsManager));
        assertFalse(ConferencePrefs.isCalendarSyncEnabled(prefsManager));
        assertNull(ConferencePrefs.getTheme(prefsManager));
    }

    @Test
    public void savedFlagsAreReadBackByANewManager() {
        PrefsManager prefsManager = newManager();
        ConferencePrefs.setGameEnabled(prefsManager, false);
        ConferencePrefs.setCalendarSyncFlag(prefsManager, true);
        ConferencePrefs.setLoginSectionVisiblity(prefsManager, false);
        ConferencePrefs.setTheme(prefsManager, "dark");

        PrefsManager other = newManager();
        assertFalse(ConferencePrefs.isGameEnabled(other));
        assertTrue(ConferencePrefs.isCalendarSyncEnabled(other));
        assertFalse(ConferencePrefs.isLoginSectionVisibile(other));
        assertEquals("dark", ConferencePrefs.getTheme(other));
    }

    @Test
    public void putWithoutSaveIsNotPersisted() {
        Prefs prefs = ConferencePrefs.getPrefs(newManager());
        prefs.putBoolean("GAME_ENABLED", false);
        prefs.putInt("COUNT", 3);

        Prefs other = ConferencePrefs.getPrefs(newManager());
        // The default true comes back because the false put was never saved.
        assertTrue(other.getBoolean("GAME_ENABLED", true));
        assertEquals(0, other.getInt("COUNT", 0));

        prefs.save();
        // other was fetched before the save and still reads 3 now, so its reads are not a snapshot
        // taken when it was built.
        assertEquals(3, other.getInt("COUNT", 0));
    }
}
