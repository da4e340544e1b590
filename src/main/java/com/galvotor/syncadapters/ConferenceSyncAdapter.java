/*
 * Runs one slice of a conference's data sync per request, chosen by a sync-type integer in the
 * extras. performManualSync resolves the conference id into a Config and dispatches to one sync
 * method; automatic syncs take the same path. Most methods build SyncJob instances against the
 * conference's app config and run them one after another. Paged kinds loop page numbers until a
 * page downloads nothing or a per-kind cap is reached, and user-specific kinds are skipped for
 * anonymous users. A first core-data sync instead queues pages on a two-thread pool held in
 * mExecutor, which onSyncCanceled shuts down. performSync, as overridden here, only syncs actions
 * once the conference's first sync is recorded complete.
 */
package com.galvotor.syncadapters;

import android.accounts.Account;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;

import com.galvotor.config.Config;
import com.galvotor.db.jobs.SyncAccountTagsJob;
import com.galvotor.db.jobs.SyncBannersJob;
import com.galvotor.db.jobs.SyncDeleteNotificationsJob;
import com.galvotor.db.jobs.SyncDisabledActionTypesJob;
import com.galvotor.db.jobs.SyncEventsJob;
import com.galvotor.db.jobs.SyncExhibitorsJob;
import com.galvotor.db.jobs.SyncJob;
import com.galvotor.db.jobs.SyncLeaderboardJob;
import com.galvotor.db.jobs.SyncLocationsJob;
import com.galvotor.db.jobs.SyncMapTilesJob;
import com.galvotor.db.jobs.SyncMapsJob;
import com.galvotor.db.jobs.SyncMeetingSlotsJob;
import com.galvotor.db.jobs.SyncMeetingsJob;
import com.galvotor.db.jobs.SyncMenuItemsJob;
import com.galvotor.db.jobs.SyncMessagesJob;
import com.galvotor.db.jobs.SyncMyContactsFromNetworkJob;
import com.galvotor.db.jobs.SyncMyExhibitorsFromNetworkJob;
import com.galvotor.db.jobs.SyncMyNotificationsJob;
import com.galvotor.db.jobs.SyncMyScheduleFromNetworkJob;
import com.galvotor.db.jobs.SyncPostersJob;
import com.galvotor.db.jobs.SyncSurveysJob;
import com.galvotor.db.jobs.SyncTranslationsJob;
import com.galvotor.db.jobs.SyncUiSectionsJob;
import com.galvotor.db.jobs.SyncUpdateNotificationsJob;
import com.galvotor.db.jobs.SyncUsersJob;
import com.galvotor.db.models.Action;
import com.galvotor.db.models.Notification;
import com.galvotor.db.models.ZSyncResult;
import com.galvotor.util.AndroidCalendarHelper;
import com.galvotor.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ConferenceSyncAdapter extends BaseSyncAdapter {

    private static final String TAG = ConferenceSyncAdapter.class.getSimpleName();

    /**
     * Extra key indicating this sync is the conference's first sync. Bundle extra value must be a
     * boolean. <br/>
     * If not present in sync extras, default value of false is assumed.
     */
    public static final String  FIRST_SYNC_KEY        = "first_sync_key";

    /**
     * Simple class name, used as the suffix of the key built by getFirstSyncKey.
     */
    public static final String  SYNC_TYPE             = ConferenceSyncAdapter.class.getSimpleName();
    /**
     * Assigned only by performFirstSync and null until then; onSyncCanceled checks it before
     * shutting it down.
     */
    private ExecutorService mExecutor;

    /**
     * Values of the sync-type extra read by getSyncType. The switch in performManualSync
     * dispatches on them, and a value with no matching case runs nothing.
     */
    public static final int SYNC_TYPE_CORE_DATA = 1;

    public static final int SYNC_TYPE_MY_SCHEDULE = 400;
    public static final int SYNC_TYPE_MY_CONTACTS = 500;
    public static final int SYNC_TYPE_EXHIBITORS = 300;
    public static final int SYNC_TYPE_CALENDAR = 1600;
    public static final int SYNC_TYPE_MY_EXHIBITORS = 301;
    public static final int SYNC_TYPE_LOCATIONS = 601;
    public static final int SYNC_TYPE_MAPS = 600;
    public static final int SYNC_TYPE_MESSAGES = 700;
    public static final int SYNC_TYPE_MY_NOTIFICATIONS = 1300;
    public static final int SYNC_TYPE_DELETE_NOTIFICATIONS = 1500;
    public static final int SYNC_TYPE_UPDATE_NOTIFICATIONS = 1400;
    public static final int SYNC_TYPE_MEETINGS = 800;
    public static final int SYNC_TYPE_NOTIFICATIONS = 900;
    public static final int SYNC_TYPE_BANNERS = 1200;
    public static final int SYNC_TYPE_DISABLED_ACTION_TYPES = 1100;
    public static final int SYNC_TYPE_TRANSLATIONS = 1000;
    public static final int SYNC_TYPE_ACTIONS = 1700;

    public ConferenceSyncAdapter(Context context, boolean autoInitialize) {
        super(context, autoInitialize);
    }

    /**
     * Joins the id and SYNC_TYPE with an underscore. For example, conference 42 gives
     * "42_ConferenceSyncAdapter".
     */
    public static String getFirstSyncKey(long conferenceId) {
        return String.valueOf(conferenceId) + "_" + SYNC_TYPE;
    }

    @Override
    public void performAutomaticSync(Account account, Bundle extras, String authority, ContentProviderClient provider,
                                     SyncResult result) throws Exception {

        // Automatic syncs do exactly what a manual sync with the same extras does.
        performManualSync(account, extras, authority, provider, result);
    }

    @Override
    public void performManualSync(Account account, Bundle extras, String authority, ContentProviderClient provider,
                                  SyncResult result) throws Exception {

        // A result of -1 skips everything, so no Config is built and no job runs.
        int syncType = getSyncType(extras);

        if (syncType != -1) {
            // This Config is passed to every sync method. Some of them also read getConfig() for
            // parts of their work.
            Long conferenceId = getConferenceId(extras);
            Config config = new Config(getContext(), conferenceId);

            switch (syncType) {
                case SYNC_TYPE_MY_SCHEDULE:
                    syncMySchedule(extras, config);
                    break;

                case SYNC_TYPE_CORE_DATA:

                    // FIRST_SYNC_KEY set to true replaces syncCoreData with the threaded
                    // performFirstSync. The key defaults to false when absent.
                    if (extras.getBoolean(FIRST_SYNC_KEY, false)) {
                        performFirstSync(account, extras, authority, provider, result);
                    } else {
                        syncCoreData(extras, config);
                    }
                    break;

                case SYNC_TYPE_MY_CONTACTS:
                    syncMyContacts(extras, config);
                    break;

                case SYNC_TYPE_MY_EXHIBITORS:
                    syncMyExhibitors(extras, config);
                    break;

                case SYNC_TYPE_MESSAGES:
                    syncMessages(extras, config);
                    break;

                case SYNC_TYPE_MAPS:
                    syncMaps(extras, config);
                    break;

                case SYNC_TYPE_LOCATIONS:
                    syncLocations(extras, config);
                    break;

                case SYNC_TYPE_MEETINGS:
                    syncMeetings(extras, config);
                    break;

                case SYNC_TYPE_NOTIFICATIONS:
                    syncNotifications(extras, config);
                    break;

                case SYNC_TYPE_TRANSLATIONS:
                    syncTranslations(extras, config);
                    break;

                case SYNC_TYPE_DISABLED_ACTION_TYPES:
                    syncDisabledActionTypes(extras, config);
                    break;

                case SYNC_TYPE_BANNERS:
                    syncBanners(extras, config);
                    break;

                case SYNC_TYPE_MY_NOTIFICATIONS:
                    syncMyNotifications(extras, config);
                    break;

                case SYNC_TYPE_UPDATE_NOTIFICATIONS:
                    syncUpdateNotifications(extras, config);
                    break;

                case SYNC_TYPE_DELETE_NOTIFICATIONS:
                    syncDeleteNotifications(extras, config);
                    break;

                case SYNC_TYPE_CALENDAR:
                    syncCalendar(extras, config);
                    break;

                case SYNC_TYPE_ACTIONS:
                    syncActions(extras, config);
                    break;
            }
        }
    }

    public void syncActions(Bundle extras, Config config) throws Exception {
        // not for anonymous users
        if (!config.isAnonymousUser()) {
            // Every actions sync for a signed-in user goes through Action.syncAll with this
            // conference's app config.
            Action.syncAll(config.getAppConfig());
        }
    }

    public void syncMyContacts(Bundle extras, Config config) throws Exception {
        // not for anonymous users
        if (!config.isAnonymousUser()) {
            new SyncMyContactsFromNetworkJob(config.getAppConfig()).execute();
        }
    }

    public void syncMessages(Bundle extras, Config config) throws Exception {
        // not for anonymous users
        if (!config.isAnonymousUser()) {
            // This method reads its app config from getConfig(), not from the config argument. The
            // timestamp stored for the previous message sync is passed unchanged to each page job.
            String messagesLastUpdateTime = ZSyncResult.getLastUpdatedRecordTime(getConfig().getAppConfig(),
                SyncMessagesJob.class);
            // Pages are numbered from 1. Because of the loop bound, at most one job runs here
            // whatever its download count.
            int counter = 1;

            // Only the first page of messages is fetched.
            while (counter <= 1) {

                SyncJob job = new SyncMessagesJob(getConfig().getAppConfig(), counter, messagesLastUpdateTime);
                job.execute();

                // A page with at least one downloaded record advances to the next page number; an
                // empty page ends the loop early.
                if (job.getDownloadCount() > 0) {
                    counter++;
                } else {
                    break;
                }
            }
        }
    }

    public void syncMeetings(Bundle extras, Config config) throws Exception {
        // not for anonymous users
        if (!config.isAnonymousUser()) {
            // Like syncMessages, this reads the timestamp and app config through getConfig().
            String meetingsLastUpdateTime = ZSyncResult.getLastUpdatedRecordTime(getConfig().getAppConfig(),
                SyncMeetingsJob.class);

            int counter = 1;

            // Up to five pages are fetched. For example, if pages 1 to 3 return records and page 4
            // returns none, four jobs run. If all five return records, the loop stops after page 5
            // anyway.
            while (counter <= 5) {

                SyncJob job = new SyncMeetingsJob(getConfig().getAppConfig(), counter, meetingsLastUpdateTime);
                job.execute();

                if (job.getDownloadCount() > 0) {
                    counter++;
                } else {
                    break;
                }
            }
        }
    }

    public void syncMyExhibitors(Bundle extras, Config config) throws Exception {
        // not for anonymous users
        if (!config.isAnonymousUser()) {
            new SyncMyExhibitorsFromNetworkJob(config.getAppConfig()).execute();
        }
    }

    public void syncMySchedule(Bundle extras, Config config) throws Exception {
        // not for anonymous users
        if (!config.isAnonymousUser()) {
            new SyncMyScheduleFromNetworkJob(config.getAppConfig()).execute();
        }
    }

    public void syncCalendar(Bundle extras, Config config) throws Exception {
        // not for anonymous users
        if (!config.isAnonymousUser()) {
            // The calendar helper is owned by Config. It syncs only when it reports itself
            // syncable, and otherwise does nothing silently.
            AndroidCalendarHelper calHelper = config.getCalendarHelper();

            if (calHelper.isSyncable()) {
                calHelper.sync();
            }
        }
    }

    public void syncMaps(Bundle extras, Config config) throws Exception {

        // Only page 1 of maps is requested. The tiles job runs after it, once the maps job's
        // execute call has returned.
        SyncJob job = new SyncMapsJob(config.getAppConfig(), 1);
        job.execute();

        // Download the Tiles as well.
        job = new SyncMapTilesJob(config.getAppConfig(), true);
        job.execute();
    }

    public void syncLocations(Bundle extras, Config config) throws Exception {

        // A single page of locations is fetched, starting from the stored timestamp of the last
        // location sync.
        SyncJob job = new SyncLocationsJob(config.getAppConfig(), 1, ZSyncResult.getLastUpdatedRecordTime(config.getAppConfig(), SyncLocationsJob.class));
        job.execute();
    }

    /**
     * Runs the three notification syncs in a fixed order, so Notification.processAll is called up
     * to three times, then fetches meeting slots. Only the first of the three is skipped for
     * anonymous users.
     */
    public void syncNotifications(Bundle extras, Config config) throws Exception {

        // Sync Notifications.
        syncMyNotifications(extras, config);
        syncDeleteNotifications(extras, config);
        syncUpdateNotifications(extras, config);

        new SyncMeetingSlotsJob(config.getAppConfig()).execute();
    }

    public void syncTranslations(Bundle extras, Config config) throws Exception {

        SyncJob job = new SyncTranslationsJob(config.getAppConfig());
        job.execute();
    }

    public void syncDisabledActionTypes(Bundle extras, Config config) throws Exception {

        SyncJob job = new SyncDisabledActionTypesJob(config.getAppConfig());
        job.execute();
    }

    public void syncBanners(Bundle extras, Config config) throws Exception {

        SyncJob job = new SyncBannersJob(config.getAppConfig());
        job.execute();
    }

    public void syncCoreData(Bundle extras, Config config) throws Exception {

        // Wall-clock start, used only for the timing lines printed to standard output at the end.
        long startTime = System.currentTimeMillis();

        // Create a SimpleDateFormat of the required pattern.
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss", Locale.US);
        // Times print as hours, minutes and seconds in the "MST" zone in both timing methods.
        dateFormat.setTimeZone(TimeZone.getTimeZone("MST"));
        System.out.println("Start Time: " + dateFormat.format(new Date(startTime)));

        // Six unpaged jobs run first, one after another, before any paged fetch starts.
        new SyncMenuItemsJob(config.getAppConfig()).execute();

        new SyncSurveysJob(config.getAppConfig()).execute();

        new SyncBannersJob(config.getAppConfig()).execute();

        new SyncAccountTagsJob(config.getAppConfig()).execute();

        new SyncUiSectionsJob(config.getAppConfig()).execute();

        new SyncLeaderboardJob(config.getAppConfig()).execute();

        // Paged fetches follow, each starting from its own stored timestamp. The caps are five
        // pages for exhibitors, events and posters, and ten for users; each loop stops early on a
        // page with no downloads.
        String exhibitorsLastUpdateTime = ZSyncResult.getLastUpdatedRecordTime(getConfig().getAppConfig(),
            SyncExhibitorsJob.class);

        int exhibitorsCounter = 1;

        while (exhibitorsCounter <= 5) {

            SyncJob job = new SyncExhibitorsJob(getConfig().getAppConfig(), exhibitorsCounter, exhibitorsLastUpdateTime);
            job.execute();

            if (job.getDownloadCount() > 0) {
                exhibitorsCounter++;
            } else {
                break;
            }
        }

        String eventsLastUpdateTime = ZSyncResult.getLastUpdatedRecordTime(getConfig().getAppConfig(), SyncEventsJob.class);

        int eventsCounter = 1;

        while (eventsCounter <= 5) {

            SyncJob job = new SyncEventsJob(getConfig().getAppConfig(), eventsCounter, eventsLastUpdateTime);
            job.execute();

            if (job.getDownloadCount() > 0) {
                eventsCounter++;
            } else {
                break;
            }
        }

        String postersLastUpdateTime = ZSyncResult.getLastUpdatedRecordTime(getConfig().getAppConfig(), SyncPostersJob.class);

        int postersCounter = 1;

        while (postersCounter <= 5) {

            SyncJob job = new SyncPostersJob(getConfig().getAppConfig(), postersCounter, postersLastUpdateTime);
            job.execute();

            if (job.getDownloadCount() > 0) {
                postersCounter++;
            } else {
                break;
            }
        }

        String usersLastUpdateTime = ZSyncResult.getLastUpdatedRecordTime(getConfig().getAppConfig(), SyncUsersJob.class);

        int usersCounter = 1;

        // Users get the higher cap of ten pages, so at most ten user jobs run per core sync.
        while (usersCounter <= 10) {

            SyncJob job = new SyncUsersJob(getConfig().getAppConfig(), usersCounter, usersLastUpdateTime);
            job.execute();

            if (job.getDownloadCount() > 0) {
                usersCounter++;
            } else {
                break;
            }
        }

        long endTime = System.currentTimeMillis();
        // The difference is in milliseconds. Dividing by 1000.0 prints seconds with a fraction,
        // for example 12345 ms prints as 12.345 seconds.
        long totalTime = endTime - startTime;

        System.out.println("Start Time: " + dateFormat.format(new Date(startTime)));
        System.out.println("End Time: " + dateFormat.format(new Date(endTime)));
        System.out.println("Total Time: " + totalTime / 1000.0 + " seconds");
    }

    public void performFirstSync(Account account, Bundle extras, String authority, ContentProviderClient provider,
                                 SyncResult result) throws Exception {

        long startTime = System.currentTimeMillis();

        // Create a SimpleDateFormat of the required pattern.
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss", Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("MST"));
        System.out.println("Start Time: " + dateFormat.format(new Date(startTime)));

        // A fixed timestamp string is passed to every queued job here, in place of the stored
        // last-update times that syncCoreData reads.
        String lastUpdateTime = "2001-01-01T00:00:00.000000Z";

        // Get the configuration.
        Long conferenceId = getConferenceId(extras);
        // Builds its own Config from the extras, the same way performManualSync does.
        Config config = new Config(getContext(), conferenceId);

        // creates two-thread thread pool
        mExecutor = Executors.newFixedThreadPool(2);

        // Starting the execution from the second Page number.
        int counter = 2;
        while (counter <= 10) {
            mExecutor.execute(new SyncExhibitorsJob(config.getAppConfig(), counter, lastUpdateTime));
            counter++;
        }
        counter = 2;
        while (counter <= 10) {
            mExecutor.execute(new SyncEventsJob(config.getAppConfig(), counter, lastUpdateTime));
            counter++;
        }
        counter = 2;
        while (counter <= 10) {
            mExecutor.execute(new SyncPostersJob(config.getAppConfig(), counter, lastUpdateTime));
            counter++;
        }
        counter = 2;
        while (counter <= 20) {
            mExecutor.execute(new SyncUsersJob(config.getAppConfig(), counter, lastUpdateTime));
            counter++;
        }

        // shutdown accepts no new tasks but lets every queued job run.
        mExecutor.shutdown();

        // The method does not return until the pool terminates. That happens when all queued jobs
        // finish, or when onSyncCanceled's shutdownNow drops the queue and the running jobs
        // return.
        while (!mExecutor.isTerminated()) {

        }

        long endTime = System.currentTimeMillis();
        long totalTime = endTime - startTime;

        System.out.println("Start Time: " + dateFormat.format(new Date(startTime)));
        System.out.println("End Time: " + dateFormat.format(new Date(endTime)));
        System.out.println("Total Time: " + totalTime / 1000.0 + " seconds");
    }

    /**
     * Perform Sync to fetch only My Notifications.
     */
    public void syncMyNotifications(Bundle extras, Config config) throws Exception {
        // Not for Anonymous Users.
        if (!getConfig().isAnonymousUser()) {
            // The anonymous check above reads getConfig(), while the job and processAll use the
            // config argument. processAll receives both the parent conference's app config and
            // this conference's app config.
            new SyncMyNotificationsJob(config.getAppConfig()).execute();

            // Process all the received Notifications.
            Notification.processAll(config.getParentConferenceAppConfig(), config.getAppConfig());
        }
    }

    /**
     * Perform Sync to fetch only Update Notifications.
     */
    public void syncUpdateNotifications(Bundle extras, Config config) throws Exception {
        // Unlike syncMyNotifications, this runs for anonymous users too.
        new SyncUpdateNotificationsJob(config.getAppConfig()).execute();

        // Process all the received Notifications.
        Notification.processAll(config.getParentConferenceAppConfig(), config.getAppConfig());
    }

    /**
     * Perform Sync to fetch only Delete Notifications.
     */
    public void syncDeleteNotifications(Bundle extras, Config config) throws Exception {
        // Also has no anonymous check, and like the other two it calls processAll after the fetch.
        new SyncDeleteNotificationsJob(config.getAppConfig()).execute();

        // Process all the received Notifications.
        Notification.processAll(config.getParentConferenceAppConfig(), config.getAppConfig());
    }

    /**
     * Upload-only syncs do nothing.
     */
    @Override
    public void performUploadOnlySync(Account account, Bundle extras, String authority, ContentProviderClient provider,
                                      SyncResult result) throws Exception {
    }

    @Override
    public void performSync(Account account, Bundle extras, String authority, ContentProviderClient provider,
                            SyncResult result) throws Exception {

        // Uses the base class's config, not one built from the extras. A null config or a missing
        // conference id skips the sync.
        Config config = getConfig();
        Long conferenceId = getConferenceId(extras);

        // Actions sync only after the conference's first sync is recorded complete.
        if (config != null && conferenceId != null && config.isFirstSyncComplete(conferenceId)) {
            syncActions(extras, config);
        }
    }

    @Override
    public void onSyncCanceled() {
        // mExecutor is null unless performFirstSync has run. shutdownNow drops queued page jobs
        // and interrupts running ones, which lets the wait loop in performFirstSync end once those
        // jobs return.
        if (mExecutor != null) {
            Log.v(TAG, "Shutting down");
            mExecutor.shutdownNow();
        }
        Log.v(TAG, "Got cancel sync request");

    }
}
