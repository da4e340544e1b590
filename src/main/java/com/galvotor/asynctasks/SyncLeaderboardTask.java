package com.galvotor.asynctasks;

import android.os.AsyncTask;

import com.galvotor.config.Config;
import com.galvotor.db.jobs.SyncLeaderboardJob;

/**
 * Fetches the leaderboard off the main thread; the loaders of the leaderboard table refresh
 * once the rows are written.
 */
public class SyncLeaderboardTask extends AsyncTask<Void, Void, Void> {
    private Config mConfig;

    /**
     * The job builds its AppConfig only when it runs, so it sends the session current at that
     * time.
     */
    public SyncLeaderboardTask(Config config) {
        mConfig = config;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // run() logs a failure, e.g. no network.
        new SyncLeaderboardJob(mConfig.getAppConfig()).run();
        return null;
    }
}
