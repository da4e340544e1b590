/*
 * Sends Google Analytics screen-view hits, tagged with the current user and conference, to one or
 * two trackers. getInstance keeps one instance per config tracking id in a static map. On every
 * call it overwrites that instance's user id, subdomain, authentication flag, conference id, tag
 * names and membership with values from the given Config. trackScreen then reads whatever the most
 * recent getInstance call stored, so callers sharing a tracking id share that context. The map is
 * a plain HashMap with no locking.
 */
package com.galvotor.util;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.galvotor.api.dto.UserDTO;
import com.galvotor.config.Config;
import com.galvotor.db.models.User;

import java.util.ArrayList;
import java.util.HashMap;

public class ZTracker {
    /**
     * Every instance reports to this tracker id, whether or not the config supplies its own id.
     */
    private static final String DEFAULT_TRACKING_ID = "UA-17814166-1";
    private static final String PRODUCTION = "galvotor.com";
    /**
     * Passed to setLocalDispatchPeriod, which takes seconds, so queued hits are sent in batches
     * about every 30 seconds.
     */
    private static final int DISPATCH_PERIOD = 30;

    /**
     * Keyed by the config's tracking id as given; HashMap accepts a null key, so configs without
     * an id share one instance.
     */
    private static HashMap<String, ZTracker> sInstances = new HashMap<>();

    public static ZTracker getInstance(Config config) {
        String gaTrackingId = config.getGaTrackingId();

        // Two calls with the same id return the same object, and the second call's user fields
        // replace the first's.
        ZTracker z = sInstances.get(gaTrackingId);

        if (z == null) {
            z = new ZTracker(config.getContext(), gaTrackingId);
            sInstances.put(gaTrackingId, z);
        }

        z.mUserId = config.getUserId();
        z.mSubdomain = config.getSubdomain();
        z.authenticated = !config.isAnonymousUser();
        z.conferenceId = config.getConferenceId();

        // Tags are read from the database only after the conference's first sync; otherwise
        // mTagNames keeps what an earlier call stored, or null on a new instance.
        if (z.conferenceId != null && config.isFirstSyncComplete(z.conferenceId)) {
            z.mTagNames = User.getCurrentUserTags(config.getDbHelper(), config.getUserId());
        }

        UserDTO user = config.getUser();

        // Membership is reset to null when no user is present, so an earlier user's membership is
        // not reported.
        if (user != null) {
            z.membership = user.membership;
        }
        else {
            z.membership = null;
        }

        return z;
    }

    private Context mContext;
    private GoogleAnalytics mGaInstance;
    private ArrayList<Tracker> mTrackers;

    private String mSubdomain;
    private Long mUserId;
    private boolean authenticated;
    private Long conferenceId;
    private String mTagNames;
    private String membership;



    private ZTracker(Context context, String gaTrackingId) {
        // Holding the application context keeps the cached instance from retaining an Activity.
        mContext = context.getApplicationContext();

        mGaInstance = GoogleAnalytics.getInstance(mContext);

        mGaInstance.setLocalDispatchPeriod(DISPATCH_PERIOD);

        mTrackers = new ArrayList<Tracker>();
        // The default tracker is always first, and a second one is added only for a non-empty id,
        // so the list holds one or two trackers.
        mTrackers.add(mGaInstance.newTracker(DEFAULT_TRACKING_ID));

        if (!TextUtils.isEmpty(gaTrackingId)) {
            mTrackers.add(mGaInstance.newTracker(gaTrackingId));
        }
    }

    public void trackScreen(String screen) {
        // Null or empty screen names send nothing.
        if (TextUtils.isEmpty(screen)) {
            return;
        }

        // only track when running against the production domain
        if (!PRODUCTION.equals("galvotor.com")) {
            return;
        }

        for (Tracker tracker : mTrackers) {

            // A new builder for each tracker, so custom dimensions never carry over from one hit
            // to the next.
            HitBuilders.ScreenViewBuilder viewBuilder = new HitBuilders.ScreenViewBuilder();

            if (!TextUtils.isEmpty(mSubdomain)) {
                viewBuilder.setCustomDimension(1, mSubdomain);
            }

            // A user id of -1 is treated like null: no uid is set and the tag dimension is
            // skipped. The uid is stored on the tracker itself, so later hits from that tracker
            // keep it.
            if (mUserId != null && mUserId != -1) {
                tracker.set("&uid", String.valueOf(mUserId));

                if (!TextUtils.isEmpty(mTagNames)) {
                    viewBuilder.setCustomDimension(3, mTagNames);
                }

            }

            if (conferenceId != null) {
                viewBuilder.setCustomDimension(4, String.valueOf(conferenceId));
            }

            if (!TextUtils.isEmpty(membership)) {
                viewBuilder.setCustomDimension(2, membership);
            }

            // Dimension 5 is always sent, as "true" or "false".
            viewBuilder.setCustomDimension(5, String.valueOf(authenticated));

            // Screen name is set on the tracker rather than on the hit, so it also applies to that
            // tracker's later hits.
            tracker.setScreenName(screen);
            tracker.send(viewBuilder.build());
        }
    }
}
