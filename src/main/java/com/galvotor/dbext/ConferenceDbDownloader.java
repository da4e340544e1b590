/*
 * execute drives the whole run: it sets up the progress notification, closes the database, streams
 * the response through a gzip reader into the side file, advances the notification as bytes
 * arrive, and at the end reopens the database and removes the progress notification.
 * setupNotificationProgressBar must run before the other notification methods, because it creates
 * the notification and the NotificationManager they use. Since execute calls it first,
 * showSyncResultNotification can be used once execute has returned. mProgress is the percentage
 * shown and only grows by the steps passed to updateProgress.
 */
package com.galvotor.dbext;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.galvotor.BuildConfig;
import com.galvotor.R;
import com.galvotor.activities.ConferenceDataDownloadActivity;
import com.galvotor.api.Galvotor;
import com.galvotor.api.GalvotorService;
import com.galvotor.config.Config;
import com.galvotor.util.DBUtils;
import com.galvotor.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import okhttp3.ResponseBody;

/**
 * Downloads a gzipped conference database into a file beside the local database file and puts it
 * in the local file's place once it is complete, showing progress in a notification.
 */
public class ConferenceDbDownloader {
    public static final String CONFERENCE_ID_KEY = "conference_id";

    private static final String TAG = "ConferenceDbDownloader";

    // Notification ids
    private static final int PROGRESS_BAR_NOTIFICATION_ID = 1;
    /**
     * The two ids keep the ongoing progress notification and the final result notification apart,
     * so cancelling one leaves the other in place.
     */
    private static final int SYNC_STATUS_NOTIFICATION_ID = 2;

    private Config mConfig;
    private Context mContext;

    private NotificationManager mNotificationManager;
    private Notification mNotification;
    private int mProgress;

    public ConferenceDbDownloader(Config config) {
        mConfig = config;
        mContext = config.getContext();
    }

    public void showSyncResultNotification(boolean syncSuccessful) {
        // Both outcomes open the download activity when tapped. Posting under its own id lets the
        // result stay after the progress bar is cancelled.
        String text = syncSuccessful ? "Download Complete" : "Download Failed";
        Notification notification = new Notification(R.drawable.icon, text,
                System.currentTimeMillis());

        Intent notificationIntent = new Intent(mContext,
                ConferenceDataDownloadActivity.class);
        PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0,
                notificationIntent, 0);

