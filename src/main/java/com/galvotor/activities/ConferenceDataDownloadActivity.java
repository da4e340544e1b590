/*
 * First-run screen. On creation a background task downloads the conference database and shows the
 * download result as a notification, then asks the sync framework for the conference's first
 * core-data sync. It marks the first sync complete right after the request, not when the sync has
 * run. On the main thread it then opens the home screen and closes itself. As a home screen it has
 * no up button.
 */
package com.galvotor.activities;

import android.content.ContentResolver;
import android.os.AsyncTask;
import android.os.Bundle;

import com.galvotor.BuildConfig;
import com.galvotor.R;
import com.galvotor.config.Config;
import com.galvotor.dbext.ConferenceDbDownloader;
import com.galvotor.syncadapters.BaseSyncAdapter;
import com.galvotor.syncadapters.ConferenceSyncAdapter;

/**
 * Downloads the conference database, requests the conference's first sync, marks it complete and
 * opens the home screen.
 */
public class ConferenceDataDownloadActivity extends BaseActivity {

    @Override
    public void zOnCreate(Bundle savedInstanceState) {
        super.zOnCreate(savedInstanceState);
        setContentView(R.layout.activity_conference_data_download);
        new DownloadTask().execute();
    }

    @Override
    public boolean isHome() {
        return true;
    }

    @Override
    public String getScreenName() {
        return "/download";
    }

    private class DownloadTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            Config config = getConfig();
            ConferenceDbDownloader downloader = new ConferenceDbDownloader(config);
            downloader.showSyncResultNotification(downloader.execute());

            Bundle extras = new Bundle();
            extras.putLong(BaseSyncAdapter.CONFERENCE_ID_KEY, config.getConferenceId());
            extras.putBoolean(BaseSyncAdapter.MANUAL_SYNC_KEY, true);
            extras.putInt(BaseSyncAdapter.SYNC_TYPE_KEY, ConferenceSyncAdapter.SYNC_TYPE_CORE_DATA);
            extras.putBoolean(ConferenceSyncAdapter.FIRST_SYNC_KEY, true);
            // requestSync only queues the sync with the system and returns at once; the account
            // may be null for an anonymous user.
            ContentResolver.requestSync(config.getAccount(), BuildConfig.CONFERENCE_AUTHORITY, extras);
            // Set right after the request, so MainActivity sends later launches straight to home
            // even if that sync has not run yet.
            config.setFirstSyncComplete(config.getConferenceId());
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            startActivity(getRouter().getHomeIntent());
            // Finished so back from the home screen doesn't show the download again.
            finish();
        }
    }
}
