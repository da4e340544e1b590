/*
 * Shows the top of the leaderboard as one section item. For a signed-in user, loadData first
 * starts a leaderboard sync task and then starts the loader only if the game is enabled in the
 * conference preferences. Anonymous users and disabled games get an empty list. The loader asks
 * the leaderboard table for full rows in the first sort order, with the section's count as the
 * limit, and onLoadFinished wraps all entries in one LeaderboardSectionItem.
 */
package com.galvotor.dbext.models.ui_sections;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import com.galvotor.R;
import com.galvotor.asynctasks.SyncLeaderboardTask;
import com.galvotor.contentproviders.ConferenceProvider;
import com.galvotor.db.models.Leaderboard;
import com.galvotor.db.prefs.ConferencePrefs;
import com.galvotor.db.querybuilders.LeaderboardQueryBuilder;
import com.galvotor.dbext.AndroidDbRowSet;
import com.galvotor.dbext.models.actions.Action;
import com.galvotor.dbext.models.ui_section_items.LeaderboardSectionItem;
import com.galvotor.dbext.models.ui_section_items.UiSectionItem;
import com.galvotor.util.UriUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LeaderboardSection extends UiSection implements LoaderManager.LoaderCallbacks<Cursor> {
    @Override
    public String getIconString() {
        return Action.getIconString("LEADERBOARD_VIEW");
    }

    @Override
    public void loadData(LoaderManager loaderManager) {
        // Anonymous users get neither the sync task nor the loader.
        if(getConfig().isAnonymousUser()) {
            setItems(Collections.<UiSectionItem>emptyList());
        } else {
            (new SyncLeaderboardTask(getConfig())).execute();
            // The sync task is started before this check, so it runs even when the game is
            // disabled; only the display is skipped.
            if(!ConferencePrefs.isGameEnabled(getConfig().getPrefsManager())) {
                setItems(Collections.<UiSectionItem>emptyList());
            } else {
                loaderManager.initLoader(R.id.section_item_leaderboard, null, this);
            }
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(final int id, final Bundle args) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("full_query", true);
        // The order is always the first entry of Leaderboard.SORT_OPTIONS, so reordering that list
        // changes the ranking this section shows.
        params.put("order", Leaderboard.SORT_OPTIONS.get(0));
        params.put("limit", getCount());
        Uri uri = getConfig().buildUri(ConferenceProvider.tableUri("leaderboard"));
        uri = UriUtils.appendParameters(uri, params);
        CursorLoader cursorLoader = new CursorLoader(getConfig().getContext(), uri, LeaderboardQueryBuilder.LIST_PROJECTION, null, null, null);
        return cursorLoader;
    }

    @Override
    public void onLoadFinished(final Loader<Cursor> loader, final Cursor cursor) {
        // A null or empty cursor gives an empty item list rather than a leaderboard item with no
        // entries.
        if(cursor != null && cursor.getCount() != 0) {
            List<Leaderboard> leaderboardEntries = Leaderboard.createAllFromRowSet(new AndroidDbRowSet(cursor), false);
            UiSectionItem sectionItem = new LeaderboardSectionItem(this, leaderboardEntries);
            List<UiSectionItem> sectionItems = new ArrayList<UiSectionItem>();
            sectionItems.add(sectionItem);
            setItems(sectionItems);
        } else {
            setItems(Collections.<UiSectionItem>emptyList());
        }
    }

    @Override public void onLoaderReset(final Loader<Cursor> loader) {
        // Reset empties the section, in the same way onLoadFinished does for a null or empty
        // cursor.
        setItems(Collections.<UiSectionItem>emptyList());
    }
}
