/*
 * Launch screen with no layout of its own. It starts the background services, then a task resolves
 * the current conference through Config. When none is known, it fetches the conference named by
 * the build flavour and writes it to the galvotor database. It then builds a fresh Config so the
 * lookup finds the new row. On the main thread it routes to the download screen or to home, or
 * shows a failure message and stays.
 */
package com.galvotor.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.TextView;

import com.galvotor.BuildConfig;
import com.galvotor.R;
import com.galvotor.api.Galvotor;
import com.galvotor.api.config.ApiConfig;
import com.galvotor.api.dto.ConferenceDTO;
import com.galvotor.config.AppInfo;
import com.galvotor.config.Config;
import com.galvotor.db.ColumnValues;
import com.galvotor.db.DbHelper;
import com.galvotor.db.DbOperation;
import com.galvotor.db.models.Conference;
import com.galvotor.util.Log;

/**
 * The launcher: on first start fetches the app's conference (subdomain BuildConfig.FLAVOR) into
 * the galvotor database, then opens the conference data download while the conference's first
 * sync is required, else the home screen.
 */
public class MainActivity extends BaseActivity {
    private static final String TAG = "MainActivity";

    @Override
    public void zOnCreate(Bundle savedInstanceState) {
        super.zOnCreate(savedInstanceState);
        // Constructing AppInfo starts the beacon service; the object itself is not kept.
        new AppInfo(this);
        new StartTask().execute();
    }

    @Override
    public boolean isHome() {
        return true;
    }

    private class StartTask extends AsyncTask<Void, Void, Config> {
        @Override
        protected Config doInBackground(Void... params) {
            Config config = new Config(MainActivity.this);
            if (config.getConferenceId() == null) {
                try {
                    // Anonymous client: the subdomain comes from the flavour and there is no
                    // session yet.
                    ConferenceDTO conference = Galvotor.getInstance(new ApiConfig(BuildConfig.FLAVOR))
                            .getService().conference(BuildConfig.FLAVOR).body();
                    DbHelper dbHelper = config.getDbHelper(Config.GALVOTOR_DB_ID);
                    ColumnValues values = dbHelper.newColumnValues();
                    values.put(Conference.COL_ID, Long.valueOf(conference.id));
                    values.put(Conference.COL_NAME, conference.name);
                    values.put(Conference.COL_SUBDOMAIN, conference.subdomain);
                    values.put(Conference.COL_HOST, conference.host);
                    values.put(Conference.COL_TIMEZONE, conference.timezone);
                    DbOperation operation = new DbOperation(DbOperation.REPLACE, Conference.TABLE_NAME);
                    operation.setColumnValues(values);
                    dbHelper.processOperation(operation, Conference.TABLE_NAME);
                    // Rebuilt because the Config constructor is where the conference id is looked
                    // up; the old instance still holds null.
                    config = new Config(MainActivity.this);
                } catch (Exception e) {
                    // A failed fetch or write is only logged; the null id then leads to the
                    // failure message below.
                    Log.e(TAG, e.toString(), e);
                }
            }
            return config;
        }

        @Override
        protected void onPostExecute(Config config) {
            Long conferenceId = config.getConferenceId();
            if (conferenceId == null) {
                TextView message = new TextView(MainActivity.this);
                message.setText(R.string.start_failed);
                setContentView(message);
                return;
            }
            // The first-sync flag is kept per conference, so it is checked for the id just
            // resolved.
            startActivity(config.isFirstSyncRequired(conferenceId)
                    ? new Intent(MainActivity.this, ConferenceDataDownloadActivity.class)
                    : getRouter().getHomeIntent());
            finish();
        }
    }
}
