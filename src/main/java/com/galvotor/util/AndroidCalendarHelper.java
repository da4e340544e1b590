package com.galvotor.util;

import android.accounts.Account;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;

import com.galvotor.R;
import com.galvotor.config.Config;
import com.galvotor.db.CalendarHelper;
import com.galvotor.db.DbRowSet;
import com.galvotor.db.models.Event;
import com.galvotor.db.prefs.ConferencePrefs;
import com.galvotor.db.querybuilders.EventQueryBuilder;
import com.galvotor.db.querybuilders.QueryBuilder;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Keeps the signed-in user's schedule in a device calendar of the app's account, which this
 * helper writes to as its sync adapter; each device event carries the event's id as _SYNC_ID.
 */
public class AndroidCalendarHelper implements CalendarHelper {
    private static final String TAG = AndroidCalendarHelper.class.getSimpleName();
    private static final String[] PROJECTION = {Event.COL_ID, Event.COL_TITLE, Event.COL_CONTENT,
            Event.COL_LOCATION, Event.COL_START, Event.COL_FINISH};

    private final Config config;

    public AndroidCalendarHelper(Config config) {
        this.config = config;
    }

    /**
     * Whether the conference turned calendar sync on.
     */
    public boolean isSyncable() {
        return ConferencePrefs.isCalendarSyncEnabled(config.getPrefsManager());
    }

    /**
     * Replaces the calendar's events with the schedule.
     */
    @Override
    public void sync() {
        long calendarId = getCalendarId();
        getResolver().delete(asSyncAdapter(Events.CONTENT_URI), Events.CALENDAR_ID + " = ?",
                new String[] {String.valueOf(calendarId)});
        insertEvents(calendarId, null);
    }

    /**
     * Writes the event again, if it is on the schedule.
     */
    @Override
    public void syncEvent(long eventId) {
        removeEvent(eventId);
        insertEvents(getCalendarId(), eventId);
    }

    @Override
    public void removeEvent(long eventId) {
        getResolver().delete(asSyncAdapter(Events.CONTENT_URI), Events.CALENDAR_ID + " = ? AND " + Events._SYNC_ID + " = ?",
                new String[] {String.valueOf(getCalendarId()), String.valueOf(eventId)});
    }

    private ContentResolver getResolver() {
        return config.getContentResolver();
    }

    private void insertEvents(long calendarId, Long eventId) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put(QueryBuilder.QUERY_TYPE_PARAM, EventQueryBuilder.QUERY_TYPE_SCHEDULE);
        params.put(QueryBuilder.ID_PARAM, eventId);
        try {
            DbRowSet rowSet = config.getDbHelper().query(Event.TABLE_NAME, PROJECTION, params);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            for (rowSet.moveToFirst(); !rowSet.isAfterLast(); rowSet.moveToNext()) {
                ContentValues values = new ContentValues();
                values.put(Events.CALENDAR_ID, calendarId);
                values.put(Events._SYNC_ID, rowSet.getString(Event.COL_ID));
                values.put(Events.TITLE, rowSet.getString(Event.COL_TITLE));
                values.put(Events.DESCRIPTION, rowSet.getString(Event.COL_CONTENT));
                values.put(Events.EVENT_LOCATION, rowSet.getString(Event.COL_LOCATION));
                values.put(Events.DTSTART, format.parse(rowSet.getString(Event.COL_START)).getTime());
                values.put(Events.DTEND, format.parse(rowSet.getString(Event.COL_FINISH)).getTime());
                values.put(Events.EVENT_TIMEZONE, "UTC");
                getResolver().insert(asSyncAdapter(Events.CONTENT_URI), values);
            }
            rowSet.cleanup();
        } catch (Exception e) {
            Log.e(TAG, "Calendar sync failed", e);
        }
    }

    private Uri asSyncAdapter(Uri uri) {
        Account account = config.getAccount();
        return uri.buildUpon().appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(Calendars.ACCOUNT_NAME, account.name)
                .appendQueryParameter(Calendars.ACCOUNT_TYPE, account.type).build();
    }

    /**
     * The app account's calendar, created when there is none.
     */
    private long getCalendarId() {
        Account account = config.getAccount();
        Cursor cursor = getResolver().query(Calendars.CONTENT_URI, new String[] {Calendars._ID},
                Calendars.ACCOUNT_NAME + " = ? AND " + Calendars.ACCOUNT_TYPE + " = ?",
                new String[] {account.name, account.type}, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    return cursor.getLong(0);
                }
            } finally {
                cursor.close();
            }
        }
        ContentValues values = new ContentValues();
        values.put(Calendars.ACCOUNT_NAME, account.name);
        values.put(Calendars.ACCOUNT_TYPE, account.type);
        values.put(Calendars.NAME, account.type);
        values.put(Calendars.CALENDAR_DISPLAY_NAME, config.getContext().getString(R.string.app_name));
        values.put(Calendars.CALENDAR_ACCESS_LEVEL, Calendars.CAL_ACCESS_OWNER);
        values.put(Calendars.OWNER_ACCOUNT, account.name);
        values.put(Calendars.VISIBLE, 1);
        values.put(Calendars.SYNC_EVENTS, 1);
        return ContentUris.parseId(getResolver().insert(asSyncAdapter(Calendars.CONTENT_URI), values));
    }
}
