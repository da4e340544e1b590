/*
 * Base for the app's sync adapters. onPerformSync runs exactly one of three mode hooks, chosen
 * from the extras, and then performSync, all in one try, so an exception from either step is
 * logged and counted. Helpers read the conference id and sync type from the extras and build a
 * Config from the adapter's context.
 */
package com.galvotor.syncadapters;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;

import com.galvotor.config.Config;
import com.galvotor.util.Log;

/**
 * Runs a sync request as an upload-only, manual (requested by the app, MANUAL_SYNC_KEY) or
 * automatic sync, then performSync; a failure is logged and counted in the SyncResult.
 */
public abstract class BaseSyncAdapter extends AbstractThreadedSyncAdapter {
    private static final String TAG = BaseSyncAdapter.class.getSimpleName();

    /**
     * Long extra; when absent, getConferenceId returns null rather than 0.
     */
    public static final String CONFERENCE_ID_KEY = "conference_id";
    /** The system's own manual flag, so such a request also skips the sync settings and backoff. */
    public static final String MANUAL_SYNC_KEY = ContentResolver.SYNC_EXTRAS_MANUAL;
    /**
     * Int extra; getSyncType returns -1 when it is absent.
     */
    public static final String SYNC_TYPE_KEY = "sync_type";

    public BaseSyncAdapter(Context context, boolean autoInitialize) {
        super(context, autoInitialize);
    }

    /**
     * The app's current conference.
     */
    public Config getConfig() {
        // Builds a new Config from the adapter's context on each call.
        return new Config(getContext());
    }

    public int getSyncType(Bundle extras) {
        return extras.getInt(SYNC_TYPE_KEY, -1);
    }

    public Long getConferenceId(Bundle extras) {
        // containsKey is checked first because getLong gives 0 for a missing key, which would look
        // the same as an id of 0.
        return extras.containsKey(CONFERENCE_ID_KEY) ? Long.valueOf(extras.getLong(CONFERENCE_ID_KEY)) : null;
    }

    @Override
    public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider,
                              SyncResult result) {
        try {
            // Upload is tested first, so a request carrying both the upload and the manual flag
            // runs only performUploadOnlySync.
            if (extras.getBoolean(ContentResolver.SYNC_EXTRAS_UPLOAD, false)) {
                performUploadOnlySync(account, extras, authority, provider, result);
            } else if (extras.getBoolean(MANUAL_SYNC_KEY, false)) {
                performManualSync(account, extras, authority, provider, result);
            } else {
                performAutomaticSync(account, extras, authority, provider, result);
            }
            // Runs after whichever mode hook ran, and is skipped when that hook throws.
            performSync(account, extras, authority, provider, result);
        } catch (Exception e) {
            Log.e(TAG, "Sync failed", e);
            // An I/O exception count marks the SyncResult as a soft error, which lets the sync
            // framework schedule a retry.
            result.stats.numIoExceptions++;
        }
    }

    public abstract void performUploadOnlySync(Account account, Bundle extras, String authority,
                                               ContentProviderClient provider, SyncResult result) throws Exception;

    public abstract void performManualSync(Account account, Bundle extras, String authority,
                                           ContentProviderClient provider, SyncResult result) throws Exception;

    public abstract void performAutomaticSync(Account account, Bundle extras, String authority,
                                              ContentProviderClient provider, SyncResult result) throws Exception;

    public abstract void performSync(Account account, Bundle extras, String authority,
                                     ContentProviderClient provider, SyncResult result) throws Exception;
}
