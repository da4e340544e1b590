/*
 * Drives the authenticator, sign-in, confirmation, start and download screens under Robolectric
 * against a local stub HTTP server, and checks which activity each screen starts next and what it
 * stores. setUp starts the server on a free port and points the API URL system property at it. It
 * makes AsyncTask work run on the posting thread and resets the static open-helper caches;
 * tearDown clears the property and stops the server. The download tests put one menu row in the
 * database the server hands out and a different row in the local conference database, so the
 * drawer shows which copy survived.
 */
package com.galvotor.activities;

import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.accounts.IAccountAuthenticatorResponse;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.galvotor.BuildConfig;
import com.galvotor.R;
import com.galvotor.api.config.ApiConfig;
import com.galvotor.config.Config;
import com.galvotor.db.models.ZMenuItem;
import com.galvotor.dbext.ConferenceSQLiteOpenHelper;
import com.galvotor.dbext.GalvotorSQLiteOpenHelper;
import com.galvotor.stubserver.GalvotorStubServer;
import com.galvotor.syncadapters.BaseSyncAdapter;
import com.galvotor.syncadapters.ConferenceSyncAdapter;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.zip.GZIPOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Start, sign-in and download screens against the stub server (stubs/seed.json: conference 7
 * "ada16", user ann@example.com / secret), background tasks run inline.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private GalvotorStubServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // The second argument is the database file the server hands out on download; the download
        // tests fill it through a ConferenceSQLiteOpenHelper over the same "served.db" path before
        // any screen starts.
        server = new GalvotorStubServer(new File("stubs/seed.json"), context.getDatabasePath("served.db"));
        // start(0) lets the server take a free port and returns its base URL; the property must
        // hold it before any activity makes a request.
        System.setProperty(ApiConfig.API_URL_PROPERTY, server.start(0));
        // With Runnable::run as executor each background task runs synchronously where it is
        // posted, so a click or an activity setup has finished its network and database work by
        // the time the looper is idled and the assertions run.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Dropping the cached helpers makes the next getInstance open a new helper over this
        // test's files instead of one left from an earlier test.
        ConferenceSQLiteOpenHelper.setInstance("conference_7.db", null);
        GalvotorSQLiteOpenHelper.setInstance(null);
    }

    @After
    public void tearDown() {
        // Clearing the property keeps a later test from reaching this server after it is stopped.
        System.clearProperty(ApiConfig.API_URL_PROPERTY);
        server.stop();
    }

    /**
     * setup() creates, starts and resumes the activity; idling the main looper then runs anything
     * it posted, such as the completion of the inline tasks, before the caller inspects it.
     */
    private <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private String next(Activity activity) {
        // Each call takes one intent off Robolectric's queue of started activities, so a second
        // call returns the following one; the short name is relative to the app package, e.g.
        // ".activities.HomeActivity".
        return shadowOf(activity).getNextStartedActivity().getComponent().getShortClassName();
    }

    /**
     * Fills both fields and clicks the button, then idles the looper so the inline sign-in task
     * and its UI update have run; the returned text is the empty-form message or the server's
     * error body, as the tests assert.
     */
    private String signIn(Activity activity, String email, String password) {
        ((TextView) activity.findViewById(R.id.email)).setText(email);
        ((TextView) activity.findViewById(R.id.password)).setText(password);
        activity.findViewById(R.id.login_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) activity.findViewById(R.id.login_error)).getText().toString();
    }

    @Test
    public void authenticatorAnswersItsResponse() {
        // Records every answer the response gets in arrival order, so one assertion at the end
        // checks both what was answered and in which order.
        final List<String> answers = new ArrayList<String>();
        Intent intent = new Intent().putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE,
                new AccountAuthenticatorResponse(new IAccountAuthenticatorResponse.Stub() {
                    public void onResult(Bundle result) {
                        answers.add(result.getString(AccountManager.KEY_ACCOUNT_NAME) + " " + result.getString(AccountManager.KEY_ACCOUNT_TYPE));
                    }

                    public void onRequestContinued() {
                    }

                    public void onError(int code, String message) {
                        answers.add("error " + code);
                    }
                }));
        // Backing out of the first form must answer with a cancel error, which becomes the first
        // entry "error " plus ERROR_CODE_CANCELED.
        start(AuthenticatorActivity.class, intent).onBackPressed();

        // The same intent and response are reused, so this successful sign-in adds the second
        // entry: the account name and BuildConfig.CONFIG_ACCOUNT_TYPE.
        AuthenticatorActivity activity = start(AuthenticatorActivity.class, intent);
        signIn(activity, "ann@example.com", "secret");
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        // the app's one account exists now: no form
        activity = start(AuthenticatorActivity.class, intent);
        // With the account now present the content view is the disabled-message TextView itself,
        // and this third launch answers nothing, so the list keeps exactly two entries.
        assertEquals(context.getString(R.string.authenticator_disabled), ((TextView) shadowOf(activity).getContentView()).getText());
        assertEquals(Arrays.asList("error " + AccountManager.ERROR_CODE_CANCELED, "ann@example.com " + BuildConfig.CONFIG_ACCOUNT_TYPE), answers);
    }

    @Test
    public void signInStoresTheAccountAndLeadsToTheDownload() {
        LoginActivity login = start(LoginActivity.class, null);
        // An empty password is reported with the login_empty string.
        assertEquals(context.getString(R.string.login_empty), signIn(login, "ann@example.com", ""));
        // A wrong password shows the server's JSON error body at the end of the label; the
        // activity stays open and canAddAccount is still true, so neither failed attempt stored an
        // account.
        assertTrue(signIn(login, "ann@example.com", "wrong").endsWith("{\"error\":\"Invalid email or password\"}"));
        assertFalse(login.isFinishing());
        assertTrue(new Config(context).canAddAccount());

        signIn(login, "ann@example.com", "secret");
        // A Config bound to conference 7 reads back user id 5, the email, the first name "Ann" and
        // a non-empty session from the stored account.
        Config config = new Config(context, 7L);
        assertEquals("5 ann@example.com Ann", config.getUserId() + " " + config.getEmail() + " " + config.getUser().firstName);
        assertTrue(config.getAppConfig().getApiConfig().getSession().length() > 0);
        assertEquals(".activities.AccountConfirmationActivity", next(login));

        // The confirmation screen is started on its own; its finished button must lead to the
        // download screen.
        AccountConfirmationActivity confirmation = start(AccountConfirmationActivity.class, null);
        confirmation.findViewById(R.id.finished_button).performClick();
        assertEquals(".activities.ConferenceDataDownloadActivity", next(confirmation));
    }

    @Test
    public void firstStartDownloadsTheConferenceThenOpensHome() {
        // A separate helper over "served.db" builds the conference schema in the file the server
        // hands out; it is closed before any screen fetches it.
        ConferenceSQLiteOpenHelper served = new ConferenceSQLiteOpenHelper(context, "served.db");
        served.getWritableDatabase().execSQL("INSERT INTO menu_items (_id, title, action_type) VALUES (1, 'Served', 'SCHEDULE_VIEW')");
        served.close();
        // The local database gets a different row, 2 'Local'; after a good download the drawer
        // lists only "Served", so the downloaded file replaced the local database instead of
        // merging with it.
        ConferenceSQLiteOpenHelper.getInstance(context, "conference_7.db").getWritableDatabase()
                .execSQL("INSERT INTO menu_items (_id, title, action_type) VALUES (2, 'Local', 'MAPS_VIEW')");

        // Before any sync MainActivity sends the user to the download screen; at the end of the
        // test, after the download, it sends them to HomeActivity.
        assertEquals(".activities.ConferenceDataDownloadActivity", next(start(MainActivity.class, null)));
        ConferenceDataDownloadActivity download = start(ConferenceDataDownloadActivity.class, null);
        // Because tasks run inline and start() idles the looper, the download is already over when
        // start returns and HomeActivity has been started.
        assertEquals(".activities.HomeActivity", next(download));
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification id 2 carries the completion ticker and no notification with id 1 remains.
        assertEquals("Download Complete", shadowOf(notifications).getNotification(2).tickerText);
        assertNull(shadowOf(notifications).getNotification(1));
        assertTrue(new Config(context).isFirstSyncComplete(7L));
        // The sync status recorded for the conference authority must carry FIRST_SYNC_KEY true and
        // conference id 7, read back as "true 7".
        Bundle sync = ShadowContentResolver.getStatus(null, BuildConfig.CONFERENCE_AUTHORITY).syncExtras;
        assertEquals("true 7", sync.getBoolean(ConferenceSyncAdapter.FIRST_SYNC_KEY) + " " + sync.getLong(BaseSyncAdapter.CONFERENCE_ID_KEY));

        HomeActivity home = start(HomeActivity.class, null);
        assertEquals("[Served]", home.getDrawerItems().toString());
        // Selecting drawer index 0 starts an activity whose ACTION_TYPE extra is the downloaded
        // row's action type.
        home.selectDrawerItem(0);
        assertEquals("SCHEDULE_VIEW", shadowOf(home).getNextStartedActivity().getStringExtra(ZFragmentActivity.ACTION_TYPE));
        assertEquals(".activities.HomeActivity", next(start(MainActivity.class, null)));
    }

    @Test
    public void aBrokenDownloadKeepsTheLocalDatabase() throws Exception {
        ConferenceSQLiteOpenHelper served = new ConferenceSQLiteOpenHelper(context, "served.db");
        served.getWritableDatabase().execSQL("INSERT INTO menu_items (_id, title, action_type) VALUES (1, 'Served', 'SCHEDULE_VIEW')");
        served.close();
        // Gzips the bytes of the served database file, which is then cut and stored in the seed
        // below.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(bytes);
        gzip.write(Files.readAllBytes(context.getDatabasePath("served.db").toPath()));
        gzip.close();
        // the server's database breaks off halfway
        JsonObject seed = GalvotorStubServer.readSeed(new File("stubs/seed.json"));
        // The seed's files entry for "native_app/db/" plus VERSION_CODE is set to Base64 of the
        // first bytes.size() / 2 bytes, e.g. 1000 gzip bytes keep 500, so the stream ends before
        // its trailer.
        seed.getAsJsonObject("files").addProperty("native_app/db/" + BuildConfig.VERSION_CODE,
                Base64.getEncoder().encodeToString(Arrays.copyOf(bytes.toByteArray(), bytes.size() / 2)));
        // The first server is stopped and a new one built from the edited JsonObject with no
        // database path; its new base URL replaces the property.
        server.stop();
        server = new GalvotorStubServer(seed, null);
        System.setProperty(ApiConfig.API_URL_PROPERTY, server.start(0));
        ConferenceSQLiteOpenHelper.getInstance(context, "conference_7.db").getWritableDatabase()
                .execSQL("INSERT INTO menu_items (_id, title, action_type) VALUES (2, 'Local', 'MAPS_VIEW')");

        start(MainActivity.class, null);
        start(ConferenceDataDownloadActivity.class, null);
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The failed download posts "Download Failed" under notification id 2, and the drawer
        // still lists "Local", so the local conference database was left as it was.
        assertEquals("Download Failed", shadowOf(notifications).getNotification(2).tickerText);
        assertEquals("[Local]", start(HomeActivity.class, null).getDrawerItems().toString());
    }
}
