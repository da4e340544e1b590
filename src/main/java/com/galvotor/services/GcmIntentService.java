/*
 * Receives Google Cloud Messaging push messages and turns each one into local work for the
 * conference it names: a targeted sync request, a local meeting cancellation or a sync setting
 * change, plus a system notification when the message carries alert text. onHandleIntent keeps
 * only regular messages and passes their extras to processMessage, then releases the wake lock
 * taken by the broadcast receiver. processMessage reads the alert, the resource URI and an
 * optional user id, drops messages addressed to a different user, and finds the conference from
 * the resource host or its first label. The resource path is classified by prefix predicates, and
 * the order in which they are tested decides the winner when prefixes overlap. The same resource
 * also chooses which screen the notification opens.
 */
package com.galvotor.services;

import android.accounts.Account;
import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.galvotor.BuildConfig;
import com.galvotor.R;
import com.galvotor.activities.MainActivity;
import com.galvotor.config.AppInfo;
import com.galvotor.config.Config;
import com.galvotor.db.models.Conference;
import com.galvotor.db.models.Meeting;
import com.galvotor.receivers.GcmBroadcastReceiver;
import com.galvotor.syncadapters.BaseSyncAdapter;
import com.galvotor.syncadapters.ConferenceSyncAdapter;
import com.galvotor.util.Log;
import com.galvotor.util.Router;

/**
 * As an IntentService, intents are queued and handled one at a time on a single worker thread, and
 * the service stops itself once the queue is empty.
 */
public class GcmIntentService extends IntentService {

    /**
     * Extras key for the notification text; when it is absent or empty, no notification is posted.
     */
    public static final String ALERT = "alert";
    /**
     * Extras key for the resource URI, whose host selects the conference and whose path selects
     * the action; a message without it is ignored entirely, notification included.
     */
    public static final String RESOURCE = "r";
    /**
     * Extras key for an optional user id; when present it must equal the stored user id written as
     * a decimal string, or the message is dropped.
     */
    public static final String USER_ID = "user_id";

    /**
     * Every notification is posted under this one id, so a newer push replaces the one already
     * shown instead of adding another.
     */
    public static final int NOTIFICATION_ID = 1;
    /**
     * Fetched again on each sendNotification call, so it carries no state from one message to the
     * next.
     */
    private NotificationManager mNotificationManager;
    private static final String TAG = "GcmIntentService";

    public GcmIntentService() {
        super("GcmIntentService");
    }

    /**
     * Each predicate below tests only the prefix of the URI path, ignoring host and query, so
     * longer paths also match; for example "/core" accepts "/coredata".
     */
    public boolean isCoreSyncUri(Uri uri) {
        return uri.getPath().startsWith("/core");
    }

    public boolean isBannersUri(Uri uri) {
        return uri.getPath().startsWith("/admin/banner");
    }

    public boolean isMapsUri(Uri uri) {
        return uri.getPath().startsWith("/map");
    }

    public boolean isLocationsUri(Uri uri) {
        return uri.getPath().startsWith("/admin/feature");
    }

    public boolean isMyExhibitorsUri(Uri uri) {
        return uri.getPath().startsWith("/role/exhibitors");
    }

    public boolean isMyScheduleUri(Uri uri) {
        return uri.getPath().startsWith("/meeting/rsvp");
    }

    public boolean isNotificationsUri(Uri uri) {
        return uri.getPath().startsWith("/notification/myfeed");
    }

    public boolean isTranslationsUri(Uri uri) {
        return uri.getPath().startsWith("/admin/translation");
    }

    public boolean isActionsUri(Uri uri) {
        return uri.getPath().startsWith("/actions");
    }

    /**
     * Any "/actions/disabled..." path also satisfies isActionsUri, so processMessage must test
     * this predicate first or disabled action types would trigger the general actions sync.
     */
    public boolean isDisabledActionTypesUri(Uri uri) {
        return uri.getPath().startsWith("/actions/disabled");
    }

