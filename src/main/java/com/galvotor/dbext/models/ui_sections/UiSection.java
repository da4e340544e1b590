/*
 * Builds dashboard sections from database rows by reflection and passes their items to a listener.
 * findAll queries the rows by position, creates each type as a class of this package through its
 * no-argument constructor, fills title, count and JSON parameters, then marks the first and last
 * section. Subclasses implement loadData and deliver their items through setItems, which drops
 * them when no listener has been set.
 */
package com.galvotor.dbext.models.ui_sections;

import android.support.v4.app.LoaderManager;

import com.galvotor.api.Galvotor;
import com.galvotor.config.Config;
import com.galvotor.db.DbRowSet;
import com.galvotor.db.models.ZUiSection;
import com.galvotor.db.querybuilders.QueryBuilder;
import com.galvotor.dbext.models.ui_section_items.UiSectionItem;
import com.galvotor.util.Log;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One section of the dashboard, made from a ui_sections row whose type names the subclass (e.g.
 * "BannerSection"). loadData starts loading; the items the section builds reach setItems, which
 * hands them to the listener that draws them.
 */
public abstract class UiSection {
    private static final String TAG = "UiSection";

    public interface OnItemsChangedListener {
        void onItemsChanged(UiSection section, List<UiSectionItem> items);
    }

    private Config mConfig;
    private String mTitle;
    private int mCount;
    private HashMap<String, String> mParameters;
    private boolean mFirstSection;
    private boolean mLastSection;
    private OnItemsChangedListener mListener;

    /**
     * The sections of the ui_sections rows in position order; a row whose type names no section
     * class is left out.
     */
    public static List<UiSection> findAll(Config config) {
        List<UiSection> sections = new ArrayList<UiSection>();
        Map<String, Object> params = new HashMap<String, Object>();
        // Ascending position gives the display order, which the first and last flags below depend
        // on.
        params.put(QueryBuilder.ORDER_PARAM, ZUiSection.COL_POSITION + " ASC");
        // An exception ends the loop; it is logged, and the sections built before it are still
        // flagged and returned.
        try {
            DbRowSet rowSet = config.getDbHelper().query(ZUiSection.TABLE_NAME, ZUiSection.PROJECTION, params);
            for (rowSet.moveToFirst(); !rowSet.isAfterLast(); rowSet.moveToNext()) {
                UiSection section = newInstance(rowSet.getString(ZUiSection.COL_TYPE));
                if (section != null) {
                    section.initFromRowSet(config, rowSet);
                    sections.add(section);
                }
            }
            rowSet.cleanup();
        } catch (Exception e) {
            Log.e(TAG, e.toString(), e);
        }
        // Flags are set after unknown types are skipped, so those rows never count. Example: three
        // sections give first only to index 0 and last only to index 2; a single section is both
        // first and last.
        for (int i = 0; i < sections.size(); i++) {
            sections.get(i).mFirstSection = i == 0;
            sections.get(i).mLastSection = i == sections.size() - 1;
        }
        return sections;
    }

    private static UiSection newInstance(String type) {
        try {
            // Example: type "BannerSection" loads
            // com.galvotor.dbext.models.ui_sections.BannerSection. The class needs an accessible
            // no-argument constructor; a missing or abstract class or a failed cast is logged and
            // gives null.
            return (UiSection) Class.forName(UiSection.class.getPackage().getName() + "." + type).newInstance();
        } catch (Exception e) {
            Log.v(TAG, "No section for type " + type, e);
            return null;
        }
    }

    private void initFromRowSet(Config config, DbRowSet rowSet) {
        mConfig = config;
        mTitle = rowSet.getString(ZUiSection.COL_TITLE);
        Integer count = rowSet.getInt(ZUiSection.COL_COUNT);
        // A null count column becomes 0.
        mCount = count == null ? 0 : count;
        String parameters = rowSet.getString(ZUiSection.COL_PARAMETERS);
        // A null parameters column leaves mParameters null, so getParameters can return null;
        // otherwise the JSON object is read as a string-to-string map.
        if (parameters != null) {
            mParameters = Galvotor.GSON.fromJson(parameters, new TypeToken<HashMap<String, String>>() {}.getType());
        }
    }

    public abstract void loadData(LoaderManager loaderManager);

    public Config getConfig() {
        return mConfig;
    }

    public String getTitle() {
        return mTitle;
    }

    public int getCount() {
        return mCount;
    }

    public HashMap<String, String> getParameters() {
        return mParameters;
    }

    /**
     * The glyph of the icon font shown beside the title; null shows none.
     */
    public String getIconString() {
        return null;
    }

    public boolean isFirstSection() {
        return mFirstSection;
    }

    public boolean isLastSection() {
        return mLastSection;
    }

    public void setOnItemsChangedListener(OnItemsChangedListener listener) {
        mListener = listener;
    }

    public void setItems(List<UiSectionItem> items) {
        // With no listener the items are dropped, not queued, so the listener must be set before
        // loading delivers them.
        if (mListener != null) {
            mListener.onItemsChanged(this, items);
        }
    }
}
