/*
 * Shows a discover list of attendees for the signed-in user as a single section item. For
 * anonymous users loadData skips the query and publishes no items. Otherwise the loader queries
 * the users table with the user's tag ids, the attendees query type and the section's count as the
 * row limit, and onLoadFinished wraps all returned users in one DiscoverUserListSectionItem.
 */
package com.galvotor.dbext.models.ui_sections;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import com.galvotor.R;
import com.galvotor.contentproviders.ConferenceProvider;
import com.galvotor.db.models.User;
import com.galvotor.db.querybuilders.UserQueryBuilder;
import com.galvotor.dbext.AndroidDbRowSet;
import com.galvotor.dbext.models.actions.Action;
import com.galvotor.dbext.models.ui_section_items.DiscoverUserListSectionItem;
import com.galvotor.dbext.models.ui_section_items.UiSectionItem;
import com.galvotor.util.UriUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DiscoverUserListSection extends UiSection implements LoaderManager.LoaderCallbacks<Cursor> {
    @Override
    public String getIconString() {
        return Action.getIconString("DISCOVER_USERS_VIEW");
    }

    @Override
    public void loadData(LoaderManager loaderManager) {
        // Anonymous users get an empty list at once and no loader is started, so onCreateLoader
        // never runs for them.
        if(getConfig().isAnonymousUser()) {
            setItems(Collections.<UiSectionItem>emptyList());
        } else {
            loaderManager.initLoader(R.id.section_item_discover_user_list, null, this);
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(final int id, final Bundle args) {
        // The tag ids are read through the database helper inside onCreateLoader, so they are
        // taken when the loader is created and fixed into its URI.
        String currentUserTagIds = User.getCurrentUserTagIds(getConfig().getDbHelper(), getConfig().getUserId());
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("discover", true);
        params.put("current_user_tag_ids", currentUserTagIds);
        // The attendees query type goes with UserQueryBuilder.ATTENDEE_LIST_PROJECTION below, so
        // the columns match what createAllFromRowSet reads.
        params.put("query_type", UserQueryBuilder.QUERY_TYPE_ATTENDEES);
        params.put("limit", getCount());
        Uri uri = getConfig().buildUri(ConferenceProvider.tableUri("users"));
        uri = UriUtils.appendParameters(uri, params);
        CursorLoader cursorLoader = new CursorLoader(getConfig().getContext(), uri, UserQueryBuilder.ATTENDEE_LIST_PROJECTION, null, null, null);
        return cursorLoader;
    }

    @Override
    public void onLoadFinished(final Loader<Cursor> loader, final Cursor cursor) {
        // Every row becomes a User, and all of them go into a single item. A null or empty cursor
        // leaves the section with no items.
        if(cursor != null && cursor.getCount() != 0) {
            List<User> users = User.createAllFromRowSet(new AndroidDbRowSet(cursor), false);
            UiSectionItem sectionItem = new DiscoverUserListSectionItem(this, users);
            List<UiSectionItem> sectionItems = new ArrayList<UiSectionItem>();
            sectionItems.add(sectionItem);
            setItems(sectionItems);
        } else {
            setItems(Collections.<UiSectionItem>emptyList());
        }
    }

    /**
     * Reset leaves the current items as they are.
     */
    @Override public void onLoaderReset(final Loader<Cursor> loader) {
    }
}
