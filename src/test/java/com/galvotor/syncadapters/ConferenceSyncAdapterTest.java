/*
 * Runs ConferenceSyncAdapter.onPerformSync directly, one sync type at a time, and checks the rows
 * it leaves in the conference database. setUp starts a stub server from a seed file and points the
 * API at it through a system property. tearDown clears that property before stopping the server.
 * Most tests first sign in through the same server, because personal types store nothing without a
 * user. Beyond stored rows, the tests cover map tiles, disabled action types, synced translations,
 * first-sync paging with cancellation, upload of queued actions and calendar export.
 */
package com.galvotor.syncadapters;

import android.accounts.Account;
import android.content.ContentValues;
import android.content.Context;
import android.content.SyncResult;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.CalendarContract;

import com.galvotor.BuildConfig;
import com.galvotor.R;
import com.galvotor.api.Galvotor;
import com.galvotor.api.config.ApiConfig;
import com.galvotor.config.Config;
import com.galvotor.db.jobs.SyncDisabledActionTypesJob;
import com.galvotor.db.jobs.SyncEventsJob;
import com.galvotor.db.prefs.ConferencePrefs;
import com.galvotor.dbext.ConferenceSQLiteOpenHelper;
import com.galvotor.dbext.GalvotorSQLiteOpenHelper;
import com.galvotor.stubserver.GalvotorStubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import static com.galvotor.syncadapters.ConferenceSyncAdapter.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The adapter driven with the extras GcmIntentService builds against the stub server (2 records a
 * page), for conference 7, the app's current one.
 */
@RunWith(RobolectricTestRunner.class)
public class ConferenceSyncAdapterTest {
    private GalvotorStubServer server;
    private String url;
    private Context context;
    private Config config;
    private ConferenceSyncAdapter adapter;
    private Account account;

    @Before
    public void setUp() throws IOException {
        server = new GalvotorStubServer(new File("stubs/seed.json"), null);
        // Port 0 lets the server pick a free port. The returned URL becomes the API base and also
        // appears in the expected error text of the actions test.
        url = server.start(0);
        System.setProperty(ApiConfig.API_URL_PROPERTY, url);
        ConferenceSQLiteOpenHelper.setInstance("conference_7.db", null);
        GalvotorSQLiteOpenHelper.setInstance(null);
        context = RuntimeEnvironment.getApplication();
        // Saves conference 7 as the current one before Config and the adapter are built.
        context.getSharedPreferences(Config.APP_PREFS_NAME, 0).edit().putString(Config.CURRENT_CONFERENCE_ID_KEY, "7").commit();
        config = new Config(context, 7L);
        adapter = new ConferenceSyncAdapter(context, true);
    }

    @After
    public void tearDown() {
        System.clearProperty(ApiConfig.API_URL_PROPERTY);
        server.stop();
    }

