/*
 * Shows the current user's game standing as one section item and exposes two flags read from the
 * section's parameters. Loading runs only for a signed-in user when the game preference is
 * enabled. Otherwise the section publishes an empty list. The loader queries the leaderboard table
 * with the user's id, and onLoadFinished turns the result into a single Leaderboard entry wrapped
 * in a GameSectionItem.
 */
package com.galvotor.dbext.models.ui_sections;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.TextUtils;

import com.galvotor.R;
import com.galvotor.contentproviders.ConferenceProvider;
import com.galvotor.db.models.Leaderboard;
import com.galvotor.db.prefs.ConferencePrefs;
import com.galvotor.db.querybuilders.LeaderboardQueryBuilder;
import com.galvotor.dbext.AndroidDbRowSet;
import com.galvotor.dbext.models.ui_section_items.GameSectionItem;
import com.galvotor.dbext.models.ui_section_items.UiSectionItem;
import com.galvotor.util.UriUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameSection extends UiSection implements LoaderManager.LoaderCallbacks<Cursor> {
    @Override
    public void loadData(LoaderManager loaderManager) {
        // Either condition on its own, an anonymous user or the game turned off in the conference
        // preferences, is enough to skip the loader.
        if(getConfig().isAnonymousUser() || !ConferencePrefs.isGameEnabled(getConfig().getPrefsManager())) {
            setItems(Collections.<UiSectionItem>emptyList());
        } else {
            loaderManager.initLoader(R.id.section_item_game, null, this);
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(final int id, final Bundle args) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("full_query", true);
        // The user id is the only filter, so the query is aimed at the current user's own row.
        params.put("user_id", getConfig().getUserId());
        Uri uri = getConfig().buildUri(ConferenceProvider.tableUri("leaderboard"));
        uri = UriUtils.appendParameters(uri, params);
        CursorLoader cursorLoader = new CursorLoader(getConfig().getContext(), uri, LeaderboardQueryBuilder.LIST_PROJECTION, null, null, null);
        return cursorLoader;
    }

    @Override
    public void onLoadFinished(final Loader<Cursor> loader, final Cursor cursor) {
        // createFromRowSet builds one entry, not a list, to match the per-user query built above.
        Leaderboard leaderboardEntry = Leaderboard.createFromRowSet(new AndroidDbRowSet(cursor), false);
        UiSectionItem sectionItem = new GameSectionItem(this, leaderboardEntry);
        List<UiSectionItem> sectionItems = new ArrayList<UiSectionItem>();
        sectionItems.add(sectionItem);
        setItems(sectionItems);
    }

    @Override public void onLoaderReset(final Loader<Cursor> loader) {
    }

    public boolean shouldHideScanButton() {
        // The default is false. A missing parameter map, a missing or empty value, or any text
        // other than true (ignoring case) keeps the button shown, so for example yes gives false.
        boolean result = false;
        if(getParameters() != null) {
            String value = getParameters().get("hide_scan_button");
            if(!TextUtils.isEmpty(value)) {
                result = Boolean.parseBoolean(value);
            }
        }
        return result;
    }

    public boolean shouldHideMyQrCodeButton() {
        // Same rule as shouldHideScanButton, applied to the hide_my_qr_code_button key.
        boolean result = false;
        if(getParameters() != null) {
            String value = getParameters().get("hide_my_qr_code_button");
            if(!TextUtils.isEmpty(value)) {
                result = Boolean.parseBoolean(value);
            }
        }
        return result;
    }
}
