/*
 * Stand-in for support-v4's WakefulBroadcastReceiver (not in r7, the release served): starts a
 * service while holding a partial wake lock, which the service releases through
 * completeWakefulIntent when its work is done.
 */
package android.support.v4.content;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.util.SparseArray;

public abstract class WakefulBroadcastReceiver extends BroadcastReceiver {
    private static final String EXTRA_WAKE_LOCK_ID = "android.support.content.wakelockid";
    private static final SparseArray<PowerManager.WakeLock> activeWakeLocks = new SparseArray<PowerManager.WakeLock>();
    private static int nextId = 1;

    public static ComponentName startWakefulService(Context context, Intent intent) {
        synchronized (activeWakeLocks) {
            int id = nextId++;
            intent.putExtra(EXTRA_WAKE_LOCK_ID, id);
            ComponentName component = context.startService(intent);
            if (component == null) {
                return null;
            }
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                    "wake:" + component.flattenToShortString());
            wakeLock.setReferenceCounted(false);
            wakeLock.acquire(60 * 1000);
            activeWakeLocks.put(id, wakeLock);
            return component;
        }
    }

    public static boolean completeWakefulIntent(Intent intent) {
        int id = intent.getIntExtra(EXTRA_WAKE_LOCK_ID, 0);
        if (id == 0) {
            return false;
        }
        synchronized (activeWakeLocks) {
            PowerManager.WakeLock wakeLock = activeWakeLocks.get(id);
            if (wakeLock == null) {
                // Returns false when the id names no held wake lock, unlike the support library,
                // which returns true whenever the intent carries an id and only logs the missing
                // lock.
                return false;
            }
            wakeLock.release();
            activeWakeLocks.remove(id);
            return true;
        }
    }
}
