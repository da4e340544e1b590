package com.galvotor.db.jobs;

import com.galvotor.api.Galvotor;
import com.galvotor.api.GalvotorService;
import com.galvotor.db.AppConfig;
import com.galvotor.db.DbOperation;
import com.galvotor.db.models.ZSyncResult;
import com.galvotor.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * One step of a sync: fetches one call of the Galvotor server, turns the records into database
 * operations with a reader and writes them in one batch, counts the records and keeps the newest
 * updated_on under the job's class in ZSyncResult, for the "updated" filter of the next run.
 * Runnable, so the first sync can hand pages to an executor; run() logs a failure that execute()
 * throws.
 */
public abstract class SyncJob<T> implements Runnable {
    private static final String TAG = SyncJob.class.getSimpleName();

    private AppConfig config;
    protected int page;
    protected String updated;
    /**
     * Stays 0 until a batch has been written; a fetch or write that throws leaves the count from
     * the last run that finished.
     */
    private int downloadCount = 0;

    public SyncJob(AppConfig config) {
        this(config, 1, null);
    }

    /**
     * For paged calls: the page to fetch and the update time cursor (null: every record).
     */
    public SyncJob(AppConfig config, int page, String updated) {
        this.config = config;
        this.page = page;
        this.updated = updated;
    }

    public AppConfig getConfig() {
        return config;
    }

    public int getDownloadCount() {
        return downloadCount;
    }

    public void execute() throws Exception {
        GalvotorService service = Galvotor.getInstance(config.getApiConfig()).getService();
        List<T> records = fetch(service);
        // A null body counts as an empty page: an empty batch is still written and the stored
        // cursor is kept.
        if (records == null) {
            records = new ArrayList<T>();
        }
        List<DbOperation> operations = parse(records);

        // Each touched table is named once, in first-seen order, for the batch write.
        Set<String> tables = new LinkedHashSet<String>();
        for (DbOperation operation : operations) {
            tables.add(operation.getTable());
        }
        config.getDbHelper().batchProcess(operations, tables.toArray(new String[tables.size()]));
        // Set only after the write returns, so it counts records that reached the database.
        downloadCount = records.size();

        // The server sends every updated_on in one UTC format, so the newest is the greatest text.
        String newest = null;
        for (T record : records) {
            String updatedOn = getUpdatedOn(record);
            if (updatedOn != null && (newest == null || updatedOn.compareTo(newest) > 0)) {
                newest = updatedOn;
            }
        }
        // An empty page, or records without updated_on, leave the stored cursor as it was.
        if (newest != null) {
            ZSyncResult.setLastUpdatedRecordTime(config, getClass(), newest);
        }
    }

    @Override
    public void run() {
        // Exceptions end here, logged with the job class and page; an executor running this never
        // sees the failure.
        try {
            execute();
        } catch (Exception e) {
            Log.e(TAG, getClass().getSimpleName() + " page " + page + " failed", e);
        }
    }

    protected abstract List<T> fetch(GalvotorService service) throws Exception;

    protected abstract List<DbOperation> parse(List<T> records);

    /**
     * The record's updated_on, or null when its calls are not synced by update time.
     */
    protected String getUpdatedOn(T record) {
        // Keeping null means execute never stores a cursor for the job.
        return null;
    }
}
