/*
 * Item screens go through getItemIntent, which puts the id under EXTRA_ID in a new argument bundle
 * and hands it to getActionIntent. List screens pass an empty bundle instead. The get methods
 * return an intent for the caller to start, while the show methods start it at once from the held
 * context. The home and link intents are the only ones that do not target ZFragmentActivity.
 */
package com.galvotor.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.galvotor.R;
import com.galvotor.activities.HomeActivity;
import com.galvotor.activities.TabbedActivity;
import com.galvotor.activities.ZFragmentActivity;
import com.galvotor.db.models.ZMenuItem;

/**
 * Builds the intents that open the app's screens. Screens without an activity of their own open in
 * ZFragmentActivity with the action type that names them.
 */
public class Router {
    /**
     * Key under which item screens receive their id, stored as a long in the fragment arguments.
     */
    public static final String EXTRA_ID = "id";
    /**
     * Key of the int that showExhibitor adds to the exhibitor screen's arguments, next to
     * EXTRA_ID.
     */
    public static final String EXTRA_SPONSOR = "sponsor";

    /**
     * Used to build every intent and to start the ones the show methods open. Whether it is an
     * Activity decides the task flag in getActionIntent.
     */
    private Context mContext;

    public Router(Context context) {
        mContext = context;
    }

    /**
     * The home screen is the tabbed one when the config_tabbed_home setting is on.
     */
    public Intent getHomeIntent() {
        boolean tabbed = mContext.getResources().getBoolean(R.bool.config_tabbed_home);
        Intent intent = new Intent(mContext, tabbed ? TabbedActivity.class : HomeActivity.class);
        // With CLEAR_TOP, a home activity already in the task is brought forward and the
        // activities above it are finished, rather than stacking a second home.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    public Intent getActionIntent(String actionType, Bundle args) {
        Intent intent = new Intent(mContext, ZFragmentActivity.class);
        intent.putExtra(ZFragmentActivity.ACTION_TYPE, actionType);
        intent.putExtra(ZFragmentActivity.FRAGMENT_ARGS, args);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, or the platform refuses the start.
        if (!(mContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * The screen of a menu item's action, titled by the item.
     */
    public Intent getMenuItemIntent(ZMenuItem menuItem) {
        // putExtra returns the intent it was called on, so the title goes onto the intent that
        // getActionIntent built.
        return getActionIntent(menuItem.getActionType(), new Bundle())
                .putExtra(ZFragmentActivity.TITLE, menuItem.getTitle());
    }

    private Intent getItemIntent(String actionType, long id) {
        Bundle args = new Bundle();
        args.putLong(EXTRA_ID, id);
        return getActionIntent(actionType, args);
    }

    public Intent getMeetingIntent(long meetingId) {
        return getItemIntent("MEETING_VIEW", meetingId);
    }

    public Intent getMeetingsIntent() {
        return getActionIntent("MEETINGS_VIEW", new Bundle());
    }

    public Intent getInboxIntent() {
        return getActionIntent("INBOX_VIEW", new Bundle());
    }

    public Intent getAttendeesIntent() {
        return getActionIntent("ATTENDEES_VIEW", new Bundle());
    }

    /**
     * Links open in the browser.
     */
    public Intent getLinkIntent(String title, String url) {
        // Uri.parse does not check the url. Whether EXTRA_TITLE is shown is up to the app that
        // handles ACTION_VIEW.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.putExtra(Intent.EXTRA_TITLE, title);
        return intent;
    }

    public void showLink(String title, String url) {
        mContext.startActivity(getLinkIntent(title, url));
    }

    public void showEvent(long eventId) {
        mContext.startActivity(getItemIntent("EVENT_VIEW", eventId));
    }

    public void showExhibitor(long exhibitorId, int sponsor) {
        Intent intent = getItemIntent("EXHIBITOR_VIEW", exhibitorId);
        // The sponsor value is added to the argument bundle read back from the intent that
        // getItemIntent built, next to the id.
        intent.getBundleExtra(ZFragmentActivity.FRAGMENT_ARGS).putInt(EXTRA_SPONSOR, sponsor);
        mContext.startActivity(intent);
    }

    public void showUser(long userId) {
        mContext.startActivity(getItemIntent("USER_VIEW", userId));
    }
}
