/*
 * Runs the core-data sync jobs against the stub server and checks the rows each leaves in
 * conference 7's database, its download count and the last-updated time recorded in ZSyncResult.
 * setUp starts the server, sets the API URL property, resets the cached open helpers and builds a
 * Config for conference 7. Paged jobs take a page number and a since-time, null for a full sync;
 * run again with the recorded time, they fetch only records changed after it. A refused request or
 * a batch the database refuses comes out of execute() as the exception.
 */
package com.galvotor.db.jobs;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;

import com.galvotor.BuildConfig;
import com.galvotor.api.Galvotor;
import com.galvotor.api.config.ApiConfig;
import com.galvotor.config.Config;
import com.galvotor.db.AppConfig;
import com.galvotor.db.DbRowSet;
import com.galvotor.db.models.ZSyncResult;
import com.galvotor.db.querybuilders.EventQueryBuilder;
import com.galvotor.dbext.ConferenceSQLiteOpenHelper;
import com.galvotor.dbext.GalvotorSQLiteOpenHelper;
import com.galvotor.stubserver.GalvotorStubServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The core-data jobs against the stub server (stubs/seed.json, 2 records a page), through
 * Config.getAppConfig() as the sync adapter runs them.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncJobsTest {
    /**
     * Content type of the JSON bodies posted to the stub server, both directly and through the
     * app's service.
     */
    private static final MediaType JSON = MediaType.parse("application/json");
    private GalvotorStubServer server;
    private String url;
    private Context context;
    private Config config;

    @Before
    public void setUp() throws IOException {
        server = new GalvotorStubServer(new File("stubs/seed.json"), null);
        // The base URL is kept for post(), which calls the server without the app's client.
        url = server.start(0);
        System.setProperty(ApiConfig.API_URL_PROPERTY, url);
        ConferenceSQLiteOpenHelper.setInstance("conference_7.db", null);
        GalvotorSQLiteOpenHelper.setInstance(null);
        context = RuntimeEnvironment.getApplication();
        config = new Config(context, 7L);
    }

    @After
    public void tearDown() {
        System.clearProperty(ApiConfig.API_URL_PROPERTY);
        server.stop();
    }

    private List<String> sql(String query) {
        // Reads from the same cached helper as the jobs, so each query sees what the jobs stored.
        Cursor cursor = ConferenceSQLiteOpenHelper.getInstance(context, config.getDbName()).getReadableDatabase().rawQuery(query, null);
        List<String> values = new ArrayList<String>();
        while (cursor.moveToNext()) {
            values.add(cursor.getString(0));
        }
        cursor.close();
        return values;
    }

    /**
     * execute() throws on failure, so a failing run ends the test instead of returning a count.
     */
    private int run(SyncJob job) throws Exception {
        job.execute();
        return job.getDownloadCount();
    }

    @Test
    public void eachJobStoresItsRecords() throws Exception {
        AppConfig app = config.getAppConfig();
        // Each case is a job, a query, then the rows the query must return in order. Cases share
        // one database and run in array order, so a later case's joins can include rows from an
        // earlier job.
        Object[][] cases = {
            {new SyncMenuItemsJob(app), "SELECT title || '|' || action_type FROM menu_items ORDER BY position", "Home|HOME_VIEW", "Schedule|SCHEDULE_VIEW"},
            {new SyncSurveysJob(app), "SELECT title || '|' || z_id || '|' || z_type_id || '|' || required FROM surveys JOIN survey_targets ON survey_id = surveys._id", "Keynote feedback|1|4|1"},
            {new SyncBannersJob(app), "SELECT title || '|' || portrait_image_uri FROM banners", "Welcome|http://127.0.0.1/banner1.png"},
            {new SyncAccountTagsJob(app), "SELECT name FROM tags ORDER BY _id", "Research", "Clinical"},
            {new SyncUiSectionsJob(app), "SELECT type || '|' || IFNULL(parameters, '') FROM ui_sections ORDER BY position", "BannerSection|{\"neq\":\"x\"}", "DiscoverEventListSection|"},
            {new SyncLeaderboardJob(app), "SELECT user_id || '|' || rank || '|' || points FROM leaderboard ORDER BY rank", "6|1|120", "8|2|90"},
            {new SyncExhibitorsJob(app, 1, null), "SELECT exhibitors.name || '|' || sponsor || '|' || IFNULL(sponsorships.name, '') || '|' || display_value FROM exhibitors "
                    + "LEFT JOIN sponsorships ON sponsorships._id = sponsorship_id JOIN items ON z_id = exhibitors._id AND z_type_id = 3 ORDER BY exhibitors._id", "Acme Health|1|Gold|Acme Health", "Beta Labs|0||Beta Labs"},
            {new SyncEventsJob(app, 1, null), "SELECT name FROM tags JOIN item_tags ON tag_id = tags._id WHERE z_type_id = 4", "Research"},
            {new SyncPostersJob(app, 1, null), "SELECT display_value FROM posters JOIN items ON z_id = posters._id AND z_type_id = 7 ORDER BY _id", "Glucose sensors", "Diet studies"},
            // no one signed in: every user is stored
            {new SyncUsersJob(app, 1, null), "SELECT first_name || '|' || organization FROM users ORDER BY _id", "Ann|ADA", "Bo|City Clinic"},
        };
        for (Object[] c : cases) {
            SyncJob job = (SyncJob) c[0];
            job.execute();
            // The expected rows are the case's entries after index 1.
            List<Object> expected = Arrays.asList(c).subList(2, c.length);
            assertEquals(job.getClass().getSimpleName(), expected, sql((String) c[1]));
            // banners: the one without an image is counted but not stored
            assertEquals(job.getClass().getSimpleName(), job instanceof SyncSurveysJob ? 1 : 2, job.getDownloadCount());
        }

        // events reach the sessions list through their items row and track
        DbRowSet rowSet = app.getDbHelper().query("events", EventQueryBuilder.SESSIONS_PROJECTION,
                Collections.<String, Object>singletonMap("query_type", EventQueryBuilder.QUERY_TYPE_SESSIONS));
        List<String> sessions = new ArrayList<String>();
        for (rowSet.moveToFirst(); !rowSet.isAfterLast(); rowSet.moveToNext()) {
            sessions.add(rowSet.getString("title") + "|" + rowSet.getString("track"));
        }
        rowSet.cleanup();
        // Each event comes out with its title and its track's name joined in.
        assertEquals(Arrays.asList("Keynote|Plenary", "Insulin pumps|Clinical"), sessions);
        // The last-updated time recorded under SyncEventsJob's class after this run.
        assertEquals("2016-05-02T10:00:00.000000Z", ZSyncResult.getLastUpdatedRecordTime(app, SyncEventsJob.class));
    }

    private String post(String path, String json) throws IOException {
        // Sends no session, which the login call does not need.
        Request.Builder request = new Request.Builder().url(url + path).post(RequestBody.create(JSON, json));
        return new OkHttpClient().newCall(request.build()).execute().body().string();
    }

    @Test
    public void usersArePagedAndLaterRunsFetchOnlyUpdates() throws Exception {
        // Ann signs in: her account holds her id and the session the server gave as auth token
        String session = new JsonParser().parse(post("/login/api", "{\"email\":\"ann@example.com\",\"password\":\"secret\"}"))
                .getAsJsonObject().get("session_id").getAsString();
        // The account holds user id 5 and the session as its auth token of type
        // CONFIG_AUTH_TOKEN_TYPE; the AppConfig is taken only after these exist.
        Account account = new Account("ann@example.com", BuildConfig.CONFIG_ACCOUNT_TYPE);
        AccountManager.get(context).addAccountExplicitly(account, null, null);
        AccountManager.get(context).setUserData(account, Config.USER_ID_KEY, "5");
        AccountManager.get(context).setAuthToken(account, BuildConfig.CONFIG_AUTH_TOKEN_TYPE, session);
        AppConfig app = config.getAppConfig();

        // Three users at 2 a page give 2, 1 and 0; the count includes Ann, who is downloaded but
        // not stored.
        assertEquals(2, run(new SyncUsersJob(app, 1, null)));
        assertEquals(1, run(new SyncUsersJob(app, 2, null)));
        assertEquals(0, run(new SyncUsersJob(app, 3, null)));
        // the signed-in user is skipped
        assertEquals(Arrays.asList("6|Bo", "8|Cy"), sql("SELECT _id || '|' || first_name FROM users ORDER BY _id"));
        // After the full sync this is the time later runs pass to fetch only updates.
        String last = ZSyncResult.getLastUpdatedRecordTime(app, SyncUsersJob.class);
        assertEquals("2016-05-03T10:00:00.000000Z", last);

        // Bo changes his name (a write the server takes only with the session the client sends)
        Galvotor.getInstance(app.getApiConfig()).getService().updateUser(6, RequestBody.create(JSON, "{\"first_name\":\"Bob\"}")).body();
        // With the recorded time only Bo's changed record comes back: 1 on page 1, none on page 2.
        assertEquals(1, run(new SyncUsersJob(app, 1, last)));
        assertEquals(0, run(new SyncUsersJob(app, 2, last)));
        assertEquals(Arrays.asList("6|Bob", "8|Cy"), sql("SELECT _id || '|' || first_name FROM users ORDER BY _id"));
        // The recorded time moves past the previous one.
        assertTrue(ZSyncResult.getLastUpdatedRecordTime(app, SyncUsersJob.class).compareTo(last) > 0);
    }

    @Test
    public void serverErrorIsTheJobsFailure() throws Exception {
        AppConfig app = config.getAppConfig();
        // The since-time "yesterday" makes the server refuse the request, and execute() throws an
        // IOException starting "HTTP 400".
        SyncJob job = new SyncEventsJob(app, 1, "yesterday");
        try {
            job.execute();
            fail("a refused request must fail the job");
        } catch (IOException e) {
            assertTrue(e.getMessage().startsWith("HTTP 400"));
        }
        // run() on the same job does not let the failure escape, and leaves no events and no
        // recorded time.
        job.run();
        assertEquals(Collections.emptyList(), sql("SELECT _id FROM events"));
        assertNull(ZSyncResult.getLastUpdatedRecordTime(app, SyncEventsJob.class));
    }

    @Test
    public void aBatchTheDatabaseRefusesFailsTheJob() throws Exception {
        AppConfig app = config.getAppConfig();
        // The first run stores the banner titled "Welcome".
        new SyncBannersJob(app).execute();
        // the server's banner loses the title that the banners table needs
        JsonObject seed = GalvotorStubServer.readSeed(new File("stubs/seed.json"));
        // The title is removed from the first admin/banner record, and a new server built from the
        // edited JsonObject replaces the first one.
        seed.getAsJsonObject("collections").getAsJsonArray("admin/banner").get(0).getAsJsonObject().remove("title");
        server.stop();
        server = new GalvotorStubServer(seed, null);
        System.setProperty(ApiConfig.API_URL_PROPERTY, server.start(0));
        try {
            new SyncBannersJob(app).execute();
            fail("a refused batch must fail the job");
        } catch (SQLiteConstraintException e) {
            // The refused batch throws SQLiteConstraintException and leaves the earlier "Welcome"
            // row in place.
            assertEquals(Arrays.asList("Welcome"), sql("SELECT title FROM banners"));
        }
    }
}
