/*
 * Drives push handling end to end under Robolectric: a GCM receive broadcast is sent, the receiver
 * must start GcmIntentService, and the test then runs the service's onHandleIntent by hand on the
 * same intent. Every test starts from the state setUp builds: conference 7, signed-in user 42 and
 * a stored event. Each test checks a different effect: the sync type a resource path requests,
 * local commands that change the database or the account's sync settings, and the screen a
 * notification opens. The last two tests check the beacon service's notification and the analytics
 * hit sent when a screen resumes.
 */
package com.galvotor.services;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import com.galvotor.BuildConfig;
import com.galvotor.activities.AccountConfirmationActivity;
import com.galvotor.activities.HomeActivity;
import com.galvotor.activities.ZFragmentActivity;
import com.galvotor.api.dto.UserDTO;
import com.galvotor.config.Config;
import com.galvotor.db.ColumnValues;
import com.galvotor.db.DbOperation;
import com.galvotor.dbext.ConferenceSQLiteOpenHelper;
import com.galvotor.dbext.GalvotorSQLiteOpenHelper;
import com.galvotor.syncadapters.BaseSyncAdapter;
import com.gimbal.android.Communication;
import com.gimbal.android.CommunicationListener;
import com.gimbal.android.CommunicationManager;
import com.gimbal.android.Place;
import com.gimbal.android.Visit;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * Built the same way as the host column stored in setUp, so resources under it count as this
     * conference's; the alert test also pushes a URL on a different host to show the other case.
     */
    private static final String HOST = "https://" + BuildConfig.FLAVOR + "." + BuildConfig.DOMAIN;

    private Application context;
    private Account account;
    private SQLiteDatabase db;

    @Before
    public void setUp() throws Exception {
        ConferenceSQLiteOpenHelper.setInstance("conference_7.db", null);
        GalvotorSQLiteOpenHelper.setInstance(null);
        context = RuntimeEnvironment.getApplication();
        // The conference row supplies the host that pushed resource URLs are matched against.
        Config config = new Config(context, 7L);
        DbOperation conference = new DbOperation(DbOperation.REPLACE, "conferences");
        ColumnValues values = config.getDbHelper().newColumnValues();
        values.put("_id", 7L);
        values.put("subdomain", BuildConfig.FLAVOR);
        values.put("host", BuildConfig.FLAVOR + "." + BuildConfig.DOMAIN);
        conference.setColumnValues(values);
        config.getDbHelper(Config.GALVOTOR_DB_ID).processOperation(conference, "conferences");

        UserDTO user = new UserDTO();
        user.id = 42;
        user.membership = "gold";
        user.sessionId = "session-42";
        config.setUser("ann@example.com", user);
        config.setFirstSyncComplete(7);
        // The account is read after setUp stores the user, so it belongs to user 42, whose session
        // id the alert test later invalidates.
        account = config.getAccount();
        db = ConferenceSQLiteOpenHelper.getInstance(context, config.getDbName()).getWritableDatabase();
        // Event -5 is the row the meeting delete command must mark cancelled.
        db.execSQL("INSERT INTO events (_id, title) VALUES (-5, 'Coffee')");
    }

    /** Broadcasts a push as the system does and runs the service the receiver starts. */
    private void push(String resource, String alert, String userId) {
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra(GcmIntentService.RESOURCE, resource);
        push.putExtra(GcmIntentService.ALERT, alert).putExtra(GcmIntentService.USER_ID, userId);
        // Clears earlier starts so getNextStartedService returns the service started by this
        // broadcast and not one left over from a previous push in the same test.
        shadowOf(context).clearStartedServices();
        context.sendBroadcast(push);
        // Idling the main looper delivers the broadcast to the receiver.
        shadowOf(getMainLooper()).idle();
        Intent started = shadowOf(context).getNextStartedService();
        // Fails here if the receiver did not hand the push to GcmIntentService.
        assertEquals(GcmIntentService.class.getName(), started.getComponent().getClassName());
        // onHandleIntent is called directly, so the work is finished before the caller's
        // assertions run.
        Robolectric.buildIntentService(GcmIntentService.class, started).create().get().onHandleIntent(started);
    }

    private int requestedSyncType() {
        // The status holds the latest sync request for this account and authority; its extras
        // carry the type GcmIntentService chose.
        ShadowContentResolver.Status status = ShadowContentResolver.getStatus(account, BuildConfig.CONFERENCE_AUTHORITY);
        return status.syncExtras.getInt(BaseSyncAdapter.SYNC_TYPE_KEY);
    }

    private Intent notificationIntent() {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Each alert is posted under the same notification id and replaces the previous one, so
        // this reads the notification from the latest push.
        Notification notification = shadowOf(manager).getNotification(GcmIntentService.NOTIFICATION_ID);
        // The saved intent is what a tap on the notification would start.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void eachResourcePathRequestsItsSyncType() {
        // Each pair holds a resource path and the sync type its push must request. All pushes run
        // in one test, so each check reads the newest request.
        Object[][] paths = {{"/message/3", 700}, {"/role/contacts", 500}, {"/meeting/rsvp/1", 400},
                {"/meeting/3", 800}, {"/core", 1}, {"/notification/myfeed", 900}, {"/map", 600},
                {"/admin/banner", 1200}, {"/admin/translation", 1000}, {"/actions/disabled", 1100},
                {"/admin/feature", 601}, {"/role/exhibitors", 301}, {"/notification/updates", 1400},
                {"/notification/deletes", 1500}, {"/notification/mine_summarized", 1300}, {"/actions", 1700}};
        for (Object[] path : paths) {
            // The user id 42 matches the signed-in user from setUp.
            push(HOST + path[0], null, "42");
            assertEquals((String) path[0], (int) (Integer) path[1], requestedSyncType());
            assertEquals(7L, ShadowContentResolver.getStatus(account, BuildConfig.CONFERENCE_AUTHORITY)
                    .syncExtras.getLong(BaseSyncAdapter.CONFERENCE_ID_KEY));
        }
        // Counts the requests made so far, so the next push can be shown to add none.
        int requests = ShadowContentResolver.getStatus(account, BuildConfig.CONFERENCE_AUTHORITY).syncRequests;
        push(HOST + "/core", null, "99");
        assertEquals("a message for another user does nothing", requests,
                ShadowContentResolver.getStatus(account, BuildConfig.CONFERENCE_AUTHORITY).syncRequests);
    }

    @Test
    public void localCommandsChangeWhatTheyName() {
        // The query string selects the delete method; no user id is sent.
        push(HOST + "/meeting/member/5?method=delete", null, null);
        android.database.Cursor cursor = db.rawQuery("SELECT attendee_state FROM events WHERE _id = -5", null);
        cursor.moveToFirst();
        assertEquals("cancelled", cursor.getString(0));
        cursor.close();

        push(HOST + "/enable_sync", null, null);
        // Enabling makes the account syncable, turns on automatic sync and adds exactly one
        // periodic sync; disabling undoes all three.
        assertEquals(1, ContentResolver.getIsSyncable(account, BuildConfig.CONFERENCE_AUTHORITY));
        assertTrue(ContentResolver.getSyncAutomatically(account, BuildConfig.CONFERENCE_AUTHORITY));
        assertEquals(1, ContentResolver.getPeriodicSyncs(account, BuildConfig.CONFERENCE_AUTHORITY).size());
        push(HOST + "/disable_sync", null, null);
        assertEquals(0, ContentResolver.getIsSyncable(account, BuildConfig.CONFERENCE_AUTHORITY));
        assertFalse(ContentResolver.getSyncAutomatically(account, BuildConfig.CONFERENCE_AUTHORITY));
        assertEquals(0, ContentResolver.getPeriodicSyncs(account, BuildConfig.CONFERENCE_AUTHORITY).size());

        push(HOST + "/reset_sync_status", null, null);
        // Both values are stored as strings in the account's user data.
        assertEquals("2", AccountManager.get(context).getUserData(account, "notification_sync_status"));
        assertEquals("0", AccountManager.get(context).getUserData(account, "notification_sync_timestamp"));
    }

    @Test
    public void alertsOpenTheScreenOfTheirResource() {
        // Each path is pushed with a non-null alert, so a notification is posted; its intent names
        // the screen in ACTION_TYPE.
        String[][] screens = {{"/meeting/3", "MEETINGS_VIEW"}, {"/message/3", "INBOX_VIEW"},
                {"/role/contacts", "ATTENDEES_VIEW"}, {"/meeting/member/5?method=delete", "MEETING_VIEW"}};
        for (String[] screen : screens) {
            push(HOST + screen[0], "News", null);
            assertEquals(screen[1], notificationIntent().getStringExtra(ZFragmentActivity.ACTION_TYPE));
        }

        // A URL outside the conference host is opened as a plain view intent, with the URL as its
        // data.
        push("https://other.example.org/x", "News", null);
        assertEquals(Intent.ACTION_VIEW, notificationIntent().getAction());
        assertEquals("https://other.example.org/x", notificationIntent().getDataString());

        // Once the session token is invalidated, the same alert opens HomeActivity instead of the
        // message screen.
        AccountManager.get(context).invalidateAuthToken(BuildConfig.CONFIG_ACCOUNT_TYPE, "session-42");
        push(HOST + "/message/3", "News", null);
        assertEquals(HomeActivity.class.getName(), notificationIntent().getComponent().getClassName());
    }

    @Test
    public void beaconServiceNotifiesCommunicationsAndBroadcastsItsStart() {
        // Runs onCreate, then onStartCommand with start id 1.
        Robolectric.buildService(GalvotorGimbalService.class).create().startCommand(0, 1);
        List<Intent> broadcasts = shadowOf(context).getBroadcastIntents();
        // The start broadcast must be the latest one sent.
        assertEquals(GalvotorGimbalService.APPSERVICE_STARTED_ACTION, broadcasts.get(broadcasts.size() - 1).getAction());

        // The last registered listener is taken to be the one the service added.
        List<CommunicationListener> listeners = CommunicationManager.getInstance().getListeners();
        Communication communication = new Communication("Booth 12", "Free coffee", "https://example.org/coffee");
        // One communication at one visited place is passed in. The test expects a notification
        // titled with the communication's title whose tap opens its URL.
        listeners.get(listeners.size() - 1).presentNotificationForCommunications(
                new ArrayList<Communication>(Collections.singletonList(communication)), new Visit(new Place("Hall")));
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(GalvotorGimbalService.NOTIFICATION_ID);
        assertEquals("Booth 12", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("https://example.org/coffee", shadowOf(notification.contentIntent).getSavedIntent().getDataString());
    }

    @Test
    public void aResumedScreenSendsOneHitPerTracker() {
        // Tags 1 and 2 are linked to id 42, the signed-in user's, under type 2; the hit must
        // report them joined as "java,web" in &cd3.
        db.execSQL("INSERT INTO tags (_id, name) VALUES (1, 'java'), (2, 'web')");
        db.execSQL("INSERT INTO item_tags (z_id, z_type_id, tag_id) VALUES (42, 2, 1), (42, 2, 2)");
        List<Tracker> trackers = GoogleAnalytics.getInstance(context).getTrackers();
        // Records each tracker's hit count before the activity runs, so the check afterwards can
        // require exactly one new hit per tracker.
        int[] before = new int[trackers.size()];
        for (int i = 0; i < before.length; i++) {
            before[i] = trackers.get(i).getSentHits().size();
        }

        // setup() runs create, start and resume, and the resume sends the screen hit.
        Robolectric.buildActivity(AccountConfirmationActivity.class).setup();

        trackers = GoogleAnalytics.getInstance(context).getTrackers();
        assertTrue(trackers.size() >= 1);
        for (int i = 0; i < trackers.size(); i++) {
            List<Map<String, String>> hits = trackers.get(i).getSentHits();
            // A tracker created during the activity had no hits before, so it must have exactly
            // one.
            assertEquals(i < before.length ? before[i] + 1 : 1, hits.size());
            Map<String, String> hit = hits.get(hits.size() - 1);
            // &cd is the screen name. &cd1 to &cd4 carry the flavor, the membership, the tags and
            // the conference id, &cd5 must be "true", and &uid holds the user id 42.
            assertEquals("/benefits", hit.get("&cd"));
            assertEquals(BuildConfig.FLAVOR, hit.get("&cd1"));
            assertEquals("gold", hit.get("&cd2"));
            assertEquals("java,web", hit.get("&cd3"));
            assertEquals("7", hit.get("&cd4"));
            assertEquals("true", hit.get("&cd5"));
            assertEquals("42", hit.get("&uid"));
        }
    }
}
