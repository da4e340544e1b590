/*
 * Mirrors schedule events from the app database into a device calendar owned by the app account.
 * Each operation first finds or creates that calendar, deletes the matching device events, then
 * inserts rows from the schedule query, either all of them (null event id) or just one. Every
 * content resolver call goes through asSyncAdapter, so it acts as the account's sync adapter. An
 * insert error is logged and stops the remaining rows.
 */
package com.galvotor.util;

import android.accounts.Account;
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
 * Keeps the signed-in user's schedule in a device calendar of the app's account, written as its
 * sync adapter; each device event carries the event's id as _SYNC_ID.
 */
public class AndroidCalendarHelper implements CalendarHelper {
    /**
     * Supplies the prefs, database, content resolver, context and account for every call.
     */
    private final Config config;

    public AndroidCalendarHelper(Config config) {
        this.config = config;
    }

    public boolean isSyncable() {
        // sync, syncEvent and removeEvent do not check this themselves.
        return ConferencePrefs.isCalendarSyncEnabled(config.getPrefsManager());
    }

    /**
     * Replaces the calendar's events with the schedule.
     */
    @Override
    public void sync() {
        long calendarId = getCalendarId();
        // Deleting before inserting keeps a resync from leaving duplicate device events.
        delete(calendarId, null);
        insertEvents(calendarId, null);
    }

    @Override
    public void syncEvent(long eventId) {
        long calendarId = getCalendarId();
        // Same delete-then-insert as sync, limited to one event; if that event is no longer on the
        // schedule, it ends up deleted only.
        delete(calendarId, eventId);
        insertEvents(calendarId, eventId);
    }

    @Override
    public void removeEvent(long eventId) {
        delete(getCalendarId(), eventId);
    }

    private void delete(long calendarId, Long eventId) {
        // Example: calendar 7 and event 42 give the calendar_id and _sync_id clauses with args "7"
        // and "42"; a null event id drops the second clause and clears the whole calendar.
        String selection = Events.CALENDAR_ID + " = ?" + (eventId == null ? "" : " AND " + Events._SYNC_ID + " = ?");
        String[] args = eventId == null ? new String[] {String.valueOf(calendarId)}
                : new String[] {String.valueOf(calendarId), String.valueOf(eventId)};
        config.getContentResolver().delete(asSyncAdapter(Events.CONTENT_URI), selection, args);
    }

    /**
     * Writes the events on the schedule, or the one given if it is on it.
     */
    private void insertEvents(long calendarId, Long eventId) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put(QueryBuilder.QUERY_TYPE_PARAM, EventQueryBuilder.QUERY_TYPE_SCHEDULE);
        // Null for a full sync; syncEvent passes its one event id.
        params.put(QueryBuilder.ID_PARAM, eventId);
        // Start and finish strings have no zone, so they are read as UTC; a string that does not
        // fit the pattern throws ParseException and ends the loop through the catch.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            DbRowSet rowSet = config.getDbHelper().query(Event.TABLE_NAME, new String[] {Event.COL_ID, Event.COL_TITLE,
                    Event.COL_CONTENT, Event.COL_LOCATION, Event.COL_START, Event.COL_FINISH}, params);
            for (rowSet.moveToFirst(); !rowSet.isAfterLast(); rowSet.moveToNext()) {
                ContentValues values = new ContentValues();
                values.put(Events.CALENDAR_ID, calendarId);
                // _SYNC_ID ties the device event to the app's event id, which delete matches to
                // find it again.
                values.put(Events._SYNC_ID, rowSet.getString(Event.COL_ID));
                values.put(Events.TITLE, rowSet.getString(Event.COL_TITLE));
                values.put(Events.DESCRIPTION, rowSet.getString(Event.COL_CONTENT));
                values.put(Events.EVENT_LOCATION, rowSet.getString(Event.COL_LOCATION));
                values.put(Events.DTSTART, format.parse(rowSet.getString(Event.COL_START)).getTime());
                values.put(Events.DTEND, format.parse(rowSet.getString(Event.COL_FINISH)).getTime());
                // Both times were parsed as UTC, so the event's timezone is UTC as well.
                values.put(Events.EVENT_TIMEZONE, "UTC");
                config.getContentResolver().insert(asSyncAdapter(Events.CONTENT_URI), values);
            }
            rowSet.cleanup();
        } catch (Exception e) {
            Log.e("AndroidCalendarHelper", "Calendar sync failed", e);
        }
    }

    private Uri asSyncAdapter(Uri uri) {
        Account account = config.getAccount();
        // CALLER_IS_SYNCADAPTER together with the account name and type lets these writes set sync
        // columns such as _SYNC_ID and create the calendar; the provider requires both account
        // parameters with that flag.
        return uri.buildUpon().appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(Calendars.ACCOUNT_NAME, account.name)
                .appendQueryParameter(Calendars.ACCOUNT_TYPE, account.type).build();
    }

    /**
     * The app account's calendar, created when there is none.
     */
    private long getCalendarId() {
        Account account = config.getAccount();
        Cursor cursor = config.getContentResolver().query(Calendars.CONTENT_URI, new String[] {Calendars._ID},
                Calendars.ACCOUNT_NAME + " = ? AND " + Calendars.ACCOUNT_TYPE + " = ?", new String[] {account.name, account.type}, null);
        // A null cursor or no matching row falls through to creating the calendar.
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    return cursor.getLong(0);
                }
            } finally {
                // Runs in finally, so the cursor is closed even when the found id is returned.
                cursor.close();
            }
        }
        ContentValues values = new ContentValues();
        values.put(Calendars.ACCOUNT_NAME, account.name);
        values.put(Calendars.ACCOUNT_TYPE, account.type);
        // The internal calendar name is the account type; the display name shown to the user is
        // the app's name.
        values.put(Calendars.NAME, account.type);
        values.put(Calendars.CALENDAR_DISPLAY_NAME, config.getContext().getString(R.string.app_name));
        // Owner access lets the account's events be written, and SYNC_EVENTS 1 keeps the
        // calendar's events stored on the device.
        values.put(Calendars.CALENDAR_ACCESS_LEVEL, Calendars.CAL_ACCESS_OWNER);
        values.put(Calendars.OWNER_ACCOUNT, account.name);
        values.put(Calendars.SYNC_EVENTS, 1);
        // parseId reads the new calendar's row id from the end of the URI the insert returns.
        return ContentUris.parseId(config.getContentResolver().insert(asSyncAdapter(Calendars.CONTENT_URI), values));
    }
}
