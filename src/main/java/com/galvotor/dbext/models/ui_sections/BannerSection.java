/*
 * Loads banner rows through a CursorLoader and publishes them as one section item whose class
 * depends on where the section sits on the page. loadData picks a loader id from the section's
 * position, onCreateLoader turns the optional eq or neq parameter into URI query parameters on the
 * banners table, and onLoadFinished wraps every banner in a top, bottom or middle item. Both
 * position checks run in the same order, first and then last, so the loader id and the item class
 * always match.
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
import com.galvotor.db.models.Banner;
import com.galvotor.dbext.AndroidDbRowSet;
import com.galvotor.dbext.models.ui_section_items.BannerBottomSectionItem;
import com.galvotor.dbext.models.ui_section_items.BannerMiddleSectionItem;
import com.galvotor.dbext.models.ui_section_items.BannerTopSectionItem;
import com.galvotor.dbext.models.ui_section_items.UiSectionItem;
import com.galvotor.util.UriUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BannerSection extends UiSection implements LoaderManager.LoaderCallbacks<Cursor> {
    @Override
    public void loadData(LoaderManager loaderManager) {
        // Middle is the default. A section that is both first and last gets the top id, because
        // the first check wins.
        int loaderId = R.id.section_item_banner_middle;
        if(isFirstSection()) {
            loaderId = R.id.section_item_banner_top;
        } else if(isLastSection()) {
            loaderId = R.id.section_item_banner_bottom;
        }
        loaderManager.initLoader(loaderId, null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(final int id, final Bundle args) {
        Map<String, Object> params = new HashMap<String, Object>();
        HashMap<String, String> parameters = getParameters();
        if(parameters != null) {
            String eqValue = parameters.get("eq");
            String neqValue = parameters.get("neq");
            // Only one filter is sent. When both eq and neq are non-empty, eq is used and neq is
            // ignored, and a null or empty value counts as absent.
            if(!TextUtils.isEmpty(eqValue)) {
                params.put("eq", eqValue);
            } else if(!TextUtils.isEmpty(neqValue)) {
                params.put("neq", neqValue);
            }
        }
        Uri uri = getConfig().buildUri(ConferenceProvider.tableUri("banners"));
        uri = UriUtils.appendParameters(uri, params);
        // Selection, arguments and sort order are all null, so all filtering travels in the URI
        // parameters appended above.
        CursorLoader cursorLoader = new CursorLoader(getConfig().getContext(), uri, Banner.PROJECTION, null, null, null);
        return cursorLoader;
    }

    @Override
    public void onLoadFinished(final Loader<Cursor> loader, final Cursor cursor) {
        if(cursor != null && cursor.getCount() != 0) {
            List<Banner> banners = Banner.createAllFromRowSet(new AndroidDbRowSet(cursor), false);
            UiSectionItem sectionItem;
            // This repeats the branch order of loadData, so a section loaded under the top id also
            // builds a BannerTopSectionItem.
            if(isFirstSection()) {
                sectionItem = new BannerTopSectionItem(banners);
            } else if(isLastSection()) {
                sectionItem = new BannerBottomSectionItem(banners);
            } else {
                sectionItem = new BannerMiddleSectionItem(banners);
            }
            List<UiSectionItem> sectionItems = new ArrayList<UiSectionItem>();
            sectionItems.add(sectionItem);
            setItems(sectionItems);
        } else {
            // A null or empty cursor gives an empty item list rather than a banner item with no
            // banners.
            setItems(Collections.<UiSectionItem>emptyList());
        }
    }

    @Override public void onLoaderReset(final Loader<Cursor> loader) {
        setItems(Collections.<UiSectionItem>emptyList());
    }
}