    public boolean isMessagesUri(Uri uri) {
        return uri.getPath().startsWith("/message");
    }

    /**
     * True only for a path under "/meeting/member" whose query parameter method is exactly
     * "delete"; "/meeting/member/42?method=delete" is true, while "?method=DELETE" or a missing
     * method gives false.
     */
    public boolean isMeetingDeleteUri(Uri uri) {
        String method = uri.getQueryParameter("method");
        return uri.getPath().startsWith("/meeting/member") && !TextUtils.isEmpty(method) && method.equals("delete");
    }

    /**
     * This prefix also matches "/meeting/rsvp" and "/meeting/member", so those more specific
     * checks have to run before it wherever the order matters.
     */
    public boolean isMeetingsUri(Uri uri) {
        return uri.getPath().startsWith("/meeting");
    }

    public boolean isMyContactsUri(Uri uri) {
        return uri.getPath().startsWith("/role/contacts");
    }

    public boolean isLeadsUri(Uri uri) {
        return uri.getPath().startsWith("/role/leads");
    }

    public boolean isUpdateNotificationsUri(Uri uri) {
        return uri.getPath().startsWith("/notification/updates");
    }

    public boolean isDeleteNotificationsUri(Uri uri) {
        return uri.getPath().startsWith("/notification/deletes");
    }

    public boolean isMyNotificationsUri(Uri uri) {
        return uri.getPath().startsWith("/notification/mine_summarized");
    }

    /**
     * Together with the disable and enable predicates, this selects a branch that changes settings
     * through Config and requests no sync.
     */
    public boolean isResetSyncStatusUri(Uri uri) {
        return uri.getPath().startsWith("/reset_sync_status");
    }

    public boolean isDisableSyncUri(Uri uri) {
        return uri.getPath().startsWith("/disable_sync");
    }

    public boolean isEnableSyncUri(Uri uri) {
        return uri.getPath().startsWith("/enable_sync");
    }