    private void signIn() throws IOException {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), "{\"email\":\"ann@example.com\",\"password\":\"secret\"}");
        // The login response body is stored as the user, and the account is read only afterwards.
        // Before signIn the account field is still null.
        config.setUser("ann@example.com", Galvotor.getInstance(new ApiConfig(BuildConfig.FLAVOR)).getService().login(body).body());
        account = config.getAccount();
    }

    private Bundle extras(Integer syncType) {
        Bundle extras = new Bundle();
        extras.putLong(BaseSyncAdapter.CONFERENCE_ID_KEY, 7);
        extras.putBoolean(BaseSyncAdapter.MANUAL_SYNC_KEY, true);
        // A null type leaves SYNC_TYPE_KEY out, which the second test uses to check that a missing
        // type does nothing.
        if (syncType != null) {
            extras.putInt(BaseSyncAdapter.SYNC_TYPE_KEY, syncType);
        }
        return extras;
    }

    private void sync(Bundle extras) {
        SyncResult result = new SyncResult();
        adapter.onPerformSync(account, extras, BuildConfig.CONFERENCE_AUTHORITY, null, result);
        // The message names the extras and the result, so a failure inside a loop shows which type
        // broke.
        assertFalse(extras + ": " + result, result.hasError());
    }

    private void assertSyncs(Integer syncType) {
        sync(extras(syncType));
    }

    private List<String> sql(String query) {
        // Reads through the same helper instance the adapter writes to and keeps only the first
        // column of each row, as a string.
        Cursor cursor = ConferenceSQLiteOpenHelper.getInstance(context, config.getDbName()).getReadableDatabase().rawQuery(query, null);
        List<String> values = new ArrayList<String>();
        while (cursor.moveToNext()) {
            values.add(cursor.getString(0));
        }
        cursor.close();
        return values;
    }

    @Test
    public void eachTypeStoresWhatItFetched() throws Exception {
        signIn();
        // Lists processed notifications as id, type and targets. Three cases share this query
        // because the rows build up from one case to the next.
        String notifications = "SELECT _id || '|' || type || '|' || target_ids FROM notifications WHERE processed = 1 ORDER BY _id";
        // Each case holds a sync type, a query, and the rows that query must return after the
        // sync; a null query means the effect is checked after the loop. All cases run in order on
        // one database, so later cases see what earlier ones stored.
        Object[][] cases = {
            // the signed-in user is skipped
            {SYNC_TYPE_CORE_DATA, "SELECT first_name FROM users ORDER BY _id", "Bo", "Cy"},
            {SYNC_TYPE_MY_SCHEDULE, "SELECT z_id FROM my_items WHERE z_type_id = 4 ORDER BY z_id", "-1", "1"},
            {SYNC_TYPE_MY_CONTACTS, "SELECT z_id FROM my_items WHERE z_type_id = 2", "6"},
            {SYNC_TYPE_MY_EXHIBITORS, "SELECT z_id FROM my_items WHERE z_type_id = 3", "1"},
            {SYNC_TYPE_MESSAGES, "SELECT content || '|' || z_id || '|' || z_type_id FROM messages JOIN message_to_items ON message_id = _id ORDER BY z_type_id",
                "See you at the booth|6|2", "See you at the booth|1|3"},
            {SYNC_TYPE_MEETINGS, "SELECT _id || '|' || title || '|' || attendee_state FROM events WHERE is_meeting = 1", "-1|Pump demo|accepted"},
            {SYNC_TYPE_MAPS, "SELECT name FROM maps", "Hall A"},
            {SYNC_TYPE_LOCATIONS, "SELECT name || '|' || map_id FROM features", "Room 101|1"},
            {SYNC_TYPE_BANNERS, "SELECT title FROM banners", "Welcome"},
            {SYNC_TYPE_MY_NOTIFICATIONS, notifications, "1|message_created|1"},
            {SYNC_TYPE_UPDATE_NOTIFICATIONS, notifications, "1|message_created|1", "2|event_updated|1"},
            {SYNC_TYPE_DELETE_NOTIFICATIONS, notifications, "1|message_created|1", "2|event_updated|1",
                "3|event_deleted|2,3", "4|conference_membership_removed|6"},
            {SYNC_TYPE_NOTIFICATIONS, "SELECT start || '|' || finish FROM meeting_time_slots", "2016-06-10T15:00:00Z|2016-06-10T15:30:00Z"},
            {SYNC_TYPE_DISABLED_ACTION_TYPES, null},
            {SYNC_TYPE_TRANSLATIONS, null},
        };
        // Read before any sync, so the later check shows that the translations sync replaced the
        // resource text.
        assertEquals("Downloading", config.t(R.string.actions_downloading));
        for (Object[] c : cases) {
            assertSyncs((Integer) c[0]);
            if (c[1] != null) {
                assertEquals("type " + c[0], Arrays.asList(c).subList(2, c.length), sql((String) c[1]));
            }
        }
        // A PNG file starts with one byte followed by the letters PNG, so bytes 1 to 3 show the
        // maps sync saved an image under map 1.
        byte[] tile = Files.readAllBytes(new File(context.getFilesDir(), "map_tiles/1/hall-a.png").toPath());
        assertEquals("PNG", new String(tile, 1, 3, "US-ASCII"));
        // The disabled action types end up as true flags in preferences whose name ends with the
        // conference id, here 7.
        assertTrue(context.getSharedPreferences(SyncDisabledActionTypesJob.PREFS_NAME + 7, 0).getBoolean("POST_LIKE", false));
        // a synced translation wins over the resource text, the others keep theirs
        assertEquals("Herunterladen", config.t(R.string.actions_downloading));
        assertEquals("Meeting", config.t(R.string.meeting_one));

        // the delete notifications removed their sessions and user once: synced again, they stay
        assertEquals(Arrays.asList("1"), sql("SELECT _id FROM events WHERE is_meeting = 0"));
        assertEquals(Arrays.asList("8"), sql("SELECT _id FROM users"));
        // Stores the sessions again before the delete notifications are synced a second time.
        new SyncEventsJob(config.getAppConfig(), 1, null).execute();
        assertSyncs(SYNC_TYPE_DELETE_NOTIFICATIONS);
        assertEquals(Arrays.asList("1", "2"), sql("SELECT _id FROM events WHERE is_meeting = 0 ORDER BY _id"));
    }

    @Test
    public void personalTypesNeedAUserAndAnAbsentTypeDoesNothing() throws Exception {
        // No one is signed in yet, so the account is null; each of these types must still finish
        // without an error.
        for (int type : new int[] {SYNC_TYPE_MY_SCHEDULE, SYNC_TYPE_MY_CONTACTS, SYNC_TYPE_MY_EXHIBITORS, SYNC_TYPE_MESSAGES,
                SYNC_TYPE_MEETINGS, SYNC_TYPE_MY_NOTIFICATIONS, SYNC_TYPE_CALENDAR, SYNC_TYPE_ACTIONS}) {
            assertSyncs(type);
        }
        signIn();
        // The extras have no type key at all.
        assertSyncs(null);
        // 300 (SYNC_TYPE_EXHIBITORS) has no case in the switch
        assertSyncs(SYNC_TYPE_EXHIBITORS);
        // One query over every table these types would fill shows that none of the runs above
        // stored anything.
        assertEquals(Collections.emptyList(), sql("SELECT z_id FROM my_items UNION ALL SELECT _id FROM messages UNION ALL SELECT _id FROM events "
                + "UNION ALL SELECT _id FROM notifications UNION ALL SELECT _id FROM exhibitors UNION ALL SELECT _id FROM users"));
    }

    @Test
    public void firstSyncFetchesPagesTwoOnwardsAndCancelEndsIt() throws Exception {
        // FIRST_SYNC_KEY on a core data sync selects the paging path this test checks.
        final Bundle extras = extras(SYNC_TYPE_CORE_DATA);
        extras.putBoolean(FIRST_SYNC_KEY, true);
        // The private executor is read by reflection only to learn when the sync has started.
        Field executor = ConferenceSyncAdapter.class.getDeclaredField("mExecutor");
        executor.setAccessible(true);
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The account is null; the sync runs on its own thread so this thread can cancel
                // it while its requests wait.
                adapter.onPerformSync(null, extras, BuildConfig.CONFERENCE_AUTHORITY, null, new SyncResult());
            }
        });
        // the server holds its requests while the sync starts; the cancel drops the queued pages
        synchronized (server) {
            thread.start();
            // Polls every 10 ms until the executor field is set, which marks that the sync has
            // begun.
            while (executor.get(adapter) == null) {
                Thread.sleep(10);
            }
            // The cancel comes while the server lock is still held, so no page can have been
            // answered yet.
            adapter.onSyncCanceled();
        }
        // Waits at most 20 seconds; if the thread is still alive, the cancel did not end the sync.
        thread.join(20000);
        assertFalse(thread.isAlive());
        // Nothing at all is stored after the cancel.
        assertEquals(Collections.emptyList(), sql("SELECT _id FROM events UNION ALL SELECT _id FROM users"));

        // The same extras, now run to completion on this thread with the account still null.
        sync(extras);
        // page 1 (2 records a page) is left out
        assertEquals(Arrays.asList("3"), sql("SELECT _id FROM events"));
        assertEquals(Arrays.asList("8"), sql("SELECT _id FROM users"));
        // Exhibitors and posters are empty as well.
        assertEquals(Collections.emptyList(), sql("SELECT _id FROM exhibitors UNION ALL SELECT _id FROM posters"));
    }

    @Test
    public void queuedActionsReachTheServerAndAFailedOneKeepsItsError() throws Exception {
        signIn();
        // Inserts three actions in state 0: a contact follow of user 8, an RSVP for event 99 and a
        // note whose body is JSON.
        ConferenceSQLiteOpenHelper.getInstance(context, config.getDbName()).getWritableDatabase().execSQL(
                "INSERT INTO actions (type, target_id, target_type_id, body, state) VALUES ('CONTACT_ADD', 8, 2, NULL, 0), "
                + "('EVENT_ATTEND_NO', 99, 4, NULL, 0), ('NOTE_CREATE', NULL, NULL, '{\"content\":\"Bring slides\"}', 0)");
        assertSyncs(SYNC_TYPE_ACTIONS);
        // Actions 1 and 3 end in state 1 with no error, and action 2 ends in state 2 with its
        // error. The substring length is the URL length plus 23: 9 characters for "HTTP 404 " and
        // 14 for "/event/rsvp/99". Only the status and the request URL are compared.
        assertEquals(Arrays.asList("1|", "2|HTTP 404 " + url + "/event/rsvp/99", "1|"),
                sql("SELECT state || '|' || IFNULL(substr(error, 1, " + (url.length() + 23) + "), '') FROM actions ORDER BY _id"));

        assertSyncs(SYNC_TYPE_MY_CONTACTS);
        // Syncing contacts now returns 8 next to the seeded 6, so the follow reached the server.
        assertEquals(Arrays.asList("6", "8"), sql("SELECT z_id FROM my_items WHERE z_type_id = 2 ORDER BY z_id"));
        // Reading the note back from the server shows the JSON body was posted.
        assertEquals("Bring slides", Galvotor.getInstance(config.getAppConfig().getApiConfig()).getService().notes(1, null).body().get(0).content);
    }

    @Test
    public void calendarGetsTheScheduleOnlyWhenTheFlagIsOn() throws Exception {
        signIn();
        // Events and then the schedule are synced, so the calendar sync has a schedule to export.
        new SyncEventsJob(config.getAppConfig(), 1, null).execute();
        assertSyncs(SYNC_TYPE_MY_SCHEDULE);
        ShadowContentResolver resolver = shadowOf(context.getContentResolver());

        assertSyncs(SYNC_TYPE_CALENDAR);
        // With the flag at its default of false, nothing is inserted into the calendar provider.
        assertEquals(0, resolver.getInsertStatements().size());

        ConferencePrefs.setCalendarSyncFlag(config.getPrefsManager(), true);
        // the device has the account's calendar, id 3
        RoboCursor calendars = new RoboCursor();
        calendars.setColumnNames(Arrays.asList(CalendarContract.Calendars._ID));
        calendars.setResults(new Object[][] {{3L}});
        // Any query on the calendars URI returns this one row.
        resolver.setCursor(CalendarContract.Calendars.CONTENT_URI, calendars);
        assertSyncs(SYNC_TYPE_CALENDAR);
        List<String> written = new ArrayList<String>();
        for (ShadowContentResolver.InsertStatement insert : resolver.getInsertStatements()) {
            ContentValues values = insert.getContentValues();
            // Each insert is reduced to its path, calendar id, sync id, title and start time
            // (dtstart, in epoch milliseconds), so all inserts can be compared as strings.
            written.add(insert.getUri().getPath() + "|" + values.get("calendar_id") + "|" + values.get("_sync_id") + "|"
                    + values.get("title") + "|" + values.get("dtstart"));
        }
        // the keynote, 2016-06-10T09:00:00Z; the meeting on the schedule was not synced
        assertEquals(Arrays.asList("/events|3|1|Keynote|1465549200000"), written);
    }
}
