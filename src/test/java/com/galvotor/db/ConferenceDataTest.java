/*
 * Exercises the conference data layer under Robolectric: readers that turn parsed API DTOs into
 * batch operations, the events query types and filters, the pending-survey view, banner filters
 * through the content provider, Config lookups and the open helpers' upgrade and reset. setUp
 * stores an account for user 5 and builds a Config for conference 7, whose DbHelper every test
 * uses. Rows are seeded either with raw SQL on the cached ConferenceSQLiteOpenHelper or by
 * readers. They are read back through DbHelper.query, which takes a table, a projection and a
 * parameter map, or with raw SQL for tables checked directly.
 */
package com.galvotor.db;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.galvotor.BuildConfig;
import com.galvotor.api.Galvotor;
import com.galvotor.api.dto.BannerDTO;
import com.galvotor.api.dto.NoteDTO;
import com.galvotor.api.dto.UserDTO;
import com.galvotor.config.Config;
import com.galvotor.contentproviders.ConferenceProvider;
import com.galvotor.db.models.Banner;
import com.galvotor.db.models.Event;
import com.galvotor.db.models.Meeting;
import com.galvotor.db.models.User;
import com.galvotor.db.querybuilders.EventQueryBuilder;
import com.galvotor.db.readers.BannerReader;
import com.galvotor.db.readers.NoteReader;
import com.galvotor.db.readers.UserReader;
import com.galvotor.dbext.AndroidDbRowSet;
import com.galvotor.dbext.ConferenceSQLiteOpenHelper;
import com.galvotor.dbext.GalvotorSQLiteOpenHelper;
import com.galvotor.util.UriUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ConferenceDataTest {
    private Context context;
    private Config config;
    private DbHelper db;

    @Before
    public void setUp() {
        // The open helpers are cached statically; each test has a fresh data directory.
        ConferenceSQLiteOpenHelper.setInstance("conference_7.db", null);
        GalvotorSQLiteOpenHelper.setInstance(null);
        context = RuntimeEnvironment.getApplication();
        // Config reads the signed-in user from this account's user data; the id "5" is what
        // UserReader gets below and what the app-wide Config reports later.
        Account account = new Account("ann@example.com", BuildConfig.CONFIG_ACCOUNT_TYPE);
        AccountManager.get(context).addAccountExplicitly(account, null, null);
        AccountManager.get(context).setUserData(account, Config.USER_ID_KEY, "5");
        config = new Config(context, 7L);
        db = config.getDbHelper();
    }

    /**
     * Uses the cached helper for the Config's database name, so raw inserts here are what db.query
     * returns, as the tests rely on.
     */
    private SQLiteDatabase sqlite() {
        return ConferenceSQLiteOpenHelper.getInstance(context, config.getDbName()).getWritableDatabase();
    }

    /** Values of the first column of the rows the query yields, through the provider. */
    private List<String> rows(String table, String[] projection, Object... params) throws Exception {
        // params alternate key and value, e.g. ("query_type", 1, "order", "_id") becomes
        // {query_type=1, order=_id}; an odd count throws ArrayIndexOutOfBoundsException.
        Map<String, Object> map = new HashMap<String, Object>();
        for (int i = 0; i < params.length; i += 2) {
            map.put((String) params[i], params[i + 1]);
        }
        DbRowSet rowSet = db.query(table, projection, map);
        List<String> values = new ArrayList<String>();
        for (rowSet.moveToFirst(); !rowSet.isAfterLast(); rowSet.moveToNext()) {
            // Reads the column named by projection[0]; for an unaliased expression such as "_id ||
            // '|' || about_id" SQLite names the column by the expression text, so the same string
            // finds it.
            values.add(rowSet.getString(projection[0]));
        }
        rowSet.cleanup();
        return values;
    }

    private List<String> sql(String query) {
        // Goes around DbHelper so the check sees the stored rows without any query builder.
        Cursor cursor = sqlite().rawQuery(query, null);
        List<String> values = new ArrayList<String>();
        while (cursor.moveToNext()) {
            values.add(cursor.getString(0));
        }
        cursor.close();
        return values;
    }

    private static <T> List<T> json(String json, Class<T[]> type) {
        // The test JSON uses unquoted keys and single quotes, which Gson's fromJson(String)
        // accepts because it parses leniently.
        return Arrays.asList(Galvotor.GSON.fromJson(json, type));
    }

    @Test
    public void readersOperationsLandAsRows() throws Exception {
        String[] id = {"_id"};
        // First round: banner 1 with a portrait image and banner 2 with none; second round: banner
        // 3 with a landscape image and banner 4 with none. Only "3" may remain.
        Banner.batchProcess(db, new BannerReader(db).parse(json("[{id:1,title:'a',weight:1,"
                + "banner_images:[{banner_type:'portrait',image_uri:'p1'}]},{id:2,title:'b',weight:2,banner_images:[]}]", BannerDTO[].class)));
        Banner.batchProcess(db, new BannerReader(db).parse(json("[{id:3,title:'c',weight:3,target_uri:'http://x',"
                + "banner_images:[{banner_type:'landscape',image_uri:'l3'}]},{id:4,title:'d',weight:4,banner_images:[]}]", BannerDTO[].class)));
        // the second parse replaced the whole table and skipped the banner without images
        assertEquals(Arrays.asList("3"), rows("banners", id));
        // With null params all banners come back; banner 3's landscape URI is 'l3', taken from its
        // landscape banner_images entry.
        assertEquals("l3", Banner.findAllByParams(db, null).get(0).getLandscapeImageUri());

        // Traced result: the meeting note about 12 is stored with about_id -12 and about_type_id
        // 4, the exhibitor note about 9 keeps id 9 with type 3.
        db.batchProcess(new NoteReader(db).parse(json("[{id:1,content:'x',about:{id:12,type:'meeting'}},"
                + "{id:2,content:'y',about:{id:9,type:'exhibitor'}}]", NoteDTO[].class)), "notes");
        assertEquals(Arrays.asList("1|-12|4", "2|9|3"), rows("notes", new String[] {"_id || '|' || about_id || '|' || about_type_id"}));

        // User 8 carries every nested list the reader handles; each lands in its own table and is
        // checked below.
        String user8 = "{id:8,first_name:'Bo',employee:{position:'CTO',organization:'Acme'},"
                + "tags:[{id:1,name:'java'},{id:2,name:'web'}],follows:[{id:3,type:'exhibitor'}],"
                + "web_links:[{id:4,title:'blog',url:'http://b'}],addresses:[{id:5,city:'Oslo',country:'NO'}],"
                + "phones:[{id:6,number:'123'}],client_ids:['c1','c2']}";
        db.batchProcess(new UserReader(db, config.getUserId()).parse(json("[{id:5,first_name:'Ann'}," + user8 + "]", UserDTO[].class)), "users");
        // the signed-in user (5) is skipped
        assertEquals(Arrays.asList("8"), rows("users", id));
        List<User> users = User.createAllFromRowSet(db.query("users", new String[] {"_id", "first_name", "last_name", "position", "organization", "location"}, null), true);
        // Full name "Bo" with no last name, position and organization joined as "CTO, Acme",
        // location from city and country as "Oslo, NO".
        assertEquals("Bo|CTO, Acme|Oslo, NO", users.get(0).getFullName() + "|" + users.get(0).getPositionAndOrganization() + "|" + users.get(0).getLocation());
        // Tags come back comma-joined: tags 1 'java' and 2 'web' give "1,2" and "java,web".
        assertEquals("1,2", User.getCurrentUserTagIds(db, 8L));
        assertEquals("java,web", User.getCurrentUserTags(db, 8L));
        // The follows entry {id 3, type exhibitor} becomes a user_items row with z_id 3 and
        // z_type_id 3, the same type number the exhibitor note got.
        assertEquals(Arrays.asList("3|3"), sql("SELECT z_id || '|' || z_type_id FROM user_items WHERE user_id = 8"));
        assertEquals(Arrays.asList("blog"), rows("web_links", new String[] {"title"}));
        assertEquals(Arrays.asList("123"), rows("phones", new String[] {"number"}));
        // Each client id becomes its own row in user_client_ids.
        assertEquals(Arrays.asList("c1", "c2"), sql("SELECT client_id FROM user_client_ids WHERE user_id = 8 ORDER BY client_id"));

        // a user synced again keeps only its current tags
        db.batchProcess(new UserReader(db, -1L).parse(json("[{id:8,tags:[{id:2,name:'web'}]}]", UserDTO[].class)), "users");
        // Passing -1 as user id skips no one; user 8's record now has only tag 2, and its absent
        // phones list leaves the phones table empty, so re-syncing replaces rather than adds.
        assertEquals("2", User.getCurrentUserTagIds(db, 8L));
        assertEquals(0, rows("phones", new String[] {"number"}).size());
    }

    @Test
    public void eventQueryTypesAndFilters() throws Exception {
        SQLiteDatabase sqlite = sqlite();
        // Event 1 is past, in track 1 and has survey target 11; event 2 is future, in track 2,
        // with parent 1; -3 and -4 are future rows with is_meeting 1, one accepted and one
        // cancelled.
        sqlite.execSQL("INSERT INTO events (_id, title, start, finish, track_id, parent_id, is_meeting, attendee_state, survey_id, survey_target_id) VALUES "
                + "(1, 'Keynote', '2020-01-01 09:00:00', '2020-01-01 10:00:00', 1, 0, 0, NULL, 1, 11), "
                + "(2, 'Java Workshop', '2999-01-01 10:00:00', '2999-01-01 11:00:00', 2, 1, 0, NULL, NULL, NULL), "
                + "(-3, 'Meeting', '2999-01-02 10:00:00', '2999-01-02 11:00:00', NULL, 0, 1, 'accepted', NULL, NULL), "
                + "(-4, 'Cancelled', '2999-01-02 10:00:00', '2999-01-02 11:00:00', NULL, 0, 1, 'cancelled', NULL, NULL)");
        // Items give each event its search text plus a row 5 of type 2, 'Ann Lee'; my_items marks
        // events 1, -3 and -4.
        sqlite.execSQL("INSERT INTO items (z_id, z_type_id, display_value, search_value) VALUES (1, 4, 'Keynote', 'keynote'), "
                + "(2, 4, 'Java Workshop', 'java workshop'), (-3, 4, 'Meeting', 'meeting'), (-4, 4, 'Cancelled', 'cancelled'), (5, 2, 'Ann Lee', 'ann lee')");
        sqlite.execSQL("INSERT INTO my_items (z_id, z_type_id) VALUES (1, 4), (-3, 4), (-4, 4)");
        sqlite.execSQL("INSERT INTO tracks (_id, name) VALUES (1, 'Main'), (2, 'Dev')");
        // This role row links event 2 to item 5, which lets the "ann" terms search and the
        // speaker_user_id 5 filter find event 2 and gives its speaker_names.
        sqlite.execSQL("INSERT INTO item_roles (source_id, source_type_id, role_id, target_id, target_type_id) VALUES (2, 4, 4001, 5, 2)");
        sqlite.execSQL("INSERT INTO surveys (_id, title) VALUES (1, 'Rate it')");
        // Target 11 points at event 1 and is required; target 12 has z_id 0, type 1 and is not
        // required.
        sqlite.execSQL("INSERT INTO survey_targets (_id, survey_id, z_id, z_type_id, required) VALUES (11, 1, 1, 4, 1), (12, 1, 0, 1, 0)");
        String[] id = {"_id"};
        String type = "query_type";

        // Traced against the seed rows: type 1 gives 1 and 2, type 6 only the accepted -3, types 7
        // and 2 the three my_items rows, types 8 and 13 only 1, type 3 only 2, type 5 only -3, and
        // type 12 with child_id 2 gives its parent 1.
        assertEquals(Arrays.asList("1", "2"), rows("events", id, type, 1, "order", "_id"));
        assertEquals(Arrays.asList("-3"), rows("events", id, type, 6));
        assertEquals(Arrays.asList("-4", "-3", "1"), rows("events", id, type, 7, "order", "_id"));
        assertEquals(Arrays.asList("1"), rows("events", id, type, 8));
        assertEquals(Arrays.asList("2"), rows("events", id, type, 3));
        assertEquals(Arrays.asList("-3"), rows("events", id, type, 5));
        assertEquals(Arrays.asList("-4", "-3", "1"), rows("events", id, type, 2, "order", "_id"));
        assertEquals(Arrays.asList("1"), rows("events", id, type, 12, "child_id", 2));
        assertEquals(Arrays.asList("1"), rows("events", id, type, 13));
        // Upper-case terms still find event 2, whose search text is 'java workshop'.
        assertEquals(Arrays.asList("2"), rows("events", id, type, 1, "terms", "WORKSHOP"));
        assertEquals(Arrays.asList("2"), rows("events", id, type, 1, "terms", "ann"));
        assertEquals(Arrays.asList("1"), rows("events", id, type, 1, "track_id", 1));
        // start_date matches event 1 on its day both with a "+00:00" timezone_offset and without
        // one.
        assertEquals(Arrays.asList("1"), rows("events", id, type, 1, "start_date", "2020-01-01", "timezone_offset", "+00:00"));
        assertEquals(Arrays.asList("1"), rows("events", id, type, 1, "start_date", "2020-01-01"));
        assertEquals(Arrays.asList("2"), rows("events", id, type, 1, "speaker_user_id", 5));

        Map<String, Object> params = new HashMap<String, Object>();
        params.put(type, 1);
        params.put("order", "_id");
        List<Event> sessions = Event.createAllFromRowSet(db.query("events", EventQueryBuilder.SESSIONS_PROJECTION, params), true);
        // The sessions projection joins each event's track name: "Main" for track 1, "Dev" for
        // track 2.
        assertEquals("Main|Dev", sessions.get(0).getTrack() + "|" + sessions.get(1).getTrack());
        assertEquals(Arrays.asList("Ann Lee"), rows("events", new String[] {"speaker_names", "is_my_event"}, type, 1, "id", 2));

        // the view lists the finished scheduled event's survey and the conference survey
        assertEquals(Arrays.asList("11", "12"), rows("pending_survey_targets", id, "order", "_id"));
        // survey_required 1 keeps only required target 11.
        assertEquals(Arrays.asList("11"), rows("pending_survey_targets", id, "survey_required", 1));
        // A response to target 11 takes it out of the view, leaving 12.
        sqlite.execSQL("INSERT INTO survey_responses (_id, survey_target_id) VALUES (1, 11)");
        assertEquals(Arrays.asList("12"), rows("pending_survey_targets", id));

        // After cancel, -3 drops out of query type 6, yet Meeting.exists still finds it while an
        // id with no row, -5, is not found.
        Meeting.cancel(db, -3);
        assertEquals(0, rows("events", id, type, 6).size());
        assertEquals(true, Meeting.exists(db, -3) && !Meeting.exists(db, -5));
    }

    @Test
    public void bannerFiltersConfigAndOpenHelpers() throws Exception {
        sqlite().execSQL("INSERT INTO banners (_id, title, weight) VALUES (1, 'a', 1), (2, 'b', 2)");
        String[] id = {"_id"};
        // as the banner section asks: a table uri without db id, built by the config
        for (String filter : new String[] {"eq", "neq"}) {
            // With eq 1 only banner 'a' must come back and with neq 1 only 'b'; any other count
            // makes the expected title null and fails.
            Map<String, Object> params = new HashMap<String, Object>();
            params.put(filter, 1);
            // appendParameters puts the filter into the URI's query, which the ContentResolver
            // passes to ConferenceProvider.
            Uri uri = UriUtils.appendParameters(config.buildUri(ConferenceProvider.tableUri("banners")), params);
            List<Banner> banners = Banner.createAllFromRowSet(new AndroidDbRowSet(
                    context.getContentResolver().query(uri, Banner.PROJECTION, null, null, null)));
            assertEquals(filter.equals("eq") ? "a" : "b", banners.size() == 1 ? banners.get(0).getTitle() : null);
        }

        // the app's conference is the stored one whose subdomain is the flavor
        DbOperation conference = new DbOperation(DbOperation.REPLACE, "conferences");
        ColumnValues values = db.newColumnValues();
        values.put("_id", 7L);
        values.put("subdomain", BuildConfig.FLAVOR);
        values.put("timezone", "Europe/Oslo");
        conference.setColumnValues(values);
        // The conference row is written to the app-wide database (GALVOTOR_DB_ID), not to
        // conference 7's.
        config.getDbHelper(Config.GALVOTOR_DB_ID).processOperation(conference, "conferences");
        // A Config built without an id then resolves conference 7, its timezone, and user 5 from
        // the account stored in setUp.
        Config appConfig = new Config(context);
        assertEquals("7|Europe/Oslo|5", appConfig.getConferenceId() + "|" + appConfig.getConference().getTimezone() + "|" + appConfig.getUserId());

        ConferenceSQLiteOpenHelper helper = ConferenceSQLiteOpenHelper.getInstance(context, config.getDbName());
        // Upgrading from the previous version code leaves the banners table empty.
        helper.onUpgrade(helper.getWritableDatabase(), BuildConfig.VERSION_CODE - 1, BuildConfig.VERSION_CODE);
        assertEquals(0, rows("banners", id).size());
        sqlite().execSQL("INSERT INTO banners (_id, title, weight) VALUES (3, 'c', 3)");
        // resetDatabase empties the freshly inserted banner 3 as well.
        helper.resetDatabase();
        assertEquals(0, rows("banners", id).size());
        // Resetting the app-wide database drops the conference row, so a new Config finds no
        // conference id.
        GalvotorSQLiteOpenHelper.getInstance(context).resetDatabase();
        assertEquals(null, new Config(context).getConferenceId());
    }
}