        notification.contentIntent = contentIntent;
        mNotificationManager.notify(SYNC_STATUS_NOTIFICATION_ID, notification);
    }

    public void hideNotificationProgressBar() {
        mNotificationManager.cancel(PROGRESS_BAR_NOTIFICATION_ID);
    }

    public void setupNotificationProgressBar() {
        String msg = mConfig.t(R.string.actions_downloading);
        // Notification
        mNotification = new Notification(R.drawable.icon, msg, System.currentTimeMillis());
        // The ongoing flag keeps the progress notification from being swiped away while the
        // download runs.
        mNotification.flags |= Notification.FLAG_ONGOING_EVENT;

        mNotification.contentView = new RemoteViews(mContext.getPackageName(),
                R.layout.notification_sync_progress);
        mNotification.contentView.setImageViewResource(R.id.image, R.drawable.icon);
        mNotification.contentView.setTextViewText(R.id.title, msg + " 0%");
        // The bar's maximum is 100, so mProgress is read directly as a percentage.
        mNotification.contentView.setProgressBar(R.id.progress, 100, 0, false);

        // intent to open the download activity
        Intent notificationIntent = new Intent(mContext,
                ConferenceDataDownloadActivity.class);
        PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0,
                notificationIntent, 0);
        mNotification.contentIntent = contentIntent;
        mNotificationManager = (NotificationManager) mContext
                .getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.notify(PROGRESS_BAR_NOTIFICATION_ID, mNotification);
    }

    public void updateProgress(int progress) {
        String msg = mConfig.t(R.string.actions_downloading);
        // The argument is added to the running total, not set: two calls with 10 show 20%.
        this.mProgress += progress;
        mNotification.contentView.setTextViewText(R.id.title, msg + " "
                + mProgress + "%");
        mNotification.contentView.setProgressBar(R.id.progress, 100, mProgress,
                false);
        mNotificationManager.notify(PROGRESS_BAR_NOTIFICATION_ID, mNotification);
    }

    /**
     * Replaces only the title text and keeps the bar at the current mProgress.
     */
    public void updateProgressText(String msg) {
        mNotification.contentView.setTextViewText(R.id.title, msg);
        mNotification.contentView.setProgressBar(R.id.progress, 100, mProgress,
                false);
        mNotificationManager.notify(PROGRESS_BAR_NOTIFICATION_ID, mNotification);
    }

    /**
     * Returns true only if the whole stream was unpacked and written without an exception and the
     * file was put in the database's place.
     */
    public boolean execute() {
        boolean ret = false;

        setupNotificationProgressBar();
        Log.v(TAG, "Started downloading");

        Galvotor galvotor = Galvotor.getInstance(mConfig.getAppConfig().getApiConfig());
        GalvotorService service = galvotor.getService();

        // The database is closed before its file is replaced and reopened in the finally block
        // whether or not the download succeeded; a failed download leaves the file as it was.
        DBUtils.closeDB(mContext, mConfig.getDbName());

        try {
            ResponseBody zipBody = service.downloadDB(BuildConfig.VERSION_CODE).body();
            InputStream is = null;
            GZIPInputStream gzis = null;
            FileOutputStream os = null;
            File dbFile = mContext.getDatabasePath(mConfig.getDbName());
            // Writing to a separate .download file leaves the existing database file untouched
            // until the rename.
            File downloadFile = new File(dbFile.getAbsolutePath() + ".download");

            try {
                is = new BufferedInputStream(zipBody.byteStream());
                gzis = new GZIPInputStream(is);

                os = new FileOutputStream(downloadFile);

                // the unpacked size is estimated as three times the compressed size
                long length = zipBody.contentLength();
                // Example: a 1,000,000-byte response gives an estimated 3,000,000 unpacked bytes
                // and a step of 300,000. An unknown length of -1 gives a negative estimate, and
                // the progress then never moves.
                long uncompressedLength = length * 3;
                Log.v(TAG, "Length = " + length);
                Log.v(TAG, "Type = " + zipBody.contentType());

                // The division is done on longs before the result becomes a double, so the step is
                // a whole number of bytes.
                double lengthInc = uncompressedLength > 0 ? uncompressedLength / 10 : 0; // 10 increments
                byte[] data = new byte[8192];
                long total = 0;

                int count;
                while ((count = gzis.read(data, 0, 8192)) != -1) {
                    os.write(data, 0, count);

                    // Update progress
                    total += count;
                    // Each time more than one step's worth of bytes has been written, the bar
                    // moves 10 points and the counter restarts. The mProgress check stops it at
                    // 100 even when the estimate is too low.
                    if (uncompressedLength > 0 && total > lengthInc && mProgress < 100) {
                        updateProgress(10);
                        total = 0;
                    }
                }
            } finally {
                if (gzis != null) {
                    gzis.close();
                }

                if (is != null) {
                    is.close();
                }

                // The output is flushed and closed here, before the rename, so the renamed file
                // holds every byte written.
                if (os != null) {
                    os.flush();
                    os.close();
                }
            }

            // Only the rename reports success, so a stream that fails to close leaves the database
            // file as it was and returns false.
            ret = downloadFile.renameTo(dbFile);
            Log.v(TAG, "Finished downloading");
        } catch (Exception e) {
            Log.e(TAG, e.toString(), e);
        } finally {
            // Removing the progress bar here leaves the caller to post the outcome with
            // showSyncResultNotification.
            DBUtils.reopenDB(mContext, mConfig.getDbName());
            hideNotificationProgressBar();
        }

        return ret;
    }
}
