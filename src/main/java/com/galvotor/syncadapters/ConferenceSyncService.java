/*
 * Keeps one process-wide ConferenceSyncAdapter in a static field, created under a class lock by
 * the first onCreate, and returns its binder on every bind.
 */
package com.galvotor.syncadapters;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Hands the system the one ConferenceSyncAdapter (res/xml/syncadapter.xml).
 */
public class ConferenceSyncService extends Service {
    /**
     * Static, so every service instance in the process shares the same adapter.
     */
    private static ConferenceSyncAdapter sSyncAdapter;

    @Override
    public void onCreate() {
        // The lock keeps two onCreate calls from each creating an adapter; the application context
        // keeps the adapter from holding a service instance.
        synchronized (ConferenceSyncService.class) {
            if (sSyncAdapter == null) {
                sSyncAdapter = new ConferenceSyncAdapter(getApplicationContext(), true);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Non-null here because onCreate runs before onBind.
        return sSyncAdapter.getSyncAdapterBinder();
    }
}
