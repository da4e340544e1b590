/*
 * Static helpers that pass the tag, message and, where given, the throwable straight to
 * android.util.Log at verbose or error level.
 */
package com.galvotor.util;

/**
 * Logging through android.util.Log.
 */
public class Log {
    public static void v(String tag, String msg) {
        android.util.Log.v(tag, msg);
    }

    public static void v(String tag, String msg, Throwable tr) {
        android.util.Log.v(tag, msg, tr);
    }

    public static void e(String tag, String msg, Throwable tr) {
        android.util.Log.e(tag, msg, tr);
    }
}