    /**
     * This may be executed in a background thread
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        // Runs on the IntentService worker thread, so the blocking database and configuration work
        // in processMessage does not hold up the main thread.
        Bundle extras = intent.getExtras();
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        // The getMessageType() intent parameter must be the intent you received
        // in your BroadcastReceiver.
        String messageType = gcm.getMessageType(intent);

        // Send-error and deleted message types match empty branches and do nothing, so
        // processMessage only ever receives the extras of MESSAGE_TYPE_MESSAGE.
        if (!extras.isEmpty()) {  // has effect of unparcelling Bundle
                /*
                 * Filter messages based on message type; only regular GCM messages
                 * are processed.
                 */
            if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) {
            } else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType)) {
                // If it's a regular GCM message, do some work.
            } else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
                // The full extras are logged at verbose level before any filtering by user.
                Log.v(TAG, "Received: " + extras.toString());
                Log.v(TAG, "Alert = " + extras.getString(ALERT));
                Log.v(TAG, "Resource = " + extras.getString(RESOURCE));
                // All of processMessage finishes before the wake lock is released on return;
                // ContentResolver.requestSync only queues the sync, which then runs outside that
                // lock.
                processMessage(extras);
            }
        }
        // Release the wake lock provided by the WakefulBroadcastReceiver.
        GcmBroadcastReceiver.completeWakefulIntent(intent);

    }

    // Post a notification showing the given message that opens the given intent.
    private void sendNotification(String msg, Intent router) {
        // Called only from processMessage after an alert is known to be non-empty.
        mNotificationManager = (NotificationManager)
                this.getSystemService(Context.NOTIFICATION_SERVICE);

        // Request code 0 with FLAG_UPDATE_CURRENT reuses any matching pending intent and replaces
        // its extras with those of the router intent passed in.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
                router, PendingIntent.FLAG_UPDATE_CURRENT);

        // The title is always the app name; the alert text serves as the collapsed line and,
        // through BigTextStyle, as the expanded body.
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_stat_action_info)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.icon))
                .setContentTitle(getString(R.string.app_name))
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(msg))
                .setContentText(msg);
        // The device's default notification sound is played with each post.
        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        mBuilder.setSound(uri);
        // Auto-cancel removes the notification from the shade once the user taps it.
        mBuilder.setAutoCancel(true);
        mBuilder.setContentIntent(contentIntent);
        mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
    }

    /**
     * Handles one message in two independent passes over the same resource: first the data action
     * for the conference, then, when alert text is present, choosing the notification target and
     * posting it.
     */
    public void processMessage(Bundle extras) {
        String alert = extras.getString(ALERT);
        String resource = extras.getString(RESOURCE);
        String userId = extras.getString(USER_ID);

        // The application context is passed to Config, Router and the database helpers in place of
        // the service instance.
        Context context = getApplicationContext();

        // Nothing is done without a resource in the message.
        if (!TextUtils.isEmpty(resource)) {
            // Abort if we have a user specified but the user we have stored doesn't
            // match
            if (!TextUtils.isEmpty(userId)) {
                // The user check runs only when user_id is present; for example stored id 17 and
                // user_id "17" continue, while user_id "18" or no stored user id return before any
                // sync or notification.
                Config appConfig = new Config(context);
                Long configUserId = appConfig.getUserId();
                if (configUserId == null || !configUserId.toString().equals(userId)) {
                    return;
                }
            }

            new AppInfo(context);
            // The router is built up front but used only by the notification pass below, to
            // produce target intents.
            Router router = new Router(context);

            Log.v(TAG, "Resource = " + resource);
            // If we have a resource then implement the sync
            Uri notificationResource;
            String resourceHost;
            String resourceSubdomain;
            Conference notificationConference;
            Config notificationConfig;
            Intent startIntent;
            if (!TextUtils.isEmpty(resource)) {
                // Harvest the host from the URI
                notificationResource = Uri.parse(resource);
                resourceHost = notificationResource.getHost();
                Log.v(TAG, "Host = " + resourceHost);
                // The subdomain is the first label of the host
                resourceSubdomain = resourceHost.substring(0, resourceHost.indexOf("."));
                Log.v(TAG, "Subdomain = " + resourceSubdomain);

                // Conferences are looked up in the shared "galvotor" database. The per-conference
                // Config is then built from the matched ID.
                notificationConference = Conference.findByHostOrSubdomain(
                        new Config(context).getDbHelper("galvotor"),
                        resourceHost, resourceSubdomain);
                // When no conference matches, the data pass does nothing, but the notification
                // pass below still runs.
                if (notificationConference != null) {
                    Log.v(TAG, "Conference ID = " + notificationConference.getId());
                    // From here on, accounts, sync settings and the meeting database come from
                    // this per-conference Config rather than the shared one.
                    notificationConfig = new Config(context, notificationConference.getId());
                    // If we don't have a first sync completed then we're really not in a
                    // position to do anything.
                    if (!notificationConfig.isFirstSyncRequired(notificationConference.getId())) {
                        // This branch is reached only when the conference's first sync has already
                        // completed.
                        Account account = notificationConfig.getAccount();
                        // TODO account may be null here (or anywhere really) if ever unregistered
                        Bundle extraBundle = new Bundle();
                        // Every sync request carries the conference id and the manual flag; each
                        // branch adds its own SYNC_TYPE_KEY before calling requestSync with the
                        // conference authority.
                        extraBundle.putLong(BaseSyncAdapter.CONFERENCE_ID_KEY, notificationConference.getId());
                        extraBundle.putBoolean(BaseSyncAdapter.MANUAL_SYNC_KEY, true);

                        // Request a sync of the data type the resource path names
                        if (isMeetingDeleteUri(notificationResource)) {
                            // Delete the meeting locally instead of syncing it back
                            long meetingId = Long.parseLong(notificationResource.getLastPathSegment()) * -1;
                            // The id stored is the last path segment negated, so
                            // "/meeting/member/42?method=delete" cancels meeting -42; any
                            // exception from cancel is logged and swallowed, so the alert is still
                            // handled.
                            try {
                                Meeting.cancel(notificationConfig.getDbHelper(), meetingId);
                            } catch (Exception e) {
                                Log.e(TAG, e.toString(), e);
                            }

                        } else if (isMessagesUri(notificationResource)) {
                            // If there is a push notification for a new message then
                            // we just sync the new messages
                            extraBundle.putInt(BaseSyncAdapter.SYNC_TYPE_KEY, ConferenceSyncAdapter.SYNC_TYPE_MESSAGES);
                            // A message push syncs only messages rather than the conference's full
                            // data.
                            ContentResolver.requestSync(account,
                                    BuildConfig.CONFERENCE_AUTHORITY, extraBundle);
                        } else if (isMyContactsUri(notificationResource)) {
                            extraBundle.putInt(BaseSyncAdapter.SYNC_TYPE_KEY, ConferenceSyncAdapter.SYNC_TYPE_MY_CONTACTS);
                            ContentResolver.requestSync(account,
                                    BuildConfig.CONFERENCE_AUTHORITY, extraBundle);
                        } else if (isMyScheduleUri(notificationResource)) {
                            // An rsvp path lands here only because it fails the delete check
                            // above; a "/meeting/member" path without method=delete falls through
                            // to the general meetings branch next.
                            extraBundle.putInt(BaseSyncAdapter.SYNC_TYPE_KEY, ConferenceSyncAdapter.SYNC_TYPE_MY_SCHEDULE);
                            ContentResolver.requestSync(account,
                                    BuildConfig.CONFERENCE_AUTHORITY, extraBundle);
                        } else if (isMeetingsUri(notificationResource)) {
                            // Catches every remaining path starting with "/meeting" after the
                            // delete and rsvp checks.
                            extraBundle.putInt(BaseSyncAdapter.SYNC_TYPE_KEY, ConferenceSyncAdapter.SYNC_TYPE_MEETINGS);
                            ContentResolver.requestSync(account,
                                    BuildConfig.CONFERENCE_AUTHORITY, extraBundle);
                        } else if (isCoreSyncUri(notificationResource)) {
                            extraBundle.putInt(BaseSyncAdapter.SYNC_TYPE_KEY, ConferenceSyncAdapter.SYNC_TYPE_CORE_DATA);
                            ContentResolver.requestSync(account,
                                    BuildConfig.CONFERENCE_AUTHORITY, extraBundle);
                        } else if (isNotificationsUri(notificationResource)) {
                            extraBundle.putInt(BaseSyncAdapter.SYNC_TYPE_KEY, ConferenceSyncAdapter.SYNC_TYPE_NOTIFICATIONS);
                            ContentResolver.requestSync(account,
                                    BuildConfig.CONFERENCE_AUTHORITY, extraBundle);
                        } else if (isMapsUri(notificationResource)) {
                            extraBundle.putInt(BaseSyncAdapter.SYNC_TYPE_KEY, ConferenceSyncAdapter.SYNC_TYPE_MAPS);
                            ContentResolver.requestSync(account,
                                    BuildConfig.CONFERENCE_AUTHORITY, extraBundle);
                        } else if (isBannersUri(notificationResource)) {
                            extraBundle.putInt(BaseSyncAdapter.SYNC_TYPE_KEY, ConferenceSyncAdapter.SYNC_TYPE_BANNERS);
                            ContentResolver.requestSync(account,
                                    BuildConfig.CONFERENCE_AUTHORITY, extraBundle);
                        } else if (isTranslationsUri(notificationResource)) {
                            extraBundle.putInt(BaseSyncAdapter.SYNC_TYPE_KEY, ConferenceSyncAdapter.SYNC_TYPE_TRANSLATIONS);
                            ContentResolver.requestSync(account,
                                    BuildConfig.CONFERENCE_AUTHORITY, extraBundle);
                        } else if (isDisabledActionTypesUri(notificationResource)) {
                            // Tested before isActionsUri because "/actions/disabled" would also
                            // match the broader actions prefix.
                            extraBundle.putInt(BaseSyncAdapter.SYNC_TYPE_KEY, ConferenceSyncAdapter.SYNC_TYPE_DISABLED_ACTION_TYPES);
                            ContentResolver.requestSync(account,
                                    BuildConfig.CONFERENCE_AUTHORITY, extraBundle);
                        } else if (isLocationsUri(notificationResource)) {
                            extraBundle.putInt(BaseSyncAdapter.SYNC_TYPE_KEY, ConferenceSyncAdapter.SYNC_TYPE_LOCATIONS);
                            ContentResolver.requestSync(account,
                                    BuildConfig.CONFERENCE_AUTHORITY, extraBundle);
                        } else if (isMyExhibitorsUri(notificationResource)) {
                            extraBundle.putInt(BaseSyncAdapter.SYNC_TYPE_KEY, ConferenceSyncAdapter.SYNC_TYPE_MY_EXHIBITORS);
                            ContentResolver.requestSync(account,
                                    BuildConfig.CONFERENCE_AUTHORITY, extraBundle);
                        } else if (isUpdateNotificationsUri(notificationResource)) {
                            // The notification paths "/notification/myfeed",
                            // "/notification/updates", "/notification/deletes" and
                            // "/notification/mine_summarized" have distinct prefixes, so their
                            // relative order does not change which branch runs.
                            Log.v(TAG, "Sending request for notifications");
                            extraBundle.putInt(BaseSyncAdapter.SYNC_TYPE_KEY, ConferenceSyncAdapter.SYNC_TYPE_UPDATE_NOTIFICATIONS);
                            ContentResolver.requestSync(account,
                                    BuildConfig.CONFERENCE_AUTHORITY, extraBundle);
                        } else if (isDeleteNotificationsUri(notificationResource)) {
                            extraBundle.putInt(BaseSyncAdapter.SYNC_TYPE_KEY, ConferenceSyncAdapter.SYNC_TYPE_DELETE_NOTIFICATIONS);
                            ContentResolver.requestSync(account,
                                    BuildConfig.CONFERENCE_AUTHORITY, extraBundle);
                        } else if (isMyNotificationsUri(notificationResource)) {
                            // We have a list of my notifications to refresh
                            extraBundle.putInt(BaseSyncAdapter.SYNC_TYPE_KEY, ConferenceSyncAdapter.SYNC_TYPE_MY_NOTIFICATIONS);
                            ContentResolver.requestSync(account,
                                    BuildConfig.CONFERENCE_AUTHORITY, extraBundle);
                        } else if (isActionsUri(notificationResource)) {
                            // Reached only by "/actions" paths that are not under
                            // "/actions/disabled".
                            extraBundle.putInt(BaseSyncAdapter.SYNC_TYPE_KEY, ConferenceSyncAdapter.SYNC_TYPE_ACTIONS);
                            ContentResolver.requestSync(account,
                                    BuildConfig.CONFERENCE_AUTHORITY, extraBundle);
                        } else if (isDisableSyncUri(notificationResource)) {
                            // TODO might not even have an account.  Might need to consider this?
                            notificationConfig.disableSync();
                        } else if (isEnableSyncUri(notificationResource)) {
                            // The disable and enable branches only call Config, and no SyncAdapter
                            // sync is requested from either.
                            notificationConfig.setupSync();
                        } else if (isResetSyncStatusUri(notificationResource)) {
                            // The reset stores the literal values "2" and "0" under these two keys
                            // through Config.setUserData and requests no sync.
                            notificationConfig.setUserData("notification_sync_status", Integer.toString(2));
                            notificationConfig.setUserData("notification_sync_timestamp", "0");
                        }
                    }
                }
            }

            Log.v(TAG, "Alert = " + alert);
            // The notification pass re-parses the resource and repeats the conference lookup
            // instead of reusing values from the data pass, so it also runs when that pass matched
            // nothing.
            if (!TextUtils.isEmpty(alert)) {
                // The home intent is the fallback target, kept whenever no branch below sets
                // startIntent.
                Intent notificationIntent = router.getHomeIntent();

                // If we have a resource then pick the intent the notification opens
                if (!TextUtils.isEmpty(resource)) {
                    // Harvest the host from the URI
                    notificationResource = Uri.parse(resource);
                    // Host and subdomain are derived exactly as in the data pass above.
                    resourceHost = notificationResource.getHost();
                    Log.v(TAG, "Host = " + resourceHost);
                    // The subdomain is the first label of the host
                    resourceSubdomain = resourceHost.substring(0, resourceHost.indexOf("."));
                    Log.v(TAG, "Subdomain = " + resourceSubdomain);

                    notificationConference = Conference.findByHostOrSubdomain(new Config(context).getDbHelper("galvotor"),
                            resourceHost, resourceSubdomain);
                    if (notificationConference != null) {
                        notificationConfig = new Config(context, notificationConference.getId());
                        // Deep links are chosen only for a user who has an account, is not
                        // anonymous and is authorized; anyone else gets the home intent.
                        boolean userAuthorized = notificationConfig.getAccount() != null &&
                                !notificationConfig.isAnonymousUser() && notificationConfig.isAuthorized();

                        // A null value here means the home intent is kept.
                        startIntent = null;
                        // If we don't have a first sync completed then we're really not in a
                        // position to do anything, we just redirect to the aplication and go
                        // from there.
                        if (userAuthorized && notificationConfig.isFirstSyncRequired(notificationConference.getId())) {
                            // With the first sync still pending, this conference is made the
                            // current one and MainActivity opens in a new task, instead of opening
                            // a screen whose data may not be loaded yet.
                            notificationConfig.setConferenceId(notificationConference.getId());
                            startIntent = new Intent(Intent.ACTION_MAIN);
                            startIntent.setClass(context, MainActivity.class);
                            startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        } else if (userAuthorized) {
                            // We have a first sync so we can go into an activity

                            // Depending on whic URL we get we can setup the correct intent
                            if (isMeetingDeleteUri(notificationResource)) {
                                // Same negation as in the data pass; the meeting screen opens only
                                // if that id is still present in the database, otherwise the
                                // meetings list opens.
                                long meetingId = Long.parseLong(notificationResource.getLastPathSegment()) * -1;
                                if (Meeting.exists(notificationConfig.getDbHelper(), meetingId)) {
                                    startIntent = router.getMeetingIntent(meetingId);
                                } else {
                                    startIntent = router.getMeetingsIntent();
                                }
                            } else if (isMessagesUri(notificationResource)) {
                                // A new message opens the inbox
                                startIntent = router.getInboxIntent();
                            } else if (isMyContactsUri(notificationResource)) {
                                // A contacts push opens the attendees screen.
                                startIntent = router.getAttendeesIntent();
                            } else if (isMeetingsUri(notificationResource)) {
                                // With no rsvp branch in this chain, "/meeting/rsvp" also opens
                                // the meetings list; other paths such as "/core" leave startIntent
                                // null and open home.
                                startIntent = router.getMeetingsIntent();
                            }
                        }
                    } else {
                        // For a host with no known conference, the raw resource string is given as
                        // both arguments to the link intent, which is started in a new task.
                        startIntent = router.getLinkIntent(resource, resource);
                        startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }

                    // Only a non-null choice overrides the home intent set above.
                    if (startIntent != null) {
                        notificationIntent = startIntent;
                    }
                }

                // The alert is posted with the chosen intent, replacing any earlier notification
                // because the id is fixed.
                sendNotification(alert, notificationIntent);
            }
        }
    }

}
